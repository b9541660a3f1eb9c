/*
 * Exposes app functions to a page's JavaScript: downloads and installs, launching apps and H5
 * games, logins, photo picking and upload, ads, sharing and session queries. Methods marked
 * @JavascriptInterface are invoked off the UI thread, so those that start activities or touch
 * views post their work to a main-looper Handler, while plain queries answer directly with a
 * string or boolean. Slow results come back by calling page functions such as onLoginResult,
 * onUploadImgResult or onADCallback. getPhoto, givePhotoTOH5 and uploadImg share the static
 * webViewUsePhoto and photoPath fields and must run in that order.
 */
package com.dalledex.gbox.common;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.ad.ITXAdManager;
import com.bg.sdk.BGSDK;
import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.BGSession;
import com.bg.sdk.common.BGTipsManager;
import com.bg.sdk.common.helper.BGDeviceHelper;
import com.bg.sdk.common.helper.BGFileHelper;
import com.bg.sdk.common.helper.BGParamsHelper;
import com.bg.sdk.common.helper.BGSPHelper;
import com.bg.sdk.common.http.BGHttp;
import com.bg.sdk.common.http.BGUrl;
import com.bg.sdk.login.BGBoxLoginManager;
import com.bg.sdk.login.BGLoginAction;
import com.bg.sdk.login.BGLoginInfoManager;
import com.bg.sdk.report.BGDataEntity;
import com.bg.sdk.report.BGReportManager;
import com.google.gson.Gson;
import com.prisara.union.ITXUnionSDK;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dalledex.gbox.BoxApp;
import com.dalledex.gbox.download.BoxDownloadManager;
import com.dalledex.gbox.h5game.BoxGameActivity;
import com.dalledex.gbox.h5game.BoxInsideTxGameActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoxJsInterface {
    public static final String INTERFACE_NAME = "ITXBOX";
    //打开游戏界面的参数
    public static final int REQUEST_CODE_OPEN_GAME = 108;
    //使用游戏相册的参数
    public static final int REQUEST_CODE_GET_PHOTO = 1888;
    /**
     * Set by getPhoto so that the static givePhotoTOH5, called after the picker returns, knows
     * which WebView asked for the photo. It stays null until getPhoto has run once with storage
     * permission.
     */
    public static WebView webViewUsePhoto ;
    //相册选中的图片，只有它可以上传
    private static String photoPath;
    /**
     * The WebView this instance answers directly; uploadImg reports through it rather than through
     * BoxInvokeJs.
     */
    private WebView webView;
    /**
     * Bound to the main looper, so every Runnable posted here runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private String paramString = "";

    public BoxJsInterface(WebView webView) {
        handler.post(new Runnable() {
            @Override
            public void run() {
            }
        });
        this.webView = webView;
    }

    @JavascriptInterface
    public void downloadApk(final String apkUrl, final String taskID, final String apkTitle) {
        BoxLog.e("downloadApk:" + apkUrl);
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Posted so the download manager is always called on the UI thread, as pause and
                // keepOn are too.
                BoxDownloadManager.getInstance().downloadApk(apkUrl, taskID, apkTitle);
            }
        });
    }

    @JavascriptInterface
    public void openApp(final String appID) {
        PackageManager pm = BoxSession.getApplicationContext().getPackageManager();
        // Only an installed package is launched; otherwise a toast is shown. This runs on the
        // calling bridge thread, not through the handler.
        if (BoxApkHelper.checkPackInfo(appID)) {
            Intent i = pm.getLaunchIntentForPackage(appID);
            BoxSession.getMainActivity().startActivity(i);//打开应用。
        } else {
            BoxLog.toast("你还没有安装此应用");
        }
    }

    @JavascriptInterface
    public boolean appIsInstall(final String appID) {
       return  BoxApkHelper.checkPackInfo(appID);
    }

    @JavascriptInterface
    public void openH5Game(String h5url , String jsonParams) {

        final String url = h5url;
        final String params = jsonParams;
        handler.post(new Runnable() {
            @Override
            public void run() {
                BoxLog.d("接收openH5Game参数：h5url:"+url+"\n" +
                        "jsonParams:"+params);
                // Only JSON params with game_type "dalledex" open BoxInsideTxGameActivity, for a
                // result under REQUEST_CODE_OPEN_GAME, and then return early. Empty params, other
                // game types and unparsable JSON all fall through to BoxGameActivity below.
                if(params != null && params.length()>0){
                    //如果是天谢游戏
                    try {
                        JSONObject json = new JSONObject(params);
                        String game_type = json.optString("game_type");
                        if("dalledex".equals(game_type)){
                            // optString yields an empty string for a missing key, so absent ids
                            // are passed on as "" rather than null.
                            String adID = json.optString("TX_AD_POSITION_ID");
                            String packageID = json.optString("TX_PACKAGE_ID");
                            Intent intent = new Intent(BoxSession.getMainActivity(),BoxInsideTxGameActivity.class);
                            intent.putExtra("ad_position_id",adID);
                            intent.putExtra("package_id",packageID);
                            BoxSession.getMainActivity().startActivityForResult(intent,BoxJsInterface.REQUEST_CODE_OPEN_GAME);
                            return;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        BoxLog.d("openH5Game异常："+e.toString());
                    }
                }
                // The raw url and params strings are forwarded unchanged as extras.
                Intent intent = new Intent(BoxSession.getMainActivity(), BoxGameActivity.class);
                intent.putExtra("h5url", url);
                intent.putExtra("params",params);
                BoxSession.getMainActivity().startActivity(intent);
            }
        });
    }
    //暂停下载
    @JavascriptInterface
    public void pause(final String taskID) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BoxDownloadManager.getInstance().pause(taskID);
            }
        });
    }
    //继续下载
    @JavascriptInterface
    public void keepOn(final String taskID) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BoxDownloadManager.getInstance().keepOn(taskID);
            }
        });
    }

    /**
     * 获取下载信息
     * @return
     */
    @JavascriptInterface
    public String getAllDownInfo() {
       // Answered synchronously on the bridge thread, unlike the download commands, which are
       // posted to the UI thread.
       return BoxDownloadManager.getInstance().getAllTaskInfo().toString();
    }

    /**
     * 安装应用
     * @param apkPath 应用路径
     */
    @JavascriptInterface
    public void installApk(final String apkPath) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Existence is checked first, so a missing or unfinished download ends in a toast
                // instead of an install attempt.
                if(new File(apkPath).exists()){
                    BoxDownloadManager.getInstance().installApk(apkPath);
                }else{
                    BoxLog.toast("所传递的文件不存在，或者未下载完成");
                }
            }
        });
    }

    /**
     * 发起微信授权登录
     */
    @JavascriptInterface
    public void getWXCode() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // state gets a "baoyou:" prefix plus the current time in milliseconds, so each
                // request carries a different value.
                SendAuth.Req req = new SendAuth.Req();
                //应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
                req.scope = "snsapi_userinfo";
                //用于保持请求和回调的状态，授权请求后原样带回给第三方。该参数可用于防止csrf攻击（跨站请求伪造攻击），建议第三方带上该参数，可设置为简单的随机数加session进行校验
                req.state = "baoyou:"+ System.currentTimeMillis();
                //调用api接口发送授权请求
                IWXAPI wxapi = WXAPIFactory.createWXAPI(BoxSession.getMainActivity(), BoxSession.getWxAppId(), true);
                // The request is only sent here; the authorization result does not come back
                // through this method, which returns nothing to the page.
                wxapi.sendReq(req);
            }
        });
    }

    /**
     * 获取盒子的版本号
     * @return
     */
    @JavascriptInterface
    public String getBoxVersion() {
        JSONObject json = new JSONObject();
        try {
            // Builds {"box_version": BoxApp.VERSION, "description": fixed text}. A JSONException
            // is only logged, and whatever keys were already added are returned.
            json.put("box_version", BoxApp.VERSION);
            json.put("description", "初版");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    @JavascriptInterface
    public void onPwdChange() {
        //密码修改更新
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Shows a toast, then logs the user out through BGSDK.
                BGLog.toast("密码修改成功！");
                BGSDK.loginOut();
            }
        });

    }

    //是否第一次打开app
    @JavascriptInterface
    public boolean isFirstOpenApp() {
        // Returns true only when the stored flag is exactly "yes", and rewrites it to "no" at
        // once. Later calls therefore return false until something stores "yes" again, and a
        // missing flag also returns false.
        if("yes".equals(BGSPHelper.loadCustom("is_first_open_app"))){
            BGSPHelper.saveCustom("is_first_open_app","no");
            return true;
        }else{
            return false;
        }
    }

    //获取初始化参数
    @JavascriptInterface
    public String getInitInfo() {
        // Empty string when no init model has been loaded; otherwise the model is serialized with
        // Gson.
        if(BGSession.getInitModel() == null)  return "";
        return new Gson().toJson(BGSession.getInitModel());
    }

    //切换账号
    @JavascriptInterface
    public void switchAccout() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BGSDK.loginOut();
            }
        });
    }

    /**
     * 在H5打开相片选择器，然后将回调，可以在webviewActivitity回调接口中进行
     */
    @JavascriptInterface
    public void getPhoto() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // From Android 6.0 the storage permission is checked at run time. Without it, the
                // user is prompted with request code 1200 and the picker is not opened, so the
                // page has to call getPhoto again once permission is granted.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int checkPermission = BGSession.getMainActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                        BGLog.toast("您没有打开存储权限！");
                        BoxSession.getMainActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1200);
                        return;
                    }
                }
                // Recorded before the picker starts so that the later givePhotoTOH5 call can reach
                // this WebView.
                webViewUsePhoto = webView;
                Intent openAlbumIntent = new Intent(Intent.ACTION_PICK);
                openAlbumIntent.setType("image/*");
                // The picked image comes back to the main activity's onActivityResult under
                // REQUEST_CODE_GET_PHOTO.
                BoxSession.getMainActivity().startActivityForResult(openAlbumIntent, BoxJsInterface.REQUEST_CODE_GET_PHOTO);
            }
        });
    }

    public static void givePhotoTOH5(String path) {
        // When getPhoto has never recorded a WebView, the path is neither stored nor sent, so a
        // later uploadImg of that path fails the photoPath check.
        if(webViewUsePhoto !=null){
            BGLog.d(path);
            photoPath = path;
            // The path becomes a JavaScript string literal through JSONObject.quote. Storing it in
            // photoPath is what lets uploadImg accept that file.
            webViewUsePhoto.loadUrl("javascript:onAcceptPhoto("+JSONObject.quote(path)+")");
        }
    }

    /**
     * 上传图片
     * @param requlstParams
     * @param url
     * @param imgPath
     */
    @JavascriptInterface
    public void uploadImg(String requlstParams , String url , String imgPath) {
        BGLog.d(requlstParams+" =====:"+url +" =====:"+imgPath);
        final String resultParams = requlstParams;
        final String resultUrl = url;
        final String resultImgPath = imgPath;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same run-time storage check as getPhoto: without permission it prompts and
                    // returns without any onUploadImgResult callback.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        int checkPermission = BoxSession.getMainActivity().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        if (checkPermission != PackageManager.PERMISSION_GRANTED) {
                            BGLog.toast("您没有打开存储权限！");
                            BoxSession.getMainActivity().requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},1200);
                            return;
                        }
                    }
                    JSONObject paramsJson = new JSONObject(resultParams);
                    String localImgPath = resultImgPath.replace("http://androidimg","");
                    if(!localImgPath.equals(photoPath)){
                        throw new FileNotFoundException(localImgPath);
                    }
                    // Each request parameter is flattened to a string with optString, so numbers
                    // or nested objects are sent as their text.
                    Map<String,String> resultMaps = new HashMap<>();
                    Iterator<String> keys = paramsJson.keys();
                    while (keys.hasNext()){
                        String key = keys.next();
                        resultMaps.put(key,paramsJson.optString(key));
                    }
                    final List<File> files = new ArrayList<>();
                    File f = new File(localImgPath);
                    // Size is in whole kilobytes. A 1,000,000-byte file gives 976 and is sent as
                    // is. A 1,536,000-byte file gives 1500 and is re-encoded into a new JPEG in
                    // the same folder, named after the current time, with 1000*1024 as the size
                    // argument to match the 1000 KB threshold.
                    long size = f.length()/1024;
                    File finalCompressFile = null;
                    if(size<1000){
                        files.add(f);
                    }else{
                        File compressFile = new File(f.getParent()+ File.separator+System.currentTimeMillis()+".jpg");
                        Bitmap bitmap = BitmapFactory.decodeFile(localImgPath);
                        BGFileHelper.qualityCompress(bitmap,compressFile,1000*1024);
                        files.add(compressFile);
                        finalCompressFile = compressFile;
                    }
                    // fileKey is set after the page parameters are copied, so it overrides any
                    // fileKey sent by the page.
                    resultMaps.put("fileKey","file_img");
                    final File finalCompressFile1 = finalCompressFile;
                    BGHttp.post(resultUrl,resultMaps,files ,true, new BGSDKListener() {
                        @Override
                        public void onFinish(Map<String, Object> map, String errorMsg) {
                            try {
                                // The whole response map is handed to the page as one quoted JSON
                                // string. If building it fails, the exception text goes to the
                                // same onUploadImgResult instead.
                                JSONObject resJson = new JSONObject(map);
                                String js = "javascript:onUploadImgResult("+JSONObject.quote(resJson.toString())+")";
                                webView.loadUrl(js);
                            }catch (Exception e){
                                String js = "javascript:onUploadImgResult("+JSONObject.quote(e.toString())+")";
                                webView.loadUrl(js);
                            }
                            //最后删除压缩后的临时文件
                            if(finalCompressFile1 !=null){
                                // Only the temporary compressed copy is deleted, after the
                                // response arrives; the picked original is left in place.
                                finalCompressFile1.delete();
                            }
                        }
                    });
                }catch (Exception e){
                    // Any failure before the request starts, including bad parameter JSON, a path
                    // mismatch or a compression error, is reported to the page as the exception
                    // text.
                    e.printStackTrace();
                    webView.loadUrl("javascript:onUploadImgResult("+JSONObject.quote(e.toString())+")");
                }

            }
        });

    }
    //实名认证通过
    @JavascriptInterface
    public void realNamePass() {
        BGLog.toast("实名认证通过");
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Closes the real-name dialog, then reloads user info with the current login's
                // user id and authorization code.
                BGTipsManager.getInstance().closeRealName();
                //userinfo请求
                BGLoginAction.requestUserInfo(BGSession.getLoginInfo().getUserId(), BGSession.getLoginInfo().getAuthorizeCode(), new BGSDKListener() {
                    @Override
                    public void onFinish(Map<String, Object> map, String code) {
                        // Only a "200" code stores the response's data object as the session user
                        // info; other codes leave it unchanged.
                        if (code.equals("200")) {
                            BGSession.setUserInfo((JSONObject) map.get("data"));
                        }
                    }
                });

            }
        });


    }

    //关闭实名认证弹窗
    @JavascriptInterface
    public void closeRealName() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Closing the dialog also saves the current time in milliseconds as the real-name
                // pass time.
                BGTipsManager.getInstance().closeRealName();
                BGSPHelper.savePassRealnameTime(System.currentTimeMillis());
            }
        });

    }
    //打开h5链接
    @JavascriptInterface
    public void openUrl(String url) {
        final String resultUrl = url;
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Any URI is handed to ACTION_VIEW, so whichever installed app handles its scheme
                // opens it.
                Uri uri = Uri.parse(resultUrl);
                Intent sendIntent = new Intent(Intent.ACTION_VIEW, uri);
                BoxSession.getMainActivity().startActivity(sendIntent);
            }
        });

    }

    @JavascriptInterface
    public String getUserInfo() {
        String userToken = "";
        String userID = "";
        String account = "";
        // If login info is missing, the call throws and is caught, and the fields not yet read
        // stay as empty strings.
        try {
            userToken = BGSession.getLoginInfo().getAuthorizeCode();
            userID = BGSession.getLoginInfo().getUserId();
            account = BGSession.getLoginInfo().getAccount();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 0 when no init model has been loaded.
        int is_must_realname = BGSession.getInitModel() == null ? 0 : BGSession.getInitModel().getIs_must_realname();
        // Starts from the union SDK's user JSON, then adds or overwrites the four keys below.
        JSONObject json = ITXUnionSDK.getITXUserInfo();
        try {
            json.put("token",userToken);
            json.put("tx_id",userID);
            json.put("account",account);
            json.put("is_must_realname",is_must_realname);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }

    //判断开发模式
    @JavascriptInterface
    public boolean isDevelop() {
        // True only when a replacement domain is set and contains the development host text.
        if(BGUrl.REPLACE_DOMIN!=null && BGUrl.REPLACE_DOMIN.contains("dev-sdk.example")){
            return true;
        }else{
            return false;
        }
    }

    /**
     * js获取角色信息
     *
     * {"role_name":"", "createTime":"", "server_key":"", "server_id":"服务器id", "role_level":"角色等级", "role_id":"角色id",
     * "dataType":"", "ext":"", "gameName":""}
     */
    @JavascriptInterface
    public String getGameRoleInfo() {
        BGDataEntity dataEntity = BGReportManager.getInstance().getGameRoleInfo();
        // Returns an empty string when no role has been reported or building the JSON fails.
        // server_key carries the server name.
        if(dataEntity !=null){
            try {
                JSONObject json = new JSONObject();
                json.put("role_name",dataEntity.getRoleName());
                json.put("createTime",dataEntity.getDataCreateTime());
                json.put("server_key",dataEntity.getServerName());
                json.put("server_id",dataEntity.getServerId());
                json.put("role_level",dataEntity.getRoleLevel());
                json.put("role_id",dataEntity.getRoleId());
                json.put("dataType",dataEntity.getDataType());
                json.put("ext",dataEntity.getExt());
                json.put("gameName", BGDeviceHelper.getAppName(BGSession.getMainActivity()));
                return json.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 获取设备参数
     * @return
     */
    @JavascriptInterface
    public String getDeviceParams() {
        Map<String,String> map = BGParamsHelper.deviceParams();
        // Device parameters go out as a flat JSON object of strings.
        JSONObject json = new JSONObject(map);
        return json.toString();
    }

    /**
     * 判断是否是竖版游戏
     * @return
     */
    @JavascriptInterface
    public boolean isPortrait() {
        // Without a main activity the orientation can't be read, so false is returned.
        if(BoxSession.getMainActivity() != null){
            return BGDeviceHelper.isPortrait(BoxSession.getMainActivity());
        }
        return false;
    }

    /**
     * 分享给朋友
     * @param jsParams
     */
    @JavascriptInterface
    public void shareGame(String jsParams) {
        //{"title":"标题","content":"内容"}
        final String params = jsParams;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // A missing title or content becomes an empty string. Unparsable JSON is only
                    // logged, and no share chooser appears.
                    JSONObject json = new JSONObject(params);
                    String shareText = json.optString("content");
                    String shareTitle = json.optString("title");
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.setType("text/*");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    BoxSession.getMainActivity().startActivity(Intent.createChooser(shareIntent, "请选择要分享的应用"));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 手机验证码登陆
     * @param jsParams
     */
    @JavascriptInterface
    public void phoneLogin(String jsParams) {
        final String params = jsParams;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // If the params aren't valid JSON the method only logs, and the page never
                    // gets an onLoginResult call.
                    JSONObject json = new JSONObject(params);
                    final String phone = json.optString("phone");
                    String smsCode = json.optString("smsCode");
                    BGBoxLoginManager.getInstance().phoneLogin(phone, smsCode, new BGSDKListener() {
                        @Override
                        public void onFinish(Map<String, Object> map, String code) {
                            // The page receives {login_type:"phone", phone, is_success, msg} as
                            // one quoted JSON string. is_success is true only when code is "200".
                            JSONObject results = new JSONObject();
                            try {
                                results.put("login_type","phone");
                                results.put("phone",phone);
                                results.put("is_success",code.equals("200"));
                                results.put("msg",map.get("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            BoxInvokeJs.getInstance().evaluateJavascript("javascript:onLoginResult("+JSONObject.quote(results.toString())+")",null);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 快速登陆
     */
    @JavascriptInterface
    public void quickLogin() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                BGBoxLoginManager.getInstance().quickLogin(new BGSDKListener() {
                    @Override
                    public void onFinish(Map<String, Object> map, String code) {
                        // Quick-login results carry only login_type and is_success, with no msg.
                        JSONObject results = new JSONObject();
                        try {
                            results.put("login_type","quick");
                            results.put("is_success",code.equals("200"));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        BoxInvokeJs.getInstance().evaluateJavascript("javascript:onLoginResult("+JSONObject.quote(results.toString())+")",null);
                    }
                });
            }
        });
    }

    /**
     * 账号密码登陆
     * @param jsParams
     */
    @JavascriptInterface
    public void accountLogin(String jsParams) {
        final String params = jsParams;
        handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject json = new JSONObject(params);
                    final String account = json.optString("account");
                    String pwd = json.optString("pwd");
                    // The key is read as "isMd5pwd"; a missing or non-boolean value counts as
                    // false.
                    boolean isMd5Pwd = json.optBoolean("isMd5pwd");
                    BGBoxLoginManager.getInstance().accountLogin(account, pwd, isMd5Pwd, new BGSDKListener() {
                        @Override
                        public void onFinish(Map<String, Object> map, String code) {
                            // Same result shape as phoneLogin, but with login_type "account" and
                            // the account in place of the phone.
                            JSONObject results = new JSONObject();
                            try {
                                results.put("login_type","account");
                                results.put("account",account);
                                results.put("is_success",code.equals("200"));
                                results.put("msg",map.get("msg"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            BoxInvokeJs.getInstance().evaluateJavascript("javascript:onLoginResult("+JSONObject.quote(results.toString())+")",null);
                        }
                    });
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 测试js和javaScript交互
     * @param value
     */
    @JavascriptInterface
    public void test(String value) {
        // Echoes value back through the page's onTest function.
        BoxLog.d("安卓："+value);
        //能够回调js
        BoxInvokeJs.getInstance().evaluateJavascript("javascript:onTest('"+value+"')",null);
    }

    /**
     * 判断时候需要登陆
     * @return
     */
    @JavascriptInterface
    public boolean isNeedToLogin() {
        // Read straight from BoxSession on the bridge thread, without the handler.
        return BoxSession.isIsNeedToLogin();
    }

    /**
     * 设置是否激活返回键
     * @param isEnable
     */
    @JavascriptInterface
    public void enableBack(boolean isEnable) {
        // Written to BoxSession directly on the bridge thread, without the handler.
        BoxSession.setEnableBack(isEnable);
    }


    /**
     * 显示广告信息，显示播放广告，会主动回调js的 onADCallback
     */
    @JavascriptInterface
    public void showAD(final int type) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                //type为1时直接使用，其余取值一律按2处理
                int adType ;
                if(type==1){
                    adType = type;
                }else{
                    adType = 2;
                }
                // Each outcome calls onADCallback with a status first: 0 for adSuccess, 1 for
                // adEnd and 2 for adError. The type, error code and message reported by the ad
                // manager follow it.
                ITXAdManager.getInstance().showAD(adType, new ITXAdManager.ITXAdListener() {
                    @Override
                    public void adSuccess(int type,int errorCode,String errorMsg) {
                        String js = "javascript:onADCallback("+0+","+type+","+errorCode+",'"+errorMsg+"')";
                        BoxInvokeJs.getInstance().evaluateJavascript(js,null);
                    }
                    @Override
                    public void adEnd(int type,int errorCode,String errorMsg) {
                        String js = "javascript:onADCallback("+1+","+type+","+errorCode+",'"+errorMsg+"')";
                        BoxInvokeJs.getInstance().evaluateJavascript(js,null);
                    }
                    @Override
                    public void adError(int type,int errorCode,String errorMsg) {
                        String js = "javascript:onADCallback("+2+","+type+","+errorCode+",'"+errorMsg+"')";
                        BoxInvokeJs.getInstance().evaluateJavascript(js,null);
                    }
                });
            }
        });
    }

    /**
     * 获取登陆账号的历史记录
     */
    @JavascriptInterface
    public String getLoginHistory() {
        //返回格式 [{"account":"user01","pwd":"<md5>"},{"account":"user02","pwd":"<md5>"}]
        JSONArray loginArray = null;
        try {
            // The stored history text is parsed as a JSON array; anything that fails to parse
            // returns an empty string.
            loginArray = new JSONArray(BGLoginInfoManager.loadAccountHistory());
            return loginArray.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
