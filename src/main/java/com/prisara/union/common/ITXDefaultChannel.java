package com.prisara.union.common;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.bg.sdk.BGSDK;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.helper.BGParamsHelper;
import com.bg.sdk.init.BGInitListener;
import com.bg.sdk.login.BGExitGameListener;
import com.bg.sdk.login.BGLoginInfo;
import com.bg.sdk.login.BGLoginListener;
import com.bg.sdk.login.BGLoginOutListener;
import com.bg.sdk.pay.BGOrderInfo;
import com.bg.sdk.report.BGDataEntity;
import com.prisara.union.entity.ITXDataEntity;
import com.prisara.union.entity.ITXLoginEntity;
import com.prisara.union.entity.ITXOrderEntity;
import com.prisara.union.listener.ITXExitGameListener;
import com.prisara.union.listener.ITXInitListener;
import com.prisara.union.listener.ITXLoginListener;

public class ITXDefaultChannel extends ITXApi {

    public ITXDefaultChannel() {
        channelInfo = "默认渠道";
    }


    @Override
    public void appInit(Application application) {
        BGSDK.appInit(application);

    }

    @Override
    public void mainInit(Activity gameMainActivity, int screenOrientation, final ITXInitListener initListener) {
        BGParamsHelper.addExtendParams("ch_sdk_version",channelInfo);
        BGSDK.mainInit(gameMainActivity, new BGInitListener() {
            @Override
            public void initFinish(Object object) {
                ITXLog.e("is_tx_login:" + BGSession.getInitModel().getIs_tx_login() + " -- 为1时切为天蝎登录");
                if (BGSession.getInitModel().getIs_tx_login() == 1) {
                    ITXChannelManager.getInstance().setChannel(new ITXDefaultChannel());
                }
                ITXLog.e("天蝎SDK初始化成功---当前线程：" + Thread.currentThread().getName()+"--:"+Thread.currentThread().getId());
                initListener.onInitFinish(object);
            }
        }, new BGLoginOutListener() {
            @Override
            public void loginOutSuccess(Object object) {
                ITXSession.getLoginOutListener().loginOutSuccess(object);
            }

            @Override
            public void loginOutFail(String msg) {
                ITXSession.getLoginOutListener().loginOutFail(msg);
            }
        });
    }

    @Override
    public void login(final ITXLoginListener loginListener) {
        BGSDK.login(new BGLoginListener() {
            @Override
            public void loginSuccess(BGLoginInfo loginInfo) {
                ITXLoginEntity loginEntity = new ITXLoginEntity();
                loginEntity.setUserId(loginInfo.getUserId());
                loginEntity.setAuthorizeCode(loginInfo.getAuthorizeCode());
                loginEntity.setExt(loginInfo.getExt());
                loginEntity.setFirstLogin(loginInfo.isFirstLogin());
                loginEntity.setAge(loginInfo.getAge());
                loginEntity.setPackageId(loginInfo.getPackageId());
                loginEntity.setAdPositionId(loginInfo.getAdPositionId());
                loginListener.loginSuccess(loginEntity);
            }

            @Override
            public void loginFail(String msg) {
                loginListener.loginFail(msg);
            }
        });
    }

    @Override
    public void pay(ITXOrderEntity orderEntity) {
        //创建订单对象，设置支付参数
        BGOrderInfo orderInfo = BGOrderInfo.create()
                .setProductName(orderEntity.getProductName())
                .setMoney(orderEntity.getMoney())
                .setCurrency(orderEntity.getCurrency())
                .setRoleLevel(orderEntity.getRoleLevel())
                .setRoleName(orderEntity.getRoleName())
                .setServerId(orderEntity.getServerId())
                .setTradeNo(orderEntity.getTradeNo())
                .setProductValue(orderEntity.getProductValue())
                .setRoleId(orderEntity.getRoleId())
                .setServerName(orderEntity.getServerName())
                .setCustom(orderEntity.getCustom())
                .setPayFrom(orderEntity.getPayFrom());

        //调起支付
        BGSDK.pay(orderInfo);
    }

    @Override
    public void loginOut() {
        BGSDK.loginOut();
    }

    @Override
    public void exit(final ITXExitGameListener exitGameListener) {
        BGSDK.exit(new BGExitGameListener() {
            @Override
            public void exit(Object object) {
                exitGameListener.onExitFinish(object);
            }
        });
    }

    @Override
    public void reportData(ITXDataEntity dataEntity) {
        try {
            BGSDK.dataUpload(  BGDataEntity.create()
                    .setDataType(dataEntity.getDataType())
                    .setExt(dataEntity.getExt())
                    .setRoleId(dataEntity.getRoleId())
                    .setRoleLevel(dataEntity.getRoleLevel())
                    .setServerId(dataEntity.getServerId())
                    .setServerName(dataEntity.getServerName())
                    .setRoleName(dataEntity.getRoleName()));
        }catch (Exception e){
            ITXLog.e("上报数据异常："+e.toString());
        }
    }



    @Override
    public void onResume() {
        super.onResume();
        BGSDK.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        BGSDK.onPause();
    }

    @Override
    public void onDestroy() {
        BGSDK.onDestory();
        super.onDestroy();
    }


    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        BGSDK.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
        BGSDK.onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

}
