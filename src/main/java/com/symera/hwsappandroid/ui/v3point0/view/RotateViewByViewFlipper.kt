/*
 * Card view that inflates its RotateViewByViewflipperBinding into itself on construction and
 * exposes the binding. It adds no behaviour of its own, so callers work with the layout's views
 * through binding directly.
 */
package com.symera.hwsappandroid.ui.v3point0.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.symera.hwsappandroid.databinding.RotateViewByViewflipperBinding

class RotateViewByViewFlipper @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding: RotateViewByViewflipperBinding =
        RotateViewByViewflipperBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (isInEditMode) {
            // AS布局预览代码
        }

    }
}
