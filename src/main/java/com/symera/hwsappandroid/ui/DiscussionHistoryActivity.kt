/*
 * Shows the discussion history for the record whose id arrives in the "pkId" intent extra.
 * onCreate first installs a vertical RecyclerView with a DiscussionHistoryAdapter, then loadData
 * attaches AfterSalesListModel, asks it for the detail and observes discussionData. Each emitted
 * list gets its itemType values set before being handed to the adapter, so setupRecyclerView must
 * run before loadData.
 */
package com.symera.hwsappandroid.ui

import android.app.Dialog
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import loading.LoadingDialog
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.databinding.ActivityDiscussionHistoryBinding
import com.symera.hwsappandroid.ui.adapter.DiscussionHistoryAdapter

class DiscussionHistoryActivity : BaseActivity() {

    val binding by lazy {
        ActivityDiscussionHistoryBinding.inflate(layoutInflater)
    }
    private var salesListModel: AfterSalesListModel? = null
    private var discussionId:String? = null

    private fun loadData() {
        binding.backButton.setOnClickListener{
            onBackClick(it)
        }
        salesListModel = ViewModelProvider(this).get(AfterSalesListModel::class.java)
        salesListModel?.onActivityAttached(this)
        discussionId = intent.getStringExtra("pkId")
        // With no "pkId" extra, no request is made, no dialog is shown and the list stays empty.
        discussionId?.let {
            salesListModel?.loadDetail(it)
            // The dialog closes on the first emission of discussionData, even when that emission
            // is null.
            loadingDialog = LoadingDialog.show(this, "", true, false, null)
            salesListModel?.discussionData?.observe(this) { data ->
                loadingDialog?.dismiss()
                if(data != null) {
                    // itemType comes from refundFlowType, but systemOperate == 1 is checked
                    // afterwards and wins; for example, refundFlowType "3" with systemOperate 1
                    // ends as itemType 8.
                    data.list?.forEach { model ->
                        model.refundFlowType?.let {
                            model.itemType = it.toInt()
                        }
                        model.systemOperate?.takeIf { it == 1 }?.let {
                            model.itemType = 8
                        }
                    }
                    // This cast only holds because setupRecyclerView already installed a
                    // DiscussionHistoryAdapter in onCreate.
                    val adapter = binding.dataRecycler.adapter as DiscussionHistoryAdapter
                    adapter.setList(data.list)
                }
            }
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun setupRecyclerView() {
        with(binding.dataRecycler) {
            layoutManager = LinearLayoutManager(this.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }
            adapter = DiscussionHistoryAdapter()
        }
    }
    private var loadingDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupRecyclerView()
        loadData()
    }
}
