/*
 * refresh fetches the category tree, replaces categories and calls select again with the
 * remembered selectedId. select rebuilds the left list's selection flags, the banner and the
 * right-hand sections. setCategory can come before any data, because the id is stored first and
 * applied once the tree arrives. onDestroyView clears binding, and every callback checks it before
 * touching views.
 */
package com.symera.hwsappandroid.ui.classification;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.symera.hwsappandroid.BaseFragment;
import com.symera.hwsappandroid.databinding.FragmentClassificationBinding;
import com.symera.hwsappandroid.model.Category;
import com.symera.hwsappandroid.model.GoodClass;
import com.symera.hwsappandroid.model.RecyclerViewType;
import com.symera.hwsappandroid.ui.home.HomeSearchActivity;
import com.symera.hwsappandroid.util.ClassesListAdapter;
import com.symera.hwsappandroid.util.SectionRecyclerViewAdapter;

import java.util.ArrayList;

import app.api.ApiClient;
import app.api.ApiCallback;

import org.json.JSONObject;

/** Category tab: first-level categories on the left, the banner and second/third levels of the selected one on the right. */
public class ClassificationFragment extends BaseFragment {
    private FragmentClassificationBinding binding;
    private ClassesListAdapter classesAdapter;
    private SectionRecyclerViewAdapter sectionAdapter;
    /**
     * Replaced as a whole by each successful refresh; click positions index into this list.
     */
    private ArrayList<Category> categories = new ArrayList<>();
    /**
     * Kept even while no data is loaded, so a selection asked for early is applied after loading.
     */
    private String selectedId;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentClassificationBinding.inflate(inflater, container, false);
        classesAdapter = new ClassesListAdapter(getContext());
        // The position is looked up in categories when the click happens.
        classesAdapter.setListener((view, position) -> select(categories.get(position).pkId));
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.recyclerView.setAdapter(classesAdapter);
        sectionAdapter = new SectionRecyclerViewAdapter(getContext(), RecyclerViewType.GRID);
        binding.sectionedRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Nested scrolling is off, so the sections scroll with mainScrollView.
        binding.sectionedRecyclerView.setNestedScrollingEnabled(false);
        binding.sectionedRecyclerView.setAdapter(sectionAdapter);
        binding.refreshLayout.setOnRefreshListener(layout -> refresh());
        binding.refreshLayout.setEnableLoadMore(false);
        binding.searchBar.setOnClickListener(v -> startActivity(new Intent(getContext(), HomeSearchActivity.class)));
        refresh();
        return binding.getRoot();
    }

    public void refresh() {
        // Without a view there is no request.
        if (binding == null) return;
        ApiClient.get("/sysCategoryApp/findAppCategoryTree", new RequestParams(), new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // An answer that arrives after the view is gone is ignored.
                if (binding == null) return;
                binding.refreshLayout.finishRefresh();
                binding.noInternet.setVisibility(View.GONE);
                // A false status keeps the previous categories but still hides the no-internet
                // view.
                if (!response.optBoolean("status")) return;
                categories = new Gson().fromJson(response.optJSONArray("data").toString(), new TypeToken<ArrayList<Category>>() {
                }.getType());
                // Shows the remembered selection, or the first category, with the new data.
                select(selectedId);
            }

            @Override
            public void onTokenExpired(String url, RequestParams params, android.content.Context context) {
                if (binding == null) return;
                binding.refreshLayout.finishRefresh();
            }

            @Override
            public void onError(int statusCode, Throwable e, JSONObject errorResponse) {
                if (binding == null) return;
                binding.refreshLayout.finishRefresh();
                // Only errors show the no-internet view; the old content stays under it.
                binding.noInternet.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                if (binding == null) return;
                binding.refreshLayout.finishRefresh();
            }
        });
    }

    /** Shows the category categoryId (the first one when it is not found); subCategoryId is not shown apart. */
    public void setCategory(String categoryId, String subCategoryId) {
        select(categoryId);
    }

    private void select(String categoryId) {
        selectedId = categoryId;
        // Without a view or data, only the id is remembered.
        if (binding == null || categories.isEmpty()) return;
        Category selected = categories.get(0);
        // Example: a null or unknown id matches nothing, so the first category stays selected;
        // with duplicate pkIds the last match wins.
        for (Category c : categories) if (c.pkId.equals(categoryId)) selected = c;
        ArrayList<GoodClass> classes = new ArrayList<>();
        for (Category c : categories) {
            GoodClass goodClass = new GoodClass();
            goodClass.pkId = c.pkId;
            goodClass.categoryName = c.categoryName;
            goodClass.level = 1;
            // Compared by identity with the chosen object, so exactly one entry is marked.
            goodClass.selected = c == selected;
            classes.add(goodClass);
        }
        classesAdapter.setClasses(classes);
        // Final copy for the banner lambda, which runs later for each page.
        final Category category = selected;
        boolean hasBanner = category.bannerArrayList != null && !category.bannerArrayList.isEmpty();
        binding.categoryBannerParent.setVisibility(hasBanner ? View.VISIBLE : View.GONE);
        if (hasBanner) {
            // Builds a cropped ImageView for each page position and loads that banner's image into
            // it with Glide.
            binding.categoryBanner.setViewListener(position -> {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                Glide.with(image).load(category.bannerArrayList.get(position).bannerImg).into(image);
                return image;
            });
            // The page count is set after the listener, so each page can be built.
            binding.categoryBanner.setPageCount(category.bannerArrayList.size());
        }
        // A null childrenList clears the sections instead of leaving the last category's.
        sectionAdapter.setSections(category.childrenList != null ? new ArrayList<>(category.childrenList) : new ArrayList<>());
        // Each selection starts at the top.
        binding.mainScrollView.scrollTo(0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
