/*
 * Custom layout that inflates one preset-question row and attaches it to itself; setData writes
 * the question text, and getData reads back whatever the text view currently shows, as a string.
 */
package com.symera.hwsappandroid.chat

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.symera.hwsappandroid.databinding.PreQuestionItemBinding

/* 预设问题 */
class PreQuestionView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = PreQuestionItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // 编辑模式下不做额外处理
        isInEditMode
    }

    fun setData(str: String) {
        binding.textView.setText(str)
    }

    fun getData() : String{
        return binding.textView.text.toString()
    }

}
