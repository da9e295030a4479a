/*
 * Loads CPS channel settings once from a JSON asset and answers parameter, push and channel-type
 * queries from them. The singleton's constructor calls init, which reads and parses the asset
 * synchronously on whichever thread first calls getInstance. A config with a non-empty simpleCps
 * value marks a simple channel and stops there, leaving loaded false; otherwise a CpsConfig is
 * built from the JSON and loaded becomes true, which getParam and isPushEnabled check before
 * reading it.
 */
package com.ss.union.game.sdk.core.base.cps;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import sdk.internal.game.lib.impl.common.util.AppContext;
import lib.sdk.impl.shared.core.common.utils.ParamDecoder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class CpsManager implements CpsService {
    private static volatile CpsManager instance;

    /**
     * Double-checked locking on a volatile field.
     */
    public static CpsManager getInstance() {
        if (instance == null) {
            synchronized (CpsManager.class) {
                if (instance == null) {
                    instance = new CpsManager();
                }
            }
        }
        return instance;
    }

    private CpsConfig config;
    private boolean loaded;
    private boolean simpleCps;
    private String simpleCpsName = "";

    CpsManager() {
        loaded = false;
        simpleCps = false;
        config = new CpsConfig();
        init();
    }

    /**
     * Tries the text as plain JSON first and runs ParamDecoder only when that fails; if the
     * decoded text is not JSON either, the exception reaches loadConfig, which logs it and reports
     * failure.
     */
    private static JSONObject parseJson(String s) throws Exception {
        try {
            return new JSONObject(s);
        } catch (Exception e) {
            // not plain JSON: decode the content first
            s = ParamDecoder.decode(s);
            CpsLog.d("解析sdk参数成功： " + s);
            return new JSONObject(s);
        }
    }

    private void init() {
        long lastTime = System.currentTimeMillis();
        loadConfig(AppContext.getContext());
        CpsLog.d("CPS初始化耗时：" + (System.currentTimeMillis() - lastTime) + "ms");
    }

    /**
     * Copies the whole stream in 8 KB chunks and decodes the collected bytes as UTF-8.
     */
    private static String readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024 * 8];
        int len = -1;
        while ((len = inStream.read(buffer)) != -1) {
            outSteam.write(buffer, 0, len);
        }
        return outSteam.toString("UTF-8");
    }

    private boolean loadConfig(Context context) {
        InputStream ins = null;
        try {
            ins = context.getAssets().open("lg-cps-sdk-services.json");
            String json = readStream(ins);
            JSONObject configJson = parseJson(json);
            if (parseSimpleCps(configJson)) {
                CpsLog.d("初始化cps配置成功", "简单的CPS渠道");
                return true;
            }
            this.config = new CpsConfig(configJson);
            loaded = true;
            CpsLog.d("初始化cps配置成功", "换参数的CPS渠道");
            return true;
        } catch (Exception e) {
            // A missing asset lands here too, so apps without a CPS channel keep the CpsConfig
            // made in the constructor and loaded stays false.
            CpsLog.d("初始化cps配置失败，若未接入cps渠道可忽略此异常"
                    , Log.getStackTraceString(e), e);
            return false;
        } finally {
            if (ins != null) {
                try {
                    ins.close();
                } catch (Throwable e) {
                }
            }
        }
    }

    private boolean parseSimpleCps(JSONObject configJson) {
        // optString yields an empty string for an absent key, so a config without simpleCps falls
        // through to full parameter parsing.
        String simpleCpsName = configJson.optString("simpleCps");
        if (!TextUtils.isEmpty(simpleCpsName)) {
            this.simpleCps = true;
            this.simpleCpsName = simpleCpsName;
        }
        return simpleCps;
    }

    @Override
    public boolean isSimpleCps() {
        return simpleCps;
    }

    @Override
    public String getParam(String name) {
        if (!isLoaded()) {
            return null;
        }

        return config.params.get(name);
    }

    @Override
    public String replaceParam(String name) {
        // Unlike getParam this does not check isLoaded, so it reads from whichever config is
        // current, and an empty or missing value ends in a RuntimeException.
        String value = config.replaceParams.get(name);

        if (TextUtils.isEmpty(value)) {
            CpsLog.forceE("cp替换三方sdk参数失败:参数=" + name);
            throw new RuntimeException("cp替换三方sdk参数失败:参数=" + name);
        }
        CpsLog.d("cpReplace替换参数: 参数" + name + "====>" + value);
        return value;
    }

    @Override
    public boolean isLoaded() {
        return loaded;
    }

    @Override
    public boolean isPushEnabled() {
        if (isLoaded()) {
            CpsLog.d("cps有push： " + config.pushEnabled);
            return config.pushEnabled;
        }
        // Before a config is loaded, including on simple channels, push is reported as enabled.
        return true;
    }
}
