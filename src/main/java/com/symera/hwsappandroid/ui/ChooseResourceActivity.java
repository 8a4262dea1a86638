/*
 * Deprecated screen that inflates its view-binding layout and then, during onCreate, opens the
 * PictureSelector gallery over all media types, with thumbnails loaded through the shared
 * GlideImageEngine instance.
 */
package com.symera.hwsappandroid.ui;

import android.os.Bundle;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.databinding.ActivityChooseResourceBinding;
import com.symera.hwsappandroid.view.GlideImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.listener.OnResultCallbackListener;

@Deprecated
public class ChooseResourceActivity extends BaseActivity {
    ActivityChooseResourceBinding binding;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChooseResourceBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Opened after setContentView so the gallery starts over an inflated layout. With
        // forResult and a listener, picked items arrive in onResult as LocalMedia and a dismissed
        // picker arrives in onCancel, rather than through onActivityResult.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofAll())
                .imageEngine(GlideImageEngine.getInstance())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onCancel() {

                    }
                    @Override
                    public void onResult(List<LocalMedia> result) {
                    }
                });
    }
}
