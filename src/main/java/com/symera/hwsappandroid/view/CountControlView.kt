/*
 * A quantity stepper bounded by stock, made of minus and plus buttons and an editable count, with
 * its state held in stockNum and currentCount. The buttons never write the text themselves: they
 * pass the proposed value and the EditText to CountControlListener. A TextWatcher on the field
 * resets non-numbers to 1, clamps values above stock to stockNum, and reports other changes.
 * Buttons are marked active through isSelected.
 */
package com.symera.hwsappandroid.view

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.util.ToastHelper

class CountControlView(context: Context, attributeSet: AttributeSet?) :
    LinearLayout(context, attributeSet) {


    //是否可以点击
    private var noTouchLayout: LinearLayout? = null
    private var addButton: TextView? = null
    private var minusButton: TextView? = null
    private var countEdit: EditText? = null

    private var inflatedView: View? = null

    var countControlListener: CountControlListener? = null

    // 库存
    private var stockNum: Int = -1
    /**
     * Last value reported by the watcher; a typed value equal to it is not reported again.
     */
    private var currentCount: Int = 0
    private var minCount: Int = 1

    init {
        val inflater = LayoutInflater.from(context)
        val inflatedView = inflater.inflate(R.layout.view_count_control, null)
        if (inflatedView != null) {
            addView(inflatedView)
            this.noTouchLayout = inflatedView.findViewById(R.id.llNoTouch)
            this.addButton = inflatedView.findViewById(R.id.tvAdd)
            this.minusButton = inflatedView.findViewById(R.id.tvMinus)
            this.countEdit = inflatedView.findViewById(R.id.etCount)
            this.inflatedView = inflatedView
        }
        // Runs before the watcher is attached, so the initial "1" is not reported; with stock -1
        // both buttons come out unselected.
        setDefCount(1)
        setupListeners()
    }

    private fun setupListeners() {
        // 减下限是1，加上限是库存
        // 加减都有两种情况，库存<1和减/加后得到的数字>=1
        minusButton?.setOnClickListener {
            changeCount(1, stockNum, countEdit, countControlListener)
        }
        addButton?.setOnClickListener {
            changeCount(2, stockNum, countEdit, countControlListener)
        }
        countEdit?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                charSequence: CharSequence?, start: Int, count: Int, after: Int
            ) {
                // 可在此方法中处理文本改变前的事件
            }

            override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
                // 可在此方法中处理文本改变时的事件
            }

            override fun afterTextChanged(editable: Editable?) {
                // Each setText below re-enters this watcher: empty input becomes "1", which is
                // checked against stock again, e.g. with stock 0 it turns into "0" after a toast.
                val num = editable.toString().toIntOrNull()
                if (num == null) {
                    countEdit?.setText("1")
                    countEdit?.let { it.setSelection(it.getText().toString().length) }
                } else if (num > stockNum) {
                    ToastHelper.showToast(context.resources.getString(R.string.notify_amount) + stockNum)
                    countEdit?.setText(stockNum.toString())
                    updateButtonStates(stockNum, countEdit, addButton, minusButton)
                    countEdit?.setSelection(stockNum.toString().length)
                } else {
                    countEdit?.let {
                        // If the listener writes the value a button proposed, that value arrives
                        // here and, differing from currentCount, is reported a second time.
                        if (currentCount != editable.toString().toInt()) {
                            currentCount = editable.toString().toInt()
                            countControlListener?.onCountChanged(
                                editable.toString().toInt(), it
                            )
                        }
                    }
                    countEdit?.setSelection(num.toString().length)
                }
            }
        })
    }

    private fun changeCount(
        type: Int, stockNum: Int, countEdit: EditText?, countControlListener: CountControlListener?
    ) {
        // With stock below 1, including the unset -1, neither button reports anything, but button
        // states are still refreshed.
        if (stockNum >= 1) {
            // type为1表示减，type为2表示加
            when (type) {
                1 -> {
                    val num = countEdit?.text.toString().toIntOrNull()
                    num?.let {
                        // Minus proposes num - 1 only above minCount and plus proposes num + 1
                        // only below stock; e.g. stock 3 with text "3" leaves plus silent.
                        if (num > minCount) {
                            countEdit?.let {
                                countControlListener?.onCountChanged(num - 1, it)
                            }
                        }
                    }
                }

                2 -> {
                    val num = countEdit?.text.toString().toIntOrNull()
                    num?.let {
                        if (num < stockNum) {
                            countEdit?.let {
                                countControlListener?.onCountChanged(
                                    num + 1, it
                                )
                            }
                        }
                    }
                }
            }
        }
        // Reads the text as the listener left it, so the new count shows here only if the listener
        // wrote it before returning.
        updateButtonStates(stockNum, countEdit, addButton, minusButton)
    }

    // 统一处理按钮的生效与否逻辑
    private fun updateButtonStates(
        stockNum: Int, countEdit: EditText?, addButton: TextView?, minusButton: TextView?
    ) {
        val num = countEdit?.text.toString().toIntOrNull()
        num?.let {
            // Minus is active above 1 and plus below stockNum; unparsable text leaves both states
            // unchanged.
            if (num > 1) {
                minusButton?.isSelected = true
            } else {
                minusButton?.isSelected = false
            }
            if (num < stockNum) {
                addButton?.isSelected = true
            } else {
                addButton?.isSelected = false
            }
        }
    }

    /**
     * Unlike the buttons, this writes the text directly, so the watcher clamps it and reports it.
     */
    fun setCount(num: Int) {
        // 对外实现，从外部设置数量
        countEdit?.setText(num.toString())
        updateButtonStates(stockNum, countEdit, addButton, minusButton)
    }

    fun setDefCount(num: Int) {
        // 对外实现，从外部设置默认数量
        countEdit?.setText(num.toString())
        updateButtonStates(stockNum, countEdit, addButton, minusButton)
    }

    fun setIsCanClick(isCanClick: Boolean) {
        // 对外实现，从外部设置是否可以点击
        if (isCanClick) {
            // The llNoTouch layer is visible only when clicks are disallowed.
            noTouchLayout?.visibility = View.GONE
        } else {
            noTouchLayout?.visibility = View.VISIBLE
        }
    }

    fun setStockNum(stockNum: Int) {
        // 对外实现，从外部设置库存，手动调用 setDefCount 予以保证
        this.stockNum = stockNum
        // Stock of 0 or less resets the count to 0, otherwise to 1; e.g. stock 5 gives "1", which
        // is reported if currentCount was not 1.
        if (stockNum <= 0) {
            setDefCount(0)
        } else {
            setDefCount(1)
        }
    }

    interface CountControlListener {
        // 实现了该接口的activity/fragment在count变化时会调用该方法
        fun onCountChanged(count: Int, edit: EditText)
    }
}
