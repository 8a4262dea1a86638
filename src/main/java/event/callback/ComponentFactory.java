package event.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import component.ComponentHost;
import component.PrimaryComponent;

/**
 * Builds the PrimaryComponent for a host. The result is annotated non-null.
 */
public interface ComponentFactory {
  @NonNull
  PrimaryComponent create(@NonNull Context ctx, @NonNull ComponentHost host);
}
