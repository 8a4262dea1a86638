/*
 * Adapter that binds each string to its row's text view and, on tap, sends that text, trimmed, to
 * the callback.
 */
package com.symera.hwsappandroid.chat

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.symera.hwsappandroid.R

class ServiceGroupAdapter(private val list: MutableList<String>, private val callback: (String) -> Unit) :
    BaseQuickAdapter<String, BaseViewHolder>(R.layout.service_group_item, list) {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.textView, item)
        holder.getView<TextView>(R.id.textView).setOnClickListener {
            // The listener is set on the text view itself, so the cast holds.
            val message = it as TextView
            callback(message.text.toString().trim())
        }
    }
}
