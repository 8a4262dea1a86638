/*
 * Shows invoice headers grouped in two sections, where each row holds a title and a nested list of
 * saved receipts. A type-7 row lists company receipts and a type-8 row lists personal receipts.
 * Each bind builds a fresh OrderInvoiceItemAdapter and fills it with child items of the type that
 * adapter expects: 8 for company and 7 for personal. Taps on a receipt's update, delete or body
 * views go to the InvoiceActionListener together with the receipt item, its position, a section
 * code (2 for company, 1 for personal) and the nested adapter, so the caller can change or remove
 * rows in place.
 */
package com.symera.hwsappandroid.ui.adapter;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.common.BaseMultiItemAdapter;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.invoice.InvoiceModel;

import java.util.ArrayList;
import java.util.List;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import org.json.JSONException;

import adapter.helper.ViewHolderHelper;

public class OrderInvoiceAdapter extends BaseMultiItemAdapter {
    
    /**
     * Must be set through setListener before the user taps a receipt, because the click handlers
     * call it without a null check.
     */
    InvoiceActionListener listener ;
    
    /**
     * Each callback also receives the nested adapter, so the caller can update or remove the
     * tapped receipt directly in that section's list.
     */
    public interface InvoiceActionListener {
        void onUpdate(final MultipleItem item, int position, int itemType, OrderInvoiceItemAdapter itemAdapter) ;
        void onDelete(final MultipleItem item, int position, int itemType, OrderInvoiceItemAdapter itemAdapter) ;
        void onItemClick(final MultipleItem item, int position, int itemType, OrderInvoiceItemAdapter itemAdapter) ;
    }

    public OrderInvoiceAdapter(List<MultipleItem> data) {
        super();
        addItemTypeWithChildren(7, R.layout.item_order_invoice, R.id.title);
        addItemTypeWithChildren(8, R.layout.item_order_invoice, R.layout.item_order_invoice, R.id.title);
        setList(data);
    }
    
    private void bindCompanyInvoice(ViewHolderHelper helper, MultipleItem item) {
        helper.setText(R.id.title, context.getString(R.string.normal_invoice_header)) ;

        RecyclerView recycler = (RecyclerView) helper.getView(R.id.recycler) ;
        // A new nested adapter is made on every bind, so the receipts are rebuilt from the item's
        // bean list each time the row is shown.
        final OrderInvoiceItemAdapter itemAdapter = new OrderInvoiceItemAdapter(new ArrayList<MultipleItem>());
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(itemAdapter);

        // The bean list of a type-7 row must be a non-null list of CompanyReceiptList objects.
        List<InvoiceModel.Data.CompanyReceiptList> companyReceiptList = item.getBeanList() ;
        int size = companyReceiptList.size() ;
        for (int i = 0; i < size; i++) {
            InvoiceModel.Data.CompanyReceiptList receiptList = companyReceiptList.get(i) ;
            // Type 8 selects the company receipt layout in the nested adapter.
            itemAdapter.addData(new MultipleItem(8, 4, receiptList)) ;
        }

        itemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                final MultipleItem item = (MultipleItem) adapter.getItem(position);
                if (view.getId() == R.id.update) {
                    listener.onUpdate(item, position, 2, itemAdapter);
                } else if (view.getId() == R.id.delete) {
                    listener.onDelete(item, position, 2, itemAdapter);
                } else if (view.getId() == R.id.item || view.getId() == R.id.parent || view.getId() == R.id.name || view.getId() == R.id.number_parent) {
                    listener.onItemClick(item, position, 2, itemAdapter);
                }
            }
        });
    }

    private void bindPersonalInvoice(ViewHolderHelper helper, MultipleItem item) {
        helper.setText(R.id.title, context.getString(R.string.normal_invoice_header_personal)) ;

        RecyclerView recycler = (RecyclerView) helper.getView(R.id.recycler) ;
        final OrderInvoiceItemAdapter itemAdapter = new OrderInvoiceItemAdapter(new ArrayList<MultipleItem>());
        recycler.setLayoutManager(new LinearLayoutManager(context));
        recycler.setAdapter(itemAdapter);

        // The bean list of a type-8 row must be a non-null list of UserReceiptList objects.
        List<InvoiceModel.Data.UserReceiptList> userReceiptList = item.getBeanList() ;
        int size = userReceiptList.size() ;
        for (int i = 0; i < size; i++) {
            InvoiceModel.Data.UserReceiptList receiptList = userReceiptList.get(i) ;
            // Type 7 selects the personal receipt layout in the nested adapter.
            itemAdapter.addData(new MultipleItem(7, 4, receiptList)) ;
        }

        itemAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                final MultipleItem item = (MultipleItem) adapter.getItem(position);
                if (view.getId() == R.id.update) {
                    listener.onUpdate(item, position, 1, itemAdapter);
                } else if (view.getId() == R.id.delete) {
                    listener.onDelete(item, position, 1, itemAdapter);
                } else if (view.getId() == R.id.item || view.getId() == R.id.parent || view.getId() == R.id.name) {
                    listener.onItemClick(item, position, 1, itemAdapter);
                }
            }
        });
    }

    @Override
    protected void convert(ViewHolderHelper helper, MultipleItem item) throws JSONException {
        super.convert(helper, item);
        // Type 7 goes to the company binder and type 8 to the personal binder; any other type
        // shows the bare layout.
        switch (item.getItemType()) {
            case 7:
                bindCompanyInvoice(helper, item) ;
                break;
            case 8:
                bindPersonalInvoice(helper, item) ;
                break;
            default:
                break;
        }
    }

    public void setListener(InvoiceActionListener listener) {
        this.listener = listener;
    }
}
