package event.callback;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import component.ComponentHost;
import state.ComponentState;

public interface SyncListener {
  /**
   * Receives the host with the states before and after a finished sync. It is restricted to
   * library and subclass use.
   */
  @RestrictTo({RestrictTo.Scope.LIBRARY, RestrictTo.Scope.LIBRARY_GROUP, RestrictTo.Scope.SUBCLASSES})
  void onFinish(@NonNull ComponentHost host, @NonNull ComponentState previous, @NonNull ComponentState current);
}
