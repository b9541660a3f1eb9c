/*
 * Reads device advertising identifiers (oaid, aaid, vaid) from an identifier library that is
 * reached only through reflection, so its classes are looked up by name at run time. init runs
 * early, stores any configured library version in BGSession, and calls the library's InitEntry for
 * an empty version or the 1.0.13 and 1.0.10 lines. initMdidSDK later picks the loader that matches
 * that version. The loader registers a dynamic proxy as the library's listener, and the proxy
 * turns the library's callback into listener.onFinish with a map or null. The static isCallBack
 * flag is shared by the proxy, the direct failure paths and a 2-second timeout, so a result
 * reported before the timer fires stops the timeout's failure callback.
 */
package com.bg.sdk.common.helper;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import com.bg.sdk.common.BGCHParams;
import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.BGSession;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.Map;

public class BGMiitHelper {
    /**
     * Reset at the start of each initMdidSDK call and set before each onFinish from the proxy or
     * the error paths; the delayed runnable reads it to decide whether to report failure. It is
     * static, so overlapping initMdidSDK calls share one flag.
     */
    static boolean isCallBack = false;

    /**
     * 提前初始化oaid SDK，在application中调用
     */
    public static void init(Application application){
        try {
            // A non-empty channel parameter replaces the version held by BGSession; a null or
            // empty one leaves the session value in place.
            String metaOaidVersion = BGCHParams.getParams("TX_OAID_VERSION");
            if(metaOaidVersion!=null&& metaOaidVersion.length()>0){
                BGSession.setOaidVersion(metaOaidVersion);
            }
            String oaidVersion = BGSession.getOaidVersion();
            BGLog.e("当前oaid版本："+oaidVersion);
            // The match uses contains, so any version string holding "1.0.13" or "1.0.10", or no
            // version at all, runs InitEntry; every other version skips this step.
            if(oaidVersion==null||oaidVersion.length()==0||oaidVersion.contains("1.0.13")||oaidVersion.contains("1.0.10")){
                init1_0_13_or_1_0_10(application);
            }
        }catch (Exception e){
            BGLog.e("获取oaid异常:"+e.toString());
            e.printStackTrace();
        }
    }

    private static void init1_0_13_or_1_0_10(Application application) throws Exception {
        // InitEntry is invoked as a static method, and Java reflection ignores the target argument
        // for static methods, so passing the Class object works.
        Class JLibraryClass = Class.forName("com.bun.miitmdid.core.JLibrary");
        Method initEntryMethod = JLibraryClass.getMethod("InitEntry", Context.class);
        initEntryMethod.invoke(JLibraryClass, application);
    }

    /**
     * @param listener 成功调用返回值为Map<String,Object>
     */
    public static void initMdidSDK(Context cxt, BGSDKListener listener) {
        isCallBack = false;
        // Below API 24 the method reports failure with a null map and returns before the timeout
        // is scheduled, so the listener hears back exactly once.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            //SDK版本不符合要求
            listener.onFinish(null,"0");
            return;
        }
        try {
            String oaidVersion = BGSession.getOaidVersion();
            // Uses the same version matching as init: empty or containing 1.0.13 goes to
            // defaultVersion, and containing 1.0.10 goes to version_1_0_10. Any other non-empty
            // value starts no loader, and the caller hears back only through the timeout.
            if(oaidVersion==null||oaidVersion.length()==0||oaidVersion.contains("1.0.13")){
                BGLog.e("oaid使用了默认版本：1.0.13");
                defaultVersion(cxt,listener);
            }else if(oaidVersion.contains("1.0.10")){
                BGLog.e("oaid使用了版本：1.0.10");
                version_1_0_10(cxt,listener);
            }
        } catch (Exception e) {
            e.printStackTrace();
            BGLog.e("（此信息不影响SDK正常运行）OAID获取异常："+e);
            isCallBack = true;
            listener.onFinish(null,"0");
        }
        // 超时仍未回调则按失败处理
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isCallBack) {
                    listener.onFinish(null,"0");
                }
            }
        }, 2000);
    }

    /**
     * Resolves the listener interface from com.bun.supplier for the default line. The map is
     * filled inside the proxy and handed to the listener only on success.
     */
    private static void defaultVersion(Context cxt, BGSDKListener listener) throws Exception{
        Map<String, Object> map=new HashMap<>();
        Class MdidSdkHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
        Class IIdentifierListenerClass = Class.forName("com.bun.supplier.IIdentifierListener");
        Method InitSdkMethod = MdidSdkHelperClass.getMethod("InitSdk", new Class[]{Context.class, boolean.class, IIdentifierListenerClass});
        // Every call on the proxy lands in invoke. Only methods whose name contains OnSupport are
        // handled, and all others return null.
        Object IIdentifierListenerProxy = Proxy.newProxyInstance(IIdentifierListenerClass.getClassLoader(), new Class[]{IIdentifierListenerClass}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getName().contains("OnSupport")) {
                    // args[0] is unboxed as the support flag and args[1] is taken as the supplier
                    // object; a null args[0] would throw here.
                    boolean isSupport= (boolean) args[0];
                    Object _supplier=args[1];
                    if(_supplier==null||!isSupport){
                        //SDK不支持或获取oaid失败回调
                        BGLog.e("本设备不支持获取oaid!");
                        isCallBack = true;
                        listener.onFinish(null,"0");
                        return null;
                    }
                    // Set before the three getters run, so from this point the timeout no longer
                    // reports failure.
                    isCallBack = true;
                    //获取了oaid成功回调
                    Class<?> supplierClass = Class.forName("com.bun.supplier.IdSupplier");
                    Method getOAID = supplierClass.getMethod("getOAID");
                    Method getAAID = supplierClass.getMethod("getAAID");
                    Method getVAID = supplierClass.getMethod("getVAID");
                    // The stored values are whatever the supplier getters return, possibly null.
                    // Success and failure both pass status "0", so callers tell them apart by
                    // whether the map is null.
                    map.put("oaid",getOAID.invoke(_supplier));
                    map.put("aaid",getAAID.invoke(_supplier));
                    map.put("vaid",getVAID.invoke(_supplier));
                    listener.onFinish(map,"0");
                }
                return null;
            }
        });
        // InitSdk returns an int code; the identifiers themselves arrive through the proxy, and
        // the code only decides whether to report failure here.
        int nres = (int) InitSdkMethod.invoke(MdidSdkHelperClass,cxt,true,IIdentifierListenerProxy);

        // 其余情况等待OnSupport回调
        if(nres != 1008612 && nres != 1008613 && nres != 1008611 && nres != 1008614 && nres == 1008615){
            // 初始化失败，直接回调失败
            isCallBack = true;
            listener.onFinish(null,"0");
        }
    }

    /**
     * Same flow as defaultVersion, but resolves the listener interface and IdSupplier from the
     * com.bun.miitmdid packages used by the 1.0.10 line.
     */
    private static void version_1_0_10(Context cxt, BGSDKListener listener) throws Exception{
        Map<String, Object> map=new HashMap<>();
        Class MdidSdkHelperClass = Class.forName("com.bun.miitmdid.core.MdidSdkHelper");
        Class IIdentifierListenerClass = Class.forName("com.bun.miitmdid.core.IIdentifierListener");
        Method InitSdkMethod = MdidSdkHelperClass.getMethod("InitSdk", new Class[]{Context.class, boolean.class, IIdentifierListenerClass});
        Object IIdentifierListenerProxy = Proxy.newProxyInstance(IIdentifierListenerClass.getClassLoader(), new Class[]{IIdentifierListenerClass}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getName().contains("OnSupport")) {
                    boolean isSupport= (boolean) args[0];
                    Object _supplier=args[1];
                    if(_supplier==null||!isSupport){
                        //SDK不支持或获取oaid失败回调
                        BGLog.e("本设备不支持获取oaid!");
                        isCallBack = true;
                        listener.onFinish(null,"0");
                        return null;
                    }
                    isCallBack = true;
                    //获取了oaid成功回调
                    Class<?> supplierClass = Class.forName("com.bun.miitmdid.supplier.IdSupplier");
                    Method getOAID = supplierClass.getMethod("getOAID");
                    Method getAAID = supplierClass.getMethod("getAAID");
                    Method getVAID = supplierClass.getMethod("getVAID");
                    map.put("oaid",getOAID.invoke(_supplier));
                    map.put("aaid",getAAID.invoke(_supplier));
                    map.put("vaid",getVAID.invoke(_supplier));
                    listener.onFinish(map,"0");
                }
                return null;
            }
        });
        int nres = (int) InitSdkMethod.invoke(MdidSdkHelperClass,cxt,true,IIdentifierListenerProxy);

        // 其余情况等待OnSupport回调
        if(nres != 1008612 && nres != 1008613 && nres != 1008611 && nres != 1008614 && nres == 1008615){
            // 初始化失败，直接回调失败
            isCallBack = true;
            listener.onFinish(null,"0");
        }
    }
}
