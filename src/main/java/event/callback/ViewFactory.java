package event.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import component.ComponentHost;
import component.SecondaryComponent;

/**
 * Builds a SecondaryComponent for a host. The result is annotated non-null.
 */
public interface ViewFactory {
  @NonNull
  SecondaryComponent create(@NonNull Context ctx, @NonNull ComponentHost host);
}
