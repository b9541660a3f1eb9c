/*
 * Receives WeChat's callback after an authorization request. The WeChat API object built in
 * onCreate parses each incoming intent and calls back onReq or onResp on this activity. An auth
 * response's code and success flag go to the H5 page through BoxInvokeJs. The activity finishes
 * after every callback and whenever an intent cannot be handled.
 */
package com.dalledex.gbox.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dalledex.gbox.common.BoxInvokeJs;
import com.dalledex.gbox.common.BoxLog;
import com.dalledex.gbox.common.BoxSession;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * 微信回调页面，把授权登录的结果交给H5页面
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built on each create with the app id from BoxSession; true asks the SDK to check
        // WeChat's signature.
        api = WXAPIFactory.createWXAPI(this, BoxSession.getWxAppId(), true);
        // An intent that is not from WeChat gets no callback, so the page is closed here.
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent returning the latest intent, since this activity may be reused
        // rather than recreated.
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        // Requests sent from WeChat to the app are not handled; the page just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        BoxLog.e("微信回调：type=" + resp.getType() + " errCode=" + resp.errCode);
        if (resp instanceof SendAuth.Resp) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            // Success is only errCode equal to ERR_OK; responses that are not SendAuth.Resp are
            // only logged before the activity closes.
            BoxInvokeJs.getInstance().onWXLogin(authResp.code, authResp.errCode == BaseResp.ErrCode.ERR_OK);
        }
        finish();
    }
}
