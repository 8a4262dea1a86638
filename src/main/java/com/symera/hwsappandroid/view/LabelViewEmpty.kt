/*
 * A ConstraintLayout that inflates EmptyViewBinding into itself on construction and exposes the
 * binding; it has no methods of its own.
 */
package com.symera.hwsappandroid.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.symera.hwsappandroid.databinding.EmptyViewBinding

/**
 * 空页面
 */
class LabelViewEmpty @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: EmptyViewBinding = EmptyViewBinding.inflate(LayoutInflater.from(context),this,true)

    init{
        isInEditMode
    }

}
