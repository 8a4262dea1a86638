/*
 * Builds the collection screen from two kinds of rows: a type-7 header holding the user's
 * favorites in a nested list, and a type-10 block holding recommended goods in a two-column
 * staggered grid. Both nested adapters are kept in fields, so the activity can reach them through
 * the getters and append recommendations through addRecommendGood. Tapping a recommendation asks
 * MyCollectionActivity to open the product at that position, so context must be that activity.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.ui.MyCollectionActivity;
import com.symera.hwsappandroid.util.MyCollectionListAdapter;
import com.symera.hwsappandroid.util.RecyclerViewAdapter;
import com.symera.hwsappandroid.util.OnItemLongClickListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

public class MyCollectionAdapterNew extends BaseMultiItemAdapter {

    /**
     * Created on the first bind of the type-10 row and reused afterwards; it is null until then.
     */
    private RecyclerViewAdapter recommendAdapter;

    /**
     * Replaced by a new adapter each time a non-empty favorites header is bound, so it holds the
     * adapter of the latest bind.
     */
    private MyCollectionListAdapter favoritesAdapter;

    public MyCollectionAdapterNew(List<MultipleItem> data) {
        super();
        this.addItemType(7, R.layout.item_my_collection_head);
        this.addItemLayout(10, R.layout.collection_item_recommend);
    }

    @Override
    protected void convert(ViewHolderHelper helper, MultipleItem item) throws JSONException {
        super.convert(helper, item);
        switch (item.getItemType()) {
            case 7:
                final List favorites = item.getBeanList();
                // A null or empty favorites list shows the no_favorites view and hides the list.
                if (favorites != null && favorites.size() > 0) {
                    favoritesAdapter = new MyCollectionListAdapter(context);
                    RecyclerView mRecyclerView = (RecyclerView) helper.getView(R.id.recyclerView);
                    mRecyclerView.setVisibility(View.VISIBLE);
                    // Vertical scrolling is turned off so the nested list does not scroll on its
                    // own inside the outer list.
                    mRecyclerView.setLayoutManager(new LinearLayoutManager(context) {
                        @Override
                        public boolean canScrollVertically() {
                            return false;
                        }
                    });
                    mRecyclerView.setAdapter(favoritesAdapter);
                    favoritesAdapter.setFavoriteGoods((ArrayList) favorites);
                    helper.getView(R.id.no_favorites).setVisibility(View.GONE);
                } else {
                    helper.getView(R.id.no_favorites).setVisibility(View.VISIBLE);
                    helper.getView(R.id.recyclerView).setVisibility(View.GONE);
                }
                break;
            case 10:
                // The grid is set up only once. Later binds of this row keep the first adapter and
                // its goods, so new goods must arrive through addRecommendGood.
                if (recommendAdapter == null) {
                    final ArrayList recommendGoods = (ArrayList) item.getBeanList();

                    StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);

                    RecyclerView mRecycler_recommend = (RecyclerView) helper.getView(R.id.recycler_recommend);
                    recommendAdapter = new RecyclerViewAdapter(context, true, 2);

                    mRecycler_recommend.setLayoutManager(gridLayoutManager);
                    mRecycler_recommend.setAdapter(recommendAdapter);

                    recommendAdapter.setGoods(recommendGoods);
                    // The listener type used for long clicks is passed to setOnItemClickListener,
                    // and it forwards only the tapped position to the activity.
                    recommendAdapter.setOnItemClickListener(new OnItemLongClickListener() {
                        @Override
                        public void onItemLongClick(View view, int position) {
                          ((MyCollectionActivity)context).openProductDetail(position) ;
                        }
                    });
                }
            default:
                break;

        }

    }


    public RecyclerViewAdapter getRecommendAdapter() {
        return recommendAdapter;
    }

    public MyCollectionListAdapter getFavoritesAdapter() {
        return favoritesAdapter;
    }
    /**
     * The type-10 row must have been bound first, because recommendAdapter is null before that.
     */
    public void addRecommendGood(Good recommendGood) {
        recommendAdapter.addGood(recommendGood);
    }

}
