/*
 * Pages home categories in a ViewPager, ten per page, laid out as two table rows of five.
 * instantiateItem inflates a page, adds five item views to each of the first two TableRows, and
 * maps cell (row j, column k) on page position to categories index j*5 + k + position*10; cells
 * past the end of the list get an empty label and no click handler. Tapping a filled cell's icon
 * stores the category name in CartManager and opens HomeCategoryLevelActivity with the category's
 * state, pkId and name. The page view is also the key object, which destroyItem and
 * isViewFromObject rely on.
 */
package com.symera.hwsappandroid.util;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.HomeCategory;
import com.symera.hwsappandroid.ui.home_level.HomeCategoryLevelActivity;

import java.util.ArrayList;

public class CategoryPagerAdapter extends PagerAdapter {
    ArrayList<HomeCategory> categories;
    private int pageSize;
    private Context context;

    @Override
    public int getCount() {
        // The count is rounded up, so 25 categories give 3 pages and the last page holds the
        // remaining 5, and fewer than 10 categories still give 1 page.
        return (categories.size() + 9) / 10;
    }


    /**
     * Keeps the caller's list by reference, so the page count follows its size.
     */
    public CategoryPagerAdapter(Context context, ArrayList<HomeCategory> categories, int pageSize) {
        this.context = context;
        this.categories = categories;
        this.pageSize = pageSize;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Casting works because instantiateItem returns the page view itself as the key.
        container.removeView((View) object);
    }


    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.home_category_per_page, container, false);
        TableLayout layout = view.findViewById(R.id.layout_home_category);

        for (int j = 0; j < 2; j++) {
            // The page layout's first two children are cast to TableRow, so home_category_per_page
            // must provide them in that order.
            TableRow row = (TableRow) layout.getChildAt(j);
            for (int k = 0; k < 5; k++) {
                // Inflated with no parent, so its layout params are set explicitly below: 64dp
                // wide with a 5dp top margin.
                LinearLayout item = (LinearLayout)inflater.inflate(R.layout.home_category_item, null, false);
                TableRow.LayoutParams layoutParams = new TableRow.LayoutParams(LoginUtils.dpToPx(context, 64), ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = DensityUtil2.dpToPx(context, 5);
                item.setLayoutParams(layoutParams);

                ImageView image = item.findViewById(R.id.image_home_category);
                TextView name = item.findViewById(R.id.text_home_category);
                // For example page 1, row 1, column 2 gives index 5 + 2 + 10 = 17; with only 15
                // categories that cell stays empty.
                if (j * 5 + k + position * 10 < categories.size()) {
                    HomeCategory category = categories.get(j * 5 + k + position * 10);
                    ImageLoaderHelper.loadImage(category.icon,R.mipmap.home_page_default,image);
                    name.setText(category.getName());
                    name.setGravity(Gravity.CENTER);

                    image.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The name is read when tapped and stored in CartManager before the
                            // activity starts.
                            final String categoryName = category.getName();
                            CartManager.getInstance().setCategoryName(categoryName);
                            Intent intent = new Intent(view.getContext(), HomeCategoryLevelActivity.class);
                            intent.putExtra("level",category.state);
                            intent.putExtra("categoryId",category.pkId);
                            intent.putExtra("categoryName",categoryName);
                            context.startActivity(intent);
                        }
                    });

                } else {
                    // Empty cells are still added so every row keeps five columns and its spacing.
                    name.setText("");
                }
                row.addView(item);
            }
        }

        // The page must be in the container before it is returned as the key object.
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
