/*
 * Handles the edit, delete and pick actions raised by rows of the invoice header list in
 * OrderInvoiceActivity, and reaches into that activity's package-private binding, view model,
 * adapter and fromBuy flag. Each callback gets the row's MultipleItem, its position inside the
 * nested item adapter, and a type. A type of 1 marks a personal header and any other value a
 * company header, and this decides how the bean is cast. Deleting runs a confirm dialog and then a
 * view model call whose callback hops to the UI thread. It then removes the header locally from
 * both adapter levels and reloads through the view model.
 */
package com.symera.hwsappandroid.ui.invoice;

import android.content.Intent;
import android.view.View;

import kotlin.Unit;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.CommentResponseBean;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.invoice.InvoiceModel;
import com.symera.hwsappandroid.ui.adapter.OrderInvoiceAdapter;
import com.symera.hwsappandroid.ui.adapter.OrderInvoiceItemAdapter;
import com.symera.hwsappandroid.ui.viewmodel.InvoiceViewModel;
import com.symera.hwsappandroid.util.ToastHelper;

import kotlin.jvm.functions.Function0;

import loading.LoadingDialog;

import java.io.Serializable;

class ItemActionHandler implements OrderInvoiceAdapter.InvoiceActionListener {

    /**
     * The handler reads the activity's fields each time a callback fires, so it always works on
     * the current adapter, binding and view model.
     */
    final OrderInvoiceActivity activity;

    ItemActionHandler(OrderInvoiceActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onUpdate(MultipleItem item, int postion, int type, OrderInvoiceItemAdapter itemAdapter) {
        // Opens the add screen in edit mode with the bean passed as typeName. The cast must match
        // type: 1 needs a UserReceiptList, any other value a CompanyReceiptList, or a
        // ClassCastException is thrown.
        Intent intent = new Intent(activity.activityContext, AddInvoiceActivity.class);
        intent.putExtra("type", type); // 进入编辑 type的值：1个人。2企业
        intent.putExtra("typeName", type == 1 ? (Serializable) (InvoiceModel.Data.UserReceiptList) item.getBean() : (Serializable) (InvoiceModel.Data.CompanyReceiptList) item.getBean());
        activity.activityContext.startActivity(intent);
    }

    @Override
    public void onDelete(MultipleItem item, int postion, int type, OrderInvoiceItemAdapter itemAdapter) {
        // The dialog is built with activity.new because DeleteConfirmDialog is an inner class of
        // the activity. The first action (cancel) does nothing of its own, and the second action
        // runs the delete.
        OrderInvoiceActivity.DeleteConfirmDialog dialog = activity.new DeleteConfirmDialog(new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                // The server-side key comes from the same type-driven cast as in onUpdate, so a
                // mismatched type fails here before any request is made.
                String autoId = type == 1 ? ((InvoiceModel.Data.UserReceiptList) item.getBean()).getPkId() : ((InvoiceModel.Data.CompanyReceiptList) item.getBean()).getPkId();
                LoadingDialog dialog = LoadingDialog.show(activity.activityContext, "", false, false, null);
                activity.viewModel.deleteInvoice(autoId, new InvoiceViewModel.InvoiceCallback() {
                    @Override
                    public void onResult(CommentResponseBean bean) {
                        // The view model callback may arrive off the main thread, so every view
                        // change below is posted through runOnUiThread.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // A null bean is the failure case: the loading dialog still
                                // closes, but the row stays, no toast is shown and no reload runs.
                                if (bean != null) {
                                    ToastHelper.showSystemToast(activity.activityContext, activity.activityContext.getResources().getString(R.string.success));
                                    // 完成后移除, from the group's own list too: a rebind of the group reads it
                                    itemAdapter.getData().remove(postion);
                                    itemAdapter.notifyItemRemoved(postion);
                                    // The bean is removed from every group's list, not only its
                                    // own; List.remove(Object) just returns false for groups that
                                    // do not hold it.
                                    for (Object group : activity.adapter.getData()) ((MultipleItem) group).getBeanList().remove(item.getBean());
                                    // When the last header of a group is deleted, its section is
                                    // removed. With two sections, the user group is at 1 and the
                                    // company group at 0. With a single section it is at 0.
                                    if (itemAdapter.getData().size() <= 0) { // 直接移除整个标题
                                        if (activity.adapter.getData().size() > 1) {
                                            activity.adapter.removeAt(type == 1 ? 1 : 0);
                                        } else {
                                            activity.adapter.removeAt(0);
                                        }
                                    }

                                    // Only when no sections are left does the page switch to the
                                    // empty view and hide the add bar.
                                    if (activity.adapter.getData().size() <= 0) { // 发票抬头全部被删除
                                        activity.binding.noContent.setVisibility(View.VISIBLE);
                                        activity.binding.recycler.setVisibility(View.GONE);
                                        activity.binding.addParent.setVisibility(View.GONE);
                                    }
                                    // a reload that came in after this row was bound holds the header still
                                    activity.viewModel.loadInvoices();
                                }

                            }
                        });

                    }
                });
                return null;
            }
        }, activity);
        dialog.show();
    }

    @Override
    public void onItemClick(MultipleItem item, int postion, int type, OrderInvoiceItemAdapter itemAdapter) {
        Intent intent = new Intent();
        intent.putExtra("type", type); // type的值：1个人。2企业
        intent.putExtra("typeName", type == 1 ? (Serializable) (InvoiceModel.Data.UserReceiptList) item.getBean() : (Serializable) (InvoiceModel.Data.CompanyReceiptList) item.getBean());
        // Picking a header returns it only when the page was opened from a purchase flow;
        // otherwise the click has no effect. Result code 10 carrying type and typeName matches
        // what the activity sends after a header is added.
        if (activity.fromBuy) {
            activity.setResult(10, intent);
            activity.finish(); // 关闭页面，携带结果返回
        }
    }
}
