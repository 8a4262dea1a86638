/*
 * Shows a rating dialog anchored to the bottom, with three choices and a text box, and reports the
 * chosen rating and the text through the callback given to setCallback. Tapping one of the three
 * rows stores that row's code in rating and swaps the three icons so only that row shows as
 * selected. None of the buttons or rows respond until setCallback has attached their listeners.
 */
package com.symera.hwsappandroid.chat

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.symera.hwsappandroid.R

/* 评价对话框 */
@SuppressLint("ResourceType")
class EvaluateDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Dialog(context) {
    private lateinit var view : View
    /**
     * Holds "1", "2" or "3" for the first, second and third row, and starts at "1", so confirming
     * without tapping a row sends "1".
     */
    private var rating : String = "1" // 评价分数

    init {
        val layoutInflater = LayoutInflater.from(context)
        view = layoutInflater.inflate(R.layout.chat_evaluate_dialog, null)

        setContentView(view)

        window?.attributes?.windowAnimations = R.style.DialogAnimation
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.BOTTOM) // 底部弹出
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setCallback(callback: (rating: String, content : String) -> Unit) : EvaluateDialogView{
        if (::view.isInitialized) {
            view.findViewById<TextView>(R.id.cancel)!!.setOnClickListener {
                dismiss()
            }

            val image1 = view.findViewById<ImageView>(R.id.image1)!!
            val image2 = view.findViewById<ImageView>(R.id.image2)!!
            val image3 = view.findViewById<ImageView>(R.id.image3)!!

            var haopingLin = view.findViewById<LinearLayout>(R.id.haopingLin)!!
            // Each row handler sets all three icons, so switching from one choice to another never
            // leaves two icons shown as selected.
            haopingLin.setOnClickListener {
                rating = "1"

                image1.setImageResource(R.mipmap.good_evaluate_selected)
                image2.setImageResource(R.mipmap.middle_evaluate_unselected)
                image3.setImageResource(R.mipmap.bad_evaluate_unselected)
            }

            var zhongpingLin = view.findViewById<LinearLayout>(R.id.zhongpingLin)!!
            zhongpingLin.setOnClickListener {
                rating = "2"

                image1.setImageResource(R.mipmap.good_evaluate_unselected)
                image2.setImageResource(R.mipmap.middle_evaluate_selected)
                image3.setImageResource(R.mipmap.bad_evaluate_unselected)
            }

            val chapingLin = view.findViewById<LinearLayout>(R.id.chapingLin)!!
            chapingLin.setOnClickListener {
                rating = "3"

                image1.setImageResource(R.mipmap.good_evaluate_unselected)
                image2.setImageResource(R.mipmap.middle_evaluate_unselected)
                image3.setImageResource(R.mipmap.bad_evaluate_selected)
            }

            val ensureText = view.findViewById<TextView>(R.id.ensure)!!
            ensureText.setOnClickListener {
                dismiss()
                // The text is read when confirm is tapped and then trimmed, so an empty or blank
                // box yields an empty string; the dialog is dismissed before the callback runs.
                callback(rating,view.findViewById<TextView>(R.id.edit)!!.text.toString().trim())
            }
        }

        // Returns the dialog itself so the call can be chained.
        return this
    }
}
