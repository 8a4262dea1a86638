/*
 * Shows the second level of a home category, reading the category's id and name from the launching
 * intent. The view model is attached first, and the observer is registered before the load starts.
 * When data arrives, each non-empty list (sub-categories, brands, recommended goods) becomes one
 * MultipleItem row, and the adapter's list is replaced in that fixed order.
 */
package com.symera.hwsappandroid.ui.home_level;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.databinding.ActivityHomeCategoryLevelBinding;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.home.CategoryLevelModel;
import com.symera.hwsappandroid.ui.home_level.adapter.HomeCategoryLevelAdapter;
import com.symera.hwsappandroid.viewmodel.home_level.HomeCategoryLevelModel;

import java.util.ArrayList;
import java.util.List;

/** Second level of a home category: sub-categories, brands and recommended goods. Extras: level, categoryId, categoryName. */
@Route(path = "/app/home_category")
public class HomeCategoryLevelActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityHomeCategoryLevelBinding binding = ActivityHomeCategoryLevelBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.title.setText(getIntent().getStringExtra("categoryName"));
        binding.back.setOnClickListener(v -> finish());
        HomeCategoryLevelAdapter adapter = new HomeCategoryLevelAdapter(new ArrayList<>());
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
        // The view model gets this activity before any load, since the request runs through it.
        HomeCategoryLevelModel viewModel = new ViewModelProvider(this).get(HomeCategoryLevelModel.class);
        viewModel.onActivityAttached(this);
        viewModel.getCategoryLevel().observe(this, model -> {
            if (model == null || model.getData() == null) return;
            CategoryLevelModel.Data data = model.getData();
            List<MultipleItem> items = new ArrayList<>();
            // A null or empty list adds no row. A category with no brands therefore shows
            // sub-categories followed directly by goods, and with all three empty the adapter gets
            // an empty list.
            if (data.getSecondCategoryList() != null && !data.getSecondCategoryList().isEmpty())
                items.add(new MultipleItem(10, 4, data.getSecondCategoryList()));
            if (data.getSecondBrandList() != null && !data.getSecondBrandList().isEmpty())
                items.add(new MultipleItem(7, 4, data.getSecondBrandList()));
            if (data.getSecondGoodsList() != null && !data.getSecondGoodsList().isEmpty())
                items.add(new MultipleItem(8, 4, data.getSecondGoodsList()));
            adapter.setList(items);
        });
        // Called after observe, so the first result has an observer to reach.
        viewModel.loadCategoryLevel(getIntent().getStringExtra("categoryId"));
    }
}
