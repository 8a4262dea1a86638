/*
 * Shows the user's favorite goods followed by a paged recommend list in one RecyclerView, with
 * both lists loaded through MyCollectionModel. Each onStart resets the page to 1 and loads
 * favorites. The favorites reply rebuilds the adapter and then requests recommend page 1, and each
 * load-more scroll asks for the next page. Deletes go through deleteItem, whose reply observer
 * removes the row from the favorites sub-adapter. pageNum and itemRemoved are shared between these
 * callbacks, and the favorites section is kept at adapter index 0.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.ui.adapter.MyCollectionAdapterNew;
import com.symera.hwsappandroid.util.OnItemLongClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;

import org.json.JSONObject;

public class MyCollectionActivity extends BaseActivity implements OnItemLongClickListener {


    private MyCollectionModel viewModel;
    private SmartRefreshLayout refreshLayout;

    RecyclerView recyclerView;
    MyCollectionAdapterNew adapter;

    private int pageNum = 1;
    boolean itemRemoved;

    /**
     * Delete result
     */
    private void onDeleteResult(int position, String res) {
        // Only a "success" reply changes the list; any other reply leaves the row in place.
        if (res.equals("success")) {
            // Each deleteItem call replaces the observer on the same result, and the new one is handed
            // the earlier reply at once; this flag lets only one row be removed per new reply.
            if (!itemRemoved) {
                adapter.getFavoritesAdapter().favoriteGoods.remove(position);
                adapter.getFavoritesAdapter().notifyItemRemoved(position);
                // Rebinds every row from the removed position onward, so the positions bound into
                // those rows shift down by one.
                adapter.getFavoritesAdapter().notifyItemRangeChanged(position, adapter.getFavoritesAdapter().getItemCount());
                itemRemoved = true;
                // Once the last favorite is gone, index 0 is replaced by the favorites item built
                // without a goods list.
                if (adapter.getFavoritesAdapter().favoriteGoods.size() == 0) {
                    adapter.setData(0, new MultipleItem<>(7, 3));
                }
            }
        }
    }

    /**
     * replace the favorite list
     */
    private void replaceList(ArrayList<Good> goods) {
        // Clearing first keeps repeated onStart loads from stacking sections, and it makes the
        // favorites item index 0, which onDeleteResult relies on.
        adapter.getData().clear();
        adapter.addData(new MultipleItem<>(7, 3, goods));
        // Uses the pageNum that onStart reset to 1, so the recommend section is rebuilt from its
        // first page after the favorites.
        requestPage();
    }

    /**
     * Handles a loaded page of the recommend list
     */
    private void onPageLoaded(ArrayList<Good> goods) {
        // Stops the load-more footer for every reply, including empty ones.
        refreshLayout.finishLoadMore();
        if (pageNum == 1) {
            if (goods != null && goods.size() > 0) {
                // operations when the recommend list is shown
                refreshLayout.setEnableLoadMore(true);
                adapter.addData(new MultipleItem<>(10, 3, goods));
            }
            else {
                // With no goods, the recommend item is still added, but without a goods list.
                adapter.addData(new MultipleItem<>(10, 3));
            }
        }
        else {
            if (goods != null && goods.size() > 0) {
                int size = goods.size();
                for (int i = 0; i < size; i++) {
                    Good good = goods.get(i);
                    adapter.addRecommendGood(good);
                }
            }
            else {
                // An empty later page rolls pageNum back, so the next load-more asks for the same
                // page again: an empty page 3 returns pageNum to 2, and the next scroll requests
                // 3.
                pageNum--;
            }
        }
    }

    /**
     * recommend list
     */
    private void requestPage() {
        JSONObject json = new JSONObject();
        try {
            // Both values are sent as strings; a put failure is only printed, and the request
            // still goes out.
            json.put("pageNum", "" + pageNum);
            json.put("pageSize", "10");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        viewModel.loadRecommends(json);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // Translucent status must be cleared for the transparent status bar colour set next to
        // take effect.
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);

        setContentView(R.layout.activity_my_collection);

        int flag = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // Replaces the flags set above, dropping LAYOUT_STABLE and adding LIGHT_STATUS_BAR so the
        // status bar icons draw dark over the content.
        getWindow().getDecorView().setSystemUiVisibility(flag);

        refreshLayout = findViewById(R.id.swipeToRefresh);
        // Pull-to-refresh is off; the layout only serves load-more paging.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {
                Animation rotate = AnimationUtils.loadAnimation(MyCollectionActivity.this, R.anim.anim_circle_rotate);
                LinearInterpolator interpolator= new LinearInterpolator();
                rotate.setInterpolator(interpolator);
                refreshLayout.getRefreshFooter().getView().findViewById(R.id.icon).startAnimation(rotate);
                // Advances the page before requesting it; onPageLoaded undoes this if the page
                // comes back empty.
                pageNum++;
                requestPage();
            }
        });

        viewModel = new ViewModelProvider(this).get(MyCollectionModel.class);
        viewModel.onActivityAttached(this);

        ImageButton button = this.findViewById(R.id.button_back);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        recyclerView = (RecyclerView) this.findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyCollectionAdapterNew(new ArrayList<>());
        recyclerView.setAdapter(adapter);

        // Both observers are registered once here; the loadFavorites call in onStart starts the
        // chain of favorites, then recommends.
        viewModel.getFavorites().observe(this, goods -> replaceList(goods));
        viewModel.getRecommends().observe(this, goods -> onPageLoaded(goods));

    }

    @Override
    protected void onStart() {
        super.onStart();
        pageNum = 1;
        viewModel.loadFavorites();
    }

    public void deleteItem(int position) {
        viewModel.getDeleteResult().removeObservers(MyCollectionActivity.this);
        // Setting the flag before observing makes the immediate replay of the previous reply a
        // no-op, and clearing it afterwards lets the reply to this delete remove one row.
        itemRemoved = true;
        viewModel.getDeleteResult().observe(MyCollectionActivity.this, res -> onDeleteResult(position, res));
        itemRemoved = false;
        // position indexes the favorites sub-adapter list and is captured by the observer above,
        // so that same index is removed when the reply arrives.
        viewModel.deleteFavorite(adapter.getFavoritesAdapter().favoriteGoods.get(position).goodsId);
    }

    /**
     * Product info page
     */
    public void openProductDetail(int position) {
        Intent toProductDetailPage = new Intent(this, ProductDetailActivityNew.class);
        // position indexes the recommend sub-adapter list, and that good's pkId is passed to the
        // detail page as the "pkId" extra.
        toProductDetailPage.putExtra("pkId", adapter.getRecommendAdapter().goods.get(position).pkId);
        startActivity(toProductDetailPage);
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    /**
     * Sets or clears only the given bits in the window's layout flags and applies them, leaving
     * the other flags unchanged; with on false and FLAG_TRANSLUCENT_STATUS, just that bit is
     * removed.
     */
    public static void setWindowFlag(Activity activity, final int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
}
