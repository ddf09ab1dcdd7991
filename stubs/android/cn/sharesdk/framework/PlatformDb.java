/*
 * Stand-in for the ShareSDK sign-in service's account store: a plain stand-in keeping one local
 * account per platform in SharedPreferences ("sharesdk_<platform>").
 */
package cn.sharesdk.framework;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class PlatformDb {

    /** Seconds a token is valid. */
    private static final long EXPIRES_IN = 7200;

    private final String platformName;
    private final SharedPreferences preferences;

    PlatformDb(Context context, String platformName) {
        this.platformName = platformName;
        preferences = context.getSharedPreferences("sharesdk_" + platformName, Context.MODE_PRIVATE);
    }

    String getToken() {
        return preferences.getString("token", null);
    }

    String getNickname() {
        return platformName + " user";
    }

    void removeToken() {
        preferences.edit().remove("token").remove("refresh_token").apply();
    }

    /** Makes the account id on first use, and a new token each time. */
    void authorize() {
        SharedPreferences.Editor editor = preferences.edit();
        if (!preferences.contains("userID")) {
            editor.putString("userID", UUID.randomUUID().toString());
        }
        editor.putString("token", UUID.randomUUID().toString())
                .putString("refresh_token", UUID.randomUUID().toString()).commit();
    }

    /** The account as JSON: userID, token, expiresIn, nickname, icon, refresh_token, unionid, gender (the account's "gender" code, 0 when none is kept). */
    public String exportData() {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("userID", preferences.getString("userID", null));
        data.put("token", getToken());
        data.put("expiresIn", EXPIRES_IN);
        data.put("nickname", getNickname());
        data.put("icon", "");
        data.put("refresh_token", preferences.getString("refresh_token", null));
        data.put("unionid", preferences.getString("userID", null));
        data.put("gender", preferences.getInt("gender", 0));
        return new Gson().toJson(data);
    }
}
