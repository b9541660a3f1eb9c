package com.prisara.union.channel;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.bg.sdk.BGSDK;
import com.bg.sdk.common.BGCHParams;
import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.pay.BGOrderInfo;
import com.bg.sdk.pay.BGOrderManager;
import com.bg.sdk.report.BGReportAction;
import com.bg.sdk.report.BGReportConfig;
import com.bg.sdk.report.BGReportManager;
import com.bytedance.applog.AppLog;
import com.bytedance.applog.GameReportHelper;
import com.bytedance.applog.ILogger;
import com.bytedance.applog.InitConfig;
import com.prisara.union.common.ITXDefaultChannel;
import com.prisara.union.common.ITXLog;
import com.prisara.union.entity.ITXDataEntity;
import com.prisara.union.entity.ITXLoginEntity;
import com.prisara.union.listener.ITXInitListener;
import com.prisara.union.listener.ITXLoginListener;

import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

public class ITX3rdChannel extends ITXDefaultChannel {
    private static Application sApplication;

    public ITX3rdChannel() {
        channelInfo = "toutiao -- 5.3.0";
    }

    private void reportLog(String type) {
        BGReportAction.reportChLog("toutiao", type);

    }

    boolean isMainInit = false;
    boolean isActive = false;
    private void active(Context context) {
            String ttId = BGCHParams.getParams("TX_TT_AID");
            String ttName = BGCHParams.getParams("TX_TT_APP_NAME");
            ITXLog.d("ttId:" + ttId + "  ttName:" + ttName + "  ttChannel:" + ttName);

            InitConfig config = new InitConfig(ttId, ttName);

            config.setUriConfig(0);

            config.setLogger(new ILogger() {
                @Override
                public void log(String msg, Throwable throwable) {
                    BGLog.d("ttLogger："+msg);
                    if(throwable!=null){
                        throwable.printStackTrace();
                    }
                }
            });
        config.setEnablePlay(true);
        config.setAutoStart(true);
            AppLog.init(context, config);
            reportLog("init");
        ITXLog.e("头条激活了！！！！！！！！！！！！！！！！！！");
    }


    @Override
    public void appInit(final Application application) {
        super.appInit(application);
        reportLog("start");
        // Poll until mainInit has finished, then activate AppLog once
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {

                    if (isMainInit) {
                        if(!isActive){
                            isActive = true;
                            active(application);
                            cancel();
                            timer.cancel();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ITXLog.e(e.toString());
                }

            }
        }, 0, 20);
    }
    Timer timer;


    @Override
    public void mainInit(Activity gameMainActivity, int screenOrientation, final ITXInitListener initListener) {
        super.mainInit(gameMainActivity, screenOrientation, new ITXInitListener() {
            @Override
            public void onInitFinish(Object object) {
                isMainInit = true;
                BGSDK.setPayListener(new BGOrderManager.BGPayListener() {
                    @Override
                    public void onPaySuccess(Object o) {
                        String transactionID = (String) o;
                        BGOrderInfo orderInfo = BGOrderManager.getInstance().getOrderInfoFromLocal(transactionID);
                        setPurchase(orderInfo.getProductName(),orderInfo.getProductName(),transactionID,1, orderInfo.getPayFrom(), orderInfo.getCurrency(), true, orderInfo.getMoney() / 100);
                        BGReportAction.reportChLogPay("toutiao",orderInfo.getMoney()+"");
                    }
                    @Override
                    public void onPayFail(Object o) {
                    }
                });
                initListener.onInitFinish(object);
            }
        });


    }


    @Override
    public void login(final ITXLoginListener loginListener) {


        super.login(new ITXLoginListener() {
            @Override
            public void loginSuccess(ITXLoginEntity loginEntity) {
                AppLog.setUserUniqueID(loginEntity.getUserId());
                if(loginEntity.isFirstLogin()){
                    setRegister("normal");
                }
                loginListener.loginSuccess(loginEntity);
                quickDebug();
            }


            @Override
            public void loginFail(Object object) {
                loginListener.loginFail(object);
            }
        });
    }









    private void quickDebug(){

        try{
            BGReportManager.getInstance().chQuickDebug(new BGSDKListener() {
                @Override
                public void onFinish(Map<String, Object> map, String s) {
                    if(s.equals("200")){
                        JSONObject json= (JSONObject) map.get("data");
                        if(json!=null&&json.optInt("pay_finished")==1){
                            int pay_money = json.optInt("pay_money");
                            if(pay_money ==0){
                                pay_money = 600;
                            }
                            GameReportHelper.onEventPurchase("isAJoke","isAJoke",System.currentTimeMillis()+"444",1,"isAJoke","isAJoke",true,pay_money/100);
                        }
                    }
                }
            });
        }catch (Exception e){

        }

    }




    @Override
    public void reportData(ITXDataEntity dataEntity) {
        super.reportData(dataEntity);
        if(dataEntity.getDataType()== 1){
            GameReportHelper.onEventCreateGameRole(dataEntity.getRoleId());
            BGLog.e("头条-----创角上报");
            reportLog("role_create");
        }else if(dataEntity.getDataType()== 2&&dataEntity.getRoleLevel().length()>0){
            GameReportHelper.onEventUpdateLevel(Integer.valueOf(dataEntity.getRoleLevel()));
            BGLog.e("头条-----升级上报");
            setRegister(Integer.valueOf(dataEntity.getRoleLevel()));
            reportLog("role_upgrade");
        }
    }




    private void setRegister(String resitsterType){
        List<BGReportConfig.ReportConfig> configs = BGSession.getReportConfig().getRows();
        BGReportConfig.ReportConfig currentConfig = null;
        for (BGReportConfig.ReportConfig config : configs) {
            if(config.getCallback_index().equals("reg")){
                currentConfig = config;
            }
        }
        if(currentConfig!=null){
            if(currentConfig.getUse_index().equals("active")){
                float reportTodayRate =  Float.valueOf(currentConfig.getRate());
                BGLog.e("头条-----注册---active---概率："+reportTodayRate);
                if(isReportWithRate(reportTodayRate)){
                    GameReportHelper.onEventRegister(resitsterType, true);
                    reportLog("reg");

                }
            }
        }else{
            if(resitsterType.equals("normal")){
                BGLog.e("头条-----注册---normal");
                GameReportHelper.onEventRegister(resitsterType, true);
                reportLog("reg");

            }
        }
    }

    public static void setRegister(int levelIndex){

        List<BGReportConfig.ReportConfig> configs = BGSession.getReportConfig().getRows();
        BGReportConfig.ReportConfig config = null;
        for (BGReportConfig.ReportConfig temp : configs) {
            if(temp.getCallback_index().equals("reg")){
                config = temp;

            }
        }
        if(config!=null&&config.getUse_index().equals("role_level")){
            int reportLevelIndex = Integer.valueOf(config.getTrigger_value());
            float reportTodayRate =  Float.valueOf(config.getRate());
            BGLog.e("头条-----注册---限制等级："+reportLevelIndex+"---概率："+reportTodayRate);

            if(levelIndex>=reportLevelIndex){
                if(isReportWithRate(reportTodayRate)){
                    GameReportHelper.onEventRegister("level", true);
                }
            }
        }
    }


    public static void setPurchase(String type,String name,String id,int count,String channel, String currency, boolean isSuc, int money){
        List<BGReportConfig.ReportConfig> configs = BGSession.getReportConfig().getRows();
        BGReportConfig.ReportConfig currentConfig = null;
        for (BGReportConfig.ReportConfig config : configs) {
            if(config.getCallback_index().equals("pay")){
                currentConfig = config;
            }
        }
        if(currentConfig!=null){
            int reportMoneyIndex = Integer.valueOf(currentConfig.getTrigger_value());
            float reportTodayRate =  Float.valueOf(currentConfig.getRate());
            BGLog.e("头条-----支付---限制值："+reportMoneyIndex+"---概率："+reportTodayRate);
            if(money>= reportMoneyIndex){
                if(isReportWithRate(reportTodayRate)){
                    GameReportHelper.onEventPurchase(type,name,id,count,channel, currency,isSuc,money);
                }
            }
        }else{
            GameReportHelper.onEventPurchase(type,name,id,count,channel, currency,isSuc,money);
        }
    }

    // True with roughly the given probability, in steps of 10%
    private static boolean isReportWithRate(float reportTodayRate){
        float reportTodayNum = 10*reportTodayRate;
        Random random = new Random();
        int s = random.nextInt(10)+1;
        if(s<=reportTodayNum){
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.onResume(BGSession.getMainActivity());
    }
}
