/*
 * Reuses every behaviour of WaitingPaymentActivity and only swaps the layout returned by its
 * layoutId hook.
 */
package com.symera.hwsappandroid.ui;

import com.symera.hwsappandroid.R;

/**
 * A paid order waiting to be shipped (status 3): the same details as an unpaid one, without pay
 * or cancel.
 */
public class PendingShipmentActivity extends WaitingPaymentActivity {
    @Override
    protected int layoutId() {
        return R.layout.activity_pending_shipment;
    }
}
