/*
 * Custom layout holding a RecyclerView that lists service names in a three-column grid;
 * showServices installs a new grid manager and adapter for the given list and forwards each tapped
 * name to the caller's callback.
 */
package com.symera.hwsappandroid.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import com.symera.hwsappandroid.databinding.ServiceGroupViewBinding

class ServiceGroupView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding =
        ServiceGroupViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // 编辑模式下不做额外处理
        isInEditMode
    }

    fun showServices(list: MutableList<String>, callback: (String) -> Unit) {
        // With three columns, a list of seven names fills rows of 3, 3 and 1.
        val layoutManager = GridLayoutManager(context, 3)
        binding.recyclerView.layoutManager = layoutManager
        val adapter = ServiceGroupAdapter(list) { msg -> callback(msg) }
        binding.recyclerView.adapter = adapter
    }
}
