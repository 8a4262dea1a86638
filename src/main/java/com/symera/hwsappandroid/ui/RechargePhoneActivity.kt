/*
 * Runs the phone top-up screen: the user types a number or picks one from contacts, a carrier
 * lookup runs, the user picks an amount and submits an order that hands off to the cashier.
 * RechargePhoneViewModel feeds three LiveData streams (specs, carrier/area, order), each handled
 * by its own observer registered in initData. The observers write the shared selection fields
 * (specId, faceValue, preferentialPrice, carrierName), and onSubmitClick and observeOrder read
 * them. MeViewModel separately loads a paged list of recommended goods below the form. onCreate
 * must call initViews before initData, because the spec and carrier observers cast the money
 * grid's adapter, which showAmounts(null) creates, and return silently if it is missing.
 */
package com.symera.hwsappandroid.ui

import android.Manifest
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.ContactsContract
import android.provider.Settings
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.alibaba.android.arouter.facade.annotation.Route
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.databinding.ActivityRechargePhoneBinding
import com.symera.hwsappandroid.model.BaseResultModel
import com.symera.hwsappandroid.model.OrderInfoVO
import com.symera.hwsappandroid.model.RechargePhoneAmountModel
import com.symera.hwsappandroid.model.RechargeSpecModel
import com.symera.hwsappandroid.model.SaveOrderModel
import com.symera.hwsappandroid.ui.adapter.RechargePhoneMoneyAdapter
import com.symera.hwsappandroid.ui.me.MeViewModel
import com.symera.hwsappandroid.ui.permission.PermissionDetailActivity
import com.symera.hwsappandroid.util.CartManager
import com.symera.hwsappandroid.util.FocusWatcher
import com.symera.hwsappandroid.util.LogUtil
import com.symera.hwsappandroid.util.OnItemLongClickListener
import com.symera.hwsappandroid.util.PhoneClearEditText
import com.symera.hwsappandroid.util.RecyclerViewAdapter
import com.symera.hwsappandroid.util.ToastHelper
import com.symera.hwsappandroid.viewmodel.RechargePhoneViewModel
import com.scwang.smart.refresh.layout.api.RefreshLayout
import app.dialog.RechargePhoneDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import loading.LoadingDialog
import manager.ActivityManager2
import org.json.JSONObject
import java.util.ArrayList
import java.util.regex.Matcher
import java.util.regex.Pattern

/**
 * Registered with ARouter under this path, so the screen can be opened by route as well as by
 * class.
 */
@Route(path = "/app/recharge_phone")
class RechargePhoneActivity : BaseActivity() {
    companion object {
        /**
         * Request code for the contact picker; onActivityResult handles only results carrying this
         * code.
         */
        private const val REQUEST_PICK_CONTACT = 10
    }

    /**
     * Inflated on first access, which is setContentView in onCreate, so every later binding access
     * uses that same view tree.
     */
    private val binding: ActivityRechargePhoneBinding by lazy {
        ActivityRechargePhoneBinding.inflate(layoutInflater)
    }
    /**
     * Scoped to this activity through ViewModelProvider, so the same instance and its LiveData are
     * shared by all observers here.
     */
    private val rechargeViewModel: RechargePhoneViewModel by lazy {
        ViewModelProvider(this)[RechargePhoneViewModel::class.java]
    }
    private var messageDialog: RechargePhoneDialog? = null
    /**
     * Contact name in parentheses, set only after a contact pick and cleared on every phone edit;
     * updateHintText appends it after areaText.
     */
    private var areaLabel = ""
    /**
     * Area plus carrier text from the last successful lookup; observeCarrier resets it to empty
     * before handling each result.
     */
    private var areaText: String = ""
    /**
     * Number sent with the order; it is filled from the edit text with whitespace removed just
     * before saveOrder.
     */
    private var phoneDigits: String = ""
    /**
     * Price of the selected amount, also passed to the cashier; it is reset to empty whenever the
     * grid is reloaded.
     */
    private var faceValue: String = ""
    private var loadingDialog: Dialog? = null
    private var preferentialPrice: String = ""
    /**
     * Spec id of the selected amount; an empty value means nothing is selected, and onSubmitClick
     * then asks the user to choose an amount.
     */
    private var specId: String = ""
    private val meViewModel: MeViewModel by lazy {
        ViewModelProvider(this).get(MeViewModel::class.java)
    }
    /**
     * Null before any lookup and empty while a lookup failed; onSubmitClick refuses to submit
     * unless it holds a carrier name.
     */
    private var carrierName: String? = null
    /**
     * Holds the amount models built from the most recent successful spec load.
     */
    private var amountList: MutableList<RechargePhoneAmountModel> = ArrayList<RechargePhoneAmountModel>()
    private var recyclerAdapter: RecyclerViewAdapter? = null
    /**
     * Page of recommended goods to request, starting at 1; onLoadMore raises it and goodsCallback
     * lowers it again when a later page comes back empty.
     */
    private var pageNum: Int = 1

    /**
     * Views and adapters are built first, then observers and requests, then click and text
     * listeners.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        this.setContentView(binding.root)
        BarUtils.setStatusBarLightMode(this, false)
        BarUtils.transparentStatusBar(this)
        initViews()
        initData()
        initListeners()
    }

    /**
     * Observers are registered before the first requests go out. The loading dialog shown here is
     * dismissed by the first spec result.
     */
    private fun initData() {
        rechargeViewModel.onActivityAttached(this)
        meViewModel.attachActivity(this)
        observeCarrier()
        observeOrder()
        loadingDialog = LoadingDialog.show(this, "", true, false, null)
        observeSpecs()

        requestGoods()
        loadSpecs()
    }

    /**
     * Builds a three-column grid with a new adapter; the initial call with null creates the empty
     * adapter that observeSpecs and observeCarrier later refill through setList.
     */
    private fun showAmounts(datas: List<RechargePhoneAmountModel>?) {
        binding.moneyList.setLayoutManager(GridLayoutManager(binding.moneyList.context, 3))
        val adapter = RechargePhoneMoneyAdapter().apply {
            setList(datas)
        }
        binding.moneyList.setAdapter(adapter)
        (binding.moneyList.getAdapter() as RechargePhoneMoneyAdapter).setOnItemClickListener({ baseQuickAdapter: BaseQuickAdapter<*, *>, view: View, int: Int ->
            val bean = baseQuickAdapter.getItem(int)
            // Items marked clickable can be selected; other items only explain why the grid cannot
            // be used yet.
            if (bean is RechargePhoneAmountModel) {
                if (bean.clickable == true) {
                    // An item with no stock is rejected before the other flags are cleared, so the
                    // previous selection stays.
                    if (bean.stock == 0) {
                        showMessage("暂无库存")
                        return@setOnItemClickListener
                    }
                    // Every flag is cleared before the tapped one is set, so exactly one amount is
                    // selected and notifyDataSetChanged redraws them all.
                    for (e in baseQuickAdapter.data) {
                        (e as RechargePhoneAmountModel).isSelected = false
                    }
                    bean.isSelected = true
                    faceValue = bean.price.toString()
                    preferentialPrice = bean.preferentialPrice.toString()
                    this.specId = bean.specId.toString()
                    baseQuickAdapter.notifyDataSetChanged()
                } else {
                    // For a non-clickable item, an empty number gets a prompt. Otherwise the hint
                    // text is shown again in the dialog only if it is one of the two error
                    // messages set by updateHintText, so these literals must match it.
                    if (binding.phoneNumEdit.text.isNullOrEmpty()) {
                        showMessage("请先填写手机号码")
                        return@setOnItemClickListener
                    }
                    if (binding.hintText.text == "请输入正确的手机号码" || binding.hintText.text == "未查询到归属地") {
                        showMessage(binding.hintText.text.toString())
                    }
                }
            }
        })
    }

    /**
     * Recommended goods use a two-column vertical staggered grid. A tap on an item opens
     * ProductDetailActivityNew with the pkId of the good at that position.
     */
    private fun initProductList() {
        binding.recommendList.setHasFixedSize(true)
        binding.recommendList.isNestedScrollingEnabled = false
        //瀑布流布局
        binding.recommendList.setLayoutManager(StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL))
        val adapter = RecyclerViewAdapter(binding.recommendList.context, true, 0)
        adapter.setOnItemClickListener(object : OnItemLongClickListener {
            override fun onItemLongClick(view: View, position: Int) {
                //商品详情
                val intent = Intent(this@RechargePhoneActivity, ProductDetailActivityNew::class.java)
                intent.putExtra("pkId", adapter.getGood(position).pkId)
                startActivity(intent)
            }
        })
        binding.recommendList.setAdapter(adapter)
        // The adapter reference is kept so that goodsCallback can replace or append goods.
        recyclerAdapter = binding.recommendList.getAdapter() as RecyclerViewAdapter?
    }

    /**
     * Pull-to-refresh is off, so only load-more at the bottom can fetch further pages.
     */
    private fun initRefresh() {
        binding.refreshLayout.setEnableRefresh(false)
        binding.refreshLayout.setOnLoadMoreListener { refreshLayout -> onLoadMore(refreshLayout) }
    }

    /**
     * The page is advanced before the request; goodsCallback undoes the step if that page turns
     * out empty.
     */
    private fun onLoadMore(refreshLayout: RefreshLayout) {
        pageNum++
        requestGoods()
    }

    private fun initViews() {
        messageDialog = RechargePhoneDialog(this, "")
        initProductList()
        showAmounts(null)
        initRefresh()
    }

    /**
     * Stops the load-more spinner first. Page 1 replaces the list, but only if it is non-empty. A
     * later page is appended item by item, and if it is empty the page goes back one. For example,
     * an empty page 3 resets pageNum to 2, so the next load-more asks for page 3 again.
     */
    private val goodsCallback = MeViewModel.GoodsListCallback { result ->
        binding.refreshLayout.finishLoadMore()
        if (pageNum == 1) {
            if (result != null && result.size > 0)
                recyclerAdapter?.setGoods(result)
        } else {
            if (result != null && result.size > 0) {
                for (i in result.indices)
                    recyclerAdapter?.addGood(result[i])
            } else {
                pageNum--
            }
        }
    }
    private fun loadSpecs() {
        rechargeViewModel.requestSpecs()
    }

    /**
     * Sends pageNum and pageSize as strings in the JSON body. A JSON error while filling it is
     * only printed, and the request is still sent.
     */
    private fun requestGoods() {
        val json = JSONObject()
        try {
            json.put("pageNum", "" + pageNum)
            json.put("pageSize", "10")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        meViewModel.requestGoodsList(json, goodsCallback)
    }

    /**
     * Three states: success shows areaText+areaLabel in the soft colour; invalidLength (failed
     * lookup) shows the no-area message in the soft colour; both false shows the wrong-number
     * message in the ff5000 colour. showAmounts compares against these exact texts.
     */
    private fun updateHintText(success: Boolean, invalidLength: Boolean) {
        binding.hintText.visibility = View.VISIBLE
        if (success) {
            binding.hintText.setTextColor(
                resources.getColor(
                    R.color.text_soft
                )
            )
            binding.hintText.text = areaText + areaLabel
        } else if (invalidLength) {
            binding.hintText.setTextColor(
                resources.getColor(
                    R.color.text_soft
                )
            )
            binding.hintText.text = "未查询到归属地"
        } else {
            binding.hintText.setTextColor(
                resources.getColor(
                    R.color.ff5000
                )
            )
            binding.hintText.text = "请输入正确的手机号码"
        }
    }

    /**
     * A message arriving while the dialog is already showing is dropped rather than queued.
     */
    private fun showMessage(text: String) {
        if (messageDialog != null && !messageDialog!!.isShowing) {
            messageDialog!!.setContent(text)
            messageDialog!!.show()
        }
    }

    /**
     * Removes every whitespace character, e.g. "138 0013 8000" becomes "13800138000".
     */
    private fun stripSpaces(value: String): String {
        return value.replace("\\s".toRegex(), "")
    }

    /**
     * Maps each spec to an unselected amount: phoneFee as price, money as preferential price and
     * in the label, clickable coerced to false when null, and specId and stock copied. A null spec
     * list yields an empty list.
     */
    private fun toAmountModels(modelList: RechargeSpecModel): List<RechargePhoneAmountModel> {
        val amountList: MutableList<RechargePhoneAmountModel> = ArrayList<RechargePhoneAmountModel>()
        val specList = modelList.list
        if (specList != null) {
            for (item in specList) {
                val amount = RechargePhoneAmountModel(
                    item.phoneFee, item.money, false,
                    "优惠价" + item.money + "元", item.clickable == true, item.specId, item.stock
                )
                amountList.add(amount)
            }
        }
        return amountList
    }

    /**
     * Deletes every non-digit character, e.g. "+86 138-0013-8000" becomes "8613800138000", which
     * is 13 digits and so later fails the 11-digit check. Null yields "".
     */
    private fun extractDigits(value: String?): String {
        val p: Pattern = Pattern.compile("[^0-9]")
        if (value != null) {
            val m: Matcher = p.matcher(value)
            return m.replaceAll("").trim()
        }
        return ""
    }

    /**
     * Dismisses the loading dialog on every emission, even a null one. On success it replaces the
     * grid and stored list and clears the selection, since old spec ids may no longer exist. On
     * failure it toasts the server message.
     */
    private fun observeSpecs() {
        rechargeViewModel.getSpecLiveData().observe(this, object : Observer<BaseResultModel<*>?> {
            override fun onChanged(result: BaseResultModel<*>?) {
                loadingDialog?.dismiss()
                if (result == null) {
                    return
                }
                if (result.status == true) {
                    val model = result.data as? RechargeSpecModel ?: return
                    val adapter =
                        (binding.moneyList.getAdapter() as? RechargePhoneMoneyAdapter) ?: return
                    val amountList = toAmountModels(model)
                    this@RechargePhoneActivity.amountList.clear()
                    this@RechargePhoneActivity.amountList.addAll(amountList)
                    specId = ""
                    faceValue = ""
                    preferentialPrice = ""
                    adapter.setList(amountList)
                } else {
                    ToastHelper.showSystemToast(this@RechargePhoneActivity, result.msg)
                }
            }
        })
    }

    /**
     * Clears areaText and carrierName before any check, so a null or failed lookup leaves
     * submission blocked. A successful lookup sets the carrier and hint, then replaces the grid
     * with the specs from that lookup and clears the selection.
     */
    private fun observeCarrier() {
        rechargeViewModel.getAreaLiveData().observe(this, object : Observer<BaseResultModel<*>?> {
            override fun onChanged(result: BaseResultModel<*>?) {
                areaText = ""
                carrierName = ""
                if (result == null) {
                    return
                }
                if (result.status == true) {
                    val model = result.data as? RechargeSpecModel ?: return
                    carrierName = model.carrier
                    areaText = model.area + model.carrier
                    updateHintText(success = true, invalidLength = false)
                    val adapter =
                        (binding.moneyList.getAdapter() as? RechargePhoneMoneyAdapter) ?: return
                    specId = ""
                    faceValue = ""
                    preferentialPrice = ""
                    adapter.setList(toAmountModels(model))
                } else {
                    // A failed lookup uses the invalidLength branch, which shows the no-area text
                    // in the soft colour rather than the wrong-number text.
                    updateHintText(success = false, invalidLength = true)
                }
            }
        })
    }

    /**
     * Dismisses the dialog shown by onSubmitClick. Only a SaveOrderModel.Data payload continues:
     * the pay amount goes into CartManager's order info and into the cashier intent together with
     * the order code, carrier, face value and number, and then this screen finishes.
     */
    private fun observeOrder() {
        rechargeViewModel.getOrderLiveData().observe(this, object : Observer<BaseResultModel<*>?> {
            override fun onChanged(result: BaseResultModel<*>?) {
                loadingDialog?.dismiss()
                if (result == null || result.data == null) {
                    return
                }
                if (result.data is SaveOrderModel.Data) {

                    val data = result.data as SaveOrderModel.Data
                    val orderInfoVO = OrderInfoVO()
                    orderInfoVO.totalMoney  = data.payMoney
                    orderInfoVO.orderChannel = "1"

                    val cashIntent = Intent(
                        this@RechargePhoneActivity,
                        MerchantCashierActivity::class.java
                    )
                    cashIntent.putExtra(
                        "totalPrice",
                        data.payMoney
                    )
                    cashIntent.putExtra(
                        "orderChannel",
                        "1"
                    )
                    cashIntent.putExtra(
                        "goodsType",
                        "goods_type_recharge_phone"
                    )

                    cashIntent.putExtra("cartOrderCode",  data.cartOrderCode)
                    cashIntent.putExtra("operator", carrierName)
                    cashIntent.putExtra("faceValue",  faceValue)
                    // This is the raw field text, which may still contain whitespace, unlike the
                    // stripped phoneDigits sent to saveOrder.
                    cashIntent.putExtra("phoneNum", binding.phoneNumEdit.text.toString())

                    CartManager.getInstance().setOrderInfo(orderInfoVO)
                    startActivity(cashIntent)
                    finish()
                }
            }
        })
    }

    private fun onBackClick() {
        finish()
    }

    /**
     * Without the contacts permission, opens PermissionDetailActivity with that permission's name
     * before the request. In both cases PermissionUtils then requests it and passes the outcome to
     * onPermissionResult.
     */
    private fun onContactsClick() {
        val flag = PermissionUtils.isGranted(Manifest.permission.READ_CONTACTS)
        if (flag) {
            LogUtil.logDebug("qihiqhdiqdhiqdh", "whduiwhdwdhiw")
        } else {
            val intent = Intent(this, PermissionDetailActivity::class.java)
            val stringBuffer = StringBuffer()
            stringBuffer.append(Manifest.permission.READ_CONTACTS)
            intent.putExtra("permission", stringBuffer.toString())
            startActivity(intent)
        }
        PermissionUtils.permission(Manifest.permission.READ_CONTACTS)
            .callback(
                { allGranted: Boolean, grantedList: List<String>, deniedForeverList: List<String>, deniedList: List<String> ->
                    onPermissionResult(
                        allGranted,
                        grantedList,
                        deniedForeverList,
                        deniedList
                    )
                }
            )
            .request()
    }

    /**
     * First finishes any PermissionDetailActivity on the activity stack, matched by simple class
     * name, so the screen opened in onContactsClick is closed whatever the outcome. Then it either
     * opens the phone picker or offers to go to the app settings.
     */
    private fun onPermissionResult(
        allGranted: Boolean,
        grantedList: List<*>?,
        deniedForeverList: List<*>?,
        deniedList: List<*>?
    ) {
        val size = ActivityManager2.ActivityStackHolder.getInstance().getActivityList().size
        // The stack size is read once, but the list is fetched again on each iteration.
        for (i in 0 until size) {
            LogUtil.logDebug(
                ActivityManager2.ActivityStackHolder.getInstance().getActivityList()[i].javaClass.simpleName,
                "oqijwdoqjwodiqwdio"
            )
            if (ActivityManager2.ActivityStackHolder.getInstance().getActivityList()[i].javaClass.simpleName == "PermissionDetailActivity") {
                (ActivityManager2.ActivityStackHolder.getInstance().getActivityList()[i] as FragmentActivity).finish()
            }
        }
        if (allGranted) {
            // Picking from the phone-number content URI with the phone_v2 type returns one phone
            // data row, which onActivityResult queries.
            val pickIntent = Intent(
                Intent.ACTION_PICK,
                ContactsContract.CommonDataKinds.Phone.CONTENT_URI
            )
            pickIntent.addCategory(Intent.CATEGORY_DEFAULT)
            pickIntent.setType("vnd.android.cursor.dir/phone_v2")
            startActivityForResult(pickIntent, REQUEST_PICK_CONTACT)
        } else {
            val builder: AlertDialog.Builder = AlertDialog.Builder(this)
            builder.setTitle("提示")
            builder.setMessage("您拒绝了有关权限请手动开启")
            // 添加确定按钮点击事件
            builder.setPositiveButton(
                "确定",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        openAppSettings(dialog, which)
                    }
                }
            )
            // 添加关闭按钮点击事件
            builder.setNegativeButton(
                "关闭",
                object : DialogInterface.OnClickListener {
                    override fun onClick(dialog: DialogInterface, which: Int) {
                        dismissDialog(dialog, which)
                    }
                }
            )
            builder.show()
        }
    }

    /**
     * Closes the denial dialog without any further action.
     */
    private fun dismissDialog(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }


    /**
     * Opens the system details page for this app's package, where the permission can be granted by
     * hand, then closes the dialog.
     */
    private fun openAppSettings(dialog: DialogInterface, which: Int) {
        val packageURI = Uri.parse("package:" + AppUtils.getAppPackageName())
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI)
        startActivity(intent)
        dialog.dismiss()
    }

    /**
     * Checks run in order and the first failure sets the message: empty field, field length not
     * 13, no carrier from the lookup, no amount chosen. Only when all pass does it show the
     * loading dialog and save the order. The earlier branch guarantees that carrierName is
     * non-empty at the !! call.
     */
    private fun onSubmitClick() {
        val message: String
        if (binding.phoneNumEdit.getText()?.isEmpty() == true) {
            message = "请先填写手机号码"
        } else if (binding.phoneNumEdit.getText()?.length != 13) {
            message = "请输入正确的手机号码"
        } else if (carrierName.isNullOrEmpty()) {
            message = "未查询到归属地"
        } else if (specId.isNotEmpty()) {
            loadingDialog = LoadingDialog.show(this, "", true, false, null)
            phoneDigits = stripSpaces(binding.phoneNumEdit.getText().toString())
            rechargeViewModel.saveOrder(
                phoneDigits,
                carrierName!!,
                faceValue,
                preferentialPrice,
                specId
            )
            return
        } else {
            message = "请选择充值金额"
        }
        showMessage(message)
    }

    /**
     * Reads the display name and number from the returned URI. The loop keeps the last row's
     * values, and a null URI leaves both null, so nothing changes.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_PICK_CONTACT) {
            // 获取选择的联系人信息
            if (data != null) {
                try {
                    var name: String? = null
                    var phoneNumber: String? = null
                    val uri = data.data
                    val contentProviderOperations = arrayOf(
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                        ContactsContract.CommonDataKinds.Phone.NUMBER
                    )
                    val cursor = uri?.let {
                        contentResolver.query(
                            it,
                            contentProviderOperations, null, null, null
                        )
                    }
                    while (cursor?.moveToNext() == true) {
                        name =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
                        phoneNumber =
                            cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                    }
                    cursor?.close()

                    // Acts only when a name was found and its digits differ from the number
                    // already in the field. The field is cleared, set to the digits, and the
                    // cursor moved to the end.
                    if (name != null && binding.phoneNumEdit.getPhoneText() != extractDigits(
                            phoneNumber
                        )
                    ) {
                        binding.phoneNumEdit.setText("")
                        binding.phoneNumEdit.setText(extractDigits(phoneNumber))
                        binding.phoneNumEdit.getText()?.let {
                            binding.phoneNumEdit.setSelection(it.length)
                        }
                        // After 400 ms, an 11-digit number gets the name label and the success
                        // hint, using whatever areaText observeCarrier has stored by then; any
                        // other length gets the wrong-number hint. onPhoneChanged clears
                        // areaLabel, so the name lasts only until the next edit.
                        CoroutineScope(Dispatchers.Main).launch {
                            delay(400)
                            val num = extractDigits(phoneNumber)
                            if (num.length == 11) {
                                areaLabel = "($name)"
                                updateHintText(true, false)
                            } else {
                                updateHintText(false, false)
                                binding.hintText.visibility = View.VISIBLE
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure while querying or reading columns ends in a toast, and the field
                    // is left unchanged.
                    ToastHelper.showSystemToast(this, "获取联系人失败")
                }
            }
        }
    }

    /**
     * Wires back, contacts and submit clicks, the phone-change listener and the focus watcher.
     */
    private fun initListeners() {
        binding.backButton.setOnClickListener { onBackClick() }
        binding.bookImage.setOnClickListener() { onContactsClick() }
        binding.enterText.setOnClickListener() { onSubmitClick() }
        binding.phoneNumEdit.setOnPhoneEditTextChangeListener(object : PhoneClearEditText.OnPhoneChangeListener {
            // Every change hides the hint and clears area and label. Eleven characters start a
            // lookup with whitespace stripped. Any other length shows the wrong-number hint
            // (unless the text is empty) and reloads the default specs.
            override fun onPhoneChanged(text: String?, isRegex: Boolean) {
                binding.hintText.visibility =
                    View.INVISIBLE
                areaText = ""
                areaLabel = ""
                if (text != null && text.length == 11) {
                    rechargeViewModel.queryMobileArea(
                        stripSpaces(
                            text.toString()
                        )
                    )
                } else {
                    if (!text.isNullOrEmpty()) {
                        updateHintText(success = false, invalidLength = false)
                    }
                    loadSpecs()
                }
            }
        })
        // On focus loss, a non-empty field whose length is not 13 shows the wrong-number hint. The
        // clear icon is hidden while unfocused and shown on focus only when the field has text.
        FocusWatcher(this) { focused ->
            if (!focused) {
                if (binding.phoneNumEdit.getText()?.length != 13 && binding.phoneNumEdit.getText()?.length != 0
                ) {
                    binding.hintText.visibility =
                        View.VISIBLE
                    updateHintText(false, false)
                }
            }
            if (!focused) {
                binding.phoneNumEdit.setClearIconVisible(false)
            } else {
                if (binding.phoneNumEdit.getText()?.length == 0) {

                } else {
                    binding.phoneNumEdit.setClearIconVisible(true)
                }
            }
        }
    }
}
