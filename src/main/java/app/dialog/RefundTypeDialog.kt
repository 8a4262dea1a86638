/*
 * Full-width bottom dialog with two after-sale choices and a cancel option. A click on
 * tvRefundAdnProduct calls action with 0 and a click on tvRefund calls it with 1, each before
 * dismissing the dialog. Cancel only dismisses and never calls action. All views and listeners are
 * set up once in init, and the two option views stay readable from outside.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.symera.hwsappandroid.R

class RefundTypeDialog(
    context: Context,
    theme: Int,
    action: (Int) -> Unit
) : Dialog(context, theme) {

    /**
     * Public getter with a private setter, so callers can read or restyle the view but cannot
     * replace it.
     */
    var refundProductText: TextView? = null
        private set
    var refundText: TextView? = null
        private set
    private var cancelText: TextView? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_after_sale_type, null)
        refundProductText = view.findViewById(R.id.tvRefundAdnProduct)
        refundProductText?.setOnClickListener {
            onRefundProductClick(action, this, it)
        }
        refundText = view.findViewById(R.id.tvRefund)
        refundText?.setOnClickListener {
            onRefundClick(action, this, it)
        }
        cancelText = view.findViewById(R.id.tvCancel)
        cancelText?.setOnClickListener {
            onCancelClick(this, it)
        }
        setContentView(view)
        applyWindowLayout()
    }

    private fun onRefundProductClick(action: (Int) -> Unit, refundTypeDialog: RefundTypeDialog, view: View) {
        // 0 and 1 are the only values action ever receives from this dialog.
        action(0)
        refundTypeDialog.dismiss()
    }

    private fun onRefundClick(action: (Int) -> Unit, refundTypeDialog: RefundTypeDialog, view: View) {
        action(1)
        refundTypeDialog.dismiss()
    }

    private fun onCancelClick(refundTypeDialog: RefundTypeDialog, view: View) {
        refundTypeDialog.dismiss()
    }

    private fun applyWindowLayout() {
        val window: Window? = getWindow()
        val layoutParams: WindowManager.LayoutParams? = window?.getAttributes()

        layoutParams?.gravity = Gravity.BOTTOM

        val displayMetrics: DisplayMetrics = getContext().resources.displayMetrics
        // The width is the full screen width in pixels, and the height is not changed here.
        val width = (displayMetrics.widthPixels * 1)
        layoutParams?.width = width

        getWindow()?.setAttributes(layoutParams)
    }
}
