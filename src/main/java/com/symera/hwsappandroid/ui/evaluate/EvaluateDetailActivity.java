/*
 * Shows one product evaluation and lets the user report it. onCreate reads the order-goods id and
 * evaluation id from the intent. loadDetail then asks EvaluateDetailModel for the JSON, parses it
 * with Gson and fills the binding, or closes the screen when the evaluation has no data or is
 * flagged deleted. Tapping the more area or the time text opens a bottom dialog through
 * showReportDialog. Choosing that dialog's single action makes showReportReasons replace its rows
 * with the reasons. Picking a reason dismisses the shared reportDialog and submits pkId with the
 * matching code, and a loading dialog stays up until the model's callback.
 */
package com.symera.hwsappandroid.ui.evaluate;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.MainApplication;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.databinding.ActivityEvaluateDetailBinding;
import com.symera.hwsappandroid.model.EvaluateDetailBean;
import com.symera.hwsappandroid.ui.EvaluateDetailModel;
import com.symera.hwsappandroid.ui.ImageDetailActivity;
import com.symera.hwsappandroid.util.DensityUtil2;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.symera.hwsappandroid.util.ToastHelper;
import com.symera.hwsappandroid.util.UserInfoPrefs;
import com.symera.hwsappandroid.view.ContentViewProvider;
import com.symera.hwsappandroid.view.DialogManager;
import com.symera.hwsappandroid.view.DialogParams;

import java.io.Serializable;

import loading.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class EvaluateDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Inflated in onCreate before loadDetail runs, so the load callback always has views to fill.
     */
    private ActivityEvaluateDetailBinding binding;
    private EvaluateDetailModel viewModel;
    private String savedPkId;
    /**
     * Filled from the loaded detail with the id of the evaluation's author.
     */
    private String operatorId;
    /**
     * Read from the "orderGoodsId" extra and used as the key when loading the evaluation.
     */
    String orderGoodsId;
    /**
     * Read from the "pkId" extra and sent as "appraiseId" when a report is submitted.
     */
    String pkId;
    
    /**
     * Rows of the first dialog step; the click handler at the row compares against the same
     * literal text.
     */
    String[] reportActions = {"我要举报"};
    /**
     * Parallel to reportCodes: the label at index k is submitted with the code at index k, so the
     * third reason sends "3". Both arrays must keep the same length.
     */
    String[] reportReasons = {"晒单图片与商品不符", "黄赌毒暴力", "政治类", "广告", "其他"};
    String[] reportCodes = {"1", "2", "3", "4", "5"};
    /**
     * Replaced on every showReportDialog call; the cancel button and each reason row dismiss
     * whichever dialog this field holds at that moment.
     */
    Dialog reportDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        savedPkId = UserInfoPrefs.getString(activityContext, "pkId");
        binding = ActivityEvaluateDetailBinding.inflate(getLayoutInflater());
   
        orderGoodsId = getIntent().getStringExtra("orderGoodsId");
        pkId = getIntent().getStringExtra("pkId");
        viewModel = new ViewModelProvider(this).get(EvaluateDetailModel.class);
        // The load is started before setContentView; this works because it only touches the
        // already inflated binding.
        loadDetail();
      
        setContentView(binding.getRoot());
        setStatusBarColorRes(R.color.white);
        binding.titleLayout.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadDetail() {
        viewModel.loadAppraise(orderGoodsId,new EvaluateDetailModel.ResultCallback() {
            @Override
            public void onResult( String result) {
                // A null result leaves the layout untouched, with no toast and no close.
                if (result!=null){
                    Gson gson = new Gson();
                    EvaluateDetailBean evaluateDetailBean = gson.fromJson(result, EvaluateDetailBean.class);
                    // Missing data and a delete flag of 1 both show the same toast and finish the
                    // screen before any view is filled.
                    if (evaluateDetailBean.getData()==null){
                        ToastHelper.showSystemToast(MainApplication.instance, "评论不见了");
                        finish();
                        return;
                    }
                    if (evaluateDetailBean.getData().getIsDelete()==1){
                        ToastHelper.showSystemToast(MainApplication.instance, "评论不见了");
                        finish();
                        return;
                    }
                    // Click listeners for the report dialog are attached only here, so the dialog
                    // cannot open until a valid evaluation has been shown.
                    binding.titleLayout.titleText.setText(activityContext.getResources().getString(R.string.evaluate_detail));
                    binding.moreParent.setOnClickListener(EvaluateDetailActivity.this);
                    binding.timeText.setOnClickListener(EvaluateDetailActivity.this);
                    binding.nameText.setText(evaluateDetailBean.getData().getOperatorName());
                    binding.contentText.setText(evaluateDetailBean.getData().getAppraiseInfo());
                    // The star bar is made display-only with whole-star steps before the stored
                    // rating is applied.
                    binding.starBar.setTouch(false);
                    binding.starBar.setCanMoveChange(false);
                    binding.starBar.setIntegerMark(true);
                    binding.starBar.setStarMark(evaluateDetailBean.getData().getAppraiseStars());
                    binding.timeText.setText(evaluateDetailBean.getData().getAppraiseTime());
                    // The reply block is shown only when the answer flag is exactly 1; any other
                    // value hides it.
                    if (evaluateDetailBean.getData().getIsAnswer()==1){
                        binding.replyParent.setVisibility(View.VISIBLE);
                        binding.businessReplyText.setText("商家回复:" + evaluateDetailBean.getData().getAnswerInfo());
                    }else{
                        binding.replyParent.setVisibility(View.GONE);
                    }
                    operatorId = evaluateDetailBean.getData().getOperatorId();
                    ImageLoaderHelper.loadImage(evaluateDetailBean.getData().getGoodsPic(), R.mipmap.home_recommend_default, binding.commodityIcon);
                    binding.commodityNameText.setText(evaluateDetailBean.getData().getGoodsName());
                    binding.commodityDesText.setText("规格:" +evaluateDetailBean.getData().getGoodsSpec());
                    
                    RelativeLayout picParent = binding.picContainerParent;
                    LinearLayout container = binding.lestContainer;

                    // A null or empty picture list hides the whole picture area.
                    if (evaluateDetailBean.getData().getAppraiseImgList()==null || evaluateDetailBean.getData().getAppraiseImgList().size()<=0){
                        picParent.setVisibility(View.GONE);
                    }else{
                        picParent.setVisibility(View.VISIBLE);                        
                         for (int i = 0; i < evaluateDetailBean.getData().getAppraiseImgList().size(); i++) {
                            // Rows are inflated without a parent, so layout params are set by
                            // hand: full width, wrapped height, 5dp top gap.
                            View view = LayoutInflater.from(activityContext).inflate(R.layout.evaluate_image_detail, null);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.topMargin = DensityUtil2.dpToPx(activityContext, 5);
                            view.setLayoutParams(layoutParams);

                            ImageView image = view.findViewById(R.id.image);
                            ImageLoaderHelper.loadImage(evaluateDetailBean.getData().getAppraiseImgList().get(i), R.mipmap.home_recommend_default, image);
                            // Each row keeps its own copy of i, so tapping the third picture opens
                            // ImageDetailActivity at index 2 with the full list.
                            int index = i;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent = new Intent(activityContext, ImageDetailActivity.class);
                                    // The cast requires the list object returned by
                                    // getAppraiseImgList to be Serializable at runtime.
                                    intent.putExtra("goodsDetailImg", (Serializable) evaluateDetailBean.getData().getAppraiseImgList());//传入数据
                                    intent.putExtra("index", index);
                                    activityContext.startActivity(intent);
                                }
                            });
                            container.addView(view);
                        }
                    }

                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the more area and the time view open the report dialog; other clicks are ignored.
        if (viewId==R.id.more_parent || viewId==R.id.time){
            showReportDialog();
        }
    }
    
    private void showReportDialog() {
        // A full-screen transparent window pinned to the bottom with a slide animation makes the
        // dialog look like a bottom sheet.
        final DialogParams dialogParams = new DialogParams.Builder()
                .setWidth(ViewGroup.LayoutParams.MATCH_PARENT)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
                .setBackground(new ColorDrawable(Color.TRANSPARENT))
                .setWindowAnimations(R.style.DialogAnimation)
                .setGravity(Gravity.BOTTOM)
                .build();
        reportDialog = null;
        // DialogManager builds the content through the provider and returns the dialog kept in
        // reportDialog.
        reportDialog = DialogManager.show(activityContext, new ContentViewProvider() {
            @Override
            public View getContentView() {
                View view = LayoutInflater.from(activityContext).inflate(R.layout.product_evaluate_report_dialog,null);
                TextView title = view.findViewById(R.id.title);
                TextView cancel = view.findViewById(R.id.cancel);
                LinearLayout itemContainer = view.findViewById(R.id.item_container);
               
                {
                    // One row per entry in reportActions, each 46dp tall with a 10dp top gap.
                    for (int k = 0; k < reportActions.length; k++) {
                        View itemView = LayoutInflater.from(activityContext).inflate(R.layout.report_item_content, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dpToPx(activityContext, 46));
                        layoutParams.topMargin = DensityUtil2.dpToPx(activityContext, 10);
                        itemView.setLayoutParams(layoutParams);
                        ((TextView) itemView.findViewById(R.id.text)).setText(reportActions[k]);
                        itemView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                TextView text = v.findViewById(R.id.text);
                                // The tapped row's label is read back and matched against the
                                // literal, so renaming the action text also requires changing this
                                // check.
                                String label = text.getText().toString();
                                if (label.equals("我要举报")) {
                                    // The same title view and container are handed on, so the
                                    // reasons appear inside the already open dialog.
                                    showReportReasons(title,itemContainer);
                                }
                            }
                        });
                        itemContainer.addView(itemView);
                    }
                }

                cancel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        reportDialog.dismiss();
                    }
                });
                return view;
            }
        }, dialogParams);
    }
    
    /**
     * Second dialog step: it retitles the dialog and fills the container with one row per entry in
     * reportReasons.
     */
    private void showReportReasons(TextView title,LinearLayout itemContainer) {
        title.setText(activityContext.getResources().getString(R.string.choose_report_reson));
        // Clears the action rows so that only the reason rows remain.
        itemContainer.removeAllViews();
        for (int k = 0; k < reportReasons.length; k++) {
            View itemView = LayoutInflater.from(activityContext).inflate(R.layout.report_item_content, null);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil2.dpToPx(activityContext, 46));
            layoutParams.topMargin = DensityUtil2.dpToPx(activityContext, 10);
            itemView.setLayoutParams(layoutParams);
            ((TextView) itemView.findViewById(R.id.text)).setText(reportReasons[k]);
            // Captured per row so each click submits its own code.
            String currentCode = reportCodes[k];
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is closed before the request, so only the loading dialog remains
                    // on screen while the report is sent.
                    reportDialog.dismiss();
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("appraiseId", ""+pkId);
                        jsonObject.put("reportType", currentCode);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // The loading dialog is dismissed in the model's callback before any message
                    // is shown.
                    LoadingDialog loadingDialog = LoadingDialog.show(activityContext, "", false, false, null);
                    viewModel.submitReport(jsonObject,new EvaluateDetailModel.ResultCallback() {
                        @Override
                        public void onResult( String resultMessage) {
                            loadingDialog.dismiss();
                            // A null message ends the flow silently; otherwise the returned text
                            // is shown as a toast.
                            if (resultMessage!=null){
                                ToastHelper.showSystemToast(activityContext,resultMessage);
                            }
                        }
                    });
                }
            });
            itemContainer.addView(itemView);
        }
    }

}
