/*
 * Lets the user pick an express company from a searchable list and returns the chosen name to the
 * calling screen as a RESULT_OK intent extra under "expressCompany". On creation it attaches the
 * view model, starts a search with an empty query and observes expressCompanyResult, and every
 * emitted result rebuilds the list. Pressing the keyboard's search action reruns the query with
 * the typed text, and the same observer then refreshes the list.
 */
package com.symera.hwsappandroid.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.databinding.ActivitySelectExpressBinding
import com.symera.hwsappandroid.model.ExpressCompanyList
import com.symera.hwsappandroid.ui.adapter.SelectExpressCompanyAdapter

class SelectExpressCompanyActivity : BaseActivity() {

    private val binding by lazy { ActivitySelectExpressBinding.inflate(layoutInflater) }
    private val viewModel by lazy { ViewModelProvider(this)[AfterSalesListModel::class.java] }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initViews()
        viewModel.onActivityAttached(this)
        loadCompanies()
        bindClickListeners()
    }

    private fun initViews() {
        setupSearch(binding.etSearch)
        // The list gets its layout manager and an empty adapter before any result arrives, so the
        // RecyclerView is usable from the start.
        setupList(binding.rvData, null)
    }

    private fun loadCompanies() {
        viewModel.searchExpressCompany("")
        observeCompanies()
    }

    private fun observeCompanies() {
        viewModel.expressCompanyResult.observe(this) { resultModel ->
            resultModel?.let {
                setupList(binding.rvData, it.list)
            }
        }
    }

    private fun bindClickListeners() {
        binding.buttonBack.setOnClickListener { finish() }
    }

    /**
     * Runs once with null and again for each result, and every call installs a new layout manager
     * and adapter instead of updating the old ones; a null list leaves the new adapter empty.
     */
    private fun setupList(recycler: RecyclerView, list: List<ExpressCompanyList>?) {
        val layoutManager = LinearLayoutManager(recycler.context)
        layoutManager.orientation = RecyclerView.VERTICAL
        recycler.layoutManager = layoutManager
        // Picking a company returns its name to the calling screen
        val adapter = SelectExpressCompanyAdapter { companyName ->
            val resultIntent = Intent()
            resultIntent.putExtra("expressCompany", companyName)
            setResult(Activity.RESULT_OK, resultIntent)
            finish()
        }
        list?.let { adapter.setList(it) }
        recycler.adapter = adapter
    }

    private fun setupSearch(input: EditText) {
        input.setOnEditorActionListener { _, actionId, _ ->
            if (EditorInfo.IME_ACTION_SEARCH == actionId) {
                viewModel.searchExpressCompany(input.text.toString())
            }
            // Returning false leaves the editor action unconsumed, so the keyboard's default
            // handling still runs after the search starts.
            false
        }
    }
}
