package event.callback;

import component.PrimaryComponent;
import component.SecondaryComponent;

/**
 * One listener for attach, init and sync plus scroll, toggle, drag, state, size, selection,
 * measure and layout events. Implementers must provide every method.
 */
public interface PageEventListener extends StartListener, InitListener, SyncListener {
  void onScrolled(SecondaryComponent component, boolean state, float attributes, int begin, int end, int capacity);

  void onToggled(SecondaryComponent component, boolean state);

  void onDragged(PrimaryComponent component, boolean state, float attributes, int begin, int end, int capacity);

  void onStateChanged(PrimaryComponent component, boolean state);

  void onSizeChanged(PrimaryComponent component, int begin, int end);

  /**
   * Receives the previous and the current selection index.
   */
  void onSelected(PrimaryComponent component, int previous, int current);

  void onMeasured(SecondaryComponent component, int before, int after);

  void onLayoutDone(SecondaryComponent component, int before, int after);
}
