/*
 * Renders single receipts inside one invoice section. Type 8 shows a company receipt with its name
 * and taxpayer number, and type 7 shows a personal receipt with only its name. Each row sits in a
 * SwipeRevealLayout, and the adapter remembers the last opened row of each type so that opening a
 * row closes the one opened before it. The child ids registered for each type are the views whose
 * taps OrderInvoiceAdapter forwards to its listener.
 */
package com.symera.hwsappandroid.ui.adapter;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.invoice.InvoiceModel;
import com.symera.hwsappandroid.view.SwipeRevealLayout;

import java.util.List;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

public class OrderInvoiceItemAdapter extends BaseMultiItemAdapter {

    /**
     * Kept separately for each type, so opening a personal row never closes a company row, and
     * opening a company row never closes a personal one.
     */
    private SwipeRevealLayout personalOpenedItem, companyOpenedItem ;

    public OrderInvoiceItemAdapter(List<MultipleItem> data) {
        super();
        // Company rows also register number_parent as a child view, which personal rows do not
        // have.
        addItemTypeWithChildren(8, R.layout.item_order_invoice_child, R.id.update, R.id.delete, R.id.item, R.id.name, R.id.parent, R.id.number_parent);
        addItemTypeWithChildren(7, R.layout.item_order_invoice_child_personal, R.id.update, R.id.delete, R.id.item, R.id.name, R.id.parent);
        setList(data);
    }

    @Override
    protected void convert(ViewHolderHelper helper, MultipleItem item) throws JSONException {
        super.convert(helper, item);
        switch (item.getItemType()) {
            case 7:
                SwipeRevealLayout swipeItem = (SwipeRevealLayout) helper.getView(R.id.swipe_item);
                // Set again on every bind because the row view may be reused for another receipt.
                swipeItem.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                    @Override
                    public void onClosed(SwipeRevealLayout view) {
                    }

                    @Override
                    public void onOpened(SwipeRevealLayout view) {
                        // 打开新条目时关闭之前打开的条目
                        if (personalOpenedItem != null && personalOpenedItem != view) {
                            if (personalOpenedItem.isOpened()) {
                                personalOpenedItem.close(true);
                            }
                        }
                        // Recording the opened view lets the next opening close it, so at most one
                        // personal row stays open.
                        personalOpenedItem = view;
                    }

                    @Override
                    public void onSlide(SwipeRevealLayout view, float slideOffset) {
                    }
                });
                helper.setText(R.id.name, ((InvoiceModel.Data.UserReceiptList)item.getBean()).getReceiptName()) ;
                break;
            case 8:
                SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) helper.getView(R.id.swipe_item);
                swipeRevealLayout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
                    @Override
                    public void onClosed(SwipeRevealLayout view) {
                    }

                    @Override
                    public void onOpened(SwipeRevealLayout view) {
                        // Same single-open rule as the personal rows, tracked through
                        // companyOpenedItem.
                        if (companyOpenedItem != null && companyOpenedItem != view) {
                            if (companyOpenedItem.isOpened()) {
                                companyOpenedItem.close(true);
                            }
                        }
                        companyOpenedItem = view;
                    }

                    @Override
                    public void onSlide(SwipeRevealLayout view, float slideOffset) {
                    }
                });
                // Company beans also carry the taxpayer number, which fills the number view that
                // personal rows lack.
                InvoiceModel.Data.CompanyReceiptList receiptList = (InvoiceModel.Data.CompanyReceiptList) item.getBean() ;
                helper.setText(R.id.name, receiptList.getReceiptName()) ;
                helper.setText(R.id.number, receiptList.getTaxpayerIdentificationNumber()) ;
                break;
            default:
                break;
        }
    }

}
