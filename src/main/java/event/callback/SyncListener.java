/*
 * Callback given the host with its previous and current RefreshState on finish. RestrictTo limits
 * its use to library and subclass code.
 */
package event.callback;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

public interface SyncListener {
  @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
  void onFinish(@NonNull RefreshLayout host, @NonNull RefreshState previous, @NonNull RefreshState current);
}
