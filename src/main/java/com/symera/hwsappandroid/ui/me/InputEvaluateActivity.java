/*
 * Lets the user rate a bought item with stars, write up to 45 characters of text, attach pictures
 * and submit the review. On success, the form is replaced by a list that shows a result card and
 * recommended goods. Pictures come from the picture-selector library, by gallery or camera, chosen
 * in a bottom dialog. Each compressed file is uploaded as soon as the picker returns. The returned
 * URLs are kept in slots that follow the image grid's order, so a delete by grid position removes
 * the matching URL. On submit, uploadedUrls is rebuilt from those slots and sent as a JSON array
 * string. onCreate runs initImageRecycler last: it registers the picker launcher and the delete
 * receiver, and onDestroy unregisters both.
 */
package com.symera.hwsappandroid.ui.me;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.ToastUtils;

import kotlin.Unit;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.MainActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.databinding.ActivityInputEvaluateBinding;
import com.symera.hwsappandroid.model.MultipleItem;
import com.symera.hwsappandroid.model.RecommendGoodsModel;
import com.symera.hwsappandroid.ui.ImageResources;
import com.symera.hwsappandroid.ui.adapter.InputEvaluateImageViewAdapter;
import com.symera.hwsappandroid.ui.adapter.WaitEvaluateSuccessAdapter;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.util.ToastHelper;
import com.symera.hwsappandroid.util.UserInfoPrefs;
import com.symera.hwsappandroid.util.pictureSelector.FullyGridLayoutManager;
import com.symera.hwsappandroid.util.pictureSelector.GridImageAdapter;
import com.symera.hwsappandroid.view.GlideImageEngine;
import com.symera.hwsappandroid.view.GradientStarBar;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.yalantis.ucrop.UCrop;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import com.luck.picture.lib.PictureSelector;

import app.dialog.RefundTypeDialog;
import com.luck.picture.lib.broadcast.BroadcastManager;
import kotlin.jvm.functions.Function1;
import app.api.ApiClient;
import com.luck.picture.lib.config.PictureMimeType;
import loading.LoadingDialog;
import com.luck.picture.lib.entity.MediaExtraInfo;
import adapter.helper.ItemClickListener;
import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InputEvaluateActivity extends BaseActivity implements DialogInterface.OnCancelListener {

    /**
     * Set by createCropFile to the crop target. The file name is fixed, so every crop writes to
     * the same file.
     */
    public String cropFileName;
    public String cropFilePath;
    public File cropFile;

    /**
     * Paths shown by evidenceAdapter. Its delete handler rebuilds that grid from this list.
     */
    private List<String> selectedPaths = new ArrayList<>();
    /**
     * Cap passed to both pickers as maxSelectNum, to the gallery as maxVideoSelectNum, and to
     * imageAdapter.
     */
    private int maxImageCount = 6;
    private Context context = this;
    private String language = "";
    /**
     * Derived from the stored "Lang" preference by languageToIndex and passed to the gallery
     * picker's setLanguage.
     */
    private int languageIndex = 0;
    /**
     * Last picker result. Its size is the number of finished upload callbacks at which the shared
     * loading dialog is dismissed.
     */
    private List<LocalMedia> selectedMedia;
    /**
     * Upload callbacks finished, success or failure, since the last clearSelectedImages. It is
     * compared against selectedMedia.size().
     */
    private int uploadedCount = 0;
    /**
     * Holds server URLs of successful uploads in the order the pictures are shown. It is sent as
     * appraiseImg on submit.
     */
    public ArrayList<String> uploadedUrls = new ArrayList<>();
    /**
     * One entry per started upload, in start order: the file and its URL, null until it succeeds.
     */
    private final List<File> slotFiles = new ArrayList<>();
    /**
     * Index i here, index i in slotFiles and grid position i all refer to the same picture, so the
     * two lists are always added to and removed from together.
     */
    private final List<String> slotUrls = new ArrayList<>();
    private RecyclerView imageRecycler;
    private GridImageAdapter imageAdapter;
    /**
     * Registered in initImageRecycler. Both openGallery and openCamera deliver their results to
     * it.
     */
    private ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Bound to binding.imageRecycler. View binding maps that field to the same view that
     * initImageRecycler later finds by R.id.image_recycler, which then gets a new layout manager
     * and imageAdapter.
     */
    InputEvaluateImageViewAdapter evidenceAdapter;
    ActivityInputEvaluateBinding binding;
    private String goodsName, goodsSpec, goodsPicUrl, goodsId;
    private LoadingDialog loadingDialog;
    private WaitEvaluateViewModel viewModel;
    private WaitEvaluateSuccessAdapter successAdapter;
    /**
     * A new dialog is built on each showImageSourceDialog call. It is null until the first call.
     */
    private RefundTypeDialog bottomDialog;

    /**
     * On an OK result, reads the chosen media and resets all upload state. It shows one loading
     * dialog if anything was picked, fills in missing sizes, starts one upload per item, then
     * hands the list to the grid. The picker is opened with the grid's current list preselected,
     * so the result is the whole selection. Every picture is therefore uploaded again, which keeps
     * slot i aligned with grid item i.
     */
    private ActivityResultLauncher<Intent> registerPickerLauncher() {
        return registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == RESULT_OK) {
                            selectedMedia = PictureSelector.obtainMultipleResult(result.getData());
                            clearSelectedImages();
                            // Stays null when nothing was picked. Otherwise every upload gets it,
                            // so the last callback to finish can dismiss it. This activity is its
                            // cancel listener, and onCancel does nothing.
                            LoadingDialog loadingDialog1 = null;
                            if (selectedMedia.size() > 0) {
                                loadingDialog1 = LoadingDialog.show(InputEvaluateActivity.this, "", true, false, InputEvaluateActivity.this);
                            }
                            for (LocalMedia media : selectedMedia) {
                                // 宽高为0时需要自己解码获取
                                if (media.getWidth() == 0 || media.getHeight() == 0) {
                                    MediaExtraInfo mediaExtraInfo;
                                    // Only images and videos are decoded. Other types keep width
                                    // and height at 0.
                                    if (PictureMimeType.isHasImage(media.getMimeType())) {
                                        mediaExtraInfo = MediaUtils.getImageSize(media.getPath());
                                        media.setWidth(mediaExtraInfo.getWidth());
                                        media.setHeight(mediaExtraInfo.getHeight());
                                    } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                                        mediaExtraInfo = MediaUtils.getVideoSize(InputEvaluateActivity.this, media.getPath());
                                        media.setWidth(mediaExtraInfo.getWidth());
                                        media.setHeight(mediaExtraInfo.getHeight());
                                    }
                                }
                                // Uses the compressed path, which the pickers produce because both
                                // set isCompress(true). Slots are added in loop order, so slot
                                // index equals list position.
                                uploadImage(new File(media.getCompressPath()), loadingDialog1);

                                Log.i("InputEvaluateActivity", "是否压缩:" + media.isCompressed());
                                Log.i("InputEvaluateActivity", "压缩:" + media.getCompressPath());
                                Log.i("InputEvaluateActivity", "原图:" + media.getPath());
                                Log.i("InputEvaluateActivity", "绝对路径:" + media.getRealPath());
                                Log.i("InputEvaluateActivity", "是否裁剪:" + media.isCut());
                                Log.i("InputEvaluateActivity", "裁剪:" + media.getCutPath());
                                Log.i("InputEvaluateActivity", "是否开启原图:" + media.isOriginal());
                                Log.i("InputEvaluateActivity", "原图路径:" + media.getOriginalPath());
                                Log.i("InputEvaluateActivity", "Android Q 特有Path:" + media.getAndroidQToPath());
                                Log.i("InputEvaluateActivity", "宽高: " + media.getWidth() + "x" + media.getHeight());
                                Log.i("InputEvaluateActivity", "Size: " + media.getSize());
                            }
                            // The grid is replaced right away, while the uploads started above
                            // finish asynchronously later.
                            imageAdapter.setMediaList(selectedMedia);
                            imageAdapter.notifyDataSetChanged();
                        }
                    }
                });
    }

    /**
     * Receives the picker library's delete broadcast from its external preview. It removes the
     * picture from the grid and its slot at the same position.
     */
    private final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if ("com.luck.picture.lib.action.delete_preview_position".equals(action)) {
                // 外部预览删除按钮回调
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // Bundle.getInt returns 0 when the key is missing.
                    int position = extras.getInt("position");
                    ToastUtils.s(InputEvaluateActivity.this.context, "delete image index:" + position);

                    // 通知adapter删除
                    imageAdapter.removeMedia(position);
                    imageAdapter.notifyItemRemoved(position);
                    // Pictures restored from saved state have no slots. Deleting one at position 3
                    // when only 2 slots exist skips the slot lists but still removes it from the
                    // grid.
                    if (position >= 0 && position < slotUrls.size()) {
                        slotFiles.remove(position);
                        slotUrls.remove(position);
                        rebuildUploadedUrls();
                    }
                }
            }
        }
    };


    /**
     * Resolves the fixed crop file under the app-specific external "images" directory. It stores
     * the file in the crop fields and sets outputUri, which onActivityResult passes to UCrop as
     * the destination. The local cropFileName shadows the field; the field is set from
     * image.getName().
     */
    private File createCropFile() throws IOException {
        String cropFileName = "SampleCropImage.jpg";

        File filesDir = getExternalFilesDir("images");
        File image = new File(filesDir, cropFileName);

        this.cropFile = image;
        this.cropFileName = image.getName();
        this.cropFilePath = image.getAbsolutePath();

        try {
            outputUri = Uri.fromFile(image);
        } catch (Exception e) {
            Log.d("FileProvider", e.getMessage());
            e.printStackTrace();
            throw e;
        }

        return image;
    }

    /**
     * Scans the whole list without stopping, so it returns the last match. For ["a","b","a"] and
     * "a" it returns 2. It returns -1 when there is no match.
     */
    private int indexOfSelectedPath(String imageUri) {
        int selectedIndex = -1;
        int selectedCount = selectedPaths.size();

        for (int i = 0; i < selectedCount; i++) {
            String selectedPath = selectedPaths.get(i);
            if (selectedPath.equals(imageUri)) {
                selectedIndex = i;
            }
        }
        return selectedIndex;
    }

    /**
     * 打开系统相册
     */
    private void openGallery() {
        // Gallery picker for images only, up to maxImageCount, compressed at quality 80 and not
        // cropped. The grid's current list is preselected, and the result goes to pickerLauncher.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.getInstance())
                .isWeChatStyle(true)
                .isUseCustomCamera(false)
                .setLanguage(languageIndex)
                .isPageStrategy(true)
                .isWithVideoImage(true)
                .isMaxSelectEnabledMask(true)
                .isGetOnlySandboxDirectory(false)
                .setCustomCameraFeatures(259)
                .maxSelectNum(maxImageCount)
                .minSelectNum(1)
                .maxVideoSelectNum(maxImageCount)
                .imageSpanCount(4)
                .isAutoScalePreviewImage(true)
                .setRequestedOrientation(-1)
                .isOriginalImageControl(true)
                .isDisplayOriginalSize(true)
                .isEditorImage(true)
                .selectionMode(2)
                .isSingleDirectReturn(true)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isEnablePreviewAudio(true)
                .isCamera(false)
                .isZoomAnim(true)
                .setCameraImageFormat(".jpeg")
                .setCameraVideoFormat(".mp4")
                .setCameraAudioFormat(".amr")
                .isEnableCrop(false)
                .isCompress(true)
                .compressQuality(80)
                .synOrAsy(false)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .isCropDragSmoothToCenter(false)
                .circleDimmedLayer(false)
                .showCropFrame(false)
                .showCropGrid(false)
                .isOpenClickSound(false)
                .selectionData(imageAdapter.getMediaList())
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(pickerLauncher);
    }

    /**
     * 打开相机
     */
    private void openCamera() {
        // Camera capture with a forced 1:1 crop and compression at quality 60. It uses the same
        // launcher, so its result also resets and re-uploads the whole selection.
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.getInstance())
                .maxSelectNum(maxImageCount)
                .isGetOnlySandboxDirectory(false)
                .minSelectNum(1)
                .isPreviewImage(true)
                .isAutoScalePreviewImage(true)
                .isEnableCrop(true)
                .isCompress(true)
                .compressQuality(60)
                .withAspectRatio(1, 1)
                .hideBottomControls(false)
                .isGif(false)
                .freeStyleCropEnabled(false)
                .freeStyleCropMode(0)
                .circleDimmedLayer(false)
                .selectionData(imageAdapter.getMediaList())
                .isAutomaticTitleRecyclerTop(true)
                .cutOutQuality(90)
                .minimumCompressSize(100)
                .forResult(pickerLauncher);
    }

    /**
     * Three-column grid that never scrolls by itself. It starts with a single content-less item.
     */
    private void setupEvidenceAdapter() {
        evidenceAdapter = new InputEvaluateImageViewAdapter(new ArrayList<>());
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        binding.imageRecycler.setLayoutManager(layoutManager);
        binding.imageRecycler.setAdapter(evidenceAdapter);

        evidenceAdapter.addData(new MultipleItem<String>(7, 4));

        evidenceAdapter.setOnItemChildClickListener(new ItemClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                super.onItemChildClick(evidenceAdapter, view, position);

                // Content is null for the content-less item, which only handles the add button in
                // practice.
                String uri = evidenceAdapter.getItem(position).getContent();

                int id = view.getId();
                if (id == R.id.add) {
                    showImageSourceDialog();
                } else if (id == R.id.delete) {
                    // After the path is removed, the data is rebuilt as one item per remaining
                    // path plus one trailing content-less item.
                    int index = indexOfSelectedPath(uri);

                    if (index > -1) {
                        selectedPaths.remove(index);
                        int count = selectedPaths.size();
                        evidenceAdapter.setAddPosition(count);
                        evidenceAdapter.getData().clear();
                        // Runs size + 1 times. With paths [p0, p1] it adds p0, p1, then the empty
                        // item.
                        for (int i = 0; i <= selectedPaths.size(); i++) {
                            if (i == selectedPaths.size()) {
                                evidenceAdapter.addData(new MultipleItem<String>(7, 4));
                            } else {
                                evidenceAdapter.addData(new MultipleItem(7, 4, selectedPaths.get(i)));
                            }
                        }
                        // The denominator is the literal 6, not maxImageCount.
                        binding.picCount.setText("(" + selectedPaths.size() + "/6)");
                    }
                }
            }
        });
    }


    /**
     * "en" maps to 2 and "ko" to 3. "cn", the empty default and any other value map to 0.
     */
    private int languageToIndex(String language) {
        switch (language) {
            case "en":
                return 2;
            case "ko":
                return 3;
            case "cn":
            default:
                return 0;
        }
    }

    private void initImageRecycler(Bundle savedInstanceState) {
        imageRecycler = findViewById(R.id.image_recycler);
        language = UserInfoPrefs.getStringOrDefault(context, "Lang", "");
        languageIndex = languageToIndex(language);

        // 初始化Launcher和广播接收器
        pickerLauncher = registerPickerLauncher();
        // The action string must match the one in onDestroy, or the receiver stays registered.
        BroadcastManager.getInstance(context).registerReceiver(deleteReceiver,
                "com.luck.picture.lib.action.delete_preview_position");

        // 配置RecyclerView
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        imageRecycler.setLayoutManager(layoutManager);
        // Four columns with 8 dp spacing, converted to pixels.
        imageRecycler.addItemDecoration(new GridSpacingItemDecoration(4,
                ScreenUtils.dip2px(this, 8.0f), false));

        // 创建适配器
        imageAdapter = new GridImageAdapter(context, new GridImageAdapter.OnPhotoActionListener() {
            @Override
            public void onAddClicked() {
                // Builds bottomDialog first; before the first call the field is null, so calling
                // show() first would fail.
                showImageSourceDialog();
                bottomDialog.show();
            }

            @Override
            public void onItemDeleted(int position) {
                // The adapter position is used directly as the index into the upload slots.
                if (position >= 0 && position < slotUrls.size()) {
                    slotFiles.remove(position);
                    slotUrls.remove(position);
                    rebuildUploadedUrls();
                }

            }
        });
        imageAdapter.setSelectionListener(ImageResources.addIcon);

        InputEvaluateActivity activity = this;
        // Tapping a grid item opens the library's preview for that position.
        imageAdapter.setItemClickListener((v, position) ->
                activity.previewImage(v, position));
        // 恢复已选图片
        if (savedInstanceState != null) {
            ArrayList<LocalMedia> selectList = savedInstanceState.getParcelableArrayList("selectorList");
            if (selectList != null) {
                imageAdapter.setMediaList(savedInstanceState.getParcelableArrayList("selectorList"));
            }
        }
        imageAdapter.setMaxSelectNum(maxImageCount);
        imageRecycler.setAdapter(imageAdapter);
    }


    /**
     * Sends the review and, on success, switches the screen to the result list. It returns
     * silently when the star mark is 0 or lower.
     */
    private void submitEvaluate() {
        if (binding.star.getStarMark() <= 0f) {
            return;
        }
        loadingDialog = LoadingDialog.show(context, "", false, false, null);
        JSONObject params = new JSONObject();
        try {
            // The mark is truncated to an int and sent as a string, so 4.0 becomes "4".
            params.put("appraiseStars", (int) binding.star.getStarMark() + "");
            // Sent only when the trimmed text is non-empty. The untrimmed text is what gets sent.
            if (!StringUtil.isNullOrEmpty(binding.input.getText().toString().trim())) {
                params.put("appraiseInfo", binding.input.getText().toString());
            }
            if (uploadedUrls.size() > 0) {
                // Gson writes the list as a JSON array string, for example ["u0","u2"], stored as
                // one string value.
                params.put("appraiseImg", new Gson().toJson(uploadedUrls, new TypeToken<ArrayList<String>>() {
                }.getType()));
            }
            // Comes from the "goodsId" intent extra read in onCreate.
            params.put("orderGoodsId", goodsId);
        } catch (Exception e) {
            e.printStackTrace();
            loadingDialog.dismiss();
        }
        // A null id only dismisses the dialog and leaves the form shown. A non-null id hides the
        // form, adds a type 10 card, then loads recommendations.
        viewModel.saveAppraise(params, new WaitEvaluateViewModel.SaveCallback() {
            @Override
            public void onResult(String id) {
                loadingDialog.dismiss();
                if (id != null) {
                    binding.unSubmit.setVisibility(View.GONE);
                    binding.submitParent.setVisibility(View.GONE);
                    binding.submitRecycler.setVisibility(View.VISIBLE);

                    successAdapter.addData(new MultipleItem<>(10, 3));

                    // loadingDialog was assigned at the start of submitEvaluate, so the same
                    // dialog is shown again.
                    if (loadingDialog == null) {
                        loadingDialog = LoadingDialog.show(context, "", false, false, null);
                    }
                    loadingDialog.show();
                    RequestParams params = new RequestParams();
                    viewModel.loadRecommendGoods(params, new WaitEvaluateViewModel.RecommendCallback() {
                        @Override
                        public void onResult(RecommendGoodsModel recommendGoodsModel) {
                            if (recommendGoodsModel != null && recommendGoodsModel.getData() != null
                                    && recommendGoodsModel.getData().size() > 0) {
                                // Appends a single item that carries the whole recommendation
                                // list. It is skipped when the list is empty or null.
                                successAdapter.addData(new MultipleItem<>(7, 4, recommendGoodsModel.getData()));

                            }
                            loadingDialog.dismiss();
                        }
                    });


                }
            }
        });
    }

    /**
     * Vertical list for the success screen. Clicks only act on type 10 items.
     */
    private void initSuccessList() {
        successAdapter = new WaitEvaluateSuccessAdapter(new ArrayList<>());
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        binding.submitRecycler.setLayoutManager(layoutManager);
        binding.submitRecycler.setAdapter(successAdapter);
        successAdapter.setOnItemChildClickListener(new ItemClickListener() {
            @Override
            public void onItemChildClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                super.onItemChildClick(adapter, view, position);
                MultipleItem multipleItem = (MultipleItem) adapter.getItem(position);
                if (multipleItem.getItemType() == 10) {
                    // go_home finishes WaitEvaluateActivity if its static instance is set,
                    // switches the main screen to the home tab, then finishes. see_evaluates sets
                    // result code 2 and finishes. Any other child returns without finishing.
                    if (view.getId() == R.id.go_home) {
                        if (WaitEvaluateActivity.instance != null) {
                            WaitEvaluateActivity.instance.finish();
                        }
                        ((MainActivity) MainActivity.instance).ensureHomeTab();
                    } else if (view.getId() == R.id.see_evaluates) {
                        setResult(2);
                    } else {
                        return;
                    }
                    finish();

                }
            }
        });
    }

    /**
     * Picks the preview by the library's mime category: 2 and 3 go to the external video and audio
     * viewers, everything else to the image preview at the tapped position.
     */
    private void previewImage(View v, int position) {
        List<LocalMedia> selectedImages = imageAdapter.getMediaList();
        // Only an empty list is guarded. The position is used as given.
        if (selectedImages.size() > 0) {
            LocalMedia media = selectedImages.get(position);
            int mimeType = PictureMimeType.getMimeType(media.getMimeType());
            switch (mimeType) {
                case 2:
                    // 预览视频
                    PictureSelector.create((Activity) context)
                            .themeStyle(R.style.picture_default_style)
                            .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                    break;
                case 3:
                    // 预览音频
                    PictureSelector.create((Activity) context)
                            .externalPictureAudio(PictureMimeType.isContent(media.getPath()) ? media.getAndroidQToPath() : media.getPath());
                    break;
                default:
                    // 预览图片
                    PictureSelector.create((Activity) context)
                            .themeStyle(R.style.picture_default_style)
                            .setRequestedOrientation(-1)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideImageEngine.getInstance())
                            .openExternalPreview(position, selectedImages);
                    break;
            }
        }
    }

    /**
     * Resets the counter and all three lists together. It is called before a new batch of uploads
     * starts.
     */
    private void clearSelectedImages() {
        uploadedCount = 0;
        uploadedUrls.clear();
        slotFiles.clear();
        slotUrls.clear();
    }

    /**
     * Drops pending and failed slots and keeps order. [u0, null, u2] becomes [u0, u2].
     */
    private void rebuildUploadedUrls() {
        uploadedUrls.clear();
        for (String url : slotUrls) {
            if (url != null) {
                uploadedUrls.add(url);
            }
        }
    }

    /**
     * Caps the review text at 45 characters and keeps the counter label in step.
     */
    private void watchEvaluateInput() {
        binding.input.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.toString().length() > 0) {
                    // Pasting 50 characters truncates to 45 and moves the cursor to the end.
                    // setText fires this listener again with 45 characters, and that call sets
                    // "(45/45)".
                    if (s.length() > 45) {
                        binding.input.setText(s.toString().substring(0, 45));
                        binding.input.setSelection(binding.input.getText().toString().length());
                    } else {
                        binding.count.setText("(" + s.toString().length() + "/45)");
                    }
                } else {
                    binding.count.setText("(0/45)");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Starts at 5 stars with whole-star steps. Each mark from 1 to 5 shows its own label.
     */
    private void initStarBar() {
        binding.star.setStarMark(5.0f);
        binding.evaluateLevel.setText("非常满意");
        binding.star.setIntegerMark(true);
        binding.star.setOnStarChangeListener(new GradientStarBar.OnStarChangeListener() {
            @Override
            public void onStarChange(float mark) {
                switch ((int) mark) {
                    case 5:
                        binding.evaluateLevel.setText("非常满意");
                        break;
                    case 4:
                        binding.evaluateLevel.setText("满意");
                        break;
                    case 3:
                        binding.evaluateLevel.setText("一般");
                        break;
                    case 2:
                        binding.evaluateLevel.setText("差");
                        break;
                    case 1:
                        binding.evaluateLevel.setText("非常差");
                        break;
                    // A mark below 1 is pushed back to 1, so submitEvaluate's zero check does not
                    // stop a review after this listener runs.
                    default:
                        binding.star.setStarMark(1f);
                        binding.evaluateLevel.setText("非常差");
                        break;
                }
            }
        });
    }

    /**
     * Only builds the dialog; callers must call show(). Choice 0 opens the camera, 1 the gallery,
     * and any other value does nothing. It returns null in place of Unit.
     */
    private void showImageSourceDialog() {
        bottomDialog = new RefundTypeDialog(context, R.style.BottomDialogStyle, new Function1<Integer, Unit>() {
            @Override
            public Unit invoke(Integer integer) {
                switch (integer) {
                    case 0:
                        //调用相机
                        openCamera();

                        break;
                    case 1:
                        //调用相册
                        openGallery();
                        break;

                }

                return null;
            }

        });
        bottomDialog.getRefundProductText().setText(R.string.take_a_picture);
        bottomDialog.getRefundText().setText(R.string.from_gallery);
    }


    /**
     * Reads the goods extras and wires the views. The steps run in order, and initImageRecycler
     * comes last, so its imageAdapter ends up on the RecyclerView that setupEvidenceAdapter set
     * up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityInputEvaluateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setStatusBarColorRes(R.color.white);
        viewModel = new ViewModelProvider(this).get(WaitEvaluateViewModel.class);
        viewModel.onActivityAttached(this);
        goodsName = getIntent().getStringExtra("name");
        goodsSpec = getIntent().getStringExtra("spec");
        goodsPicUrl = getIntent().getStringExtra("pic");
        goodsId = getIntent().getStringExtra("goodsId");

        binding.titleContainer.backButton.setOnClickListener(view -> finish());
        ImageLoaderHelper.loadImage(goodsPicUrl, R.mipmap.home_page_default, binding.commodityIcon);
        binding.commodityName.setText(goodsName);
        binding.commodityDes.setText("规格:" + goodsSpec);
        initStarBar();
        watchEvaluateInput();
        setupEvidenceAdapter();
        initSuccessList();
        // A blank review only shows a toast; non-blank text goes on to the star check in
        // submitEvaluate.
        binding.submitParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (binding.input.getText().toString().trim().isEmpty()) {
                    ToastHelper.showToast(getString(R.string.input_evaluate));
                } else {
                    submitEvaluate();
                }

            }
        });
        initImageRecycler(savedInstanceState);
    }

    /**
     * 裁剪输出地址
     */
    private Uri outputUri;

    /**
     * 拍照图片地址（Android 7.0以下）
     */
    private Uri fileUri;
    /**
     * 拍照图片地址（Android 7.0及以上）
     */
    private Uri contentUri;


    /**
     * Request codes 1 and 0 start a square UCrop into outputUri. Code 1 crops the Uri returned in
     * the intent; code 0 crops contentUri on Android N and later and fileUri below that. A crop
     * error of any request is only logged. A successful crop uploads the output file with no
     * dialog. The checks run in that order.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if ((requestCode == 1 || requestCode == 0) && (resultCode == Activity.RESULT_OK)) {
            try {
                createCropFile();
                Uri sourceUri;
                if (requestCode == 1) {
                    sourceUri = data.getData();
                } else {
                    sourceUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? contentUri : fileUri;
                }
                UCrop.of(sourceUri, outputUri).withAspectRatio(1.0f, 1.0f).start(this);

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (resultCode == UCrop.RESULT_ERROR) {
            Log.d("Image Crop", "Failed");
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            try {
                Uri outin = outputUri;
                uploadImage(new File(outin.getPath()), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Unregisters both things that initImageRecycler registered.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pickerLauncher != null) {
            pickerLauncher.unregister();
        }
        BroadcastManager.getInstance(context).unregisterReceiver(deleteReceiver,
                "com.luck.picture.lib.action.delete_preview_position");
    }

    /**
     * Adds a slot before sending, so every started upload has a slot in start order. The response
     * fills that slot's URL and refreshes uploadedUrls and the count label.
     */
    public void uploadImage(File imagePath, Dialog dialog) {
        slotFiles.add(imagePath);
        slotUrls.add(null);
        RequestParams params = new RequestParams();
        try {
            // A missing file is ignored and the request is still sent.
            params.put("file", imagePath);
        } catch (FileNotFoundException e) {
        }
        ApiClient.requestWithTimeout("/bizGoodsRefund/uploadFile", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Counts every finished callback, success or failure, toward the batch size stored
                // in selectedMedia.
                uploadedCount++;
                if (uploadedCount == selectedMedia.size()) {
                    dialog.dismiss();
                }
                try {
                    boolean success = response.getBoolean("status");
                    if (success) {
                        String data = response.optString("data", "");
                        // indexOf relies on File.equals, which compares pathnames. When two slots
                        // hold the same path, such as the fixed crop file, the URL goes to the
                        // first one.
                        int slot = slotFiles.indexOf(imagePath);
                        if (slot > -1) {
                            slotUrls.set(slot, data);
                            rebuildUploadedUrls();
                        }
                        // The label counts uploaded URLs, not grid items.
                        binding.picCount.setText("(" + uploadedUrls.size() + "/6)");
                    } else {
                        Log.d("Home request", response.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                // The slot keeps its null URL, so rebuildUploadedUrls leaves it out while the grid
                // still shows the picture.
                Log.d("Home request", res);
                uploadedCount++;
                // 全部上传结束（含失败）后关闭加载框
                if (dialog != null && selectedMedia != null && uploadedCount == selectedMedia.size()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                Log.d("Home request", statusCode + "");
                uploadedCount++;
                if (dialog != null && selectedMedia != null && uploadedCount == selectedMedia.size()) {
                    dialog.dismiss();
                }

            }
        });
    }

    /**
     * Passed as the cancel listener of the picker's loading dialog. Canceling it does nothing
     * here.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }
}
