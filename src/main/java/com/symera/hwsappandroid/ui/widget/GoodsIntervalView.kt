/*
 * Drives a four-option sort bar whose rows pair a text with an arrow: lin0 with totalText/arrow0,
 * lin1 with sellNumText/arrow1, lin2 with newText/arrow2 and lin3 with priceText/arrow3. Each
 * click listener greys the other three texts, resets their arrows and then runs the caller's
 * callback. It never touches its own row, so any highlight of the clicked row has to come from the
 * callback, for instance through the chainable setters. No selection is kept in fields; the views
 * hold the state, and the last setter called wins.
 */
package com.symera.hwsappandroid.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.GoodsIntervalViewBinding

class GoodsIntervalView : ConstraintLayout {
    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * ConstraintLayout, and every method reaches them only through this binding.
     */
    val binding: GoodsIntervalViewBinding

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        binding = GoodsIntervalViewBinding.inflate(LayoutInflater.from(context), this, true)

        // Starts with the lin1 row selected (red text, selected arrow) and the total row hidden;
        // in the layout editor preview this block is skipped and the layout's own defaults show.
        if (!isInEditMode) {
            binding.sellNumText.setTextColor(context.resources.getColor(R.color.text_f53f3f))
            binding.arrow1.setImageResource(R.mipmap.goods_interval_arrow_down_selected)
            binding.lin0.visibility = View.GONE
        }

    }


    //控制总量箭头框
    fun setTotalLinClickListener(callback: (() -> Unit)) {
        // Resets rows lin1 to lin3; the price arrow goes back to its neutral two-way icon rather
        // than a down arrow.
        binding.lin0.setOnClickListener {
            binding.newText.setTextColor(context.resources.getColor(R.color.color_666666))
            binding.sellNumText.setTextColor(context.resources.getColor(R.color.color_666666))
            binding.priceText.setTextColor(context.resources.getColor(R.color.color_666666))
            binding.arrow1.setImageResource(R.mipmap.goods_interval_arrow_down)
            binding.arrow2.setImageResource(R.mipmap.goods_interval_arrow_down)
            binding.arrow3.setImageResource(R.mipmap.normal_2_arrow)

            callback()
        }
    }

    /**
     * Reveals the total row and selects it: sellNumText turns grey and arrow1 points down, while
     * totalText turns red and arrow0 is selected; newText, priceText, arrow2 and arrow3 keep their
     * state.
     */
    fun showTotalLine() {
        binding.lin0.visibility = View.VISIBLE
        setNewGoodTextNormal()
        setSellNumArrowDown()
        setTotalTextHighlight()
        setTotalArrowSelected()
    }


    //控制新货箭头框
    fun setNewGoodLinClickListener(callback: (() -> Unit)) {
        // Clicking lin2 leaves newText and arrow2 untouched.
        binding.lin2.setOnClickListener {
            binding.totalText.setTextColor(context.resources.getColor(R.color.color_666666))
            binding.sellNumText.setTextColor(context.resources.getColor(R.color.color_666666))
            binding.priceText.setTextColor(context.resources.getColor(R.color.color_666666))
            binding.arrow0.setImageResource(R.mipmap.goods_interval_arrow_down)
            binding.arrow1.setImageResource(R.mipmap.goods_interval_arrow_down)
            binding.arrow3.setImageResource(R.mipmap.normal_2_arrow)

            callback()
        }
    }

    //控制销量箭头框
    fun setSellNumLinClickListener(callback: (() -> Unit)) {
        // Clicking lin1 leaves sellNumText and arrow1 untouched.
        binding.lin1.setOnClickListener {

            binding.totalText.setTextColor(context.resources.getColor(R.color.color_666666))
            binding.newText.setTextColor(context.resources.getColor(R.color.color_666666))
            binding.priceText.setTextColor(context.resources.getColor(R.color.color_666666))
            binding.arrow0.setImageResource(R.mipmap.goods_interval_arrow_down)
            binding.arrow2.setImageResource(R.mipmap.goods_interval_arrow_down)
            binding.arrow3.setImageResource(R.mipmap.normal_2_arrow)

            callback()

        }
    }

    //控制价格箭头框
    fun setPriceLinClickListener(callback: (() -> Unit)) {
        // Clicking lin3 leaves priceText and arrow3 untouched, so the callback can set the price
        // arrow with setPriceArrowUp, setPriceArrowDown or setPriceArrowNormal.
        binding.lin3.setOnClickListener {
            binding.arrow0.setImageResource(R.mipmap.goods_interval_arrow_down)
            binding.arrow1.setImageResource(R.mipmap.goods_interval_arrow_down)
            binding.arrow2.setImageResource(R.mipmap.goods_interval_arrow_down)
            binding.totalText.setTextColor(context.resources.getColor(R.color.color_666666))
            binding.sellNumText.setTextColor(context.resources.getColor(R.color.color_666666))
            binding.newText.setTextColor(context.resources.getColor(R.color.color_666666))

            callback()
        }
    }

    /**
     * Recolors sellNumText, the lin1 row; like every setter below, it returns this so calls can be
     * chained.
     */
    fun setNewGoodTextHighlight(): GoodsIntervalView {
        binding.sellNumText.setTextColor(context.resources.getColor(R.color.text_f53f3f))
        return this
    }

    fun setNewGoodTextNormal(): GoodsIntervalView {
        binding.sellNumText.setTextColor(context.resources.getColor(R.color.color_666666))
        return this
    }

    /**
     * Acts on priceText, the lin3 row.
     */
    fun setSellNumTextHighlight(): GoodsIntervalView {
        binding.priceText.setTextColor(context.resources.getColor(R.color.text_f53f3f))
        return this
    }

    fun setSellNumTextNormal(): GoodsIntervalView {
        binding.priceText.setTextColor(context.resources.getColor(R.color.color_666666))
        return this
    }

    /**
     * Acts on newText, the lin2 row.
     */
    fun setPriceTextHighlight(): GoodsIntervalView {
        binding.newText.setTextColor(context.resources.getColor(R.color.text_f53f3f))
        return this
    }

    fun setPriceTextNormal(): GoodsIntervalView {
        binding.newText.setTextColor(context.resources.getColor(R.color.color_666666))
        return this
    }

    //文本颜色
    fun setTotalTextHighlight(): GoodsIntervalView {
        // No setter greys totalText again; only the lin1, lin2 and lin3 click listeners do.
        binding.totalText.setTextColor(context.resources.getColor(R.color.text_f53f3f))
        return this
    }

    //箭头图片


    //总
    fun setTotalArrowSelected(): GoodsIntervalView {
        binding.arrow0.setImageResource(R.mipmap.goods_interval_arrow_down_selected)
        return this
    }

    fun setSellNumArrowSelected(): GoodsIntervalView {
        binding.arrow1.setImageResource(R.mipmap.goods_interval_arrow_down_selected)
        return this
    }

    fun setSellNumArrowDown(): GoodsIntervalView {
        binding.arrow1.setImageResource(R.mipmap.goods_interval_arrow_down)
        return this
    }

    fun setNewGoodArrowSelected(): GoodsIntervalView {
        binding.arrow2.setImageResource(R.mipmap.goods_interval_arrow_down_selected)
        return this
    }

    fun setNewGoodArrowDown(): GoodsIntervalView {
        binding.arrow2.setImageResource(R.mipmap.goods_interval_arrow_down)
        return this
    }
    //价格-3

    fun setPriceArrowUp(): GoodsIntervalView {
        // Unlike the other arrows, which switch between down and selected, arrow3 has three
        // states: up, down and neutral.
        binding.arrow3.setImageResource(R.mipmap.up_2_arrow)
        return this
    }

    fun setPriceArrowDown(): GoodsIntervalView {
        binding.arrow3.setImageResource(R.mipmap.down_2_arrow)
        return this
    }

    fun setPriceArrowNormal(): GoodsIntervalView {
        binding.arrow3.setImageResource(R.mipmap.normal_2_arrow)
        return this
    }
}
