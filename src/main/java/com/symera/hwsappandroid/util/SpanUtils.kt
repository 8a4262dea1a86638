/*
 * Adds one span to a range of a TextView's current text by copying that text into a
 * SpannableString and setting it back, so spans already on the text are kept. The start index is
 * inclusive, the end index is exclusive, and a range outside the text throws.
 */
package com.symera.hwsappandroid.util

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.annotation.ColorRes

object SpanUtils {

    @JvmStatic
    fun setClickSpan(textView: TextView, start: Int, end: Int, click: ClickableSpan) {
        // LinkMovementMethod routes touches on the text to the ClickableSpan; without it, taps do
        // nothing.
        textView.movementMethod = LinkMovementMethod.getInstance()
        val spannableString = SpannableString(textView.text)
        // With INCLUSIVE_INCLUSIVE, text later inserted at either edge of the range also takes the
        // span.
        spannableString.setSpan(
            click,
            start,
            end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        textView.text = spannableString
    }

    @JvmStatic
    fun setTextColorSpan(
        textView: TextView,
        @ColorRes color: Int,
        start: Int,
        end: Int,
        context: Context
    ) {
        val spannableString = SpannableString(textView.text)
        val colorSpan = ForegroundColorSpan(context.resources.getColor(color))
        spannableString.setSpan(
            colorSpan,
            start,
            end,
            Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
        textView.text = spannableString
    }
}
