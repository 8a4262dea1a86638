/*
 * Pages a fixed list of BaseFragment instances in a ViewPager2: createFragment hands back the
 * list's own fragment for each position, and the page count equals the list size.
 */
package com.symera.hwsappandroid.ui.v3point0

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.symera.hwsappandroid.BaseFragment
import com.symera.hwsappandroid.viewmodel.BaseViewModel
import java.util.ArrayList

class ViewPager2Adapter(
    fa: FragmentActivity,
    private val fragments: List<BaseFragment>
) : FragmentStateAdapter(fa) {
    private val viewModels = ArrayList<BaseViewModel>()

    override fun createFragment(position: Int): Fragment = fragments[position]
    override fun getItemCount(): Int = fragments.size
}
