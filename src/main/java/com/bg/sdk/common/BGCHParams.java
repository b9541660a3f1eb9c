/*
 * Looks up channel parameters by key from three sources, in order. First come inside-game
 * overrides for two keys, taken from the session. Next is a JSON object read once from a text
 * entry inside the installed APK's META-INF. Last is the application's manifest meta-data. init
 * needs the application context already stored in BGSession, because both the APK path and the
 * manifest are read through it.
 */
package com.bg.sdk.common;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.json.JSONException;
import org.json.JSONObject;

public class BGCHParams {

    /**
     * Stays null when the entry is missing or empty or is not valid JSON; getParams then falls
     * straight through to the manifest.
     */
    private static JSONObject metaInfParams;


    public static String getParams(String key) {
        // The two override keys apply only while the session reports an inside-game state; every
        // other key skips this block.
        if(BGSession.isIsInsideGame()){
            if("TX_AD_POSITION_ID".equals(key)){
                return BGSession.getInsideGameadPositionId();
            }else if("TX_PACKAGE_ID".equals(key)){
                return BGSession.getInsidePackageId();
            }
        }
        if(metaInfParams != null){
            // optString returns an empty string for a missing key, so an absent or empty value
            // falls through to the manifest lookup.
            String val = metaInfParams.optString(key);
            if (val.length() > 0) {
                BGLog.d("8008 ---- metaInfParams:" + key);
                return val;
            }
        }
        return getMetaData(key);
    }

    public static void init() {
        readMETAINFParams();
    }

    private static String getMetaData(String key) {
        if(BGSession.getApplicationContext() == null){
            new Exception("请初始化SDK").printStackTrace();
            return "";
        }

        ApplicationInfo appInfo = null;
        try {
            appInfo = BGSession.getApplicationContext().getPackageManager()
                    .getApplicationInfo(BGSession.getApplicationContext().getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            BGLog.e(e.toString());
        }
        if (appInfo.metaData != null) {
            Object obj  = appInfo.metaData.get(key);
            if (null != obj) {
                // Any value type is turned into text, and every "itx" substring is removed; for
                // example, a stored "itx12345" yields "12345".
                String ret = obj+"";
                return ret.replace("itx","");
            }else{
                BGLog.e("mainfest中没找到MetaData：" + key);
                return "";
            }

        }else{
            BGLog.e("mainfest中没找到任何MetaData");
            return "";
        }
    }


    /**
     * Reads a named zip entry as text with the line breaks dropped, so the lines {"a": and "1"}
     * join into {"a":"1"}, which still parses as JSON. A missing entry gives a null stream, and
     * the resulting failure is rethrown as an Exception that names the entry. The reader and the
     * zip are closed in finally.
     */
    public static String readZipFile(File metaSourceDir,String entryName) throws Exception {
        ZipFile zf = new ZipFile(metaSourceDir);
        ZipEntry ze = new ZipEntry(entryName);
        zf.getInputStream(ze);
        BufferedReader br = null;
        StringBuffer mFileData = new StringBuffer();
        try {
            br = new BufferedReader(new InputStreamReader(zf.getInputStream(ze)));
            String st = "";
            while ((st = br.readLine()) != null) {

                mFileData.append(st);
            }
        } catch (Exception e) {
            throw new Exception("没有找到文件：" + entryName);
        } finally {
            if (br != null) {
                br.close();
            }
            zf.close();
        }

        return mFileData.toString();
    }

    private static void readMETAINFParams(){
        ApplicationInfo app_info = BGSession.getApplicationContext().getApplicationInfo();
        // sourceDir is the installed APK path, so the parameters come from a file packaged in its
        // META-INF.
        String appSourceDir = app_info.sourceDir;
        String metaInfTextFileContent = "";
        try {
            metaInfTextFileContent = readZipFile(new File(appSourceDir), "META-INF/itx_ch_params.txt");
            BGLog.d("读取参数文件成功："  + metaInfTextFileContent);
        } catch (Exception e) {
            e.printStackTrace();
            BGLog.d("读取参数文件异常："  +e.toString());
        }
        // Parsing is skipped when the content is empty, which leaves metaInfParams null.
        if(metaInfTextFileContent.length() > 0){
            try {
                metaInfParams = new JSONObject(metaInfTextFileContent);
            } catch (JSONException e) {
                e.printStackTrace();
                BGLog.d("解析参数文件异常："  +e.toString());
            }
        }
    }
}
