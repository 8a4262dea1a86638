/*
 * Shows a price with the ¥ sign, integer part and decimals at separate sizes. setText first shows
 * the raw value, then formats it to two decimals and, when a '.' is present, puts three
 * AbsoluteSizeSpans on one SpannableStringBuilder through applySpan.
 */
package com.symera.hwsappandroid.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.blankj.utilcode.util.SizeUtils

class PriceTextView : AppCompatTextView {
    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    private fun initView() {
        // 初始化设置你需要的操作
    }

    var span: SpannableStringBuilder? = null
    var money: String = "" // 用于判断金额是否有变化

    companion object {
        private val currencySymbol = "¥"
    }

    var signSize = 16f // 货币符号字体大小
    var intSize = 21f  // 整数部分字体大小
    var decSize = 16f  // 小数部分字体大小

    private fun applySpan(indexStart: Int, indexEnd: Int, textSize: Int, money: String) {
        // The builder is rebuilt only for a new string, so the three calls from one setText add
        // their spans to the same builder.
        if (span == null || this.money != money) {
            this.money = money
            span = SpannableStringBuilder(money)
        }
        span?.setSpan(AbsoluteSizeSpan(textSize), indexStart, indexEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = span
    }

    fun setText(value: String?) {
        super.setText(value)
        // A non-numeric value gives "¥null", which has no '.', so the raw text from super.setText
        // stays.
        val money = currencySymbol + value?.toDoubleOrNull().let {
            it?.let { it1 ->
                "%.2f".format(it1)
            }
        }
        // For "12.5" money is "¥12.50" with the dot at 3: sign [0,1), integer and dot [1,4),
        // decimals [4,6).
        money.indexOf(".").let {
            if (it != -1) { // 存在小数点则处理
                // 设置货币符号大小
                applySpan(0, 1, SizeUtils.dp2px(signSize), money)
                // 设置整数部分大小
                applySpan(1, it + 1, SizeUtils.dp2px(intSize), money)
                // 设置小数部分大小
                applySpan(it + 1, money.length, SizeUtils.dp2px(decSize), money)
            }
        }
    }
}
