/*
 * Stand-in for the ShareSDK sign-in service: a plain stand-in. Platforms are local accounts kept
 * in the app's SharedPreferences (see Platform); nothing is sent anywhere.
 */
package cn.sharesdk.framework;

import android.content.Context;

public class ShareSDK {

    /** Nothing to set up: the stand-in has no keys or servers. */
    public static void initSDK(Context context) {
    }

    public static Platform getPlatform(Context context, String name) {
        return new Platform(context, name);
    }
}
