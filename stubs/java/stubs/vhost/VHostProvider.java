package stubs.vhost;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import org.json.JSONArray;
import org.json.JSONObject;

import game.ad.client.ChapterAd;

/**
 * Stand-in for the V host app's ad provider at content://com.playgame.havefun.provider; not the real
 * app. requestADCfgInfo issues the game an ad config and answers through the game's binder
 * (reportPair: code, message, config); requestAPPInfo gives the host's package and version;
 * preloadAd keeps the ad type as preloaded and answers reportResult. With no host package
 * installed, every call gives null, as a missing provider would.
 */
public class VHostProvider extends ContentProvider {

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        PackageInfo host = VHostState.hostPackage(getContext());
        if (host == null) {
            return null;
        }
        if ("requestAPPInfo".equals(method)) {
            Bundle info = new Bundle();
            info.putString("mmy_app_packagename", host.packageName);
            info.putInt("mmy_app_versioncode", host.versionCode);
            info.putString("mmy_app_versionname", host.versionName);
            return info;
        }
        if (extras == null) {
            return null;
        }
        IBinder binder = extras.getBinder("GameBinder");
        ChapterAd game = ChapterAd.Stub.asInterface(binder);
        String pkgName = extras.getString("PkgName");
        Bundle result = new Bundle();
        try {
            if ("requestADCfgInfo".equals(method)) {
                JSONObject config = new JSONObject();
                config.put("pkgName", pkgName);
                config.put("gameVersionCode", extras.getLong("gameVersionCode"));
                config.put("sdkVersionCode", extras.getLong("sdkVersionCode"));
                config.put("hostVersionCode", host.versionCode);
                config.put("adTypes", new JSONArray().put(4).put(5).put(6).put(7));
                String adConfig = config.toString();
                VHostState.issuedConfigs.put(pkgName, adConfig);
                if (game != null) {
                    game.reportPair(0, "ok", adConfig);
                }
                result.putBoolean("accepted", true);
                return result;
            }
            if ("preloadAd".equals(method)) {
                int adType = extras.getInt("AdType");
                boolean issued = VHostState.isIssued(pkgName, extras.getString("GameAdInfo"));
                if (issued) {
                    VHostState.preloadedTypes.add(adType);
                }
                if (game != null) {
                    game.reportResult(issued ? 0 : -1, issued ? "preloaded " + adType : "ad config not issued");
                }
                result.putBoolean("accepted", issued);
                return result;
            }
        } catch (RemoteException | org.json.JSONException e) {
            return null;
        }
        return null;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
