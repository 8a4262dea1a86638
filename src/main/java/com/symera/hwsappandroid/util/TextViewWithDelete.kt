/*
 * Shows a search text and a delete icon from an inflated layout and forwards their clicks to an
 * optional TextViewWithDeleteListener. Only the two-argument constructor inflates and binds the
 * layout. When the view is built through either of the other two, tvSearch and ivDelete stay null,
 * so setContent and clicks do nothing.
 */
package com.symera.hwsappandroid.util

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.symera.hwsappandroid.R

class TextViewWithDelete : LinearLayout {
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(
        context, attrs
    ) {
        rootView = LayoutInflater.from(context).inflate(R.layout.view_home_search_text_with_delete_icon, null)
        addView(rootView)
        // Runs after the property initializers, so the null defaults of rootView, tvSearch and
        // ivDelete are already in place and are replaced here.
        rootView?.let { bindViews(it) }
    }

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context, attrs, defStyleAttr
    )

    private var rootView: View? = null
    private fun bindViews(view: View) {
        tvSearch = view.findViewById(R.id.tvSearch)
        ivDelete = view.findViewById(R.id.ivDelete)
        if(ivDelete!=null){
            // The listener is read at click time, so it can be set before or after binding; clicks
            // while it is null are ignored.
            ivDelete?.setOnClickListener{ textViewWithDeleteListener?.onDeleteClick() }
        }
        if(tvSearch!=null){
            tvSearch?.setOnClickListener { textViewWithDeleteListener?.onTextClick() }
        }
    }

    var tvSearch: TextView? = null
    var ivDelete: ImageView? = null
    fun setContent(content: String?) {
        if (content == null || content.isEmpty()) {
            tvSearch?.text = ""
        } else {
            tvSearch?.text = content
        }
    }

    var textViewWithDeleteListener: TextViewWithDeleteListener? = null

    interface TextViewWithDeleteListener {
        fun onDeleteClick()
        fun onTextClick()
    }
}
