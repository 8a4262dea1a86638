/*
 * Shows a bottom dialog where the user picks one value per spec group of a goods item, sees the
 * matching variant's price, image and stock, and confirms a quantity. On construction the views
 * are inflated and the GoodInfo is turned into two structures: a SpecInfoList used for lookups and
 * a list of FormatSpecInfo groups shown by the RecyclerView. Then the first clickable value of
 * each group is chosen by default. Each selection goes through onSpecValueChanged, which records
 * it in selectedSpecs, recomputes each value's canotClick flag from stock in goodsSpecMap,
 * resolves the variant pkId from the concatenated values and refreshes the header. The confirm
 * button passes the resolved GoodsSpec, the chosen values and the count to the registered
 * OnSpecConfirmListener.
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
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.symera.hwsappandroid.R
import com.symera.hwsappandroid.model.FormatSpecInfo
import com.symera.hwsappandroid.model.FormatSpecInfoData2
import com.symera.hwsappandroid.model.GoodInfo
import com.symera.hwsappandroid.model.GoodsSpec
import com.symera.hwsappandroid.model.SpecInfo
import com.symera.hwsappandroid.model.SpecInfoList
import com.symera.hwsappandroid.ui.adapter.SelectCommoditySpecAdapter
import com.symera.hwsappandroid.ui.adapter.SelectCommoditySpecValueAdapter
import com.symera.hwsappandroid.util.LogUtil
import com.symera.hwsappandroid.util.ToastHelper
import com.symera.hwsappandroid.util.ImageLoaderHelper
import com.symera.hwsappandroid.view.CountControlView
import com.symera.hwsappandroid.view.PriceTextView

/**
 * The goodInfo constructor argument is used once, during init. bindGoodInfo copies it into the
 * goodInfo field, which later lookups read.
 */
class SelectCommoditySpecDialog(
    context: Context,
    themeResId: Int,
    goodInfo: GoodInfo
) : Dialog(context, themeResId) {

    /**
     * The view fields stay null until initViews finds them in the inflated layout, which is why
     * the rest of the class reaches them with safe calls.
     */
    private var rootView: View? = null
    private var closeButton: ImageView? = null
    private var commodityImage: ImageView? = null
    private var priceView: PriceTextView? = null
    private var selectedView: TextView? = null
    private var codeView: TextView? = null
    private var specRecyclerView: RecyclerView? = null
    private var maxCountView: TextView? = null
    private var countControl: CountControlView? = null
    private var confirmView: TextView? = null

    /**
     * Built once by bindGoodInfo and read by every later lookup. Its goodsSpecValueList holds one
     * list of value names per spec group, and its goodsSpecMap maps each key to one purchasable
     * variant.
     */
    private var specInfoList: SpecInfoList? = null
    /**
     * Holds the same groups as the adapter list, with per-value isSelected and canotClick flags
     * that the selection logic mutates in place before the adapter is refreshed.
     */
    private var formatSpecList: List<FormatSpecInfo>? = null

    /**
     * Set only by the count control's callback, so it stays 0 until the control reports a count.
     * Confirm refuses to proceed while it is 0.
     */
    private var selectedCount = 0
    private var goodInfo: GoodInfo? = null
    private var listener: OnSpecConfirmListener? = null

    private var currentImage: String? = null


    /**
     * Maps group index to the chosen value name. Its size serves as the count of groups with a
     * selection, and collectSelectedValues reads it in key order 0, 1 and onward.
     */
    private val selectedSpecs = mutableMapOf<Int, String?>()

    /**
     * The order matters: bindGoodInfo needs the adapter that initViews attaches to the
     * RecyclerView, and the click handlers read the state bindGoodInfo fills in.
     */
    init {
        initViews()
        bindGoodInfo(goodInfo)
        bindClickListeners()
    }

    private fun bindClickListeners() {
        closeButton?.setOnClickListener {
            dismiss()
        }

        // Confirming does not dismiss the dialog in this handler. Both failure branches show the
        // same toast, whether a group is still unselected or the count is 0.
        confirmView?.setOnClickListener {

            // The pkId is resolved from the concatenated selected values, and findGoodsSpec turns
            // it into a GoodsSpec. The result is null when no variant matches.
            if (isAllSpecSelected()) {
                val selectedValues = collectSelectedValues(selectedSpecs)

                if (selectedCount != 0) {
                    listener?.onSpecConfirmed(
                        findGoodsSpec(
                            findPkId(
                                selectedValues,
                                goodInfo,
                                false
                            ), specInfoList
                        ), selectedValues, selectedCount
                    )
                } else {
                    ToastHelper.showToast("库存不足")
                }
            } else {
                ToastHelper.showToast("库存不足")
            }

        }

    }

    /**
     * Also marks each value as unclickable unless some in-stock variant key contains it. It then
     * picks the default selection and shows the resulting variant.
     */
    private fun bindGoodInfo(t1: GoodInfo) {
        this.goodInfo = t1
        specInfoList = buildSpecInfoList(t1.specInfoMap)
        codeView?.text = "编号: ${t1.goods?.goodsSn}"
        val formatSpecList = t1.specInfoMap?.let { buildFormatSpecs(it) }
        if (formatSpecList != null) {
            formatSpecList.forEach { formatSpecInfo ->

                formatSpecInfo.goodsSpecValueList?.let { list ->

                    updateCanClickFromMap(list, t1.specInfoMap!!)
                }
            }

            (specRecyclerView?.adapter as SelectCommoditySpecAdapter).setList(formatSpecList)
        }

        // This must be assigned before selectDefaultSpecs, because that method reads the field and
        // returns early while it is null.
        this.formatSpecList = formatSpecList
        selectDefaultSpecs(specInfoList, formatSpecList)
        val selectedValues = collectSelectedValues(selectedSpecs)
        val specKey = findPkId(selectedValues, t1, false)
        // buildSpecInfoList never returns null, so this assertion cannot fail.
        updateSpecDisplay(specKey, specInfoList!!)
    }

    private fun initViews() {
        // The layout is inflated without a parent and set as the dialog's content before the
        // window attributes are adjusted.
        rootView = LayoutInflater.from(context)
            .inflate(R.layout.dialog_select_commodity_spec, null)

        closeButton = rootView!!.findViewById(R.id.ivFinish)
        commodityImage = rootView!!.findViewById(R.id.ivCommodityImage)
        priceView = rootView!!.findViewById(R.id.tvPrice)
        selectedView = rootView!!.findViewById(R.id.tvSelected)
        codeView = rootView!!.findViewById(R.id.tvCode)
        specRecyclerView = rootView!!.findViewById(R.id.rvSpec)
        maxCountView = rootView!!.findViewById(R.id.tvMaxCount)
        countControl = rootView!!.findViewById(R.id.ccv)
        confirmView = rootView!!.findViewById(R.id.tvConfirm)

        setContentView(rootView!!)

        specRecyclerView?.apply {
            layoutManager = LinearLayoutManager(context)
            // The callback reads specInfoList and formatSpecList at click time, not now. Both are
            // still null here and are filled in by bindGoodInfo right after initViews returns.
            val adapter = SelectCommoditySpecAdapter { innerAdapter, specIndex, valueIndex, selectSpecName ->
                onSpecValueChanged(
                    innerAdapter,
                    specIndex,
                    valueIndex,
                    selectSpecName,
                    specInfoList!!,
                    formatSpecList!!
                )
            }
            adapter.setOnItemClickListener { itemAdapter, itemView, position -> onItemClick(itemAdapter, itemView, position) }
            this.adapter = adapter
        }

        setWindowLayout()


        // The new count is echoed back into the control's EditText and the cursor is moved to the
        // end. For example, a count of 12 puts the selection at index 2.
        countControl?.countControlListener = object : CountControlView.CountControlListener {
            override fun onCountChanged(count: Int, etCount: EditText) {
                selectedCount = count
                etCount.setText(count.toString())
                etCount.setSelection(count.toString().length)
            }
        }
    }

    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, i: Int) {

    }

    /**
     * This method is the single path for both user taps (with the inner value adapter) and default
     * selection (with a null adapter). Everything after resolveSelection runs only when the tap
     * actually changed the group's selection.
     */
    private fun onSpecValueChanged(
        adapter: SelectCommoditySpecValueAdapter?,
        specIndex: Int,
        valueIndex: Int,
        selectSpecName: String,
        specInfoList: SpecInfoList?,
        formatSpecList: List<FormatSpecInfo>?
    ) {
        if (specInfoList != null && formatSpecList != null) {
            val finalSelectSpecName = resolveSelection(
                adapter = adapter,
                specIndex = specIndex,
                valueIndex = valueIndex,
                selectSpecName = selectSpecName,
                specInfoList = specInfoList!!,
                formatSpecList = formatSpecList!!
            )

            // An empty result means the value was disabled or already selected, so no state is
            // recomputed.
            if (!finalSelectSpecName.isNullOrEmpty()) {
                formatSpecList?.let {
                    // Clickability is recomputed in two passes: first against partial selections,
                    // then, once every group is chosen, against the full combination.
                    updateClickableStates(
                        adapter,
                        specIndex,
                        valueIndex,
                        selectSpecName,
                        specInfoList,
                        it
                    )
                }
                formatSpecList?.let {
                    updateDisabledState(
                        adapter,
                        specIndex,
                        valueIndex,
                        selectSpecName,
                        specInfoList,
                        it
                    )
                }
                val selectedValues = collectSelectedValues(selectedSpecs)

                val specKey = findPkId(selectedValues, goodInfo, false)
                updateSpecDisplay(specKey, specInfoList!!)
                // Posting queues the full refresh on the view's message queue, so it runs after
                // the current click callback returns rather than inside it.
                specRecyclerView?.post { notifyAdapter(this) }
            }
        }
    }

    private fun isAllSpecSelected(): Boolean {
        // Compares counts only. With zero groups and an empty selection the check passes
        // trivially.
        return formatSpecList != null && selectedSpecs.size == formatSpecList!!.size
    }


    private fun collectSelectedValues(selectedSpecs: Map<Int, String?>): List<String> {
        val selectedValues = mutableListOf<String>()
        // Only keys below the map's size are read, in ascending order. For example, {0: "Red", 1:
        // "XL"} yields ["Red", "XL"].
        for (i in 0 until selectedSpecs.size) selectedSpecs[i]?.let { selectedValues.add(it) }
        return selectedValues
    }

    /**
     * Makes the tapped value the only selected one in its group and returns its name. It returns
     * an empty string when the value is disabled or was already selected. List.get throws if
     * either index is out of range.
     */
    private fun resolveSelection(
        adapter: SelectCommoditySpecValueAdapter?,
        specIndex: Int,
        valueIndex: Int,
        selectSpecName: String,
        specInfoList: SpecInfoList,
        formatSpecList: List<FormatSpecInfo>
    ): String {

        val selectedItem =
            formatSpecList[specIndex].goodsSpecValueList?.get(valueIndex)
        if (selectedItem != null) {
            if (selectedItem.canotClick) {
                return ""
            }
        }
        if (formatSpecList[specIndex].goodsSpecValueList?.get(valueIndex)?.isSelected == false) {

            formatSpecList[specIndex].goodsSpecValueList?.forEach {
                it.isSelected = false
            }
            formatSpecList[specIndex].goodsSpecValueList?.get(valueIndex)?.isSelected = true

            // With a null adapter (the default-selection path) there is no inner adapter to
            // notify, so the whole RecyclerView adapter is refreshed instead.
            if (adapter == null) {
                specRecyclerView?.adapter?.notifyDataSetChanged()
            } else {
                adapter.notifyDataSetChanged()
            }
            selectedSpecs[specIndex] = selectSpecName
            return selectSpecName

        }
        return ""
    }


    /**
     * Searches map keys for the value name in square brackets. For example, value "XL" matches any
     * key containing "[XL]". canotClick ends true unless at least one such key has stock above 0.
     */
    private fun updateCanClickFromMap(list: List<FormatSpecInfoData2>, specInfo: SpecInfo) {
        list.forEach { formatSpecInfoData2 ->
            val data2Map = specInfo.goodsSpecMap
            var canClick = true

            data2Map!!.forEach { entry ->
                if (entry.key.indexOf("[${formatSpecInfoData2.specName}]") != -1 && entry.value.stock > 0) {
                    canClick = false
                }
            }

            formatSpecInfoData2.canotClick = canClick
        }
    }


    /**
     * Two strategies are used. With exactly two groups, the second group's values are rechecked
     * against exact "first,second" goodsSpec strings. Otherwise, values of still-unselected groups
     * are checked by a sorted-character substring match against the concatenated selections.
     */
    private fun updateClickableStates(
        adapter: SelectCommoditySpecValueAdapter?,
        specIndex: Int?,
        valueIndex: Int?,
        selectSpecName: String,
        specInfoList: SpecInfoList?,
        formatSpecList: List<FormatSpecInfo>
    ) {
        if (selectedSpecs.isNotEmpty()) {
            val groups = specInfoList!!.goodsSpecValueList
            if (groups != null && groups.size == 2) {
                val firstGroup = groups[0]
                val secondGroup = groups[1]

                // index1 walks the first group's values but is used as a key into selectedSpecs.
                // For example, with selectedSpecs[0] = "Red" and second-group value "XL", the key
                // is "Red,XL". A matching entry with stock 3 makes XL clickable, and stock 0
                // disables it.
                firstGroup?.forEachIndexed { index1, _ ->
                    secondGroup?.forEachIndexed { index2, value ->
                        val specKey = "${selectedSpecs[index1]},$value"

                        val groupspecMap = specInfoList.goodsSpecMap
                        if (groupspecMap != null) {
                            for (entry in groupspecMap) {


                                if (entry.value.goodsSpec == specKey) {
                                    LogUtil.i(
                                        "${entry.value.stock}*****$specKey",
                                        "库存啊啊啊啊啊"
                                    )
                                    this.formatSpecList?.get(1)?.goodsSpecValueList?.get(index2)
                                        ?.canotClick = false
                                    if (entry.value.stock == 0) {
                                        this.formatSpecList?.get(1)?.goodsSpecValueList?.get(index2)
                                            ?.canotClick = true
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Each selected name is prepended, so the string lists the selections in reverse
                // of the map's iteration order. normalizeSpec later makes that order irrelevant.
                var allSelectedNames = ""
                for ((key, specName) in selectedSpecs) {
                    allSelectedNames = specName + allSelectedNames
                }
                for (index in 0 until formatSpecList.size) {

                    if (!selectedSpecs.containsKey(index)) {
                        val formatSpecInfo = formatSpecList[index]
                        formatSpecInfo.goodsSpecValueList?.forEach { formatSpecInfoData2 ->

                            for ((key, specName) in selectedSpecs) {
                                val combinedNames =
                                    allSelectedNames + formatSpecInfoData2.specName

                                val specInfoMapGoodsSpecMap = specInfoList.goodsSpecMap

                                // The value starts disabled. It becomes clickable if any variant's
                                // sorted characters contain the sorted characters of selections
                                // plus this value and that variant has positive stock.
                                var isCanClick = true
                                if (specInfoMapGoodsSpecMap != null) {
                                    for (specInfoMapGoodsSpecMapEntry in specInfoMapGoodsSpecMap) {

                                        val normalizeSpec1 =
                                            normalizeSpec(specInfoMapGoodsSpecMapEntry.value.goodsSpec)
                                        val normalizeSpec = normalizeSpec(combinedNames)
                                        val i = normalizeSpec1.indexOf(normalizeSpec)


                                        if (i != -1) {
                                            if (specInfoMapGoodsSpecMapEntry.value.stock > 0) {
                                                isCanClick = false
                                            }
                                        }
                                    }

                                }

                                formatSpecInfoData2.canotClick = isCanClick
                            }

                        }
                    }

                }


            }

        }
    }

    // Sorts the characters so that specs listing the same values in another order compare equal
    private fun normalizeSpec(spec: String?): String {
        // Null or empty input gives an empty string. Separators are kept, so "b,a" becomes ",ab".
        // Any two strings with the same characters in the same counts normalize equal.
        if (spec.isNullOrEmpty()) return ""
        return String(spec.toList().sorted().toCharArray())
    }


    /**
     * Runs only once every group has a selection. For each value that is unselected or currently
     * clickable, it rebuilds the full combination with that value swapped in and sets canotClick
     * from the matching variant's stock.
     */
    private fun updateDisabledState(
        adapter: SelectCommoditySpecValueAdapter?,
        specIndex: Int?,
        valueIndex: Int?,
        selectSpecName: String,
        specInfoList: SpecInfoList?,
        formatSpecList: List<FormatSpecInfo>
    ) {
        val groups = specInfoList?.goodsSpecValueList
        if (groups != null) {
            if (selectedSpecs.size == groups.size) {
                for (groupIndex in 0 until formatSpecList.size) {

                    val formatSpecInfo = formatSpecList[groupIndex]
                    val valueList = formatSpecInfo.goodsSpecValueList
                    valueList?.forEach { formatSpecInfoData2 ->

                        if (formatSpecInfoData2.isSelected == false || !formatSpecInfoData2.canotClick) {
                            // The value's own group is excluded, so the combination holds one
                            // value per group. For example, "XL" with group 0 at "红" gives "XL,红".
                            var styleFinal = formatSpecInfoData2.specName
                            for ((key, specName) in selectedSpecs) {
                                if (key != groupIndex) {
                                    styleFinal = styleFinal + "," + specName
                                }
                            }



                            val map = goodInfo?.specInfoMap?.goodsSpecMap
                            if (map != null) {
                                for (entry in map) {
                                    // Every matching entry overwrites the flag, so the last match
                                    // in map order decides. A value with no matching variant keeps
                                    // its previous flag.
                                    if (normalizeSpec(styleFinal) == normalizeSpec(entry.value.goodsSpec)) {
                                        formatSpecInfoData2.canotClick = entry.value.stock <= 0
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Names and value lists are added independently, each only when non-empty. Index i of
     * goodsSpecName lines up with index i of goodsSpecValueList only when both pairs are present.
     * The result has at most two groups.
     */
    private fun buildSpecInfoList(specInfo: SpecInfo?): SpecInfoList {
        val specInfoList = SpecInfoList(null, null, null)

        val specNames: MutableList<String> = mutableListOf()
        if (!specInfo?.goodsSpecName1.isNullOrEmpty()) {
            specInfo?.goodsSpecName1?.let { specNames.add(it) }
        }
        if (!specInfo?.goodsSpecName2.isNullOrEmpty()) {
            specInfo?.goodsSpecName2?.let { specNames.add(it) }
        }

        val allSpecValueList: MutableList<MutableList<String>> = mutableListOf()

        if (!specInfo?.goodsSpecValue1List.isNullOrEmpty()) {
            allSpecValueList.add(specInfo!!.goodsSpecValue1List!!)
        }

        if (!specInfo?.goodsSpecValue2List.isNullOrEmpty()) {

            allSpecValueList.add(specInfo!!.goodsSpecValue2List!!)
        }

        specInfoList.goodsSpecName = specNames
        specInfoList.goodsSpecValueList = allSpecValueList
        specInfoList.goodsSpecMap = specInfo?.goodsSpecMap

        return specInfoList
    }

    /**
     * A group is created for each non-empty spec name, even if its value list is null, in which
     * case the group has no values. Each value starts with both boolean flags false.
     */
    private fun buildFormatSpecs(specInfo: SpecInfo): List<FormatSpecInfo> {
        val result = mutableListOf<FormatSpecInfo>()

        if (!specInfo.goodsSpecName1.isNullOrEmpty()) {
            val values = mutableListOf<FormatSpecInfoData2>()
            specInfo.goodsSpecValue1List?.forEach {

                values.add(
                    FormatSpecInfoData2(
                        false,
                        false,
                        it
                    )
                )
            }

            result.add(FormatSpecInfo(null, null).apply {
                goodsSpecValueList = values
                goodsSpecName = specInfo.goodsSpecName1
            })
        }

        if (!specInfo.goodsSpecName2.isNullOrEmpty()) {
            val values = mutableListOf<FormatSpecInfoData2>()
            specInfo.goodsSpecValue2List?.forEach {
                values.add(
                    FormatSpecInfoData2(
                        false,
                        false,
                        it
                    )
                )

            }

            result.add(FormatSpecInfo(null, null).apply {
                goodsSpecValueList = values
                goodsSpecName = specInfo.goodsSpecName2
            })
        }

        return result
    }

    /**
     * specValue is a variant pkId. When non-empty, the header shows that variant's image,
     * "value1;value2" label, price and stock, and the count control is enabled. When empty, a
     * fallback price and image are shown and the count control is locked at 0.
     */
    private fun updateSpecDisplay(specValue: String, specInfoList: SpecInfoList) {

        if (specValue.isNotEmpty()) {
            var goodsSpec: GoodsSpec? = null
            // Every matching entry overwrites goodsSpec, so the last match in map order wins.
            specInfoList.goodsSpecMap?.forEach { entry ->
                if (entry.value.pkId == specValue) {
                    goodsSpec = entry.value
                }
            }
            LogUtil.i(goodsSpec?.stock.toString(), "指定商品的库存")
            commodityImage?.let { imageView ->
                val options = RequestOptions()
                    .transform(RoundedCorners(SizeUtils.dp2px(8f)))
                if (specValue.isEmpty()) {
                    ImageLoaderHelper.loadImageWithOptions(goodInfo?.goods?.goodsPic, options, imageView)

                } else {
                    ImageLoaderHelper.loadImageWithOptions(goodsSpec?.goodsSpecImg, options, imageView)
                    currentImage = goodsSpec?.goodsSpecImg.toString()
                }

            }
            val specName = StringBuilder()
            // The string "null" marks a missing value. With specValue1 "Red" and specValue2
            // "null", the label is just "Red".
            if ("null" != goodsSpec?.specValue1) {
                specName.append(goodsSpec?.specValue1)
                if ("null" != goodsSpec?.specValue2) {
                    specName.append(";").append(goodsSpec?.specValue2)
                }
            } else {
                if ("null" != goodsSpec?.specValue2)
                    specName.append(goodsSpec?.specValue2)
            }
            selectedView?.text = specName

            priceView?.setText(goodsSpec?.price)
            maxCountView?.text = "(最多可购买" + goodsSpec?.stock + "件)"

            // Limits the count control to the variant's stock so the user cannot pick more than is
            // available.
            goodsSpec?.stock?.let { countControl?.setStockNum(it) }
            countControl?.setIsCanClick(true)
        } else {
            val trueSpecInfoList: SpecInfoList = specInfoList

            if (!trueSpecInfoList.goodsSpecMap.isNullOrEmpty()) {
                var specValues = false

                // The fallback variant is the one built from the first value of each group.
                // findPkId is re-evaluated for every entry, and when nothing matches, the goods'
                // own price and picture are used.
                trueSpecInfoList.goodsSpecMap?.forEach { entry ->
                    if (entry.value.pkId == findPkId(null, goodInfo, true)) {
                        specValues = true
                        priceView?.setText(entry.value?.price)
                        commodityImage?.let {
                            val options = RequestOptions()
                                .transform(RoundedCorners(SizeUtils.dp2px(8f)))
                            ImageLoaderHelper.loadImageWithOptions(
                                entry.value.goodsSpecImg,
                                options,
                                it
                            )
                        }


                    }
                }
                if (!specValues) {
                    commodityImage?.let {
                        val options = RequestOptions()
                            .transform(RoundedCorners(SizeUtils.dp2px(8f)))
                        ImageLoaderHelper.loadImageWithOptions(goodInfo?.goods?.goodsPic, options, it)
                    }
                    priceView?.setText(goodInfo?.goods?.price)
                }
            }
            selectedView?.text = ""
            maxCountView?.text = "(最多可购买0件)"
            countControl?.setStockNum(0)
            countControl?.setIsCanClick(false)
        }
    }

    /**
     * Returns the last variant whose pkId equals s, or null when the map is missing or nothing
     * matches.
     */
    private fun findGoodsSpec(s: String?, specInfoList: SpecInfoList?): GoodsSpec? {
        var spec: GoodsSpec? = null
        specInfoList?.goodsSpecMap?.forEach { entry ->
            if (s == entry.value.pkId) {
                spec = entry.value
            }
        }
        return spec
    }

    /**
     * Concatenates the selected values without separators and compares the result to specValue1 +
     * specValue2, with "null" read as empty. For example, ["Red", "XL"] gives "RedXL", which
     * matches specValue1 "Red" with specValue2 "XL". It returns an empty string when there is no
     * match or no map.
     */
    private fun findPkId(
        key: List<String>?,
        goodInfo: GoodInfo?,
        isFindBottom: Boolean = false
    ): String {

        if (!key.isNullOrEmpty()) {
            var selectValuesStr = ""
            key.forEach { item ->
                selectValuesStr += item
            }
            LogUtil.i(
                selectValuesStr,
                "截取后的goodsSpec值"
            )
            for (entry in goodInfo?.specInfoMap?.goodsSpecMap ?: return "") {
                LogUtil.i(
                    entry.value.goodsSpec,
                    "oqijdwoqiwjd"
                )
                if ((if (entry.value.specValue1 == "null") "" else (entry.value.specValue1)) +
                    (if (entry.value.specValue2 == "null") "" else (entry.value.specValue2)) == selectValuesStr
                ) {
                    return entry.value.pkId
                }
            }

        } else {
            // With no selection, isFindBottom builds the key from the first value of each group in
            // the specInfoList field instead.
            if (isFindBottom) {
                var selectValuesStr = ""
                specInfoList?.goodsSpecValueList?.forEach { list ->
                    if (!list.isNullOrEmpty()) {

                        selectValuesStr += list[0]
                    }
                }

                for (entry in goodInfo?.specInfoMap?.goodsSpecMap ?: return "") {

                    if ((if (entry.value.specValue1 == "null") "" else (entry.value.specValue1)) +
                        (if (entry.value.specValue2 == "null") "" else (entry.value.specValue2)) == selectValuesStr
                    ) {
                        return entry.value.pkId
                    }
                }
            }
        }

        return ""
    }

    /**
     * For each group it picks the first value whose canotClick is false and routes it through
     * onSpecValueChanged with a null adapter. A group with no clickable value is left unselected,
     * which blocks confirm.
     */
    private fun selectDefaultSpecs(specInfoList: SpecInfoList?, formatSpecList: List<FormatSpecInfo>?) {
        val formatSpeclist = this.formatSpecList ?: return
        for (groupIndex in formatSpeclist.indices) {
            val formatSpecInfo = formatSpeclist[groupIndex]
            // The assertion assumes each group has a value list, which buildFormatSpecs always
            // creates.
            val valueList = formatSpecInfo.goodsSpecValueList!!
            for (valueIndex in valueList.indices) {
                val isCanotClick = formatSpecList?.get(groupIndex)
                    ?.goodsSpecValueList?.get(
                        valueIndex
                    )?.canotClick ?: false
                if (!isCanotClick) {

                    val name = formatSpecList?.get(groupIndex)
                        ?.goodsSpecValueList?.get(
                            valueIndex
                        )?.specName
                    // The entry is written before onSpecValueChanged runs. resolveSelection then
                    // writes the same name again.
                    selectedSpecs[groupIndex] = name

                    val name1 = formatSpecList?.get(groupIndex)
                        ?.goodsSpecValueList?.get(
                            valueIndex
                        )?.specName
                    if (name1 != null) {
                        //这里更新选中状态
                        onSpecValueChanged(
                            null,
                            groupIndex,
                            valueIndex,
                            name1,
                            specInfoList,
                            formatSpecList
                        )
                    }
                    // Stops after the first clickable value, so at most one value per group is
                    // selected by default.
                    break
                }
            }
        }
    }


    /**
     * Anchors the window to the bottom at full screen width and 70% of screen height, so a 2000 px
     * tall screen gives a 1400 px dialog.
     */
    private fun setWindowLayout() {
        val window: Window? = getWindow()
        val params: WindowManager.LayoutParams? = window?.attributes
        params?.gravity = Gravity.BOTTOM
        val metrics: DisplayMetrics = context.resources.displayMetrics
        params?.width = metrics.widthPixels * 1
        params?.height = (metrics.heightPixels * 0.7).toInt()
        // The modified attributes are assigned back to the window so the new gravity and size take
        // effect.
        window?.attributes = params
    }

    /**
     * Replaces any earlier listener. Passing null means confirm does nothing beyond its own
     * checks.
     */
    fun setOnSpecConfirmListener(listener: OnSpecConfirmListener?) {
        this.listener = listener
    }

    /**
     * Forces a full rebind of every group row, so the flags that were mutated in place on
     * formatSpecList become visible.
     */
    private fun notifyAdapter(dialog: SelectCommoditySpecDialog) {
        dialog.specRecyclerView?.adapter?.notifyDataSetChanged()
    }

    /**
     * Receives the variant found by pkId (null when none matched), the selected values in group
     * order, and the count from the count control, which is always non-zero when this is called.
     */
    interface OnSpecConfirmListener {
        fun onSpecConfirmed(
            goodsSpec: GoodsSpec?,
            specValueList: List<String>,
            count: Int
        )
    }
}
