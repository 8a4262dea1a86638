/*
 * Builds the Me tab. It shows the user header and order-count badges, and wires shortcuts to the
 * order, account and service screens. It also shows a recommended-goods grid paged by load-more.
 * The badges come from MeViewModel's orderNum LiveData, which refreshUserInfo triggers only for a
 * logged-in user. Goods come from requestGoodsList through loadGoods, which tracks the last page
 * that returned goods. refresh reloads both the goods and the header, and it is a no-op before the
 * view exists.
 */
package com.symera.hwsappandroid.ui.me;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.symera.hwsappandroid.BaseFragment;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.chat.MultiEmotionActivity;
import com.symera.hwsappandroid.databinding.FragmentMeBinding;
import com.symera.hwsappandroid.model.OrderNumBean;
import com.symera.hwsappandroid.ui.AccountSettingActivity;
import com.symera.hwsappandroid.ui.AfterSalesListActivity;
import com.symera.hwsappandroid.ui.MyCollectionActivity;
import com.symera.hwsappandroid.ui.NewsListV2Activity;
import com.symera.hwsappandroid.ui.PersonalInfoActivity;
import com.symera.hwsappandroid.ui.ShippingAddressActivity;
import com.symera.hwsappandroid.ui.ShopCollectionActivity;
import com.symera.hwsappandroid.ui.SubmitFeedBackActivity;
import com.symera.hwsappandroid.ui.me.main.MyOrderActivity;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.RecyclerViewAdapter;
import com.symera.hwsappandroid.util.UserInfoPrefs;
import com.symera.hwsappandroid.util.ali.AliOneKeyManager;

import org.json.JSONObject;

/**
 * Me tab: user header, order shortcuts by status (MyOrderActivity tab 0 all, 1 to pay, 2 to send,
 * 3 to receive), entries to the account screens, and recommended goods paged by load-more.
 */
public class MeFragment extends BaseFragment {
    private FragmentMeBinding binding;
    private MeViewModel viewModel;
    private RecyclerViewAdapter goodsAdapter;
    /**
     * The last page shown. Load-more asks for pageNum + 1, and pageNum only moves when that page
     * comes back non-empty.
     */
    private int pageNum = 1;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMeBinding.inflate(inflater, container, false);
        rootView = binding.getRoot();
        viewModel = new ViewModelProvider(this).get(MeViewModel.class);
        viewModel.onActivityAttached(requireActivity());
        viewModel.getOrderNum().observe(getViewLifecycleOwner(), this::showOrderNum);

        // Started from the activity with request code 0, so the result goes to the activity's
        // onActivityResult, not this fragment's.
        binding.settingBtn.setOnClickListener(v -> requireActivity().startActivityForResult(new Intent(getActivity(), AccountSettingActivity.class), 0));
        binding.profileArea.setOnClickListener(v -> {
            if (LoginUtils.isLoggedIn()) {
                requireActivity().startActivityForResult(new Intent(getActivity(), PersonalInfoActivity.class), 5);
            } else {
                // A logged-out tap opens the AliOneKeyManager page instead of personal info.
                new AliOneKeyManager().showPage(requireActivity(), 3000);
            }
        });
        binding.buttonOrderAll.setOnClickListener(v -> openOrders(0));
        binding.buttonWaitPay.setOnClickListener(v -> openOrders(1));
        binding.buttonWaitSend.setOnClickListener(v -> openOrders(2));
        binding.buttonWaitGet.setOnClickListener(v -> openOrders(3));
        binding.evaluateParent.setOnClickListener(v -> open(WaitEvaluateActivity.class));
        binding.buttonAfterSale.setOnClickListener(v -> open(AfterSalesListActivity.class));
        binding.buttonFavorite.setOnClickListener(v -> open(MyCollectionActivity.class));
        // The shop-collection entry opens the same screen as the favorite button.
        binding.shopCollectionParent.setOnClickListener(v -> open(MyCollectionActivity.class));
        // The follow and record entries share ShopCollectionActivity and differ only by the type
        // extra, 2 or 3.
        binding.shopFollowParent.setOnClickListener(v -> startActivity(new Intent(getActivity(), ShopCollectionActivity.class).putExtra("type", 2)));
        binding.recordParent.setOnClickListener(v -> startActivity(new Intent(getActivity(), ShopCollectionActivity.class).putExtra("type", 3)));
        binding.buttonAddressManagement.setOnClickListener(v -> open(ShippingAddressActivity.class));
        binding.buttonFeedBack.setOnClickListener(v -> startActivity(new Intent(getActivity(), SubmitFeedBackActivity.class)
                .putExtra("phone", UserInfoPrefs.getStringOrDefault(requireContext(), "phone_num", ""))));
        binding.buttonContact.setOnClickListener(v -> open(QandAActivity.class));
        binding.buttonCustomerService.setOnClickListener(v -> startActivity(new Intent(getActivity(), MultiEmotionActivity.class).putExtra("from", "official")));
        binding.buttonNotify.setOnClickListener(v -> open(NewsListV2Activity.class));

        binding.recommendedProducts.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
        goodsAdapter = new RecyclerViewAdapter(getActivity(), true, 2);
        binding.recommendedProducts.setAdapter(goodsAdapter);
        binding.refreshLayout.setOnRefreshListener(layout -> refresh());
        binding.refreshLayout.setOnLoadMoreListener(layout -> loadGoods(pageNum + 1));
        loadGoods(1);
        refreshUserInfo();
        return rootView;
    }

    private void open(Class<?> screen) {
        startActivity(new Intent(getActivity(), screen));
    }

    private void openOrders(int tab) {
        startActivity(new Intent(getActivity(), MyOrderActivity.class).putExtra("tab", tab));
    }

    private void loadGoods(int page) {
        JSONObject json = new JSONObject();
        try {
            json.put("pageNum", "" + page).put("pageSize", "10");
        } catch (Exception ignored) {
        }
        // Both spinners stop first, whatever the outcome.
        viewModel.requestGoodsList(json, goods -> {
            binding.refreshLayout.finishRefresh();
            binding.refreshLayout.finishLoadMore();
            // null means the request failed. An empty page beyond 1 means the end, so pageNum
            // stays and the next load-more asks for the same page again. For example, if pages 1
            // and 2 are shown and page 3 comes back empty, the next load-more asks for 3 again. An
            // empty page 1 still clears the grid through setGoods.
            if (goods == null || (goods.isEmpty() && page > 1)) return;
            pageNum = page;
            if (page == 1) goodsAdapter.setGoods(goods);
            else goodsAdapter.addGoods(goods);
        });
    }

    private void showOrderNum(OrderNumBean bean) {
        OrderNumBean.DataBean data = bean.getData();
        // A reply without data leaves the badges as refreshUserInfo reset them.
        if (data == null) return;
        setBadge(binding.notifyWaitPay, data.getWaitPay());
        setBadge(binding.notifyWaitSend, data.getWaitDeliverGoods());
        setBadge(binding.notifyWaitGet, data.getAlreadyDeliverGoods());
    }

    private void setBadge(TextView badge, int count) {
        badge.setText(String.valueOf(count));
        // A count of zero or below hides the badge.
        badge.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    public void refresh() {
        // Returns early when called before onCreateView has set binding.
        if (binding == null) return;
        loadGoods(1);
        refreshUserInfo();
    }

    /**
     * Header from the stored user; order counts are asked for only when logged in.
     */
    public void refreshUserInfo() {
        if (binding == null) return;
        boolean loggedIn = LoginUtils.isLoggedIn();
        binding.textMeName.setText(loggedIn ? UserInfoPrefs.getStringOrDefault(requireContext(), "name", "") : "");
        binding.phoneNum.setText(loggedIn ? UserInfoPrefs.getStringOrDefault(requireContext(), "phone_num", "") : "");
        binding.register.setVisibility(loggedIn ? View.GONE : View.VISIBLE);
        ImageLoaderHelper.loadImage(UserInfoPrefs.getStringOrDefault(requireContext(), "avatar_img", ""), R.mipmap.me_default, binding.imageMeAvatar);
        setBadge(binding.notifyWaitPay, 0);
        setBadge(binding.notifyWaitSend, 0);
        setBadge(binding.notifyWaitGet, 0);
        if (loggedIn) viewModel.loadOrderNum();
    }
}
