/*
 * Shows one section of orders in a RecyclerView inside a SmartRefreshLayout. The section number (1
 * to 5) comes from the fragment arguments. Loads go through the activity-scoped OrderViewModel,
 * which all five pages share. Each call therefore sets the keyword, pageIndex and section before
 * loadOrders and passes orderListener. For page 1 the listener rebuilds the adapter list, and for
 * later pages it appends rows or steps pageIndex back. orderViewModel stays null until the
 * runnable posted by initViewModel runs, so a search made earlier goes through initViewModel
 * again. A receipt confirmation from the adapter opens a dialog and reloads the list on "success".
 */
package com.symera.hwsappandroid.ui.me.main;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.BaseFragment;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.databinding.FragmentMyOrderBinding;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.MyOrderModel;
import com.symera.hwsappandroid.model.RecommendGoodsModel;
import com.symera.hwsappandroid.ui.WaitingPaymentModel;
import com.symera.hwsappandroid.ui.adapter.MyOrderFragmentAdapter;
import com.symera.hwsappandroid.ui.viewmodel.ShopCollectionModel;
import com.symera.hwsappandroid.util.ConfirmDialogView;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.util.OnItemLongClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.ThreadMode;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class PlaceholderFragment extends BaseFragment implements DialogInterface.OnCancelListener, OnItemLongClickListener {
    private FragmentMyOrderBinding binding;
    public MyOrderFragmentAdapter orderAdapter;
    ShopCollectionModel shopCollectionModel;
    public WaitingPaymentModel waitingPaymentModel;
    int sectionNumber;
    private View rootView3;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    boolean noMoreData;
    private boolean needRefresh;
    private OrderViewModel orderViewModel;
    private Context context;
    private int pageIndex=1;
    private String keyword;


    /**
     * When pageIndex is 1 the response replaces the list. A null or empty result leaves a single
     * item built with 9, turns load-more off and then fetches recommendations. When pageIndex is
     * above 1, rows are appended, or an empty result steps pageIndex back so the same page is
     * asked for again. For example, a request for page 3 that returns nothing sets pageIndex back
     * to 2, and the next load-more asks for 3 again. noMoreData stays false in that case.
     */
    OrderViewModel.OnOrdersLoadedListener orderListener=new OrderViewModel.OnOrdersLoadedListener() {
        @Override
        public void onOrdersLoaded(ArrayList<MyOrderModel> data) {
            if(pageIndex == 1){
                // The page-1 response has to clear the old rows here; otherwise a new search would
                // show its results below the previous ones.
                orderAdapter.getData().clear();
                // A first page (a new search or a refresh) opens loading more again.
                noMoreData = false;
                refreshLayout.setEnableLoadMore(true);
                if(data == null){
                    noMoreData = true;
                    refreshLayout.setEnableLoadMore(false);
                    orderAdapter.addData(new MultipleItem<>(9,4));
                    loadRecommend();
                    return;
                }
                if(data.size()>0){
                    for (int i=0;i<data.size();i++){
                        MultipleItem<MyOrderModel> multipleItem=new MultipleItem<>(7,4,data.get(i));
                        orderAdapter.addData(multipleItem);
                    }
                    // Recommendations are only shown when there are no orders
                    return;
                }else{
                    noMoreData=true;
                    refreshLayout.setEnableLoadMore(false);
                    orderAdapter.addData(new MultipleItem<>(9,4));
                }
                loadRecommend();
            }else{
                refreshLayout.finishLoadMore();
                if(data!=null && data.size()>0){
                    for (int i=0;i<data.size();i++){
                        MultipleItem<MyOrderModel> multipleItem=new MultipleItem<>(7,4,data.get(i));
                        orderAdapter.addData(multipleItem);
                    }
                }else{
                    // Only pageIndex is rolled back. Load-more stays enabled, so the user can
                    // scroll down to try the page again.
                    pageIndex--;
                }
            }
        }
    };
    /**
     * Runs asynchronously. When the result is non-empty, its whole list is added as one item after
     * whatever rows are already there.
     */
    private void loadRecommend(){
        shopCollectionModel = new ViewModelProvider(getActivity()).get(ShopCollectionModel.class);
        RequestParams requestParams = new RequestParams();
        shopCollectionModel.fetchRecommendGoods(requestParams, new ShopCollectionModel.RecommendGoodsCallback() {
            @Override
            public void onResult(RecommendGoodsModel model) {
                if(model!=null && model.getData()!=null && model.getData().size()>0) {
                    orderAdapter.addData(new MultipleItem<>(8,4,model.getData()));
                }
            }
        });
    }
    public static PlaceholderFragment newInstance(int sectionNumber) {
        PlaceholderFragment fragment = new PlaceholderFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("section_number", sectionNumber);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * Only "comfirm_receving" is handled; any other action id from the adapter is ignored.
     */
    private void handleAction(String actionId, String content) {
        switch (actionId) {
            case "comfirm_receving":
                showConfirmDialog(1,content);
                break;
        }
    }
    private void showConfirmDialog(int type, String content) {
        Dialog dialog = new Dialog(getActivity());
        View view = new ConfirmDialogView(getActivity(), type);
        TextView cancelTextView = view.findViewById(R.id.cancel);
        cancelTextView.setOnClickListener(v -> dialog.dismiss());
        TextView confirmTextView = view.findViewById(R.id.confirm);
        confirmTextView.setOnClickListener(v -> {
            // observe hands this observer the LiveData's current value right away, which may be a
            // previous confirmation's result. The flag drops that replay, then turns false, so
            // only the result of the confirmReceipt call below is handled. The observer then
            // removes itself after handling it once.
            final boolean[] skipStale = {true};
            waitingPaymentModel.getConfirmResult().observe(getViewLifecycleOwner(), new Observer<String>() {
                @Override
                public void onChanged(String result) {
                    if (skipStale[0]) {
                        return;
                    }
                    waitingPaymentModel.getConfirmResult().removeObserver(this);
                    handleResult(result);
                }
            });
            skipStale[0] = false;
            waitingPaymentModel.confirmReceipt(content);
            dialog.dismiss();
        });
        // The no-title feature has to be requested before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Rect d = new Rect();
        dialog.getWindow().getDecorView().getWindowVisibleDisplayFrame(d);
        // The dialog is 316dp wide, converted to pixels, and as tall as its content.
        dialog.getWindow().setLayout(LoginUtils.dpToPx(getActivity(), 316.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }
    /**
     * Only "success" shows a toast and reloads page 1 with an empty keyword; any other result is
     * ignored silently.
     */
    private void handleResult(String result) {
        if (result.equals("success")) {
            Toast.makeText(getActivity(), getResources().getString(R.string.success), Toast.LENGTH_SHORT).show();
            searchOrders("");
        }
    }

    @Override
    public void onItemLongClick(View view, int position) {

    }

    @Override
    protected void onLazyLoad(boolean isFirstVisible) {
        super.onLazyLoad(isFirstVisible);
    }

    /**
     * Only the section-1 page reacts, and it only marks itself for a reload; onStart performs the
     * reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(EventBus event) {
        if (sectionNumber == 1) {
            needRefresh = true;
        }
    }
    @Override
    public void onCancel(DialogInterface dialog) {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fragment falls back to section 1.
        sectionNumber=1;
        if (getArguments() != null) {
            sectionNumber = getArguments().getInt("section_number");
        }
        waitingPaymentModel = new ViewModelProvider(getActivity()).get(WaitingPaymentModel.class);
    }
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The guard keeps the fragment from registering twice when its view is created again.
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        binding = FragmentMyOrderBinding.inflate(inflater, container, false);
        // Views, the adapter and the listeners are set up only on the first call. Later calls
        // return that same first root view.
        if (rootView3 == null) {
            rootView3 = binding.getRoot();
            refreshLayout=binding.swipeRefreshLayout;
            recyclerView=binding.myOrderList;
            recyclerView.setLayoutManager(new LinearLayoutManager(rootView3.getContext()));
            orderAdapter = new MyOrderFragmentAdapter(new ArrayList<>());
            recyclerView.setAdapter(orderAdapter);
            // The adapter's load-more path advances the page without checking noMoreData, unlike
            // the refresh-layout path below.
            orderAdapter.setOnLoadMoreListener(new MyOrderFragmentAdapter.LoadMoreListener() {
                @Override
                public void onLoadMore() {
                    pageIndex++;
                    orderViewModel.setPageIndex(pageIndex);
                    orderViewModel.setSection(sectionNumber);
                    orderViewModel.loadOrders(orderListener);
                }
            });
            orderAdapter.setOnOrderActionListener((actionId, content) -> {
                handleAction(actionId, content);
            });
            refreshLayout.setEnableRefresh(true);
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(@NonNull RefreshLayout layout) {
                    // The refresh restarts at page 1 with the last keyword. It is marked finished
                    // at once, without waiting for the response.
                    searchOrders(keyword);
                    layout.finishRefresh();
                }
            });
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout layout) {
                    Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.anim_circle_rotate);
                    LinearInterpolator lin = new LinearInterpolator();
                    animation.setInterpolator(lin);
                    refreshLayout.getRefreshFooter().getView().findViewById(R.id.icon).startAnimation(animation);
                    // Once there is no more data, the footer is closed at once and pageIndex is
                    // left unchanged.
                    if(noMoreData){
                        refreshLayout.finishLoadMore(0);
                        return;
                    }
                    pageIndex++;
                    orderViewModel.setPageIndex(pageIndex);
                    orderViewModel.setSection(sectionNumber);
                    orderViewModel.loadOrders(orderListener);
                }
            });
            // Only the first section loads as soon as its view exists. The other pages load when
            // the activity calls searchOrders on a page change.
            if(sectionNumber==1){
                initViewModel();
            }
        }
        return rootView3;
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
    /**
     * Consumes the flag set by the event handler, so one event causes at most one reload.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (needRefresh){
            needRefresh = false;
            searchOrders("");
        }
    }
    /**
     * Fetching the shared view model is delayed by 200 ms, and the fetch is skipped if the
     * fragment has lost its activity by then. Each call made while orderViewModel is still null
     * posts another runnable, and each runnable reads keyword when it runs.
     */
    public void initViewModel(){
        if (orderViewModel == null) {
            Handler handler=new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(getActivity()!=null){
                        orderViewModel = new ViewModelProvider(requireActivity()).get(OrderViewModel.class);
                        orderViewModel.onActivityAttached(getActivity());
                        orderViewModel.setKeyword(StringUtil.isNullOrEmpty(keyword)?"":keyword);
                        orderViewModel.setPageIndex(pageIndex);
                        orderViewModel.setSection(sectionNumber);
                        orderViewModel.loadOrders(orderListener);
                    }
                }
            }, 200L);
        }
    }
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Resetting pageIndex to 1 makes orderListener treat the response as a fresh list rather than
     * a further page. A keyword for which StringUtil.isNullOrEmpty returns true is sent as an
     * empty string.
     */
    public void searchOrders(String keyword) {
        this.keyword=keyword;
        pageIndex=1;
        if(orderViewModel==null){
            initViewModel();
        }else{
            orderViewModel.setKeyword(StringUtil.isNullOrEmpty(keyword)?"":this.keyword);
            orderViewModel.setPageIndex(pageIndex);
            orderViewModel.setSection(sectionNumber);
            orderViewModel.loadOrders(orderListener);
        }
    }
}
