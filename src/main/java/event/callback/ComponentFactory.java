package event.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshHeader;

/**
 * Builds the RefreshHeader for a host. The result is annotated non-null.
 */
public interface ComponentFactory {
  @NonNull
  RefreshHeader create(@NonNull Context ctx, @NonNull RefreshLayout host);
}
