/*
 * request wraps ApiClient.get: it stops the refresh and load-more indicators, shows or hides the
 * no-internet view, and passes the answer's data member to a DataCallback only on a true status.
 * load runs on create and on pull-to-refresh and sends banners, categories and goods page 1 as
 * three independent requests. Load-more asks for pageNum + 1, and pageNum moves only when that
 * page arrives, so a failed page is asked for again. onDestroyView clears binding, and every
 * callback checks it.
 */
package com.symera.hwsappandroid.ui.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.RequestParams;
import com.symera.hwsappandroid.BaseFragment;
import com.symera.hwsappandroid.databinding.FragmentHomeV2Binding;
import com.symera.hwsappandroid.model.Banner;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.model.HomeCategory;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.util.CategoryPagerAdapter;
import com.symera.hwsappandroid.util.RecyclerViewAdapter;

import java.lang.reflect.Type;
import java.util.ArrayList;

import app.api.ApiCallback;
import app.api.ApiClient;

import org.json.JSONObject;

/** Home tab: banners, homepage category pages and the paged recommended goods; the search bar opens HomeSearchActivity. */
public class HomeFragmentV2 extends BaseFragment {
    private FragmentHomeV2Binding binding;
    private RecyclerViewAdapter adapter;
    /**
     * The last goods page that loaded with a true status.
     */
    private int pageNum = 1;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentHomeV2Binding.inflate(inflater, container, false);
        adapter = new RecyclerViewAdapter(getContext(), true, 2);
        adapter.setOnItemClickListener((view, position) ->
                startActivity(new Intent(getContext(), ProductDetailActivityNew.class).putExtra("pkId", adapter.getGood(position).pkId)));
        binding.recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        binding.recyclerView.setNestedScrollingEnabled(false);
        binding.recyclerView.setAdapter(adapter);
        binding.editTextHome.setOnClickListener(v -> startActivity(new Intent(getContext(), HomeSearchActivity.class)));
        binding.swipeToRefresh.setOnRefreshListener(layout -> load());
        // Example: after pages 1 and 2 have loaded, pageNum is 2 and load-more asks for page 3.
        binding.swipeToRefresh.setOnLoadMoreListener(layout -> loadGoods(pageNum + 1));
        load();
        return binding.getRoot();
    }

    private void load() {
        request("/home/getBannerList", new RequestParams(), data -> {
            ArrayList<Banner> banners = fromJson(data, new TypeToken<ArrayList<Banner>>() {
            }.getType());
            binding.carouselView.setViewListener(position -> {
                ImageView image = new ImageView(getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // banners is captured from this answer, so a later refresh installs a new listener
                // with its own list.
                Glide.with(image).load(banners.get(position).bannerPic).into(image);
                return image;
            });
            binding.carouselView.setPageCount(banners.size());
        });
        request("/home/getHomepageCategoryList", new RequestParams(), data -> {
            ArrayList<HomeCategory> categories = fromJson(data, new TypeToken<ArrayList<HomeCategory>>() {
            }.getType());
            // Each answer replaces the pager adapter.
            binding.pagerCategory.setAdapter(new CategoryPagerAdapter(getContext(), categories, 10));
        });
        loadGoods(1);
    }

    private void loadGoods(int page) {
        RequestParams params = new RequestParams();
        params.put("pageNum", page);
        // Ten goods per page.
        params.put("pageSize", 10);
        request("/home/getRecommendGoodsList", params, data -> {
            ArrayList<Good> goods = fromJson(data, new TypeToken<ArrayList<Good>>() {
            }.getType());
            // Set only on success, so a failed load-more leaves pageNum unchanged.
            pageNum = page;
            // Page 1 replaces the goods, and any other page appends.
            if (page == 1) adapter.setGoods(goods);
            else adapter.addGoods(goods);
        });
    }

    private <T> T fromJson(Object data, Type type) {
        // String.valueOf gives the JSON text of the data member, which Gson then parses into type.
        return new Gson().fromJson(String.valueOf(data), type);
    }

    private interface DataCallback {
        void onData(Object data);
    }

    private void request(String path, RequestParams params, DataCallback callback) {
        ApiClient.get(path, params, new ApiCallback() {
            @Override
            public void onSuccess(JSONObject response) {
                // Once the view is gone, nothing is updated and the data callback is skipped.
                if (binding == null) return;
                // Stops both indicators, whichever one started the request.
                onFinish();
                binding.noInternet.setVisibility(View.GONE);
                // A false status delivers no data, and the content already shown stays.
                if (response.optBoolean("status")) callback.onData(response.opt("data"));
            }

            @Override
            public void onTokenExpired(String url, RequestParams params, Context context) {
                onFinish();
            }

            @Override
            public void onError(int statusCode, Throwable e, JSONObject errorResponse) {
                onFinish();
                // The no-internet view is shown only on errors, and only while the view exists.
                if (binding != null) binding.noInternet.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                if (binding == null) return;
                binding.swipeToRefresh.finishRefresh();
                binding.swipeToRefresh.finishLoadMore();
            }
        });
    }

    /** Back to the top of the home page (the tab was selected again). */
    public void resetToHome() {
        // Smooth-scrolls mainScrollView to the top; without a view it does nothing.
        if (binding != null) binding.mainScrollView.smoothScrollTo(0, 0);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so that late answers see null and leave the destroyed views alone.
        binding = null;
    }
}
