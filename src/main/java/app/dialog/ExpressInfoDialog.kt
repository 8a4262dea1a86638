/*
 * Bottom dialog that shows a shipment's company name, tracking number and list of tracking entries
 * from an ExpressInfoModel. The init block inflates the layout, wires the close view, sizes the
 * window and installs the RecyclerView adapter before bindExpressInfo fills everything in.
 * setupRecyclerView must run before bindExpressInfo, because bindExpressInfo reads the adapter
 * back with a cast.
 */
package app.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.model.ExpressInfoModel
import com.symera.hwsappandroid.ui.adapter.ExpressInfoAdapter

class ExpressInfoDialog(
    context: Context, data: ExpressInfoModel, theme: Int
) : Dialog(context, theme) {

    private var companyText: TextView? = null
    private var numberText: TextView? = null
    private var expressList: RecyclerView? = null

    init {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_express_info, null)
        companyText = view.findViewById(R.id.tvExpressCompany)
        numberText = view.findViewById(R.id.tvExpressNum)
        expressList = view.findViewById(R.id.rvData)
        view.findViewById<TextView>(R.id.ivClose)!!.setOnClickListener {
            onCloseClick(this, it)
        }
        setContentView(view)
        applyWindowLayout()
        setupRecyclerView()

        // 初始化完成后，使用传入的data数据填充界面
        bindExpressInfo(data)
    }
    private fun onCloseClick(dialog: ExpressInfoDialog, v: View) {
        dialog.dismiss()
    }
    private fun bindExpressInfo(data: ExpressInfoModel) {
        // 更新UI显示快递信息
        companyText?.text = data.expName
        numberText?.text = "运单号: ${data.number}"
        // The cast throws if rvData is missing or no adapter is set. setupRecyclerView, called
        // earlier in init, is what installs it.
        val adapter = expressList?.adapter as ExpressInfoAdapter
        adapter.setList(data.list)
        // The adapter shows this layout in place of rows whenever data.list has no entries.
        adapter.setEmptyView(R.layout.layout_empty_express_info)
    }

    private fun setupRecyclerView(){
        expressList?.apply {
            layoutManager = LinearLayoutManager(context).apply {
               orientation = LinearLayoutManager.VERTICAL
            }
            adapter = ExpressInfoAdapter()

        }
    }

    private fun applyWindowLayout() {
        val window = getWindow()
        val params = window?.getAttributes()

        params?.gravity = Gravity.BOTTOM

        val displayMetrics = getContext().resources.displayMetrics
        // Full screen width, and 60% of the screen height below. For example, a 1080x2400 display
        // gives a window of 1080 by 1440 pixels, anchored to the bottom edge.
        val width = (displayMetrics.widthPixels * 1)
        params?.width = width

        val height = (displayMetrics.heightPixels * 0.6).toInt()
        params?.height = height

        getWindow()?.attributes = params
    }
}
