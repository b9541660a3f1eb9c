/*
 * At init, loads the saved hotfix patch records and logs them. requetPatch posts device parameters
 * to the patch endpoint and replaces the saved list with the patches in the response. Both steps
 * go through BGSPHelper storage; a record holds only an md5 and a url, and this class neither
 * downloads nor applies patches.
 */
package com.bg.sdk.common.hotfix;

import android.content.Context;

import com.bg.sdk.common.BGLog;
import com.bg.sdk.common.BGSDKListener;
import com.bg.sdk.common.helper.BGParamsHelper;
import com.bg.sdk.common.helper.BGSPHelper;
import com.bg.sdk.common.http.BGHttp;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 热修复管理：启动时读取已保存的补丁，初始化后请求最新补丁列表并保存
 */
public class BGHotFixManager {
    private static final String URL_PATCH = "https://sdk.example/v2/hotfix/patch";
    private static BGHotFixManager instance = null;
    private Context mContext;

    private BGHotFixManager() { }

    public static BGHotFixManager getInstance() {
        if (instance == null) {
            instance = new BGHotFixManager();
        }
        return instance;
    }

    public void init(Context context) {
        this.mContext = context;
        List<Patch> patches = BGSPHelper.loadHotFixPathInfo();
        BGLog.d("已保存的热修复补丁数：" + patches.size());
        for (Patch patch : patches) {
            BGLog.d("热修复补丁：md5=" + patch.getMd5() + " file=" + patch.getFile());
        }
    }

    /**
     * 请求补丁列表
     */
    public void requetPatch() {
        BGHttp.post(URL_PATCH, BGParamsHelper.deviceParams(), false, new BGSDKListener() {
            @Override
            public void onFinish(Map<String, Object> map, String code) {
                // Any code other than 200 leaves the saved patches as they are.
                if (!"200".equals(code)) {
                    BGLog.e("请求热修复补丁失败：" + map.get("msg"));
                    return;
                }
                // Patches sit in a data array inside the response's data object; a missing array
                // passes an empty list to the save.
                JSONObject data = (JSONObject) map.get("data");
                JSONArray array = data.optJSONArray("data");
                List<Patch> patches = new ArrayList<>();
                if (array != null) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject item = array.optJSONObject(i);
                        // Non-object entries are skipped; missing md5 or url fields become empty
                        // strings through optString.
                        if (item == null) {
                            continue;
                        }
                        Patch patch = new Patch();
                        patch.setMd5(item.optString("md5"));
                        // The response's url field is stored as the patch's file.
                        patch.setFile(item.optString("url"));
                        patches.add(patch);
                    }
                }
                BGLog.d("热修复补丁数：" + patches.size());
                BGSPHelper.saveAndUpdateHotFixPathInfo(patches);
            }
        });
    }
}
