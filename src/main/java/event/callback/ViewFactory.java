package event.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshFooter;

/**
 * Builds a RefreshFooter for a host. The result is annotated non-null.
 */
public interface ViewFactory {
  @NonNull
  RefreshFooter create(@NonNull Context ctx, @NonNull RefreshLayout host);
}
