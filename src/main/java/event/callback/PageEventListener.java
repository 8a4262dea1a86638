/*
 * Combines the attach, init and finish callbacks with per-event hooks for a refresh layout's
 * header and footer. Each hook passes the component with a flag, offset values or a before and
 * after pair.
 */
package event.callback;

import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshFooter;

public interface PageEventListener extends StartListener, InitListener, SyncListener {
  void onScrolled(RefreshFooter component, boolean state, float attributes, int begin, int end, int capacity);

  void onToggled(RefreshFooter component, boolean state);

  /**
   * Header counterpart of onScrolled, with the same parameter shape.
   */
  void onDragged(RefreshHeader component, boolean state, float attributes, int begin, int end, int capacity);

  void onStateChanged(RefreshHeader component, boolean state);

  void onSizeChanged(RefreshHeader component, int begin, int end);

  void onSelected(RefreshHeader component, int previous, int current);

  void onMeasured(RefreshFooter component, int before, int after);

  void onLayoutDone(RefreshFooter component, int before, int after);
}
