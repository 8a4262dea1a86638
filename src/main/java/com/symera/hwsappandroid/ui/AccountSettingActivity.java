/*
 * Settings screen for the current user. onCreate reads name, phone and avatar from the "user_info"
 * preferences, wires each row to the screen it opens, and shows the cache size and app version;
 * login-only rows are hidden for guests. The logout button closes the chat socket connection,
 * blanks the stored login fields, resets ApiClient and finishes with result 4, while the back
 * button finishes with 5. Returning from the personal-info screen with request code 5 re-reads
 * name and phone. The static helpers measure, format and delete the app cache directory, and the
 * static instance field points at the live screen between onCreate and onDestroy.
 */
package com.symera.hwsappandroid.ui;

import com.blankj.utilcode.util.BusUtils;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.graphics.Color;

import com.symera.hwsappandroid.BaseActivity;
import com.symera.hwsappandroid.R;
import com.symera.hwsappandroid.chat.ChatSocketClient;
import com.symera.hwsappandroid.ui.invoice.OrderInvoiceActivity;
import com.symera.hwsappandroid.util.ConfirmDialogView;
import com.symera.hwsappandroid.util.ImageLoaderHelper;
import com.symera.hwsappandroid.util.LoginUtils;
import com.symera.hwsappandroid.util.MmkvUtil;
import com.symera.hwsappandroid.util.StringUtil;

import java.io.File;
import java.math.BigDecimal;

import app.api.ApiClient;

/**
 * 个人设置
 */
public class AccountSettingActivity extends BaseActivity {


    TextView cacheView;
    TextView phoneView;
    private TextView recommendView;
    TextView userNameView;
    String userName;
    String phoneNum;
    String avatarUrl;
    ImageView avatarView;
    View invoiceView;
    ImageButton backButton;
    private Context context;
    private Resources resources;

    private LinearLayout loginOffArea;
    private Button logoutButton;
    private LinearLayout userNameArea;

    private LinearLayout addressArea;
    private LinearLayout feedbackArea;
    /**
     * Set in onCreate and cleared in onDestroy, so it is null whenever no settings screen exists.
     */
    public static AccountSettingActivity instance;

    /**
     * 清除缓存目录下所有的文件
     *
     * @param context 上下文
     */
    public static void clearCache(Context context) {
        // Only the entries inside the cache directory are deleted, never the directory itself; the
        // success toast is shown after the loop whether or not each delete worked.
        File cacheFile = context.getCacheDir();
        // Every entry in the cache dir is removed.
        File file = cacheFile;
        if (file.exists()) {
            String[] children = file.list();
            for (String s : children) {
                // The result is ignored, so one entry that fails to delete does not stop the
                // others.
                deleteRecursive(new File(file, s));
            }
            Toast.makeText(context, context.getResources().getString(R.string.cache_clear_success), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 递归删除文件或文件夹
     *
     * @param fileOrDirectory 要删除的文件或文件夹
     * @return 是否删除成功
     */
    private static boolean deleteRecursive(File fileOrDirectory) {
        //如果传进来的是文件夹则递归调用
        if (null != fileOrDirectory && fileOrDirectory.isDirectory()) {
            // Children are removed depth-first; the first child that fails stops the walk and
            // returns false, leaving its later siblings and this directory in place.
            String[] children = fileOrDirectory.list();
            //循环删除所有的子文件和文件夹
            for (int i = 0; i < children.length; i++) {
                boolean isContinue = deleteRecursive(new File(fileOrDirectory, children[i]));
                if (!isContinue) {
                    return false;
                }
            }
        }
        // A directory only reaches this point once its children are gone, since File.delete
        // removes only empty directories; plain files come straight here.
        return fileOrDirectory.delete();
    }

    /**
     * 获取格式化后的文件夹大小
     *
     * @param file File实例
     * @return 文件夹大小
     */
    public static String getFormattedDirSize(File file) throws Exception {
        // For example, a cache holding 1536 bytes in total gives getDirSize 1536 and formatSize
        // "1.50KB".
        long size = getDirSize(file);
        return formatSize(size);
    }

    /**
     * 获取文件夹大小（字节）
     */
    public static long getDirSize(File dir) throws Exception {
        // Sizes are summed recursively; any exception during the walk is printed and caught here,
        // so the total counted so far is returned instead.
        long size = 0;
        try {
            File[] files = dir.listFiles();
            for (int i = 0; i < files.length; i++) {
                size += files[i].isDirectory() ? getDirSize(files[i]) :
                        files[i].length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 转换文件大小
     */
    public static String formatSize(double size) {
        String str;
        // Each step divides by 1024 and stops at the first unit where the value is still below
        // 1024. For example, 500 bytes stays under one KB and returns "500.0Byte", the double's
        // own text with no rounding.
        double newSize = size / 1024;
        if (newSize < 1) {
            str = size + "Byte";
            return str;
        }
        newSize = newSize / 1024;
        if (newSize < 1) {
            // For example, 1536 bytes gives 1.5 here, which BigDecimal rounds half-up to two
            // places as "1.50KB". Going through Double.toString keeps the decimal text rather than
            // the binary value.
            BigDecimal b = new BigDecimal(Double.toString(size / 1024));
            str = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "KB";
            return str;
        }
        newSize = newSize / 1024;
        if (newSize < 1) {
            BigDecimal b = new BigDecimal(Double.toString(size / 1024 / 1024));
            str = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "MB";
            return str;
        }
        newSize = newSize / 1024;
        if (newSize < 1) {
            // At this point newSize is size/1024⁴, so multiplying by 1024 gives the GB figure. For
            // example, 3221225472 bytes gives 3 and returns "3.00GB".
            BigDecimal b = new BigDecimal(Double.toString(newSize * 1024));

            str = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "GB";
            return str;
        }
        // Sizes of 1024 GB and up are shown in TB with two decimals.
        BigDecimal b = new BigDecimal(newSize);

        str = b.setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString() + "TB";

        return str;
    }

    /**
     * Returns "" if the package lookup fails, so the version label then reads just "V".
     */
    private String getVersionName() {
        //获取packagemanager的实例
        PackageManager packageManager = getApplication().getPackageManager();
        //getPackageName()是当前应用的包名
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(getApplication().getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
        return packInfo.versionName;
    }

    /**
     * Sets or clears the given bits in the window's layout flags and writes the params back;
     * onCreate calls it with false to clear translucent status.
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
     * theme is passed through to ConfirmDialogView. On confirm the label is set to "0.00MB"
     * directly, without measuring the cache again.
     */
    private void showClearCacheDialog(final int theme) {

        final Dialog dialog1;
        dialog1 = new Dialog(this);
        ConfirmDialogView dialogView = new ConfirmDialogView(this, theme);
        dialogView.setActiveBtnContent("确认清除");
        TextView btnCancel = dialogView.findViewById(R.id.cancel);
        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
            }
        });
        TextView btnConfirm = dialogView.findViewById(R.id.confirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog1.dismiss();
                clearCache(AccountSettingActivity.this);
                cacheView.setText("0.00MB");
            }
        });
        Window window = dialog1.getWindow();
        // The title feature has to be requested before setContentView; Android throws if content
        // is set first.
        dialog1.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog1.setContentView(dialogView);
        dialog1.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        Rect rect = new Rect();
        View view = window.getDecorView();
        view.getWindowVisibleDisplayFrame(rect);
        // The width is fixed at 316dp converted to pixels, and the height wraps the dialog view.
        dialog1.getWindow().setLayout(LoginUtils.dpToPx(this, 316.0F), ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog1.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Request code 5 is the one used when opening PersonalInfoActivity from the user name row.
        if (requestCode == 5) {
            refreshUserInfo();
        }
    }

    public void refreshUserInfo() {

        SharedPreferences userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
        userName = userInfo.getString("name", "");
        phoneNum = userInfo.getString("phone_num", "");
        userNameView.setText(userName);
        // Masks the middle of the number; for example, "13812345678" shows "138****5678". A number
        // of 7 characters or fewer leaves the label unchanged.
        if (!StringUtil.isNullOrEmpty(phoneNum) && phoneNum.length() > 7) {
            phoneView.setText(phoneNum.substring(0, 3) + "****" + phoneNum.substring(7));
        }
    }

    /**
     * Clears the same keys as the logout button and sets Lang back to "cn", but unlike that button
     * it does not close the chat socket or clear the MmkvUtil account store.
     */
    public void loginOut() {
        SharedPreferences.Editor editor = getSharedPreferences("user_info", MODE_PRIVATE).edit();
        editor.putString("account", "");
        editor.putString("avatar_img", "");
        editor.putString("name", "");
        editor.putString("pkId", "");
        editor.putString("refreshToken", "");
        editor.putString("token", "");
        editor.putString("roleName", "");
        editor.putString("phone_num", "");
        editor.putString("Lang", "cn");
        editor.commit();
        ApiClient.init(getApplicationContext());
        ApiClient.setAccessToken("token");
        setResult(4);
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration with BusUtils is paired with the unregister call in onDestroy.
        instance = this;
 BusUtils.register(this);
        //获取当前的decorView

        View decorView = getWindow().getDecorView();

        //设置可以显示在StatusBar上

        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

//设置StatusBar透明
        setWindowFlag(this, WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS, false);
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
        // The layout is set only after the window flags and status bar colour above.
        setContentView(R.layout.activity_account_setting);

        // This call replaces the earlier visibility flags, so LAYOUT_STABLE is dropped;
        // LIGHT_STATUS_BAR makes the status icons dark on the transparent bar.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);


        context = this;
        resources = getResources();
        cacheView = findViewById(R.id.TxtCache);
        userNameView = findViewById(R.id.user_name);
        phoneView = findViewById(R.id.phone_num);
        avatarView = findViewById(R.id.image_avatar);

        // These are read once; refreshUserInfo later reloads only name and phone, not the avatar.
        SharedPreferences userInfo = getSharedPreferences("user_info", MODE_PRIVATE);
        userName = userInfo.getString("name", "");
        phoneNum = userInfo.getString("phone_num", "");
        avatarUrl = userInfo.getString("avatar_img", "");
        invoiceView = findViewById(R.id.invoice_manage);

        backButton = (ImageButton) findViewById(R.id.button_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The caller gets result 5 on back and result 4 on logout, which lets it tell the
                // two apart.
                setResult(5);
                finish();
            }
        });

        loginOffArea = findViewById(R.id.login_off_parent);

        loginOffArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(context, AccountLoginOutActivity.class));
            }
        });


        // The version goes into the view with id txt_birthday, prefixed with "V".
        TextView txtVersion = findViewById(R.id.txt_birthday);
        txtVersion.setText("V" + getVersionName());
        logoutButton = (Button) findViewById(R.id.button_logout);
        logoutButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //断开websocket
                ChatSocketClient.instance.getConnection().close();
                // The shared client instance is set to null right after its connection is closed.
                ChatSocketClient.instance = null;

                SharedPreferences.Editor editor = getSharedPreferences("user_info", MODE_PRIVATE).edit();
                editor.putString("account", "");
                editor.putString("avatar_img", "");
                editor.putString("name", "");
                editor.putString("pkId", "");
                editor.putString("refreshToken", "");
                editor.putString("token", "");
                editor.putString("roleName", "");
                editor.putString("phone_num", "");
                editor.putString("Lang", "cn");
                editor.commit();
                ApiClient.init(getApplicationContext());
                ApiClient.setAccessToken("token");

                // Unlike loginOut(), this path also clears the MmkvUtil account store before
                // finishing with result 4.
                MmkvUtil.INSTANCE.clearAccountStore();
                setResult(4);
                finish();
            }
        });
        userNameArea = (LinearLayout) findViewById(R.id.user_name_area);
        userNameArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountSettingActivity.this, PersonalInfoActivity.class);
                // Request code 5 brings control back to onActivityResult, which refreshes the name
                // and phone labels.
                startActivityForResult(intent, 5);


            }
        });
        addressArea = (LinearLayout) findViewById(R.id.address_management);
        addressArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountSettingActivity.this, ShippingAddressActivity.class);
                startActivity(intent);
            }
        });
        addressArea.setVisibility(LoginUtils.isLoggedIn() ? View.VISIBLE : View.GONE);

        feedbackArea = (LinearLayout) findViewById(R.id.feedback_manage);
        feedbackArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountSettingActivity.this, SubmitFeedBackActivity.class);
                // The phone number read above goes along as the "phone" extra; it is an empty
                // string when none is stored.
                intent.putExtra("phone", phoneNum);
                startActivity(intent);
            }
        });
        findViewById(R.id.llAccountSafe).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountSettingActivity.this, AccountSafeActivity.class);
                startActivity(intent);
            }
        });

        // If measuring fails, the cache label keeps the text from the layout.
        try {
            File cacheFile = getCacheDir();
            String size = getFormattedDirSize(cacheFile);
            cacheView.setText(size);
        } catch (Exception ex) {

        }
        LinearLayout cacheParent = (LinearLayout) findViewById(R.id.clear_cache);
        cacheParent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Theme value 5 is handed to ConfirmDialogView through showClearCacheDialog.
                showClearCacheDialog(5);
            }
        });

        LinearLayout privacyPolicy = (LinearLayout) findViewById(R.id.privacy_policy);
        privacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountSettingActivity.this, PrivacyPolicyActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout agreementPolicy = (LinearLayout) findViewById(R.id.agreement_manage);
        agreementPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountSettingActivity.this, UserAgreementActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout aboutAppArea = (LinearLayout) findViewById(R.id.about_app);
        aboutAppArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountSettingActivity.this, AboutAPPActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout recommendSetting = (LinearLayout) findViewById(R.id.recommend_setting);
        recommendView = (TextView) findViewById(R.id.recommend_setting_tv);
        recommendSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AccountSettingActivity.this, RecommendSettingActivity.class);
                startActivity(intent);
            }
        });

        LinearLayout videoSetting = (LinearLayout) findViewById(R.id.video_setting_parent);
        videoSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, VideoAutoPlayActivity.class));
            }
        });

        ImageButton videoSettingButton = findViewById(R.id.video_setting);
        videoSettingButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(context, VideoAutoPlayActivity.class));
            }
        });


        // The name, masked phone, invoice link and avatar are filled in only for a logged-in user.
        if (LoginUtils.isLoggedIn()) {
            userNameView.setText(userName);
            if (!StringUtil.isNullOrEmpty(phoneNum)) {
                if (phoneNum.length() > 7) {
                    phoneView.setText(phoneNum.substring(0, 3) + "****" + phoneNum.substring(7));

                }
            }
            invoiceView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(AccountSettingActivity.this, OrderInvoiceActivity.class);
                    startActivity(intent);
                }
            });
            //头像
            if (!avatarUrl.equals("") && !avatarUrl.equals("null")) {
                ImageLoaderHelper.loadImage(avatarUrl, R.mipmap.me_default, avatarView);
            }
        } else {

            // Guests never see the invoice row, so it gets no click listener in this branch.
            invoiceView.setVisibility(View.GONE);
        }
        // Cancellation, logout, user name and feedback rows all follow the login state, like the
        // address row above.
        loginOffArea.setVisibility(LoginUtils.isLoggedIn() ? View.VISIBLE : View.GONE);
        logoutButton.setVisibility(LoginUtils.isLoggedIn() ? View.VISIBLE : View.GONE);
        userNameArea.setVisibility(LoginUtils.isLoggedIn() ? View.VISIBLE : View.GONE);
        feedbackArea.setVisibility(LoginUtils.isLoggedIn() ? View.VISIBLE : View.GONE);
        // The video row has the same login rule, written with the condition negated.
        videoSetting.setVisibility(!LoginUtils.isLoggedIn() ? View.GONE : View.VISIBLE);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the static reference keeps it from pointing at a destroyed screen.
        instance = null;
         BusUtils.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SharedPreferences preferences = getSharedPreferences("user_info", MODE_PRIVATE);

        // The key read is isRecommend when logged in and noLogin for guests, defaulting to true
        // either way.
        preferences.getBoolean(LoginUtils.isLoggedIn() ? "isRecommend" : "noLogin", true);



    }


}
