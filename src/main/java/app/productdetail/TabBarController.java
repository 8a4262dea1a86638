/*
 * Manages a row of tabs inside a container: each child LinearLayout holds a title at position 0
 * and an indicator at position 1. Clicking a tab highlights it and reports an index to the
 * listener. The index reported differs from the tab's position: tabs 1, 2 and 3 report 2, 3 and 4.
 * setListener must be called before any click, because onClick calls the listener without a null
 * check.
 */
package app.productdetail;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symera.hwsappandroid.R;

import java.math.BigDecimal;

public class TabBarController implements View.OnClickListener {
    public interface TabSelectListener {
        void onTabSelected(int index);
    }

    private LinearLayout container;
    private LinearLayout [] tabLayouts ;
    private TextView [] tabTitles;
    private View [] tabIndicators;
    private Context context;
    private TabSelectListener listener;
    private int selectedIndex = 0;

    /**
     * Tabs are built only when the container has children; otherwise the arrays stay null and
     * selectTab would fail.
     */
    public TabBarController(LinearLayout container, Context context) {
        this.container = container;
        this.context = context;
        if(container.getChildCount() > 0) {
            initTabs();
        }
    }

    private void initTabs() {
        int count = container.getChildCount();
        tabLayouts = new LinearLayout[count];
        tabTitles = new TextView[count];
        tabIndicators = new View[count];
        for (int i = 0; i < count; i++) {
            tabLayouts[i] = (LinearLayout)container.getChildAt(i);
            // Each child must be a LinearLayout with a TextView first, or the casts throw.
            tabTitles[i] = (TextView)((LinearLayout)container.getChildAt(i)).getChildAt(0);
            tabIndicators[i] = ((LinearLayout)container.getChildAt(i)).getChildAt(1);
            tabLayouts[i].setOnClickListener(this);
        }
    }

    public void setContainerAlpha(float alpha) {
        // Rounds the alpha to two decimals, half up: 0.456 becomes 0.46 before it is applied.
        BigDecimal b = new BigDecimal(alpha);
        alpha = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        container.setAlpha(alpha);
    }

    public void setListener(TabSelectListener listener) {
        this.listener = listener;
    }

    public void selectTab(int index) {
        // Selecting the current tab does nothing. selectedIndex starts at 0, so tab 0 is taken to
        // be highlighted at first; the old tab turns black and loses its indicator.
        if (selectedIndex != index) {
            tabTitles[index].setTextColor(context.getResources().getColor(R.color.purple_500));
            tabIndicators[index].setVisibility(android.view.View.VISIBLE);

            tabTitles[selectedIndex].setTextColor(context.getResources().getColor(R.color.black));
            tabIndicators[selectedIndex].setVisibility(android.view.View.GONE);
            selectedIndex = index;
        }
    }

    @Override
    public void onClick(View view) {
        // The position passed to selectTab and the index passed to the listener differ, so the
        // listener receives 0, 2, 3 or 4 and never 1.
        switch(view.getId()) {
            case R.id.commodity_parent: // 商品
                selectTab(0);
                listener.onTabSelected(0);
                break;
            case R.id.evaluate_parent: // 评价
                selectTab(1);
                listener.onTabSelected(2);
                break;
            case R.id.detail_parent:
                selectTab(2);
                listener.onTabSelected(3);
                break;
            case R.id.recommend_parent:
                selectTab(3);
                listener.onTabSelected(4);
                break;
        }
    }
}
