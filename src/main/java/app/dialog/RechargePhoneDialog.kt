/*
 * Centered message dialog for a given text that closes itself two seconds after it is shown. It
 * leaves the screen behind it undimmed and is not cancelled by touches outside it. setContent can
 * replace the text after construction.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.symera.hwsappandroid.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class RechargePhoneDialog(
    context: Context,
    data: String
) : Dialog(context) {

    private var contentText: TextView? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_recharge_phone, null)
        contentText = view.findViewById(R.id.tvContent)
        setContentView(view)
        applyWindowLayout()
        setContentText(data)
        setCanceledOnTouchOutside(false)
    }

    private fun setContentText(text: String){
        contentText?.text = text
    }

    private fun applyWindowLayout() {
        val window: Window? = getWindow()
        val layoutParams: WindowManager.LayoutParams? = window?.getAttributes()

        layoutParams?.gravity = Gravity.CENTER

        val displayMetrics: DisplayMetrics = getContext().resources.displayMetrics
        // 70% of the screen width, for example 756 px on a 1080 px wide display. The height is
        // left unchanged.
        val width = (displayMetrics.widthPixels * 0.7).toInt()
        layoutParams?.width = width

        getWindow()?.setAttributes(layoutParams)
        getWindow()?.setDimAmount(0f);
    }

    fun setContent(content: String) {
        contentText?.text = content
    }

    override fun show() {
        super.show()
        // Each call to show creates a new main-thread scope that is not tied to the dialog. Every
        // show therefore schedules its own dismiss two seconds later, even if the dialog was
        // closed and shown again in the meantime.
        CoroutineScope(Dispatchers.Main).launch {
            delay(2000)
            dismiss()
        }
    }
}
