/*
 * Base activity that builds its view from a ViewBinding inflate function given to the constructor,
 * then offers tab-title styling for list screens. In onCreate the function runs against the
 * activity's layoutInflater and the result becomes the content view, so mBinding and both getters
 * can be used only after super.onCreate of this class. setupTabListener checks the binding's
 * runtime type against three list-screen bindings. For each of them it preselects a tab, bolds
 * that title, and attaches a listener that bolds the newly selected title and sets the previous
 * one back to normal weight. Any other binding type is left untouched.
 */
package com.symera.hwsappandroid.ui.v3point0

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spanned
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.databinding.ActivityGlobelHotGoodsListBinding
import com.symera.hwsappandroid.databinding.ActivityImportGoodsListBinding
import com.symera.hwsappandroid.databinding.ActivityNorthKoreaGoodsListBinding

open class V3Point0BaseActivity<T : ViewBinding>(private val inflater: (LayoutInflater) -> T) :
    BaseActivity() {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException, which
     * makes setupTabListener valid only after onCreate.
     */
    lateinit var mBinding: T

    fun getViewBinding() = mBinding

    fun getBinding() = mBinding
    /**
     * Index of the tab preselected by setupTabListener; it is private and only read, so the first
     * tab (index 0) is the one chosen.
     */
    private var selectedTab:Int = 0


    /**
     * Wraps the trimmed tab text in a normal-weight span over its whole length, so " Hot " becomes
     * "Hot" styled from 0 to 3; returns null when the tab or its text is null, which clears the
     * title when assigned back.
     */
    fun createNormalTabTitle(tab: TabLayout.Tab?): SpannableString? {
        if (tab?.text != null) {
            val tabText = tab.text.toString().trim()
            val tabTitle = SpannableString(tabText)
            tabTitle.setSpan(
                StyleSpan(Typeface.NORMAL), 0, tabText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            return tabTitle
        }
        return null
    }

    /**
     * Bold counterpart of createNormalTabTitle; the two are swapped on selection changes so
     * exactly the selected title shows bold.
     */
    fun createBoldTabTitle(tab: TabLayout.Tab?): SpannableString? {
        if (tab?.text != null) {
            val tabText = tab.text.toString().trim()
            val tabTitle = SpannableString(tabText)
            tabTitle.setSpan(
                StyleSpan(Typeface.BOLD), 0, tabText.length,
                Spanned.SPAN_INCLUSIVE_EXCLUSIVE
            )
            return tabTitle
        }
        return null
    }



    /**
     * Calling this more than once adds another listener each time.
     */
    protected fun setupTabListener() {
        when (mBinding) {
            is ActivityImportGoodsListBinding -> {
                val importBinding =
                    mBinding as ActivityImportGoodsListBinding
                importBinding.tabLayout.selectTab(importBinding.tabLayout.getTabAt(selectedTab))

                // The listener is added after selectTab, so it does not see this first selection;
                // the starting tab is bolded here by hand.
                importBinding.tabLayout.getTabAt(selectedTab)?.text = createBoldTabTitle(
                    importBinding.tabLayout.getTabAt(selectedTab)
                )
                importBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.text = createBoldTabTitle(tab)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.text = createNormalTabTitle(tab)
                    }
                    // A reselected tab is already bold, so nothing changes.
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
            }

            is ActivityNorthKoreaGoodsListBinding -> {
                val northKoreaBinding =
                    mBinding as ActivityNorthKoreaGoodsListBinding
                northKoreaBinding.tabLayout.selectTab(northKoreaBinding.tabLayout.getTabAt(selectedTab))

                northKoreaBinding.tabLayout.getTabAt(selectedTab)?.text = createBoldTabTitle(
                    northKoreaBinding.tabLayout.getTabAt(selectedTab)
                )
                northKoreaBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.text = createBoldTabTitle(tab)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.text = createNormalTabTitle(tab)
                    }
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
            }

            is ActivityGlobelHotGoodsListBinding -> {
                val globalBinding =
                    mBinding as ActivityGlobelHotGoodsListBinding
                globalBinding.tabLayout.selectTab(globalBinding.tabLayout.getTabAt(selectedTab))

                globalBinding.tabLayout.getTabAt(selectedTab)?.text = createBoldTabTitle(
                    globalBinding.tabLayout.getTabAt(selectedTab)
                )
                globalBinding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

                    override fun onTabSelected(tab: TabLayout.Tab?) {
                        tab?.text = createBoldTabTitle(tab)
                    }

                    override fun onTabUnselected(tab: TabLayout.Tab?) {
                        tab?.text = createNormalTabTitle(tab)
                    }
                    override fun onTabReselected(tab: TabLayout.Tab?) {
                    }
                })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before setContentView, and before anything reads mBinding.
        mBinding = inflater(layoutInflater)
        setContentView(mBinding.root)
    }
}
