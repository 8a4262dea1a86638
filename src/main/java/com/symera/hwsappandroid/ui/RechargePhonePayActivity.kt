/*
 * Declares a recharge payment screen. onCreate only calls the base implementation, so the lazy
 * binding is never inflated and no layout is set.
 */
package com.symera.hwsappandroid.ui

import android.os.Bundle
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.databinding.ActivityRechargePhonePayBinding

class RechargePhonePayActivity : BaseActivity() {
    private val binding: ActivityRechargePhonePayBinding by lazy {
        ActivityRechargePhonePayBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }
}
