/*
 * Hook that sets up a RefreshLayout host using the given Context.
 */
package event.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

public interface ViewInitializer {
  void initialize(@NonNull Context ctx, @NonNull RefreshLayout host);
}
