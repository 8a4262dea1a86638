/*
 * Base dialog that shows a shared layout with a title, a close icon, a content text and two action
 * texts. A click on the left or right text runs the matching constructor callback and then
 * dismisses the dialog, while the close icon only dismisses it. Subclasses fill in the texts in
 * bindViews, which onCreate calls after it has found the views and attached the listeners.
 */
package app.dialog

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.symera.hwsappandroid.R

/**
 * A theme id of 0 makes Dialog fall back to the context's default dialog theme.
 */
abstract class CommonDialog(
    val actionLeft: () -> Unit,
    val actionRight: () -> Unit,
    val mContext: Context
) : Dialog(mContext, 0) {

    private var titleText: TextView? = null
    private var closeButton: ImageView? = null
    private var contentText: TextView? = null
    private var leftText: TextView? = null
    private var rightText: TextView? = null

    abstract fun bindViews(contentText: TextView, leftText: TextView, rightText: TextView)

    private fun onLeftClick(dialog: CommonDialog, v: View) {
        dialog.actionLeft.invoke()
        dialog.dismiss()
    }

    private fun onRightClick(dialog: CommonDialog, v: View) {
        dialog.actionRight.invoke()
        dialog.dismiss()
    }

    private fun onCloseClick(dialog: CommonDialog, v: View) {
        dialog.dismiss()
    }

    @SuppressLint("MissingInflatedId")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_common)

        titleText = findViewById(R.id.tvTitle)
        closeButton = findViewById(R.id.ivClose)
        contentText = findViewById(R.id.tvContent)
        rightText = findViewById(R.id.tvRight)
        leftText = findViewById(R.id.tvLeft)

        leftText?.setOnClickListener {
            onLeftClick(this, it)
        }

        rightText?.setOnClickListener {
            onRightClick(this, it)
        }

        closeButton?.setOnClickListener {
            onCloseClick(this, it)
        }

        // Each !! throws if the layout lacks tvContent, tvLeft or tvRight, so those three ids must
        // exist in dialog_common.
        bindViews(contentText!!, leftText!!, rightText!!)
    }

    override fun show() {
        super.show()
    }
}
