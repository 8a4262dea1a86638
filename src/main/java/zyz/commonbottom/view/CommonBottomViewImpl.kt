/*
 * Builds a horizontal bottom tab bar in which each tab is an equally wide vertical column holding
 * an optional icon above a text label. The constructor reads colours, icon size, label margin and
 * text size from XML attributes. setData then builds one tab per label, and tapping a tab calls
 * selectIndex, which swaps the selected icon and colour between the old and new tab and notifies
 * the callback. setData must run before selectIndex, because the view arrays it indexes are only
 * created there.
 */
package zyz.commonbottom.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.symera.hwsappandroid.R.styleable as Styleable

class CommonBottomViewImpl(context: Context?, attributeSet: AttributeSet?, defStyleAttr: Int) :
    LinearLayout(context, attributeSet, defStyleAttr) {

    constructor(context: Context?) : this(context, null)

    constructor(context: Context?, attributeSet: AttributeSet?) : this(context, attributeSet, 0)

    var normalColor: Int? = null

    var selectColor: Int? = null

    var childCount: Int? = null

    /**
     * Read as a raw integer and used directly as a pixel size in LayoutParams, so the default 30
     * gives a 30px icon.
     */
    var iconWidth: Int? = null

    var iconHeight: Int? = null

    /**
     * Top margin in pixels above each label.
     */
    var top: Int? = null

    var textSize: Int? = null

    var icons: Array<Int?> = arrayOf()

    var selectIcons: Array<Int?> = arrayOf()

    var texts: Array<String> = arrayOf()

    var imageViews: Array<ImageView?>? = null

    var textViews: Array<TextView?>? = null

    var callback: TabCallback? = null

    /**
     * Position of the currently highlighted tab; it starts at 0 because setData draws the first
     * tab as selected.
     */
    var lastIndex = 0


    init {
        initAttributes(context, attributeSet, defStyleAttr)
    }

    private fun initAttributes(context: Context?, attrs: AttributeSet?, defStyle: Int) {
        orientation = HORIZONTAL
        // A null context fails here, before any attribute is read.
        val typedArray = context!!.obtainStyledAttributes(attrs, Styleable.bottomView)
        normalColor = typedArray.getColor(Styleable.bottomView_normalColor, Color.TRANSPARENT)
        selectColor = typedArray.getColor(Styleable.bottomView_selectColor, Color.TRANSPARENT)
        childCount = typedArray.getInteger(Styleable.bottomView_childCount, 3)
        iconWidth = typedArray.getInteger(Styleable.bottomView_icon_width, 30)
        iconHeight = typedArray.getInteger(Styleable.bottomView_icon_height, 30)
        top = typedArray.getInteger(Styleable.bottomView_text_top, 10)
        textSize = typedArray.getInteger(Styleable.bottomView_text_size, 20)
        // Every value is copied into fields before the typed array is recycled, since a recycled
        // array must not be read again.
        typedArray.recycle()
    }

    fun setData(text: Array<String>, icon : Array<Int?>, selects : Array<Int?>) {
        texts = text
        icons = icon
        selectIcons = selects
        // With no labels, no tabs are built and textViews stays null.
        if (text.isEmpty()) {
            return
        }

        textViews = arrayOfNulls(text.size)

        // Icons are optional, but when given, icon and selects need at least as many entries as
        // text, or indexing fails in the loop below.
        if(icon.isNotEmpty()){
            imageViews = arrayOfNulls(icon.size)
        }

        for (i in text.indices step 1) {
            val child = LinearLayout(context)
            child.orientation = VERTICAL
            // Zero width plus weight 1 shares the width evenly, so four tabs in 400px get 100px
            // each.
            val childParams = LayoutParams(0, LayoutParams.MATCH_PARENT).apply {
                weight = 1.0f
            }
            child.layoutParams = childParams
            child.gravity = Gravity.CENTER
            if(icons.isNotEmpty()) {
                val imageView = ImageView(context)
                val imageViewParams = LayoutParams(iconWidth!!, iconHeight!!)
                // the first tab starts selected
                val resourceId = if (i == 0) selectIcons[i] else icons[i]
                imageView.setImageResource(resourceId!!)
                imageView.layoutParams = imageViewParams
                imageViews?.set(i, imageView)
                child.addView(imageView)
            }
            val textView = TextView(context)
            val textViewParams = LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
            textViewParams.topMargin = top!!
            textView.layoutParams = textViewParams
            textView.gravity = Gravity.CENTER
            textView.text = texts[i]
            val color = if (i == 0) selectColor else normalColor
            textView.setTextColor(color!!)
            textViews?.set(i, textView)
            child.addView(textView)
            // Each listener captures its own i, so a tap reports that tab's position.
            child.setOnClickListener {
                selectIndex(i)
            }
            addView(child)
        }
        invalidate()
    }


    /**
     * A different index restores the old tab's normal look, highlights the new one and reports
     * (new, old); the same index only reports a reselect. For example, with lastIndex 0, tapping
     * tab 2 calls onTabChanged(2, 0) and sets lastIndex to 2.
     */
    fun selectIndex(index: Int) {
        if (lastIndex != index) {
            imageViews?.let { it[lastIndex]!!.setImageResource(icons[lastIndex]!!) }
            textViews!![lastIndex]!!.setTextColor(normalColor!!)
            imageViews?.let { it[index]!!.setImageResource(selectIcons[index]!!) }
            textViews!![index]!!.setTextColor(selectColor!!)
            this.callback?.onTabChanged(index, lastIndex)
            // Updated after the callback, so a callback that reads lastIndex still sees the
            // previous tab.
            this.lastIndex = index

        } else {
            this.callback?.onTabReselected(index);
        }
    }

    fun setCallBack(back: TabCallback) {
        this.callback = back
    }

    interface TabCallback {

        fun onTabChanged(newIndex: Int, olderIndex: Int)

        fun onTabReselected(index: Int)
    }

    companion object
}
