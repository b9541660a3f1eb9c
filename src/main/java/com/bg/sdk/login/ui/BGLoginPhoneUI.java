package com.bg.sdk.login.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.helper.BGUIHelper;
import com.bg.sdk.common.ui.BGUI;
import com.bg.sdk.login.BGLoginAction;
import com.bg.sdk.login.BGLoginInfo;

import java.util.Map;

/**
 * 手机验证码登录界面
 */
public class BGLoginPhoneUI extends BGUI implements View.OnClickListener {
    private EditText mEtPhone, mEtCode;

    public BGLoginPhoneUI(Context context, BGLoginUIListener listener) {
        super(context, listener);
    }

    @Override
    protected View createUI() {
        View view = LayoutInflater.from(context).inflate(BGUIHelper.layoutID("biguo_login_phone_view"), null);
        mEtPhone = view.findViewById(BGUIHelper.ID("bg_et_phone"));
        mEtCode = view.findViewById(BGUIHelper.ID("bg_et_code"));
        view.findViewById(BGUIHelper.ID("bg_btn_verify_code")).setOnClickListener(this);
        view.findViewById(BGUIHelper.ID("bg_btn_enter")).setOnClickListener(this);
        view.findViewById(BGUIHelper.ID("bg_btn_back")).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == BGUIHelper.ID("bg_btn_verify_code")) {
            this.sendCode();
        } else if (view.getId() == BGUIHelper.ID("bg_btn_enter")) {
            this.login();
        } else if (view.getId() == BGUIHelper.ID("bg_btn_back")) {
            uiListener.onUIChange(0, null);
        }
    }

    private void sendCode() {
        String phone = mEtPhone.getText().toString().trim();
        if (phone.length() == 0) {
            BGLog.toast("请输入手机号码");
            return;
        }
        BGLoginAction.requestSmsCode(phone, new BGSDKListener() {
            @Override
            public void onFinish(Map<String, Object> data, String code) {
                if (code.equals("200")) {
                    BGLog.toast("验证码已发送");
                } else {
                    BGLog.toast(data.get("msg") + ":" + code);
                }
            }
        });
    }

    private void login() {
        String phone = mEtPhone.getText().toString().trim();
        String smsCode = mEtCode.getText().toString().trim();
        if (phone.length() == 0) {
            BGLog.toast("请输入手机号码");
            return;
        }
        if (smsCode.length() == 0) {
            BGLog.toast("请输入验证码");
            return;
        }
        BGLoginAction.requestPhoneLogin(phone, smsCode, new BGSDKListener() {
            @Override
            public void onFinish(Map<String, Object> data, String code) {
                // 与账号登录相同：成功传BGLoginInfo，失败传"msg:code"
                if (code.equals("200")) {
                    BGLoginInfo info = (BGLoginInfo) data.get("info");
                    uiListener.onUIChange(6, info);
                } else {
                    String msg = (String) data.get("msg");
                    msg += ":" + code;
                    uiListener.onUIChange(6, msg);
                }
            }
        });
    }
}
