/*
 * Runs a product filter panel over a RecyclerView, in which each row is an attribute group whose
 * options the user checks or unchecks, plus a brand group keyed "-1" and price fields held by the
 * adapter. setData rebuilds the rows from a level model and restores earlier choices. The child
 * click listener keeps three kinds of state in step: option and group check flags, the group maps
 * of position to checked, and selectedValues (option positions stored as strings). The sure button
 * turns that state into attribute/value pairs, price bounds and brand ids for
 * FilterCallback.onConfirm; reset clears it and then triggers sure.
 */
package app.home.filter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.home.CategoryBrandModel;
import com.symera.hwsappandroid.model.home.CategoryFilterConfirm;
import com.symera.hwsappandroid.model.home.CategoryFilterLevelChildBean;
import com.symera.hwsappandroid.model.home.CategoryFilterLevelModel;
import com.symera.hwsappandroid.ui.home_level.adapter.ChooseCategoryFilterAdapter;
import com.symera.hwsappandroid.ui.home_level.adapter.HomeCategoryLevelItemAdapter;
import com.symera.hwsappandroid.util.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CategoryFilterPanel {

    /**
     * Receives the panel's results; onConfirm takes the upper price before the lower one, and
     * reset is followed at once by an onConfirm carrying the cleared state.
     */
    public interface FilterCallback {
        void onConfirm(int priceEnd, int priceStart, List<CategoryFilterConfirm> attributes, Map<String, List<String>> values, List<String> ids, ArrayList<String> brandIds);
        void close();
        void reset();
    }

    private Context context;
    private View rootView;
    private RelativeLayout parentLayout;
    private RecyclerView recyclerView;
    private TextView resetButton, sureButton;
    private ChooseCategoryFilterAdapter adapter;
    private CategoryBrandModel brandModel;
    private CategoryFilterLevelModel levelModel;
    /**
     * Group pkIds the user has clicked in, each added once; neither reset nor setData removes
     * them, so onConfirm gets every group touched since construction.
     */
    private List<String> selectedIds = new ArrayList<>();
    /**
     * Maps a pkId to the option positions chosen under it, as strings such as "0" or "3"; setData
     * replaces it with the caller's map, so later clicks change that map in place.
     */
    private Map<String, List<String>> selectedValues = new HashMap<>();
    private FilterCallback callback;
    /**
     * Together with selectedAttributes, a preset from the caller; any option click or a reset
     * blanks both, after which setData restores choices from selectedValues instead of the
     * comma-separated preset.
     */
    private String categoryId;
    private String selectedAttributes;

    /**
     * The fields must be assigned before setupViews, because the adapter is built from categoryId
     * and selectedAttributes there; the view must contain the child_parent, recycler, reset and
     * sure ids.
     */
    public CategoryFilterPanel(View view, String categoryId, String selectedAttributes, Context context) {
        this.context = context;
        this.rootView = view;
        parentLayout = view.findViewById(R.id.child_parent);
        recyclerView = view.findViewById(R.id.recycler);
        resetButton = view.findViewById(R.id.reset);
        sureButton = view.findViewById(R.id.sure);
        this.categoryId = categoryId;
        this.selectedAttributes = selectedAttributes;
        setupViews();
    }

    /**
     * Attaches the adapter and wires the four listeners; setCallback and setData must have run
     * before the user taps, since the reset and sure handlers and every click branch use callback
     * and brandModel directly.
     */
    private void setupViews() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        adapter = new ChooseCategoryFilterAdapter(categoryId, selectedAttributes);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        adapter.setChildClickListener(new ChooseCategoryFilterAdapter.ChildClickListener() {
            @Override
            public void onChildClick(CategoryFilterLevelChildBean childBean, int position, HomeCategoryLevelItemAdapter adapter, CategoryFilterLevelModel.Data.ListBean item) {
                if (!selectedIds.contains(item.getPkId())) {
                    selectedIds.add(item.getPkId());
                }
                
                // The list is looked up by the option's pkId, not the group's, and a fresh list is
                // used when none is stored yet.
                List<String> indexList = selectedValues.containsKey(childBean.getPkId()) ? selectedValues.get(childBean.getPkId()) : new ArrayList<>();
                // Blanking the preset here means the next setData call will not re-apply it over
                // what the user has since chosen.
                categoryId = "";
                selectedAttributes = "";
                
                switch (childBean.getShowType()) {
                    case 3:
                        if (!childBean.isCheck()) {
                            // 选中逻辑
                            int itemCount = adapter.getData().size();
                            // Unchecks every option in the group first so only the tapped one ends
                            // up checked; the list is cleared at most once in effect, because the
                            // condition does not depend on i.
                            for (int i = 0; i < itemCount; i++) {
                                MultipleItem<?> multipleItem = adapter.getItem(i);
                                CategoryFilterLevelChildBean checkedItem = (CategoryFilterLevelChildBean) multipleItem.getBean();
                                checkedItem.setCheck(false);
                                if (item.getAttributeValueList().contains(childBean.getName())) {
                                    indexList.clear();
                                }
                            }
                            childBean.setCheck(true);
                            item.setCheck(true);
                            
                            // 更新品牌选中状态
                            for (int i = 0; i < brandModel.getData().getList().size(); i++) {
                                // Checks the brand whose id matches this option and unchecks all
                                // others; options without a brand id leave brand flags alone.
                                if (childBean.getGoodsBrandId() != null) {
                                    brandModel.getData().getList().get(i).setCheck(
                                        brandModel.getData().getList().get(i).getGoodsBrandId().equals(childBean.getGoodsBrandId()));
                                }
                            }
                            
                            // Both branches do the same thing: set every map entry false, mark
                            // this position true and record it, so for a group whose list was
                            // cleared above, the list afterwards is just [position].
                            if (childBean.getPkId().equals("-1")) {
                                for (Integer key : item.getMap().keySet()) {
                                    item.getMap().put(key, false);
                                }
                                item.getMap().put(position, childBean.isCheck());
                                indexList.add(position + "");
                            } else {
                                for (Integer key : item.getMap().keySet()) {
                                    item.getMap().put(key, false);
                                }
                                item.getMap().put(position, childBean.isCheck());
                                indexList.add(position + "");
                            }
                            CategoryFilterPanel.this.adapter.setBrandModel(brandModel);
                            // A full refresh is needed because other options in the group were
                            // unchecked, not just the tapped one.
                            adapter.notifyDataSetChanged();
                        } else {
                            // 取消选中逻辑
                            int itemCount = adapter.getData().size();
                            // Re-checks options whose name equals a stored entry; the entries are
                            // position strings, so this only matches options named like "0" or
                            // "2".
                            for (int i = 0; i < itemCount; i++) {
                                MultipleItem<?> multipleItem = adapter.getItem(i);
                                CategoryFilterLevelChildBean checkedItem = (CategoryFilterLevelChildBean) multipleItem.getBean();
                                if (indexList.size() > 0) {
                                    for (int j = 0; j < indexList.size(); j++) {
                                        if (checkedItem.getName().equals(indexList.get(j))) {
                                            checkedItem.setCheck(true);
                                        }
                                    }
                                }
                            }
                            childBean.setCheck(false);
                            item.setCheck(false);
                            
                            // The brand group "-1" keeps its selection in the brand model, so only
                            // ordinary groups write the cleared flag into their own map here.
                            if (!childBean.getPkId().equals("-1")) {
                                item.getMap().put(position, childBean.isCheck());
                            }
                            
                            // 更新品牌选中状态
                            for (int i = 0; i < brandModel.getData().getList().size(); i++) {
                                if (childBean.getGoodsBrandId() != null && 
                                    brandModel.getData().getList().get(i).getGoodsBrandId().equals(childBean.getGoodsBrandId())) {
                                    brandModel.getData().getList().get(i).setCheck(false);
                                }
                            }
                            
                            // Removes the position once; since the list is kept free of duplicates
                            // below, no copy of it remains.
                            if (childBean.getPkId().equals("-1")) {
                                if (indexList.contains(position + "")) {
                                    indexList.remove(position + "");
                                }
                            } else {
                                if (indexList.contains(position + "")) {
                                    indexList.remove(position + "");
                                }
                            }
                            CategoryFilterPanel.this.adapter.setBrandModel(brandModel);
                            adapter.notifyItemChanged(position);
                        }
                        break;
                    // Toggle: a second tap on a checked option unchecks it, and other options in
                    // the group stay as they are.
                    case 4:
                        if (childBean.isCheck()) {
                            childBean.setCheck(false);
                            // The group stays marked checked if selectedValues holds its pkId,
                            // even with an empty list; otherwise the group is unchecked.
                            boolean mapContains = false;
                            for (Map.Entry<String, List<String>> entry : selectedValues.entrySet()) {
                                if (entry.getKey().equals(item.getPkId())) {
                                    mapContains = true;
                                }
                            }
                            if (mapContains) {
                                item.setCheck(true);
                            } else {
                                item.setCheck(false);
                            }
                            // isSearch is 1 while the last tap in this group checked an option and
                            // 0 after an uncheck.
                            item.setIsSearch(0);
                            
                            // 更新品牌选中状态
                            for (int i = 0; i < brandModel.getData().getList().size(); i++) {
                                if (childBean.getGoodsBrandId() != null && 
                                    brandModel.getData().getList().get(i).getGoodsBrandId().equals(childBean.getGoodsBrandId())) {
                                    brandModel.getData().getList().get(i).setCheck(false);
                                }
                            }
                            
                            if (childBean.getPkId().equals("-1")) {
                                if (indexList.contains(position + "")) {
                                    indexList.remove(position + "");
                                }
                            } else {
                                if (indexList.contains(position + "")) {
                                    indexList.remove(position + "");
                                }
                            }
                        } else {
                            childBean.setCheck(true);
                            item.setCheck(true);
                            item.setIsSearch(1);
                            
                            // 更新品牌选中状态
                            for (int i = 0; i < brandModel.getData().getList().size(); i++) {
                                if (childBean.getGoodsBrandId() != null && 
                                    brandModel.getData().getList().get(i).getGoodsBrandId().equals(childBean.getGoodsBrandId())) {
                                    brandModel.getData().getList().get(i).setCheck(true);
                                }
                            }
                            
                            // Both arms of the conditional give position, so the stored string is
                            // always the tapped position, e.g. "2".
                            indexList.add((childBean.getPkId().equals("-1") ? position : position) + "");
                        }
                        // Like the showType 3 uncheck path, the brand group's state lives in the
                        // brand model rather than in the group map.
                        if (!childBean.getPkId().equals("-1")) {
                            item.getMap().put(position, childBean.isCheck());
                        }
                        CategoryFilterPanel.this.adapter.setBrandModel(brandModel);
                        adapter.notifyItemChanged(position);
                        break;
                }
                
                // Drops repeated entries in first-seen order, e.g. ["2","5","2"] becomes
                // ["2","5"], so sure never emits the same attribute value twice for one list.
                List<String> uniqueList = new ArrayList<>();
                for (int i = 0; i < indexList.size(); i++) {
                    if (!uniqueList.contains(indexList.get(i))) {
                        uniqueList.add(indexList.get(i));
                    }
                }
                // Stores the new list even when it is empty, so the key stays present and keeps
                // the group check described for showType 4.
                selectedValues.put(childBean.getPkId(), uniqueList);
            }
        });

        // Tapping the backdrop asks the host to close; this is the only handler that tolerates a
        // missing callback.
        parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callback != null) {
                    callback.close();
                }
            }
        });

        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adapter.getPriceStartView().setText("");
                adapter.getPriceEndView().setText("");
                
                // Clears each group's position map, the brand group's map lives on the brand
                // model; entries whose bean is null are skipped.
                int itemCount = adapter.getData().size();
                for (int i = 0; i < itemCount; i++) {
                    MultipleItem<?> multipleItem = adapter.getData().get(i);
                    CategoryFilterLevelModel.Data.ListBean item = (CategoryFilterLevelModel.Data.ListBean) multipleItem.getBean();
                    if (item != null) {
                        Map<?, Boolean> targetMap = item.getPkId().equals("-1") ? 
                            brandModel.getData().getMap() : item.getMap();
                        targetMap.clear();
                    }
                }
                // Only the position lists are cleared; selectedIds keeps the group ids already
                // collected.
                selectedValues.clear();
                
                for (int i = 0; i < brandModel.getData().getList().size(); i++) {
                    brandModel.getData().getList().get(i).setCheck(false);
                }
                
                adapter.notifyDataSetChanged();
                callback.reset();
                // Runs the sure handler synchronously, so onConfirm reports empty attributes, no
                // brands and prices 0 to 1000000 right after reset.
                sureButton.performClick();
                selectedAttributes = "";
                categoryId = "";
            }
        });

        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects one attribute/value pair per stored position in each checked group; the
                // string compare links position j to entry "j".
                List<CategoryFilterConfirm> attributeList = new ArrayList<>();
                
                int itemCount = adapter.getData().size();
                for (int i = 0; i < itemCount; i++) {
                    MultipleItem<?> multipleItem = adapter.getData().get(i);
                    CategoryFilterLevelModel.Data.ListBean item = (CategoryFilterLevelModel.Data.ListBean) multipleItem.getBean();
                    if (item != null && 
                        item.getPkId() != null && 
                        !item.getPkId().isEmpty() && 
                        item.isCheck() && 
                        item.getAttributeValueList() != null && 
                        !item.getAttributeValueList().isEmpty()) {
                        
                        // Example: values ["Red","Blue","Green"] with stored ["0","2"] gives two
                        // pairs, Red and Green; stored indices past the list end produce nothing.
                        for (int j = 0; j < item.getAttributeValueList().size(); j++) {
                            if (selectedValues.get(item.getPkId()) != null) {
                                for (int k = 0; k < selectedValues.get(item.getPkId()).size(); k++) {
                                    if (selectedValues.get(item.getPkId()).get(k).equals(j + "")) {
                                        CategoryFilterConfirm confirm = new CategoryFilterConfirm();
                                        confirm.setAttributeInfoId(item.getPkId());
                                        confirm.setAttributeValue(item.getAttributeValueList().get(j));
                                        attributeList.add(confirm);
                                    }
                                }
                            }
                        }
                    }
                }

                String priceEnd = adapter.getPriceEndView().getText().toString();
                String priceStart = adapter.getPriceStartView().getText().toString();

                // An empty field means no bound: 1000000 for the upper price and 0 for the lower.
                // Other text is read as a number, rounded outwards to whole yuan; text that is no
                // number also means no bound.
                if (priceEnd.equals("")) {
                    priceEnd = "1000000";
                }
                if (priceStart.equals("")) {
                    priceStart = "0";
                }

                for (int i = 0; i < attributeList.size(); i++) {
                    Log.d("ad", "listsetsrtstt: " + attributeList.get(i).getAttributeInfoId() + "----" + attributeList.get(i).getAttributeValue());
                }

                // 收集选中的品牌ID
                ArrayList<String> brandIds = new ArrayList<>();
                // Brand ids come from the brand list's check flags, which the click and reset
                // handlers keep current, not from selectedValues.
                for (int i = 0; i < brandModel.getData().getList().size(); i++) {
                    if (brandModel.getData().getList().get(i).isCheck()) {
                        brandIds.add(brandModel.getData().getList().get(i).getGoodsBrandId());
                    }
                }
                
                Log.d("TAG", "onCloiooiqioqwiowioick: " + brandIds.toString());
                // Tracing the rounding: end "99.2" becomes 100 and start "10.8" becomes 10; a
                // value beyond int range is clamped to Integer.MAX_VALUE by the cast.
                int priceEndValue = 1000000;
                int priceStartValue = 0;
                try {
                    priceEndValue = (int) Math.ceil(Double.parseDouble(priceEnd));
                } catch (NumberFormatException e) {
                }
                try {
                    priceStartValue = (int) Math.floor(Double.parseDouble(priceStart));
                } catch (NumberFormatException e) {
                }
                // The raw selectedValues map and selectedIds list are passed, not copies, so later
                // clicks also change what the callback was given.
                callback.onConfirm(priceEndValue, priceStartValue, attributeList, selectedValues, selectedIds, brandIds);
            }
        });
    }

    /**
     * Puts the fixed first row in place before the group rows.
     */
    private void addHeader() {
        adapter.addData(new MultipleItem<>(2, 4));
    }

    public void setCallback(FilterCallback callback) {
        this.callback = callback;
    }

    /**
     * Rebuilds every row; isSet must be non-null because it is unboxed, and selectBean becomes the
     * panel's live selection map.
     */
    public void setData(Map<String, List<String>> selectedIdValuesMap, 
                       Map<String, List<String>> selectBean, 
                       CategoryBrandModel brandModel, 
                       CategoryFilterLevelModel levelModel, 
                       Boolean isSet) {
        this.brandModel = brandModel;
        this.levelModel = levelModel;
        selectedValues = selectBean;
        
        for (Map.Entry<String, List<String>> entry : selectBean.entrySet()) {
            LogUtil.logDebug(entry.getKey() + "******" + entry.getValue(), "setData后selectBean的键值");
        }
        
        // The old rows are dropped and the header added before the null check, so a null
        // levelModel leaves a panel with only the header.
        adapter.getData().clear();
        this.adapter.setBrandModel(this.brandModel);
        addHeader();
        
        if (levelModel == null) return;
        
        int listSize = levelModel.getData().getList().size();
        for (int i = 0; i < listSize; i++) {
            CategoryFilterLevelModel.Data.ListBean item = levelModel.getData().getList().get(i);
            
            // The preset path runs only while selectedAttributes still holds text, that is, before
            // any click or reset has blanked it.
            if (isSet && !selectedAttributes.isEmpty()) {
                String[] attributeArray = selectedAttributes.split(",");
                List<String> indexList = new ArrayList<>();
                
                for (int j = 0; j < attributeArray.length; j++) {
                    // Each comma-separated token is compared to every value, so a token matching
                    // values at positions 1 and 3 marks both positions.
                    ArrayList<String> attributeValueList = (ArrayList<String>) item.getAttributeValueList();
                    
                    if (attributeValueList != null && attributeValueList.size() > 0) {
                        for (int k = 0; k < attributeValueList.size(); k++) {
                            if (attributeArray[j].equals(attributeValueList.get(k))) {
                                item.setCheck(true);
                                if (!item.getPkId().equals("-1")) {
                                    item.getMap().put(k, item.isCheck());
                                    indexList.add(k + "");
                                } else {
                                    // Every brand flag is reset before one is set, so with several
                                    // matching tokens only the last match stays selected; e.g.
                                    // values ["A","B"] with preset "B,A" keeps the brand for A.
                                    Iterator<String> it = this.brandModel.getData().getMap().keySet().iterator();
                                    while (it.hasNext()) {
                                        String next = it.next();
                                        this.brandModel.getData().getMap().put(next, false);
                                    }
                                    // The brand key is looked up by value position in
                                    // selectedIdValuesMap under "-1", which must hold at least k+1
                                    // entries.
                                    this.brandModel.getData().getMap().put(
                                        selectedIdValuesMap.get(item.getPkId()).get(k), 
                                        true
                                    );
                                }
                            }
                        }
                    }
                }
            } else {
                for (Map.Entry<String, List<String>> entry : selectedValues.entrySet()) {
                    if (item.getPkId().equals(entry.getKey())) {
                        List<String> indexList = entry.getValue();
                        for (int j = 0; j < indexList.size(); j++) {
                            // Integer.valueOf throws NumberFormatException on an entry that is not
                            // an integer.
                            int pos = Integer.valueOf(indexList.get(j));
                            item.setCheck(true);
                            item.getMap().put(pos, true);
                            
                            if (entry.getKey().equals(item.getPkId()) && item.getPkId().equals("-1")) {
                                // In the brand group an option's position is also its index in the
                                // brand list, so the brand at that index is checked.
                                this.brandModel.getData().getList().get(pos).setCheck(true);
                            }
                        }
                    }
                }
            }
            
            // The brand group gets view type 17 and ordinary groups type 3, so the adapter can lay
            // them out differently.
            if (item.getPkId().equals("-1")) {
                adapter.addData(new MultipleItem<>(17, 4, item));
            } else {
                adapter.addData(new MultipleItem<>(3, 4, item));
            }
        }
    }

    /**
     * Hands the text to the adapter, which applies it to the rows; the panel's own selection state
     * is unchanged.
     */
    public void search(String text) {
        adapter.setFilterText(text);
    }
}
