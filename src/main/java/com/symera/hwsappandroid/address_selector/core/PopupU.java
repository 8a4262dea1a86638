/*
 * Builds a bottom PopupWindow with a header and one list whose contents change with each tap. The
 * region tree comes from GsonU.getJsonData. The tap handler keeps the picked province and city in
 * a two-slot array and refills the adapter's own list with the next level. The third tap closes
 * the popup and calls the listener with province, city and district.
 */
package com.symera.hwsappandroid.address_selector.core;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.symera.hwsappandroid.address_selector.api.AdType;
import com.symera.hwsappandroid.address_selector.api.OnSelectorListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom popup that walks province, city, district; picking a district reports all three and closes.
 * For AdType.EDIT the header shows the current address until a new one is picked.
 */
public class PopupU {

    public static void showRegionView(Context context, int type, String province, String city, String district,
                                      OnSelectorListener listener) {
        List<RegionBean> regions = GsonU.getJsonData(context);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        TextView header = new TextView(context);
        header.setPadding(40, 30, 40, 30);
        header.setText(type == AdType.EDIT ? province + " " + city + " " + district : "请选择");
        ListView list = new ListView(context);
        layout.addView(header);
        layout.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // The popup takes three fifths of the screen height, so 2400 pixels gives 1440; the final
        // true makes it focusable.
        PopupWindow popup = new PopupWindow(layout, LinearLayout.LayoutParams.MATCH_PARENT, PhoneU.getScreenPix(context).heightPixels * 3 / 5, true);
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Slot 0 holds the province and slot 1 the city, each null until picked; it is an array
        // because the lambda cannot reassign locals.
        String[] chosen = new String[2];
        // Holds the chosen province's cities, so the second tap's position indexes the same order
        // the list showed.
        List<RegionBean.City> cities = new ArrayList<>();
        List<String> names = new ArrayList<>();
        // names is the adapter's backing list; the handler clears and refills it, then
        // notifyDataSetChanged redraws.
        for (RegionBean r : regions) names.add(r.name);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, names);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            String name = names.get(position);
            // Tapping position 2 first stores the name of regions[2] and lists its cities; the
            // next tap stores a city and lists that city's districts.
            if (chosen[0] == null) {
                chosen[0] = name;
                cities.addAll(regions.get(position).city);
                names.clear();
                for (RegionBean.City c : cities) names.add(c.name);
            } else if (chosen[1] == null) {
                chosen[1] = name;
                names.clear();
                names.addAll(cities.get(position).area);
            } else {
                popup.dismiss();
                listener.onSelector(chosen[0], chosen[1], name);
                return;
            }
            // After the province tap the header shows the province alone; after the city tap it
            // shows province and city separated by a space.
            header.setText(chosen[1] == null ? chosen[0] : chosen[0] + " " + chosen[1]);
            adapter.notifyDataSetChanged();
        });
        // The context must be an Activity, because its decor view anchors the popup.
        View anchor = ((android.app.Activity) context).getWindow().getDecorView();
        popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }
}
