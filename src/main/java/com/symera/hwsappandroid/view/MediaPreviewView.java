/*
 * Shows a captured picture full-size inside a caller-supplied RelativeLayout, with a back button
 * and, in mode 1, a finish button. The layout is inflated once in the constructor; showFile and
 * showUrl add it to the container and set showing, hide removes it and clears showing. The buttons
 * report back only when the context is a VideoRecordNewActivity: back releases the preview there,
 * and finish hands over the file last passed to showFile.
 */
package com.symera.hwsappandroid.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.chat.VideoRecordNewActivity;
import com.symera.hwsappandroid.util.GlideProvider;

import java.io.File;

/**
 * 图片预览
 */
public class MediaPreviewView implements View.OnClickListener {
    private View rootView;
    private Context context;
    private ImageView backButton;
    private RelativeLayout container;
    private ImageView previewImage;
    private TextView finishButton;
    /**
     * Set only by showFile; showUrl leaves it unchanged, so finish after showUrl returns the
     * earlier file or null.
     */
    private File videoFile;

    private boolean showing = false;
    /**
     * 1 shows the finish button, 2 hides it; any other value keeps the visibility set in the
     * layout.
     */
    private int mode;

    /**
     * @param context 上下文
     * @param parent  父布局
     */
    public MediaPreviewView(Context context, RelativeLayout parent, int mode) {
        this.context = context;
        this.container = parent;
        this.mode = mode;
        initView();
    }

    private void initView() {
        // The cast requires context to be an Activity; the view is inflated without a parent and
        // attached only when shown.
        rootView = ((Activity) context).getLayoutInflater().inflate(R.layout.preview_image_video, null);
        backButton = (ImageView) rootView.findViewById(R.id.record_back);
        previewImage = (ImageView) rootView.findViewById(R.id.image);
        finishButton = (TextView) rootView.findViewById(R.id.record_finish_bt);

        backButton.setOnClickListener(this);
        finishButton.setOnClickListener(this);
        switch (mode) {
            case 2:
                finishButton.setVisibility(View.GONE);
                break;
            case 1:
                finishButton.setVisibility(View.VISIBLE);
                break;
        }
    }


    public View getRootView() {
        return rootView;
    }

    public boolean isShowing() {
        return showing;
    }

    public void hide() {
        container.removeView(rootView);
        showing = false;
    }

    public void showFile(File videoFile) {
        this.videoFile = videoFile;
        // The preview must be hidden before showing again, because addView throws
        // IllegalStateException for a child that already has a parent.
        container.addView(rootView);
        GlideProvider.withContext(context.getApplicationContext())
                .load(videoFile)
                .dontAnimate()
                .into(previewImage);

        showing = true;
    }

    public void showUrl(String path) {
        container.addView(rootView);
        GlideProvider.withContext(context.getApplicationContext())
                .load(path)
                .dontAnimate()
                .into(previewImage);

        showing = true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_back:
                hide();
                if (context instanceof VideoRecordNewActivity) {
                    ((VideoRecordNewActivity) context).releasePicturePreview();
                }
                break;
            case R.id.record_finish_bt:
                //完成
                if (context instanceof VideoRecordNewActivity) {
                    ((VideoRecordNewActivity) context).returnPicture(videoFile);
                }
                break;
        }
    }
}
