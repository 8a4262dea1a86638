package com.symera.hwsappandroid.ui;

import android.os.Bundle;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.databinding.ActivityChooseResourceBinding;
import com.symera.hwsappandroid.view.GlideImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import e6.r_2;

import java.util.List;

import n6.a_2;

import u6.m_2;

/**
 * Marked deprecated, so the compiler warns at every use from other code. New screens should not
 * start it.
 */
@Deprecated
public class ChooseResourceActivity extends BaseActivity {
    ActivityChooseResourceBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChooseResourceBinding.inflate(getLayoutInflater());
        // The binding root is installed as the content view before the chain below starts.
        setContentView(binding.getRoot());
        r_2.a(this)
                .j(a_2.s())
                .J(GlideImageEngine.getInstance())
                .f(new m_2<LocalMedia>() {
                    @Override
                    public void onCancel() {

                    }
                    @Override
                    public void a(List<LocalMedia> result) {
                    }
                });
    }
}
