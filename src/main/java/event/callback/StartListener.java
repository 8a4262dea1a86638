package event.callback;

import androidx.annotation.NonNull;

import component.ComponentHost;

/**
 * Called with the non-null host when a component attaches.
 */
public interface StartListener {
  void onAttach(@NonNull ComponentHost host);
}
