/*
 * Runs the goods search screen: it lists stored search terms as tappable tags, sends a keyword
 * plus a sort code to HomeViewModel.searchGoods, and shows the goods that come back in a one- or
 * two-column list with paging. Results arrive through the callback field, which replaces the list
 * on page 1 and appends on later pages, and also through the view model's observed search results,
 * which showResults handles. The fields keyword, params, pageNumber and source are shared by every
 * search trigger, so a tag tap, the search button, a sort tap, pull-to-refresh and load-more all
 * query with the same state. The "from" intent extra picks which history table is read and
 * written. In onCreate the history database is opened and its table created before the history is
 * loaded and turned into tags.
 */
package com.symera.hwsappandroid.ui.home;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import kotlin.Unit;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.databinding.ActivityHomeSearch2Binding;
import com.symera.hwsappandroid.model.Good;
import com.symera.hwsappandroid.ui.ProductDetailActivityNew;
import com.symera.hwsappandroid.ui.widget.GoodsIntervalView;
import com.symera.hwsappandroid.util.FlowLayout2;
import com.symera.hwsappandroid.util.RecyclerViewAdapter;
import com.symera.hwsappandroid.util.TextViewWithDelete;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.ChatDatabase;
import com.symera.hwsappandroid.util.OnItemLongClickListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import kotlin.jvm.functions.Function0;

import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

/**
 * Implements OnItemLongClickListener so each adapter it builds can hand item events back to
 * onItemLongClick, which opens the product page.
 */
public class HomeSearchActivity extends BaseActivity implements OnItemLongClickListener {

    private ActivityHomeSearch2Binding binding;
    HomeViewModel viewModel;
    ConstraintLayout rootLayout;
    ConstraintLayout clearSearchLayout;
    LinearLayout emptyLayout;
    EditText searchEditText;
    RecyclerView recyclerView;
    ImageButton displayModeButton;
    TextView searchButton;
    /**
     * History store; onCreate opens it and creates its table before loadHistory reads from it.
     */
    private ChatDatabase historyDb;
    /**
     * Stored search terms in display order; filled once by loadHistory and read by
     * buildHistoryTags and by the duplicate check in performSearch.
     */
    ArrayList<String> searchHistory = new ArrayList<>();
    /**
     * The term currently searched; set by a tag tap or performSearch and reused by refresh,
     * load-more and every sort tap.
     */
    String keyword;
    /**
     * Sort code sent with each search: empty for the default order, 1 and 2 for the sales and
     * new-goods options, 3 and 4 for ascending and descending price.
     */
    private String params = "";
    /**
     * Price direction; flipped at the start of each price tap and reset to true by the sales and
     * new-goods taps.
     */
    private boolean isASC = true;
    private RecyclerViewAdapter adapter;
    /**
     * Page requested next; each new search or sort resets it to 1, which makes the callback
     * replace the list instead of appending.
     */
    private int pageNumber = 1;
    StaggeredGridLayoutManager gridLayoutManager;
    ArrayList<Good> goodsList = new ArrayList<>();
    /**
     * True while the list uses one column, its initial layout; the display-mode toggle sets it
     * false when it switches to two columns.
     */
    boolean twoLine = true;
    private int totalNum = 0;
    private boolean sellFirst = true;
    private boolean newGoodsFirst =true;
    SmartRefreshLayout refreshLayout;


    /**
     * Receives each searchGoods result. It hides the keyboard, drops goods whose isOnSale equals
     * 1, then uses pageNumber to decide: page 1 replaces the adapter contents or shows the
     * not-found view, while later pages stop the load-more footer and append each remaining good.
     */
    HomeViewModel.ResultCallback callback=new HomeViewModel.ResultCallback() {
        @Override
        public void onResult(ArrayList<Good> results) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);

            // In two-column mode the root takes the window background colour behind the cards.
            if (!twoLine)
            {
                rootLayout.setBackgroundColor(getResources().getColor(R.color.windowBackground));
            }
            // Filtering happens before the size checks, so a page whose goods all have isOnSale
            // equal to 1 counts as empty.
            removeOffSaleGoods(results);
            if (pageNumber==1)//首页
            {
                if (results != null && results.size() > 0) {
                    adapter.setGoods(results);
                    refreshLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyLayout.setVisibility(View.GONE);
                } else {
                    //显示暂无相关商品
                    refreshLayout.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                }
                // Runs after the not-found view's visibility is set, since refreshGoodsLayout
                // hides the sort bar whenever that view is visible.
                refreshGoodsLayout();
            }else{
                // The footer is stopped on every later page, even when nothing came back, so the
                // load-more spinner does not keep running.
                refreshLayout.finishLoadMore();
                if (results != null && results.size() > 0) {
                    int lengths = results.size();
                    for (int i = 0; i < lengths; i++) {
                        adapter.addGood(results.get(i));
                    }}

            }
        }
    };

    /**
     * Value of the "from" extra; null selects the default history table and the total sort line,
     * any other value the alternate table.
     */
    private String source;

    /**
     * Appends every row of the chosen history table to searchHistory, taking column index 1 as the
     * term, then reverses the list so terms come out in the opposite order to the cursor. It does
     * not clear searchHistory first, so it is meant to run once, from onCreate.
     */
    public void loadHistory() {
        Cursor cursor;
        if (source==null){
            cursor = historyDb.queryHistory();
            while (cursor.moveToNext()) {
                String cell = cursor.getString(1);
                searchHistory.add(cell);
            }
        }else {
            cursor = historyDb.queryFromHistory();
            while (cursor.moveToNext()) {
                String cell = cursor.getString(1);
                searchHistory.add(cell);
            }
        }

        Collections.reverse(searchHistory);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColorRes(R.color.white);
        binding = ActivityHomeSearch2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        View decorView = getWindow().getDecorView();
        // Lays content under the status bar and asks for dark status-bar icons to suit the white
        // bar colour.
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

        source = getIntent().getStringExtra("from");

        viewModel = new ViewModelProvider(this).get(HomeViewModel.class);
        viewModel.setContext(this);

        rootLayout = binding.searchLayout;
        clearSearchLayout = binding.searchbarHome;
        displayModeButton = binding.btnDisplayMode;
        searchButton = binding.buttonSearch;
        refreshLayout=binding.swipeToRefresh;

        // 下拉刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout layout) {
                // Returns the sort bar to its default state, matching the empty params set below,
                // before the list is cleared and page 1 is requested again.
                binding.goodsIntervalView.setTotalArrowSelected();
                binding.goodsIntervalView.setTotalTextHighlight();
                binding.goodsIntervalView.setSellNumTextNormal();
                binding.goodsIntervalView.setSellNumArrowDown();
                binding.goodsIntervalView.setNewGoodArrowDown();
                binding.goodsIntervalView.setNewGoodTextNormal();
                binding.goodsIntervalView.setPriceTextNormal();
                binding.goodsIntervalView.setPriceArrowNormal();
                adapter.setGoods(new ArrayList<>());
                pageNumber = 1;
                params = "";
                viewModel.setPageNum(pageNumber);
                viewModel.searchGoods(keyword,params,source,callback);
                // The refresh indicator is closed right after the request is sent, not when
                // results arrive.
                layout.finishRefresh();
            }
        });

        // 上拉加载更多
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout layout) {

                // Spins the footer icon while the next page loads; the callback later calls
                // finishLoadMore.
                Animation rotateAnim = AnimationUtils.loadAnimation(HomeSearchActivity.this, R.anim.anim_circle_rotate);
                rotateAnim.setInterpolator(new LinearInterpolator());
                refreshLayout.getRefreshFooter().getView().findViewById(R.id.icon).startAnimation(rotateAnim);

                // Example: after page 1 the first pull-up asks for page 2 with the current keyword
                // and params, so the chosen sort carries across pages.
                pageNumber=pageNumber+1;
                viewModel.setPageNum(pageNumber);
                viewModel.searchGoods(keyword,params,source,callback);
            }


        });


        // Returning true marks every touch that reaches the root layout's own handler as handled.
        rootLayout.setOnTouchListener(new View.OnTouchListener(){
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The database must be open and its table created before loadHistory and buildHistoryTags
        // run below.
        historyDb = new ChatDatabase(this);
        historyDb.open();
        historyDb.createTable();

        loadHistory();

        binding.buttonBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ActivityHomeSearch2Binding views = binding;
        LinearLayout historyContainer = views.historyCtr;
        FlowLayout2 historyList = views.searchHistoryList;

        GoodsIntervalView goodsIntervalView = views.goodsIntervalView;

        searchEditText = views.editTextHomeCollapsed;
        emptyLayout = views.notFound;
        recyclerView = views.recyclerView;
        // Starts with one column; displayModeButton swaps in a new manager and adapter to change
        // this.
        gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new RecyclerViewAdapter(this,true, 1, HomeSearchActivity.class);
        adapter.setDisplayMode(1);
        recyclerView.setAdapter(adapter);
        // Registers this activity, whose onItemLongClick opens the product page for the given
        // position.
        adapter.setOnItemClickListener(this);


        // The chip showing the searched keyword. Deleting it returns to the history view with an
        // empty, focused input and the keyboard shown; tapping its text returns to editing with
        // the keyword filled in and the cursor at the end.
        binding.twd.setTextViewWithDeleteListener(new TextViewWithDelete.TextViewWithDeleteListener() {
            @Override
            public void onDeleteClick() {

                searchEditText.setVisibility(View.VISIBLE);
                binding.twd.setVisibility(View.GONE);
                searchEditText.setText("");
                historyContainer.setVisibility(View.VISIBLE );
                historyList.setVisibility(View.VISIBLE);

                goodsIntervalView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
                emptyLayout.setVisibility(View.GONE);
                // The not-found view was just hidden, so refreshGoodsLayout makes the sort bar
                // visible again after the lines above hid it.
                refreshGoodsLayout();
                rootLayout.setBackgroundColor(getResources().getColor(R.color.white));

                searchEditText.requestFocus();

                KeyboardUtils.showSoftInput();
            }

            @Override
            public void onTextClick() {

                searchEditText.setVisibility(View.VISIBLE);
                binding.twd.setVisibility(View.GONE);
                searchEditText.requestFocus();
                searchEditText.setText(keyword);
                searchEditText.setSelection(searchEditText.getText().length());

                refreshGoodsLayout();


            }
        });

        binding.removeAllText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                binding.editTextHomeCollapsed.setText("");
            }
        });

        // Thresholds depend on the span count of the recycler's current layout manager, which the
        // display toggle changes. Example: at scrollY 1500 the back-to-top button shows in
        // two-column mode but stays hidden in one-column mode.
        binding.nsv.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(@NonNull NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // 单列时滚动超过2000、双列时超过1000显示回到顶部按钮
                if(recyclerView.getLayoutManager() instanceof StaggeredGridLayoutManager){
                    StaggeredGridLayoutManager layoutManager = (StaggeredGridLayoutManager)recyclerView.getLayoutManager();
                    int spanCount=layoutManager.getSpanCount();
                    if (spanCount == 1) {
                        if(scrollY>2000) {
                            binding.ivBackToTop.setVisibility(View.VISIBLE);
                        }else{
                            binding.ivBackToTop.setVisibility(View.GONE);
                        }
                    } else {
                        if(scrollY>1000){
                            binding.ivBackToTop.setVisibility(View.VISIBLE);

                        }else{
                            binding.ivBackToTop.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

        binding.ivBackToTop.setOnClickListener(v -> {
            scrollToTop(v);
        });

        // Builds the tags from the history loaded above.
        buildHistoryTags(historyContainer, historyList, goodsIntervalView);


        // Clears the tag views, the in-memory list and the history table chosen by source, keeping
        // all three in step.
        binding.buttonClearHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                historyList.removeAllViews();
                searchHistory.clear();
                if(source==null){
                    historyDb.clearHistory();}
                else{
                    historyDb.clearFromHistory();
                }
            }
        });

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                performSearch();
            }
        });

        searchEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    performSearch();
                    // 返回 true，表示消耗掉这个事件，系统不再处理它
                    return true;
                }
                // 对于其他的事件，返回 false，表示让系统处理它
                return false;
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button shows only when the keyword chip is not visible and the input
                // holds text.
                if (binding.twd.getVisibility() == View.VISIBLE || TextUtils.isEmpty(editable)) {
                    binding.removeAllText.setVisibility(View.GONE);
                } else {
                    binding.removeAllText.setVisibility(View.VISIBLE);
                }

            }
        });
        // Tapping the search bar reopens editing with the current keyword; the cursor is moved to
        // the end after a 200 ms delay through a Handler, and the keyboard is shown.
        clearSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.setVisibility(View.VISIBLE);
                binding.twd.setVisibility(View.GONE);
                searchEditText.setText(keyword);
                searchEditText.requestFocus(searchEditText.getText().length());
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        searchEditText.setSelection(searchEditText.getText().length());

                    }
                }, 200);
                KeyboardUtils.showSoftInput();

                refreshGoodsLayout();


            }
        });
        displayModeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goods are read from the old adapter first because a new adapter replaces it
                // below and they are put back into that one.
                final ArrayList<Good> goods=adapter.getGoods();
                // With an empty list the button does nothing, so the mode and icon stay as they
                // are.
                if (goods.size()>0) {
                    if (twoLine) {
                        displayModeButton.setImageResource(R.mipmap.btn_display_sgl);
                        gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        recyclerView.setBackgroundColor(getResources().getColor(R.color.transparent));
                        adapter = new RecyclerViewAdapter(getApplicationContext(),true, 2, HomeSearchActivity.class);
                        adapter.setDisplayMode(1);
                        recyclerView.setAdapter(adapter);
                        twoLine = false;

                    } else {
                        displayModeButton.setImageResource(R.mipmap.btn_display_dbl);
                        gridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
                        recyclerView.setLayoutManager(gridLayoutManager);
                        recyclerView.setBackgroundColor(getResources().getColor(R.color.white));
                        adapter = new RecyclerViewAdapter(getApplicationContext(),true, 1, HomeSearchActivity.class);
                        adapter.setDisplayMode(1);
                        recyclerView.setAdapter(adapter);
                        twoLine = true;
                    }
                    // The new adapter needs the listener and the saved goods again, otherwise item
                    // events and content would be lost.
                    adapter.setOnItemClickListener(HomeSearchActivity.this);
                    adapter.setGoods(goods);

                }


            }
        });

        // Only the default source shows the total sort line.
        if(source==null){
            goodsIntervalView.showTotalLine();}


        // Each sort tap resets to page 1 so the callback replaces rather than appends; the total
        // option clears params for the default order.
        goodsIntervalView.setTotalLinClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                pageNumber=1;
                goodsIntervalView.setTotalTextHighlight().setTotalArrowSelected();
                params = "";
                viewModel.setPageNum(pageNumber);
                viewModel.searchGoods(keyword,params,source,callback);
                return null;
            }
        });

        // Sales sort, code 1; it also resets isASC so the next price tap starts from a known
        // state.
        goodsIntervalView.setSellNumLinClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                sellFirst=true;
                isASC=true;
                pageNumber=1;
                goodsIntervalView.setSellNumTextHighlight().setSellNumArrowSelected();
                params = "1";
                viewModel.setPageNum(pageNumber);
                viewModel.searchGoods(keyword,params,source,callback);
                return null;
            }
        });

        // New-goods sort, code 2; like the sales option it resets isASC to true.
        goodsIntervalView.setNewGoodLinClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                newGoodsFirst=true;
                isASC=true;
                pageNumber=1;
                goodsIntervalView.setNewGoodTextHighlight().setNewGoodArrowSelected();
                params = "2";
                viewModel.setPageNum(pageNumber);
                viewModel.searchGoods(keyword,params,source,callback);
                return null;
            }
        });

        // Flips isASC before choosing the code. Example: isASC starts true, so the first price tap
        // makes it false and sends 4 with a downward arrow; a second tap sends 3 with an upward
        // arrow and highlighted text. A sales or new-goods tap in between resets isASC to true, so
        // the next price tap sends 4 again.
        goodsIntervalView.setPriceLinClickListener(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                isASC=!isASC;
                newGoodsFirst=true;
                sellFirst=true;
                pageNumber=1;
                if (isASC)
                {
                    goodsIntervalView.setPriceTextHighlight().setPriceArrowUp();
                    params = "3";
                }else{
                    goodsIntervalView.setPriceTextNormal().setPriceArrowDown();
                    params = "4";
                }
                viewModel.setPageNum(pageNumber);
                viewModel.searchGoods(keyword,params,source,callback);
                return null;
            }
        });

        // A second result path: values posted to the view model's search results go through
        // showResults, which replaces the list without the paging logic of callback.
        viewModel.getSearchResults().observe(this, results -> showResults(results));
    }

    /**
     * Creates one rounded TextView per entry in searchHistory, in list order, and adds it to
     * historyList; callers clear historyList first, since this only adds views. Padding and
     * margins are raw pixels. A tag tap needs a login, then runs a page-1 search for that tag with
     * the current params, hiding the history and showing the tag in the keyword chip.
     */
    private void buildHistoryTags(LinearLayout historyContainer, FlowLayout2 historyList, GoodsIntervalView goodsIntervalView) {

        ArrayList<View> cells = new ArrayList<>();
        for (int i = 0; i < searchHistory.size(); i++) {
            String tag = searchHistory.get(i);

            TextView tagView = new TextView(this);
            tagView.setText(tag);
            tagView.setBackgroundResource(R.drawable.round_gray_solid_36);
            tagView.setTextColor(Color.parseColor("#FF222222"));
            tagView.setTextSize(12);
            tagView.setIncludeFontPadding(false);
            tagView.setPadding(50, 16, 50, 16);

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);

            // Set margins (left, top, right, bottom) in pixels
            layoutParams.setMargins(0, 10, 10, 0);

            tagView.setLayoutParams(layoutParams);

            tagView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!LoginUtils.isLoggedIn()) {
                        ToastUtils.make().setGravity(android.view.Gravity.CENTER, 0, 0).show("登录已失效,请重新登录");
                        return;
                    }
                    pageNumber=1;
                    searchEditText.setVisibility(View.INVISIBLE);
                    keyword=tag;
                    binding.twd.setContent(tag);
                    binding.twd.setVisibility(View.VISIBLE);
                    historyContainer.setVisibility(View.GONE);
                    historyList.setVisibility(View.GONE);

                    refreshGoodsLayout();
                    viewModel.setPageNum(pageNumber);
                    viewModel.searchGoods(keyword,params,source,callback);

                    // For the default source the tag is deleted and then inserted again, leaving
                    // one stored copy; single quotes are stripped in both calls so they match. The
                    // alternate source writes nothing here.
                    if (source==null){
                        historyDb.deleteHistory(tag.replace("'", ""));
                        historyDb.insertHistory(tag.replace("'", ""));}

                }
            });
            historyList.addView(tagView);
            cells.add(tagView);

        }


    }

    /**
     * Runs a new search from the input text: checks login, ignores text that is empty after
     * trimming, swaps the input for the keyword chip, clears the list, requests page 1 with the
     * current params, then records the term in the history table chosen by source unless
     * searchHistory already holds it.
     */
    private void performSearch() {

        if(!LoginUtils.isLoggedIn()){
            ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).show("登录已失效,请重新登录");
            return;
        }

        String searchText=searchEditText.getText().toString().trim();

        if (searchText.equals("") || searchText.equals(" ")){
            return;
        }

        // Replaces the input with a single space before hiding it.
        searchEditText.setText(" ");
        searchEditText.setVisibility(View.INVISIBLE);


        binding.twd.setContent(searchText);
        keyword=searchText;
        binding.twd.setVisibility(View.VISIBLE);
        // The setText above fires afterTextChanged while the chip is still hidden, which shows the
        // clear button; hiding it here undoes that.
        binding.removeAllText.setVisibility(View.GONE);
        binding.historyCtr.setVisibility(View.GONE);
        binding.searchHistoryList.setVisibility(View.GONE);

        if (adapter != null) {
            adapter.setGoods(new ArrayList<>());
        }


        pageNumber=1;
        viewModel.setPageNum(pageNumber);
        viewModel.searchGoods(keyword,params,source,callback);

        // The duplicate check uses the in-memory searchHistory loaded at startup and compares the
        // exact trimmed text.
        boolean exists = false;
        for (int i = 0; i < searchHistory.size(); i++) {
            if (searchText.equals(searchHistory.get(i))){
                exists = true;
                break;
            }
        }

        if (!exists) {
            if (source==null){
                // Single quotes are stripped before the term is stored.
                historyDb.insertHistory(searchText.replace("'", ""));}
            else{
                historyDb.insertFromHistory(searchText.replace("'", ""));}
        }

        // Old tags are removed first because buildHistoryTags only adds views.
        binding.searchHistoryList.removeAllViews();
        buildHistoryTags(binding.historyCtr, binding.searchHistoryList, binding.goodsIntervalView);
    }
    /**
     * Scrolls the NestedScrollView that wraps the list back to the top; the scroll listener then
     * hides the button, since scrollY falls below both thresholds.
     */
    private void scrollToTop(View v) {
        binding.nsv.scrollTo(0, 0);
    }



    /**
     * Handles values from the observed search results: null is ignored, a non-empty list replaces
     * the adapter contents, and an empty one hides the list and shows the not-found view. totalNum
     * records the size of the last list.
     */
    private void showResults(ArrayList<Good> results) {
        if (results == null) {
            return;
        }
        totalNum = results.size();
        if (results.size() > 0) {
            if (!twoLine)
            {
                rootLayout.setBackgroundColor(getResources().getColor(R.color.windowBackground));
            }
            adapter.setGoods(results);
            recyclerView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
        } else {

            //显示暂无相关商品
            recyclerView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
        refreshGoodsLayout();
    }
    /**
     * Removes, in place, every good whose isOnSale equals 1. It walks from the end so removals do
     * not shift unvisited items: for [A(1), B(0), C(1)] it removes C at 2, keeps B at 1, removes A
     * at 0, leaving [B]. A null list is left alone.
     */
    private void removeOffSaleGoods(List<Good> goods) {
        if (goods != null) {
            for (int i = goods.size() - 1; i >= 0; i--) {
                if (goods.get(i).isOnSale == 1) {
                    goods.remove(i);
                }
            }
        }
    }
    /**
     * Sets the inner lin row's right margin to 33 dp when the display-mode button is visible, so
     * the row clears it, and to 0 otherwise; top and bottom stay at 10 px. It then shows the sort
     * bar unless the not-found view is visible.
     */
    private void refreshGoodsLayout() {
        ConstraintLayout.LayoutParams params2;
        if(binding.btnDisplayMode.getVisibility()==View.VISIBLE){
            params2 = (ConstraintLayout.LayoutParams) binding.goodsIntervalView.findViewById(R.id.lin).getLayoutParams();
            params2.setMargins(0, 10,SizeUtils.dp2px(33.0F), 10);
        }else{
            params2 = (ConstraintLayout.LayoutParams) binding.goodsIntervalView.findViewById(R.id.lin).getLayoutParams();
            params2.setMargins(0, 10,0, 10);
        }
        binding.goodsIntervalView.findViewById(R.id.lin).setLayoutParams(params2);

        binding.goodsIntervalView.setVisibility(View.VISIBLE);
        if(emptyLayout.getVisibility()==View.VISIBLE){
            binding.goodsIntervalView.setVisibility(View.GONE);
        }else{
            binding.goodsIntervalView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Opens the product detail page for the item at position, passing its pkId; adapter is the one
     * most recently built, so after a display toggle the position is looked up in the new adapter.
     */
    @Override
    public void onItemLongClick(View v, int position){
        Intent intent = new Intent(this,ProductDetailActivityNew.class);
        intent.putExtra("pkId", adapter.getGood(position).pkId);
        startActivity(intent);
    }
    /**
     * Gives the input focus each time the activity starts.
     */
    @Override
    protected void onStart() {
        super.onStart();
        searchEditText.requestFocus();
    }


}
