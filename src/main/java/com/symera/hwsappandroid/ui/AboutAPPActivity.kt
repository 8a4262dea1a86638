/*
 * Shows a static "about" screen: it inflates the view binding, fills in a fixed version label, and
 * closes the activity when the back button is tapped.
 */
package com.symera.hwsappandroid.ui

import android.os.Bundle
import android.view.View
import com.symera.hwsappandroid.BaseActivity
import com.symera.hwsappandroid.databinding.ActivityAboutAppactivityBinding

class AboutAPPActivity : BaseActivity() {

    lateinit var binding: ActivityAboutAppactivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding is inflated before setContentView so its root can become the content view;
        // the lateinit binding cannot be used before this runs.
        binding = ActivityAboutAppactivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // 设置点击事件监听器
        binding.buttonBack.setOnClickListener { onBackClick(it) }
        // 设置版本号
        binding.version.text = "Version V" + "3.0.4"
    }

    // 返回按钮的点击事件处理方法
    private fun onBackClick(view: View) {
        finish() // 关闭当前Activity
    }
}
