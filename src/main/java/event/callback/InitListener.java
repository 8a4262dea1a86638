package event.callback;

import androidx.annotation.NonNull;

import component.ComponentHost;

/**
 * Called with the non-null host when initialization runs.
 */
public interface InitListener {
  void onInit(@NonNull ComponentHost host);
}
