/*
 * Callback handed the RefreshLayout host during its initialization.
 */
package event.callback;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface InitListener {
  void onInit(@NonNull RefreshLayout host);
}
