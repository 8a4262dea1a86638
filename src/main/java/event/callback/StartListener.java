/*
 * Callback handed the RefreshLayout host when it is attached.
 */
package event.callback;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface StartListener {
  void onAttach(@NonNull RefreshLayout host);
}
