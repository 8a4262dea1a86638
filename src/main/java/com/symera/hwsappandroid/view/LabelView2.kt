/*
 * A ConstraintLayout that inflates LabelView2Binding into itself and shows one string through
 * setData.
 */
package com.symera.hwsappandroid.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.symera.hwsappandroid.databinding.LabelView2Binding

class LabelView2 @JvmOverloads constructor(

    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0

) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated with attachToParent true, so the layout becomes this view's child on construction.
     */
    val binding: LabelView2Binding =
        LabelView2Binding.inflate(LayoutInflater.from(context), this, true)

    init {
        isInEditMode
    }

    fun setData(text: String) {
        binding.textView.text = text
    }

}
