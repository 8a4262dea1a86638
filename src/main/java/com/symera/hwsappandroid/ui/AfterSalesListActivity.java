/*
 * Shows the user's after-sales requests in a list and opens AfterSalesDetailActivityV2 with the
 * row's pkId when a row is tapped. AfterSalesListModel fetches the list, and its refundList
 * LiveData pushes each result into the adapter. The fetch runs in onStart, so returning from the
 * detail screen refreshes the list.
 */
package com.symera.hwsappandroid.ui;

import android.content.Intent;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.databinding.ActivityAfterSalesListBinding;
import com.symera.hwsappandroid.util.AfterSalesListAdapter;

/**
 * My after-sales requests; a row opens its detail, reloaded each time the screen shows.
 */
public class AfterSalesListActivity extends BaseActivity {
    private AfterSalesListModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityAfterSalesListBinding binding = ActivityAfterSalesListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.buttonBack.setOnClickListener(v -> finish());
        AfterSalesListAdapter adapter = new AfterSalesListAdapter(this);
        // The row is looked up in adapter.refunds at tap time, so it matches whatever list the
        // adapter holds when the tap happens.
        adapter.setListener((view, position) -> startActivity(new Intent(this, AfterSalesDetailActivityV2.class)
                .putExtra("pkId", adapter.refunds.get(position).pkId)));
        binding.rvData.setLayoutManager(new LinearLayoutManager(this));
        binding.rvData.setAdapter(adapter);
        // The view model is created and attached before the observer is set up, so the fetch in
        // onStart always has an activity to work with.
        viewModel = new ViewModelProvider(this).get(AfterSalesListModel.class);
        viewModel.onActivityAttached(this);
        // setRefunds receives each posted list, and it only runs while this activity is at least
        // started.
        viewModel.getRefundList().observe(this, adapter::setRefunds);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This runs on every start, not only the first, so the list reloads after the user comes
        // back from another screen.
        viewModel.loadRefundList();
    }
}
