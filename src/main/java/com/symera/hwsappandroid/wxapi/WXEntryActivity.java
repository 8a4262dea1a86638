/*
 * Receives WeChat SDK callbacks: requests that start in WeChat and replies to calls made by the
 * app, such as login authorization. onCreate and onNewIntent both pass the intent to the IWXAPI
 * instance, which calls back onReq or onResp on this activity. onReq opens commodity detail links
 * through a view intent. onResp posts the auth code or an empty string on the "bus_login_third_wx"
 * bus topic.
 */
package com.symera.hwsappandroid.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.BusUtils;
import com.blankj.utilcode.util.LogUtils;
import com.symera.hwsappandroid.util.StringUtil;
import com.symera.hwsappandroid.util.ToastHelper;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    /**
     * Created in onCreate; onNewIntent depends on it having been set there.
     */
    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent makes later getIntent calls return the newest intent, not
        // the one that first started the activity.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
        if (req.getType() == ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX) {
            if (req instanceof ShowMessageFromWX.Req) {
                ShowMessageFromWX.Req req1 = (ShowMessageFromWX.Req) req;
                // messageExt carries the extra text sent with the message; when it is null,
                // routing is skipped but the activity still finishes.
                String url = req1.message.messageExt;
                if (url != null) {
                    Uri uri = Uri.parse(url);
                    if (uri != null) {
                        String path = uri.getPath();
                        // Only commodity detail links are opened
                        switch (path) {
                            case "/h5/commodity_detail":
                                // No component is set, so the system picks which activity handles
                                // the link.
                                Intent intent = new Intent();
                                intent.setData(uri);
                                intent.setAction(Intent.ACTION_VIEW);
                                startActivity(intent);
                                break;
                        }
                    }
                }
                LogUtils.i(url);
                // The activity finishes only for the show-message request; other request types
                // leave it open.
                finish();
            }
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        // Subscribers get a non-empty code only for ERR_OK with a SendAuth response; ERR_OK
        // without a usable code posts nothing, and every other code posts an empty string.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                if (resp instanceof SendAuth.Resp) {
                    SendAuth.Resp sendAuth = (SendAuth.Resp) resp;
                    if (!StringUtil.isNullOrEmpty(sendAuth.code)) {
                        BusUtils.post("bus_login_third_wx", sendAuth.code);
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                BusUtils.post("bus_login_third_wx", "");
                // The toast says the user cancelled the login; the denied case shows the same
                // text, and a failed send reports a login failure.
                ToastHelper.showToast("用户取消登录");
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                BusUtils.post("bus_login_third_wx", "");
                ToastHelper.showToast("用户取消登录");
                break;
            case BaseResp.ErrCode.ERR_SENT_FAILED:
                BusUtils.post("bus_login_third_wx", "");
                ToastHelper.showToast("用户登录失败");
                break;
            case BaseResp.ErrCode.ERR_UNSUPPORT:
                BusUtils.post("bus_login_third_wx", "");
                break;
            case BaseResp.ErrCode.ERR_COMM:
            case BaseResp.ErrCode.ERR_BAN:
            default:
                BusUtils.post("bus_login_third_wx", "");
        }
        // Runs after every response code, so the activity closes once each result has been
        // handled.
        finish();
    }
}
