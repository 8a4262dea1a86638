package event.callback;

import android.content.Context;

import androidx.annotation.NonNull;

import component.ComponentHost;

/**
 * Receives a context and a host to set up. Both arguments are annotated non-null.
 */
public interface ViewInitializer {
  void initialize(@NonNull Context ctx, @NonNull ComponentHost host);
}
