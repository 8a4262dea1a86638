/*
 * Shows a centered, full-width confirmation dialog for ending the chat. Its buttons do nothing
 * until setCallback attaches their listeners: cancel only closes the dialog, while confirm closes
 * it and then runs the callback.
 */
package com.symera.hwsappandroid.chat

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.symera.hwsappandroid.R

/* 结束会话 */
class EndingChatDialogView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : Dialog(context) {
    private lateinit var view : View

    init {
        val layoutInflater = LayoutInflater.from(context)
        view = layoutInflater.inflate(R.layout.ending_chat_dialog_view, null)

        setContentView(view)

        window?.attributes?.windowAnimations = R.style.DialogAnimation
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window?.setGravity(Gravity.CENTER)
        // Width fills the screen and height follows the content, and the transparent background
        // leaves only the layout's own shape visible.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    fun setCallback(callback: () -> Unit) : EndingChatDialogView{
        if (::view.isInitialized) {
            view.findViewById<TextView>(R.id.cancel)!!.setOnClickListener {
                dismiss()
            }

            val ensureText = view.findViewById<TextView>(R.id.ensure)!!
            ensureText.setOnClickListener {
                dismiss()
                callback()
            }
        }

        // Returns the dialog itself so setCallback can be chained with show().
        return this
    }

}
