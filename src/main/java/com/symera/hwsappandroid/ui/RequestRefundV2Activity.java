/*
 * Collects a refund or return request for one order item and posts it through a view model.
 * onCreate reads the order and goods extras, fills the product card and a suggested amount, and
 * wires each input so that its listener writes into the shared submitModel. Photos come from a
 * picker or a UCrop crop, and each file is uploaded on its own. The returned URLs gather in
 * uploadedFiles, the same list object that submitModel.files holds, and removing a thumbnail drops
 * its URL through uploadedUrlByPath. The submit button opens a confirmation dialog whose confirm
 * step checks the phone number before submitRefund runs.
 */
package com.symera.hwsappandroid.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.IdRes;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.tools.MediaUtils;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.ToastUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.model.RefundSubmitModel;
import com.symera.hwsappandroid.util.KindTipsView;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.NumberUtils;
import com.symera.hwsappandroid.util.ToastHelper;
import com.symera.hwsappandroid.util.UserInfoPrefs;
import com.symera.hwsappandroid.util.pictureSelector.FullyGridLayoutManager;
import com.symera.hwsappandroid.util.pictureSelector.GridImageAdapter;
import com.symera.hwsappandroid.view.GlideImageEngine;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.squareup.picasso.Picasso;
import com.yalantis.ucrop.UCrop;

import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureMimeType;

import app.dialog.RefundTypeDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import loading.LoadingDialog;

import app.api.ApiClient;

import org.json.JSONException;
import org.json.JSONObject;

import com.luck.picture.lib.entity.MediaExtraInfo;

import cz.msebera.android.httpclient.Header;

/**
 * Implements DialogInterface.OnCancelListener so the activity itself can be handed to
 * LoadingDialog.show as the cancel callback; onCancel below does nothing, so cancelling a loading
 * dialog only closes it.
 */
public class RequestRefundV2Activity extends BaseActivity implements DialogInterface.OnCancelListener {

    /**
     * Sets the given bits in the window flags when on is true and clears them otherwise, then
     * writes the attributes back. For example, flags 0x6 with bits 0x4 and on false become 0x2,
     * and flags 0x0 with bits 0x4 and on true become 0x4.
     */
    public static void setWindowFlag(Activity activity, int bits, boolean on) {
        Window win = activity.getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }
    /**
     * Filled from the launching intent's extras in onCreate; a missing string extra stays null,
     * and goodsNum falls back to 1.
     */
    public String orderId, totalMoney, goodsId, goodsSpecId, goodsPic, goodsName, goodsSpec, goodsPrice;
    public int goodsNum;
    public TextView productInfoText, productOptionText, priceText, amountText, applicationTypeText, reasonApplyText, totalPriceText, applicationNotifyText, remainLetterText;
    public ImageView productImage;
    public LinearLayout selectTypeLayout, selectReasonLayout;
    public EditText applicationAmountEdit, receivePhoneEdit, refundExplainEdit;
    /**
     * phoneNum comes from the user_info preferences. reasonText stays empty until a radio in the
     * reason sheet is checked.
     */
    public String phoneNum, reasonText = "";
    public RadioGroup receivedGroup;
    public RadioButton notReceivedRadio, receivedRadio;
    /**
     * Reason code 1 to 9 picked in the reason sheet. It starts at 1 to match the refundReason set
     * in onCreate and is copied into submitModel only when the sheet's confirm button is pressed.
     */
    public int selectedReason = 1;
    public int selectedIndex = 0;
    /**
     * Set by createCropImageFile together with cropFile and cropUri.
     */
    public String cropFileName, cropFilePath;

    /**
     * The one request object every listener writes into; submitRefund sends it as it stands when
     * confirm is pressed.
     */
    public RefundSubmitModel submitModel = new RefundSubmitModel();
    /**
     * Server URLs of uploaded files, in the order their uploads succeeded. onCreate makes
     * submitModel.files point to this same list, so adds and removes here change what gets
     * submitted.
     */
    public ArrayList<String> uploadedFiles = new ArrayList<>();
    /**
     * Maps the local compressed file path (as File.getPath gives it) to the URL the server
     * returned for it, so a removed thumbnail can find and drop its URL.
     */
    private final Map<String, String> uploadedUrlByPath = new HashMap<>();
    /**
     * Maps each reason radio id to its label and a code from 1 to 9; an unknown id falls back to
     * the first reason, code 1. Only the pending reasonText and selectedReason change here, and
     * the sheet's confirm button copies them out.
     */
    RadioGroup.OnCheckedChangeListener reasonCheckedListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
            if (checkedId == R.id.taking_wrong) {
                reasonText = getString(R.string.taking_wrong);
                selectedReason = 1;
            } else if (checkedId == R.id.material_not_match) {
                reasonText = getString(R.string.material_does_not_match);
                selectedReason = 2;
            } else if (checkedId == R.id.size_not_match) {
                reasonText = getString(R.string.size_does_not_match);
                selectedReason = 3;
            } else if (checkedId == R.id.sent_wrong_item) {
                reasonText = getString(R.string.sent_wrong_item);
                selectedReason = 4;
            } else if (checkedId == R.id.counterfeit_brand) {
                reasonText = getString(R.string.counterfeit_brand);
                selectedReason = 5;
            } else if (checkedId == R.id.broken_or_stained) {
                reasonText = getString(R.string.small_pieces_broken_or_stained);
                selectedReason = 6;
            } else if (checkedId == R.id.rough_flawed) {
                reasonText = getString(R.string.rough_flawed_workmanship);
                selectedReason = 7;
            } else if (checkedId == R.id.date_not_match) {
                reasonText = getString(R.string.manufacturing_date_does_not_match);
                selectedReason = 8;
            } else if (checkedId == R.id.color_not_match) {
                reasonText = getString(R.string.color_style_does_not_match);
                selectedReason = 9;
            } else {
                reasonText = getString(R.string.taking_wrong);
                selectedReason = 1;
            }
        }
    };
    /**
     * Each array holds one empty entry until onCreate loads it from resources; refundTypes is
     * indexed by the type dialog's choice.
     */
    String[] refundReasons = {""}, refundTypes = {""}, receivingStatuses = {""};
    public CardView refundExplainCard;
    public RequestRefundModel viewModel;
    /**
     * Rebuilt by every showPhotoSourceDialog call, so this always holds the latest instance.
     */
    private RefundTypeDialog photoSourceDialog;
    private Uri cropUri, photoUri, cameraUri;
    private View photoParent;
    private LinearLayout photoContainer;
    public File cropFile;
    public Button submitButton;
    private RecyclerView pictureRecycler;
    /**
     * The latest picker result. Its size is the count at which the upload callbacks dismiss the
     * loading dialog.
     */
    private List<LocalMedia> selectedMedia;
    private CardView expressByMyselfCard;
    private ConstraintLayout postLayout;
    private Dialog reasonDialog;

    private GridImageAdapter imageAdapter;
    private ActivityResultLauncher<Intent> pickerLauncher;
    /**
     * Must be registered before the activity is started, which holds because setupPictureRecycler
     * calls this from onCreate. A non-OK result is ignored; an OK result replaces selectedMedia,
     * uploads each returned file and hands the list to the grid adapter.
     */
    private ActivityResultLauncher<Intent> createPickerLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            if (result.getResultCode() == RESULT_OK) {
                selectedMedia = PictureSelector.obtainMultipleResult(result.getData());
                // Loading dialog shown while the selected files upload
                LoadingDialog dialog = null;
                // The picker is seeded with the adapter's current list, and every item it returns
                // is uploaded again, so earlier URLs are cleared first to keep them from appearing
                // twice.
                clearSelectedPictures();

                if (selectedMedia.size() > 0) {
                    // With an empty result no loading dialog is shown and the loop below does
                    // nothing.
                    dialog = LoadingDialog.show(this, "", true, false, this);
                }
                for (LocalMedia media : selectedMedia) {
                    // Zero width or height is filled in before upload, using one of two helpers
                    // chosen by the mime type.
                    if (media.getWidth() == 0 || media.getHeight() == 0) {
                        // Fill in missing media dimensions
                        if (PictureMimeType.isHasImage(media.getMimeType())) {
                            MediaExtraInfo info = MediaUtils.getImageSize(media.getPath());
                            media.setWidth(info.getWidth());
                            media.setHeight(info.getHeight());
                        } else if (PictureMimeType.isHasVideo(media.getMimeType())) {
                            MediaExtraInfo info = MediaUtils.getVideoSize(activityContext, media.getPath());
                            media.setWidth(info.getWidth());
                            media.setHeight(info.getHeight());
                        }
                    }
                    // The compressed copy is uploaded, since both picker configurations enable
                    // compression. Its path becomes the key in uploadedUrlByPath that
                    // dropRemovedUploads later matches.
                    uploadFile(new File(media.getCompressPath()), dialog);
                    // Logs each item's compression, crop, original and path details together with
                    // its size, as reported by the picker library.
                    Log.i(TAG, "\u662f\u5426\u538b\u7f29:" + media.isCompressed());
                    Log.i(TAG, "\u538b\u7f29:" + media.getCompressPath());
                    Log.i(TAG, "\u539f\u56fe:" + media.getPath());
                    Log.i(TAG, "\u7edd\u5bf9\u8def\u5f84:" + media.getRealPath());
                    Log.i(TAG, "\u662f\u5426\u88c1\u526a:" + media.isCut());
                    Log.i(TAG, "\u88c1\u526a:" + media.getCutPath());
                    Log.i(TAG, "\u662f\u5426\u5f00\u542f\u539f\u56fe:" + media.isOriginal());
                    Log.i(TAG, "\u539f\u56fe\u8def\u5f84:" + media.getOriginalPath());
                    Log.i(TAG, "Android Q \u7279\u6709Path:" + media.getAndroidQToPath());
                    Log.i(TAG, "\u5bbd\u9ad8: " + media.getWidth() + "x" + media.getHeight());
                    Log.i(TAG, "Size: " + media.getSize());
                }
                // 设置给适配器
                imageAdapter.setMediaList(selectedMedia);
                // The adapter gets the very list object held in selectedMedia and redraws the
                // whole grid.
                imageAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * This activity, used as the Context and cast to Activity wherever PictureSelector needs one.
     */
    private Context activityContext = this;
    private String language = "";

    /**
     * Language code passed to the gallery picker, worked out by getLanguageIndex from the saved
     * Lang preference.
     */
    private int languageIndex = 0;

    /**
     * Caps both the picker selection and the adapter. It is also the grid's span count, so all
     * four thumbnails fit in one row.
     */
    private int maxSelectNum = 4; // 最多选4张

    /**
     * Restarts the upload counter so dismissal counting matches the new batch, and empties both
     * the URL list and the path-to-URL map.
     */
    private void clearSelectedPictures() {
        uploadCount = 0;
        uploadedFiles.clear();
        uploadedUrlByPath.clear();
    }

    /**
     * Keeps only the URLs whose local file is still in the adapter. Kept paths are passed through
     * new File(..).getPath() so they take the same form as the keys uploadFile stores. For
     * example, with URLs for a.jpg and b.jpg and only a.jpg left in the grid, b.jpg's URL leaves
     * both uploadedFiles and the map.
     */
    private void dropRemovedUploads() {
        List<String> kept = new ArrayList<>();
        for (LocalMedia media : imageAdapter.getMediaList()) {
            if (media.getCompressPath() != null) {
                kept.add(new File(media.getCompressPath()).getPath());
            }
        }
        // Loops over a copy of the entries so that removing from the map inside the loop does not
        // throw ConcurrentModificationException.
        for (Map.Entry<String, String> entry : new ArrayList<>(uploadedUrlByPath.entrySet())) {
            if (!kept.contains(entry.getKey())) {
                // List.remove(Object) drops only the first equal URL.
                uploadedFiles.remove(entry.getValue());
                uploadedUrlByPath.remove(entry.getKey());
            }
        }
    }

    /**
     * Sets up the picker language, the result launcher, the delete-broadcast receiver and the
     * thumbnail grid, and restores any saved selection. It runs at the end of onCreate.
     */
    private void setupPictureRecycler(Bundle savedInstanceState) {
        // A missing Lang preference gives an empty string, which getLanguageIndex maps to 0.
        String Lang = UserInfoPrefs.getStringOrDefault(activityContext, "Lang", "");
        language = Lang;
        languageIndex = getLanguageIndex(language);
        pickerLauncher = createPickerLauncher();
        // Preview-screen deletes arrive on this action; onDestroy unregisters the same receiver
        // and action.
        BroadcastManager.getInstance(activityContext).registerReceiver(deleteReceiver, "com.luck.picture.lib.action.delete_preview_position");

        // Span count equals maxSelectNum, so the grid shows 4 thumbnails per row, spaced 8 dp
        // apart.
        FullyGridLayoutManager layoutManager = new FullyGridLayoutManager(this, maxSelectNum, 1, false);
        pictureRecycler.setLayoutManager(layoutManager);
        pictureRecycler.addItemDecoration(new GridSpacingItemDecoration(maxSelectNum, ScreenUtils.dip2px(this, 8), false));
        imageAdapter = new GridImageAdapter(activityContext, new GridImageAdapter.OnPhotoActionListener() {
            @Override
            public void onItemDeleted(int position) {
                // The adapter's list is read once this click is handled, and URLs whose file is
                // no longer listed are dropped.
                pictureRecycler.post(() -> dropRemovedUploads());
            }

            @Override
            public void onAddClicked() {
                showPhotoSourceDialog();
                photoSourceDialog.show();
            }
        });

        imageAdapter.setSelectionListener((holder, position, view) -> {
        });
        imageAdapter.setItemClickListener((v, position) -> showPicturePreview(v, position));
        // After recreation only the media list comes back, as saved in onSaveInstanceState;
        // uploadedFiles and uploadedUrlByPath start empty.
        if (savedInstanceState != null && savedInstanceState.getParcelableArrayList("selectorList") != null) {
            imageAdapter.setMediaList(savedInstanceState.getParcelableArrayList("selectorList"));
        }
        imageAdapter.setMaxSelectNum(maxSelectNum);
        pictureRecycler.setAdapter(imageAdapter);
    }

    /**
     * Opens a viewer for the tapped item, chosen by the media type number the library reports:
     * type 2 opens the video player, type 3 the audio player, and any other type the image preview
     * at position over the whole list. An empty list does nothing.
     */
    private void showPicturePreview(View v, int position) {
        List<LocalMedia> selectList = imageAdapter.getMediaList();
        if (selectList.size() > 0) {
            LocalMedia media = selectList.get(position);
            int mimeType = PictureMimeType.getMimeType(media.getMimeType());
            switch (mimeType) {
                case 2:
                    // Uses the Android Q path when it is non-empty and falls back to the plain
                    // path otherwise.
                    PictureSelector.create((Activity) activityContext)
                            .themeStyle(R.style.picture_default_style)
                            .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                    break;
                case 3:
                    // A content URI path is replaced by the Android Q path; a plain file path is
                    // played as it is.
                    if (PictureMimeType.isContent(media.getPath())) {
                        PictureSelector.create((Activity) activityContext).externalPictureAudio(media.getAndroidQToPath());
                    } else {
                        PictureSelector.create((Activity) activityContext).externalPictureAudio(media.getPath());
                    }
                    break;
                default:
                    PictureSelector.create((Activity) activityContext)
                            .themeStyle(R.style.picture_default_style)
                            .setRequestedOrientation(-1)
                            .isNotPreviewDownload(true)
                            .imageEngine(GlideImageEngine.getInstance())
                            .openExternalPreview(position, selectList);
                    break;
            }
        }
    }

    /**
     * Closes the loading dialog first, then reads the response. A true status finishes the
     * after-sales list and both order-completed screens wherever they are in the stack, opens a
     * fresh after-sales list and finishes this screen. Otherwise the server's msg is shown as a
     * toast.
     */
    private void handleRefundResult(LoadingDialog dialog, String response) {
        LoginUtils.dismissLoading(dialog);
        try {
            // optBoolean gives false when status is missing, so such a response takes the toast
            // branch.
            Boolean status = new JSONObject(response).optBoolean("status");
            if (status) {
                ActivityUtils.finishActivity(AfterSalesListActivity.class);
                ActivityUtils.finishActivity(OrderCompletedActivity.class);
                ActivityUtils.finishActivity(OrderCompletedWaitForAmomentRechargeActivity.class);
                Intent intent = new Intent(this, AfterSalesListActivity.class);
                startActivity(intent);
                finish();
            } else {
                Toast.makeText(this, new JSONObject(response).optString("msg"), Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            // A response that is not a JSON object is rethrown as an unchecked RuntimeException.
            throw new RuntimeException(e);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            if (resultCode == UCrop.RESULT_ERROR) {
                Log.d("Image Crop", "Failed");
            }
            return;
        }
        switch (requestCode) {
            case UCrop.REQUEST_CROP:
                try {
                    // The crop is uploaded with no loading dialog. Any exception is printed and
                    // the upload is skipped.
                    uploadFile(new File(cropUri.getPath()), null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Request code 1 crops the URI carried in the result intent.
            case 1:
                try {
                    createCropImageFile();
                    final Uri imageUri = data.getData();
                    // The output is written to cropUri at most 160 by 160 pixels, and the result
                    // returns to this activity under UCrop.REQUEST_CROP.
                    UCrop.of(imageUri, cropUri).withAspectRatio(3, 4).withMaxResultSize(160, 160).start(RequestRefundV2Activity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // Request code 0 crops cameraUri on API 24 and above and photoUri below that.
            case 0:
                try {

                    createCropImageFile();
                    UCrop.of(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? cameraUri : photoUri, cropUri).withAspectRatio(3, 4).withMaxResultSize(160, 160).start(RequestRefundV2Activity.this);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
        }
    }
    private File createCropImageFile() throws IOException {
        File external_storage = getExternalFilesDir("images");
        File result = new File(external_storage, "SampleCropImage.jpg");
        cropFile = result;
        cropFileName = result.getName();
        cropFilePath = result.getAbsolutePath();
        try {
            cropUri = Uri.fromFile(cropFile);
        } catch (Exception e) {
            Log.d("FileProvider", e.getMessage());
            e.printStackTrace();
            throw e;
        }
        return result;
    }

    @Override
    public void onCancel(DialogInterface dialog) {

    }

    public static final String TAG = "RequestRefundV2Activity";

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        // The translucent-status flag is cleared so that the transparent status bar color set next
        // takes effect.
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setContentView(R.layout.activity_request_refund_v2);
        // 状态栏白底黑字
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // The model and the activity share one list object, so later uploads and removals show up
        // in the model without reassignment.
        submitModel.files = uploadedFiles;
        refundReasons = getResources().getStringArray(R.array.refund_reason);
        refundTypes = getResources().getStringArray(R.array.refund_type);
        receivingStatuses = getResources().getStringArray(R.array.receiving_status);
        // A missing phone number gives an empty string.
        SharedPreferences user = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        // Seeds both the phone field and submitModel.phone.
        phoneNum = user.getString("phone_num", "");
        Intent intent2 = this.getIntent();
        orderId = intent2.getStringExtra("orderId");
        totalMoney = intent2.getStringExtra("totalMoney");
        goodsId = intent2.getStringExtra("goodsId");
        goodsSpecId = intent2.getStringExtra("goodsSpecId");
        goodsPic = intent2.getStringExtra("goodsPic");
        goodsName = intent2.getStringExtra("goodsName");
        goodsSpec = intent2.getStringExtra("goodsSpec");
        goodsPrice = intent2.getStringExtra("goodsPrice");
        goodsNum = intent2.getIntExtra("goodsNum", 1);
        submitModel.goodsId = goodsId;
        submitModel.goodsSpecId = goodsSpecId;
        submitModel.orderId = orderId;
        submitModel.phone = phoneNum;
        viewModel = new ViewModelProvider(this).get(RequestRefundModel.class);
        // The view model lives in the activity's ViewModelStore and is initialised with this
        // activity.
        viewModel.init(this);
        productImage = (ImageView) findViewById(R.id.image_product);
        productInfoText = (TextView) findViewById(R.id.text_product_info);
        productOptionText = (TextView) findViewById(R.id.product_option);
        priceText = (TextView) findViewById(R.id.text_price);
        amountText = (TextView) findViewById(R.id.text_amount);
        selectTypeLayout = (LinearLayout) findViewById(R.id.select_app_Type);
        selectReasonLayout = (LinearLayout) findViewById(R.id.select_reason_apply);
        applicationTypeText = (TextView) findViewById(R.id.application_type);
        reasonApplyText = (TextView) findViewById(R.id.reason_apply);
        totalPriceText = (TextView) findViewById(R.id.total_price);
        applicationAmountEdit = (EditText) findViewById(R.id.application_amount);
        applicationNotifyText = (TextView) findViewById(R.id.application_notify);
        receivePhoneEdit = (EditText) findViewById(R.id.receive_phone);
        refundExplainEdit = (EditText) findViewById(R.id.edit_refund_Explain);
        remainLetterText = (TextView) findViewById(R.id.remain_letter);
        refundExplainCard = (CardView) findViewById(R.id.refund_Explain);
        receivedGroup = (RadioGroup) findViewById(R.id.select_received);
        notReceivedRadio = (RadioButton) findViewById(R.id.radio_not_received);
        receivedRadio = (RadioButton) findViewById(R.id.radio_received);
        pictureRecycler = findViewById(R.id.rvPictureSelecor);
        expressByMyselfCard = findViewById(R.id.cvExpressByMyself);
        postLayout = findViewById(R.id.clPost);
        // Label and code both start at the first reason, in step with the default value of
        // selectedReason.
        reasonApplyText.setText(getResources().getString(R.string.taking_wrong));
        submitModel.refundReason = 1;
        ImageButton back = (ImageButton) findViewById(R.id.button_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!TextUtils.isEmpty(goodsPic)) {
            // The product image is loaded only when a picture URL came in the intent.
            Picasso.get().load(goodsPic).resize(600, 600).into(productImage);
        }
        productInfoText.setText(goodsName);
        productOptionText.setText(goodsSpec);
        priceText.setText(goodsPrice);
        amountText.setText("x" + goodsNum);
        totalPriceText.setText("￥" + totalMoney);
        // The suggested amount is price times quantity to two decimals; for example a price of
        // 12.5 and goodsNum 3 give "37.50". A non-numeric price leaves the field empty.
        if (NumberUtils.isNumeric(goodsPrice)) {
            double amount = Double.valueOf(goodsPrice) * goodsNum;
            applicationAmountEdit.setText(String.format("%.2f", amount));
        }
        // The hint text is followed by totalMoney as passed in the intent.
        applicationNotifyText.setText(getResources().getString(R.string.refund_money_hint) + totalMoney);
        receivePhoneEdit.setText(phoneNum);
        submitModel.receivingStatus = 0;
        // Receiving status and refund type both start at 0 until the radio group or the type
        // dialog changes them.
        submitModel.refundType = 0;


        // 收货状态
        receivedGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                Log.d("chk", "id" + checkedId);
                if (checkedId == R.id.radio_return) {
                    submitModel.receivingStatus = 0;
                } else if (checkedId == R.id.radio_received) {
                    submitModel.receivingStatus = 1;
                } else {
                    return;
                }
            }
        });
        submitModel.refundMoney = applicationAmountEdit.getText().toString();
        ImageView editeGoodsNum = (ImageView) findViewById(R.id.edit_money_btn);
        editeGoodsNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // Every edit to the phone field replaces submitModel.phone; the confirm step checks its
        // format.
        receivePhoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {


            }

            @Override
            public void afterTextChanged(Editable editable) {
                submitModel.phone = editable.toString();
            }
        });
        // Every edit to the amount field replaces submitModel.refundMoney as plain text, with no
        // parsing here.
        applicationAmountEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                submitModel.refundMoney = editable.toString();
            }
        });
        receivePhoneEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        refundExplainEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The counter shows the current length over 170, and the text is copied into
                // detailDescription, which the submit button requires to be non-empty.
                String Explain = refundExplainEdit.getText().toString();
                remainLetterText.setText(Explain.length() + "/170");
                submitModel.detailDescription = Explain;
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        photoParent = findViewById(R.id.photo_parent);
        photoContainer = (LinearLayout) findViewById(R.id.photo_container);

        selectTypeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRefundTypeDialog();
            }
        });
        selectReasonLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showReasonDialog();
            }
        });
        submitButton = (Button) findViewById(R.id.submitRefundBtn);
        // An empty or never-edited description only shows a toast. Otherwise a confirmation dialog
        // opens whose variant depends on the type label.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String info = submitModel.detailDescription;
                if (info != null && info.length() > 0) {
                    // The chosen refund type's label is compared to a fixed literal: an equal
                    // label passes 6 to KindTipsView and any other label passes 3.
                    if (applicationTypeText.getText().toString().equals("仅退款")) {
                        showConfirmDialog(6);
                    } else {
                        showConfirmDialog(3);
                    }
                } else {
                    Toast.makeText(RequestRefundV2Activity.this, RequestRefundV2Activity.this.getResources().getString(R.string.edit_reason_refund_hint), Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Builds a photo-source dialog up front; onAddClicked replaces it with a fresh one before
        // showing.
        showPhotoSourceDialog();
        setupPictureRecycler(bundle);

    }


    /**
     * Despite its name, opens the image gallery picker: up to maxSelectNum images, compression at
     * quality 80, no cropping, using the saved language. It is seeded with the adapter's current
     * list, and the result goes to pickerLauncher.
     */
    private void launchCameraPicker() {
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
                .maxSelectNum(maxSelectNum)
                .minSelectNum(1)
                .maxVideoSelectNum(maxSelectNum)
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
     * Despite its name, opens the camera through PictureSelector with a 1:1 crop and compression
     * at quality 60. It is seeded with the adapter's current list, and the result goes to
     * pickerLauncher.
     */
    private void launchGalleryPicker() {
        PictureSelector.create(this)
                .openCamera(PictureMimeType.ofImage())
                .imageEngine(GlideImageEngine.getInstance())
                .maxSelectNum(maxSelectNum)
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
     * Choice 0 calls launchGalleryPicker, which opens the camera, and choice 1 calls
     * launchCameraPicker, which opens the gallery; any other index does nothing. The dialog's two
     * labels are set to the take-a-picture and from-gallery strings.
     */
    private void showPhotoSourceDialog() {

        photoSourceDialog = new RefundTypeDialog(activityContext, R.style.BottomDialogStyle, index -> {
            switch (index) {
                case 0:
                    launchGalleryPicker();
                    break;
                case 1:
                    launchCameraPicker();
                    break;
            }
            return null;
        });
        photoSourceDialog.getRefundProductText().setText(R.string.take_a_picture);
        photoSourceDialog.getRefundText().setText(R.string.from_gallery);

    }


    private List<View> photoViews = new ArrayList<>();
    /**
     * Counts finished uploads in the current batch, successes and failures alike. It is reset by
     * clearSelectedPictures and compared against selectedMedia's size.
     */
    private int uploadCount = 0;
    Map<View, Integer> viewIndexMap = new HashMap<View, Integer>();
    /**
     * Posts one file to the upload endpoint and, on a true status, records the returned URL both
     * in uploadedFiles and under the file's path. The dialog is dismissed when the finished count
     * reaches the batch size; for example, with 3 files selected it closes on the third response,
     * whatever the order.
     */
    public void uploadFile(final File file, Dialog dialog) {

        RequestParams params = new RequestParams();
        try {
            // If the file cannot be opened, the exception is ignored and the post still goes out
            // without a file part.
            params.put("file", file);
        } catch (FileNotFoundException e) {

        }
        ApiClient.post("/bizGoodsRefund/uploadFile", params, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                // Counted before the status is read, so a response with a false status still moves
                // the batch toward dismissal.
                uploadCount++;
                if (uploadCount == selectedMedia.size()) {
                    dialog.dismiss();
                }
                try {
                    if (response.getBoolean("status")) {

                        // A missing data field records an empty string as the URL.
                        String fileURL = response.optString("data", "");
                        uploadedFiles.add(fileURL);
                        // Keyed by file.getPath(), which is the form dropRemovedUploads rebuilds
                        // for comparison.
                        uploadedUrlByPath.put(file.getPath(), fileURL);
                        submitModel.files = uploadedFiles;


                    } else {
                        Log.d("Home request", response.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String response, Throwable throwable) {
                Log.d("Home request", response);
                // Failures count toward the batch total, so one failed upload does not leave the
                // loading dialog open.
                uploadCount++;
                if (selectedMedia != null && uploadCount == selectedMedia.size() && dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject response) {
                Log.d("Home request", statusCode + "");
                uploadCount++;
                if (selectedMedia != null && uploadCount == selectedMedia.size() && dialog != null) {
                    dialog.dismiss();
                }
            }

        });


    }
    /**
     * Shows a KindTipsView built with the given variant number in a 303 dp wide dialog. Confirm
     * closes the dialog, rejects a phone that fails RegexUtils.isMobileSimple with a toast, and
     * otherwise submits the model.
     */
    private void showConfirmDialog(int dateRefundType) {
        final Dialog dialog1 = new Dialog(RequestRefundV2Activity.this);
        View view = (View) new KindTipsView(RequestRefundV2Activity.this, dateRefundType);
        // 取消
        Button cancel = (Button) view.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        //确定申请
        Button confirm = view.findViewById(R.id.confirm);
        confirm.setText(getResources().getString(R.string.confirm_submission));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                // The dialog is already closed at this point, so a rejected phone returns the user
                // to the form to correct it.
                if (!RegexUtils.isMobileSimple(submitModel.phone)) {

                    ToastHelper.showToast("请输入正确手机号");
                    return;
                }

                submitRefund(submitModel);
            }
        });
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(view);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Rect frame = new Rect();
        dialog1.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        dialog1.getWindow().setLayout(LoginUtils.dpToPx(this, 303), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog1.show();
    }

    /**
     * A new type dialog is built on each call. The chosen index becomes submitModel.refundType and
     * also indexes refundTypes for the label, so it must lie within that array.
     */
    public void showRefundTypeDialog() {
        new RefundTypeDialog(activityContext, R.style.BottomDialogStyle, index -> {
            submitModel.refundType = index;
            applicationTypeText.setText(refundTypes[submitModel.refundType]);
            return null;
        }).show();


    }

    /**
     * The reason sheet is built once and reused, so the checked radio and any pending reasonText
     * carry over between openings. Confirm copies the pending label and code out; when the first
     * reason's radio is checked, code 1 and its label are set explicitly.
     */
    private void showReasonDialog() {
        if (reasonDialog == null) {
            reasonDialog = new Dialog(this);
            reasonDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            reasonDialog.setContentView(R.layout.bottom_sheet_reason_refund);
            RadioGroup rg = (RadioGroup) reasonDialog.findViewById(R.id.select_reason);
            rg.setOnCheckedChangeListener(reasonCheckedListener);
            RadioButton takingWrong = (RadioButton) reasonDialog.findViewById(R.id.taking_wrong);
            Button confirm = (Button) reasonDialog.findViewById(R.id.confirmBtn);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    reasonDialog.dismiss();
                    reasonApplyText.setText(reasonText);
                    submitModel.refundReason = selectedReason;
                    if (takingWrong.isChecked()) {
                        submitModel.refundReason = 1;
                        reasonApplyText.setText(R.string.taking_wrong);
                    }
                }
            });
        }
        reasonDialog.show();
        // These window settings are applied after show on every opening: full width, transparent
        // background, slide animation and bottom placement.
        reasonDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        reasonDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        reasonDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        reasonDialog.getWindow().setGravity(Gravity.BOTTOM);
    }

    /**
     * Shows a loading dialog, swaps in one fresh observer on the view model's submit result, then
     * starts the request. handleRefundResult dismisses the dialog when a new result arrives.
     */
    public void submitRefund(RefundSubmitModel m) {
        LoadingDialog dialog = LoadingDialog.show(this, "", true, false, this);

        // Clearing earlier observers keeps repeated submits from handling the same result more
        // than once.
        viewModel.getSubmitResult().removeObservers(this);
        // Only one observer is kept. A value already held before this submit is not handled.
        final boolean[] skipStale = {viewModel.getSubmitResult().getValue() != null};
        viewModel.getSubmitResult().observe(this, response -> {
            if (skipStale[0]) {
                skipStale[0] = false;
                return;
            }
            handleRefundResult(dialog, response);
        });
        viewModel.submitRefund(m);
    }
    /**
     * Handles delete broadcasts from the preview screen. A missing "position" extra reads as 0.
     * The adapter's list changes here, and the deleted file's URL is dropped from uploadedFiles.
     */
    private final BroadcastReceiver deleteReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) return;

            switch (action) {
                case "com.luck.picture.lib.action.delete_preview_position":
                    Bundle extras = intent.getExtras();
                    if (extras != null) {
                        // The adapter item is removed and its notification sent before
                        // dropRemovedUploads reads the adapter's list.
                        int position = extras.getInt("position");
                        ToastUtils.s(activityContext, "delete image index:" + position);
                        imageAdapter.removeMedia(position);
                        imageAdapter.notifyItemRemoved(position);
                        dropRemovedUploads();
                    }
                    break;


            }
        }
    };
    /**
     * Maps the saved language to the picker's language index: "cn" gives 0, "en" 2 and "ko" 3, and
     * any other value, including an empty one, gives 0.
     */
    private int getLanguageIndex(String language) {
        int eIndex = 0;

        switch (language) {
            case "cn":
                eIndex = 0;
                break;
            case "en":
                eIndex = 2;
                break;
            case "ko":
                eIndex = 3;
                break;
        }
        return eIndex;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (pickerLauncher != null) {
            pickerLauncher.unregister();
        }
        // 取消 BroadcastReceiver 注册
        BroadcastManager.getInstance(activityContext).unregisterReceiver(deleteReceiver, "com.luck.picture.lib.action.delete_preview_position");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // 保存用户选择的媒体列表
        if (imageAdapter != null &&
                imageAdapter.getMediaList() != null &&
                imageAdapter.getMediaList().size() > 0) {
            outState.putParcelableArrayList("selectorList", (ArrayList<? extends Parcelable>) imageAdapter.getMediaList());
        }
    }

}
