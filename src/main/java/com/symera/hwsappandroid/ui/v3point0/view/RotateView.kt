/*
 * Card view holding four product slots split across two layouts, rotateLayout1 and rotateLayout2,
 * which take turns being shown through a 3D flip. Chainable setters fill each slot with a
 * ListBean's picture, name and price and attach click callbacks; each returns this. startRotate
 * creates two Rotate3dAnimation objects: one turns a layout out from 0 to 90 degrees, the other
 * turns a layout in from 270 to 360 degrees. Their end listeners switch visibility and start the
 * other animation, so the flip keeps looping with no stop call.
 */
package com.symera.hwsappandroid.ui.v3point0.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import androidx.constraintlayout.widget.ConstraintLayout
import animation.Rotate3dAnimation
import com.blankj.utilcode.util.SizeUtils
import com.symera.hwsappandroid.databinding.RotateViewBinding
import com.symera.hwsappandroid.model.V3point0.V3Point0AllBannerBean
import com.symera.hwsappandroid.util.ImageLoaderHelper

class RotateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Inflated straight into this view (attachToRoot true), so the slot views are children of the
     * card.
     */
    val binding: RotateViewBinding =
        RotateViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        if (isInEditMode) {
            // AS布局预览代码
        }

    }

    /**
     * Each item setter fills one slot by loading goodsPic through ImageLoaderHelper and putting
     * goodsName and price into the slot's text views.
     */
    fun setFirstItem(bean: V3Point0AllBannerBean.ListBean): RotateView {
        ImageLoaderHelper.loadImageWithDefault(bean.goodsPic, binding.imageView1_1)
        binding.name1_1.setText(bean.goodsName)
        binding.money1_1.setText(bean.price)
        return this
    }

    /**
     * A View keeps a single click listener, so calling this again replaces the earlier callback
     * for the slot.
     */
    fun setOnFirstItemClickListener(callback: Function0<Unit>): RotateView {
        binding.layout1_1.setOnClickListener { callback.invoke() }
        return this
    }

    fun setSecondItem(bean: V3Point0AllBannerBean.ListBean): RotateView {
        ImageLoaderHelper.loadImageWithDefault(bean.goodsPic, binding.imageView1_2)
        binding.name1_2.setText(bean.goodsName)
        binding.money1_2.setText(bean.price)
        return this
    }

    fun setOnSecondItemClickListener(callback: Function0<Unit>): RotateView {
        binding.layout1_2.setOnClickListener { callback.invoke() }
        return this
    }

    fun setThirdItem(bean: V3Point0AllBannerBean.ListBean): RotateView {
        ImageLoaderHelper.loadImageWithDefault(bean.goodsPic, binding.imageView2_1)
        binding.name2_1.setText(bean.goodsName)
        binding.money2_1.setText(bean.price)
        return this
    }

    fun setOnThirdItemClickListener(callback: Function0<Unit>): RotateView {
        binding.layout2_1.setOnClickListener { callback.invoke() }
        return this
    }

    fun setFourthItem(bean: V3Point0AllBannerBean.ListBean): RotateView {
        ImageLoaderHelper.loadImageWithDefault(bean.goodsPic, binding.imageView2_2)
        binding.name2_2.setText(bean.goodsName)
        binding.money2_2.setText(bean.price)
        return this
    }

    fun setOnFourthItemClickListener(callback: Function0<Unit>): RotateView {
        binding.layout2_2.setOnClickListener { callback.invoke() }
        return this
    }

    fun startRotate(): RotateView {
        val self = binding
        // The pivot is the middle of an 83 by 110 dp box; at a density of 2, dp2px(83) is 166 and
        // dp2px(110) is 220, so the pivot is at (83, 110) px.
        val centerX = SizeUtils.dp2px(83f) / 2f
        val centerY = SizeUtils.dp2px(110f) / 2f

        val rotateAnimation1 = Rotate3dAnimation(
            0f, 90f,
            centerX,
            centerY,
            0f,
            0,
            true
        ).apply {
            // Each cycle waits 1 s (startOffset), then turns out over 1 s; fillAfter keeps the
            // layout edge-on until clearAnimation drops it.
            duration = 1000
            fillAfter = true
            startOffset = 1000
        }

        val rotateAnimation2 = Rotate3dAnimation(
            270f, 360f,
            centerX,
            centerY,
            0f,
            0,
            true
        ).apply {
            // No start offset, so the rotate-in starts as soon as the other layout is hidden.
            duration = 1000
            fillAfter = true
        }

        // The listeners are attached right after this call, and the first end event comes at least
        // 2 s later, so they are in place in time.
        self.rotateLayout1.startAnimation(rotateAnimation1)

        // Each layout rotates out (0→90°), then the other one is shown and rotates in (270→360°)
        rotateAnimation1.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            // The visible layout is the one that just turned out. It is cleared and hidden, and
            // the hidden one is shown and turns in with rotateAnimation2.
            override fun onAnimationEnd(animation: Animation?) {
                if (binding.rotateLayout1.visibility == View.VISIBLE) {
                    self.rotateLayout1.clearAnimation()
                    self.rotateLayout1.visibility = View.GONE
                    self.rotateLayout2.visibility = View.VISIBLE
                    self.rotateLayout2.startAnimation(rotateAnimation2)
                } else {
                    self.rotateLayout2.clearAnimation()
                    self.rotateLayout2.visibility = View.GONE
                    self.rotateLayout1.visibility = View.VISIBLE
                    self.rotateLayout1.startAnimation(rotateAnimation2)
                }
            }
        })
        rotateAnimation2.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}
            override fun onAnimationRepeat(animation: Animation?) {}
            // The visible layout is the one that just turned in. It gets rotateAnimation1 again,
            // so it rests for the 1 s offset and then turns out, and the loop goes on.
            override fun onAnimationEnd(animation: Animation?) {
                if (binding.rotateLayout1.visibility == View.VISIBLE) {
                    self.rotateLayout2.clearAnimation()
                    self.rotateLayout2.visibility = View.GONE
                    self.rotateLayout1.visibility = View.VISIBLE
                    self.rotateLayout1.startAnimation(rotateAnimation1)
                } else {
                    self.rotateLayout1.clearAnimation()
                    self.rotateLayout1.visibility = View.GONE
                    self.rotateLayout2.visibility = View.VISIBLE
                    self.rotateLayout2.startAnimation(rotateAnimation1)
                }
            }
        })
        return this
    }

}
