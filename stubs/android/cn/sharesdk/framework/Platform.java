/*
 * Stand-in for the ShareSDK sign-in service's platform (QQ, WeChat, Weibo): a plain stand-in.
 * showUser signs in at once: the device keeps one account per platform (its id made on first use),
 * each sign-in issues a new token, and the listener gets onComplete(platform, 8, profile) on the
 * calling thread, 8 being the "user info" action.
 */
package cn.sharesdk.framework;

import android.content.Context;

import java.util.HashMap;

public class Platform {

    private static final int ACTION_USER_INFOR = 8;

    private final PlatformDb db;
    private PlatformActionListener listener;

    Platform(Context context, String name) {
        db = new PlatformDb(context, name);
    }

    public boolean isAuthValid() {
        return db.getToken() != null;
    }

    /** Signs out: forgets the token, keeps the account id. */
    public void removeAccount(boolean removeCookie) {
        db.removeToken();
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    public void showUser(String account) {
        db.authorize();
        if (listener != null) {
            HashMap<String, Object> profile = new HashMap<>();
            profile.put("nickname", db.getNickname());
            listener.onComplete(this, ACTION_USER_INFOR, profile);
        }
    }

    public PlatformDb getDb() {
        return db;
    }
}
