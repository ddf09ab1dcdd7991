/*
 * Client side of the user account endpoints: register, login, logout, session check, password
 * reset and change, profile update, and avatar upload. Most methods copy fields from a User, a
 * device Session or plain arguments into a string map, turn it into JSON with Gson, post it
 * through CommonWSHelper, and hand the raw reply string to the caller's StringCallback without
 * parsing it, so the caller reads the WSResult itself. Errors are logged and forwarded the same
 * way. updateAvatar works differently: it sends a multipart upload through OkHttpUtils, writes the
 * returned avatar into the local user row, posts an EventLogin on EventBus and deletes the local
 * image file; it takes no callback.
 */
package com.dranoto.cim.cimandroid.webref;

import android.util.Log;

import baochen.greendao.dao.gen.UserDao;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.events.EventLogin;
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.Session;
import com.dranoto.cim.cimandroid.model.User;
import com.dranoto.cim.cimandroid.utils.MD5Util;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 用户相关web服务
 */
public class UserWSHelper {

    private static final String TAG = UserWSHelper.class.getSimpleName();

    /**
     * 注册，服务器返回的json交给stringCallback
     */
    public static void register(User user, Session session, StringCallback stringCallback) {
        // Gson drops null map values by default, so any null field below is simply missing from
        // the body; nationalityId is the exception, since concatenation turns null into the text
        // "null".
        Map<String, String> params = new HashMap<>();//将参数封装为一个map,第一个为参数名字，第二个是参数值
        params.put("identityType", user.getIdentityType());
        params.put("identifier", user.getIdentifier());
        params.put("email", user.getEmail());
        params.put("city", user.getCity());
        // The credential is sent exactly as held by the user object; no MD5Util hashing is done in
        // this method, unlike changePassword.
        params.put("credential", user.getCredential());
        params.put("nationalityId", "" + user.getNationalityId());
        params.put("nickname", user.getNickname());
        // The device details from the Session are sent together with the account data in one
        // request.
        params.put("uniqueId", session.getUniqueId());
        params.put("brand", session.getBrand());
        params.put("model", session.getModel());
        params.put("releaseVersion", session.getReleaseVersion());
        params.put("sdkVersion", session.getSdkVersion());
        params.put("osType", session.getOsType());
        /**
         * 注册平台
         */
        params.put("regPlatform", "android");
        String jsonString = new Gson().toJson(params);   //将参数封装为一个map转为json格式
        CommonWSHelper.okHttpHelp("/user/register", jsonString, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {  // 请求不到数据
                Log.e(TAG, "请求不到数据" + e.toString());
                stringCallback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {   //响应方法，有数据返回，response为 返回的json格式数据
                Log.i(TAG, response);
                // The raw JSON is passed on unparsed, so success or failure reported inside the
                // WSResult must be read by the caller.
                stringCallback.onResponse(response);
            }
        });
    }

    /**
     * 登录，服务器返回的json交给stringCallback
     */
    public static void login(User user, Session session, StringCallback stringCallback) {
        Map<String, String> params = new HashMap<>();
        params.put("identityType", user.getIdentityType());
        params.put("identifier", user.getIdentifier());
        params.put("credential", user.getCredential());
        // expiresIn and gender are only added when present, because calling toString on a null
        // value would throw a NullPointerException.
        if (user.getExpiresIn() != null) {
            params.put("expiresIn", user.getExpiresIn().toString());
        }
        if (user.getGender() != null) {
            params.put("gender", user.getGender().toString());
        }
        // These profile fields can be null, and Gson then leaves them out of the body.
        params.put("refreshToken", user.getRefreshToken());
        params.put("unionid", user.getUnionid());
        params.put("nickname", user.getNickname());
        params.put("avatar", user.getAvatar());
        params.put("city", user.getCity());
        params.put("country", user.getCountry());
        params.put("province", user.getProvince());
        // The same device fields as in register are sent, so the server sees the device on each
        // login.
        params.put("uniqueId", session.getUniqueId());
        params.put("brand", session.getBrand());
        params.put("model", session.getModel());
        params.put("releaseVersion", session.getReleaseVersion());
        params.put("sdkVersion", session.getSdkVersion());
        params.put("osType", session.getOsType());
        /**
         * 注册平台
         */
        params.put("regPlatform", "android");
        String jsonString = new Gson().toJson(params);
        CommonWSHelper.okHttpHelp("/user/login", jsonString, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "请求不到数据" + e.toString());
                stringCallback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response);
                stringCallback.onResponse(response);
            }
        });
    }

    /**
     * 登出
     */
    public static void logout(String userId, String sessionId, StringCallback stringCallback) {
        Map<String, String> params = new HashMap<>();//将参数封装为一个map,第一个为参数名字，第二个是参数值
        // The user id and session id together name the session to end.
        params.put("userId", userId);
        params.put("sessionId", sessionId);
        String jsonString = new Gson().toJson(params);   //将参数封装为一个map转为json格式
        CommonWSHelper.okHttpHelp("/user/logout", jsonString, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "请求不到数据" + e.toString());
                stringCallback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response);
                stringCallback.onResponse(response);
            }
        });
    }

    /**
     * 检查会话，服务器返回的json交给stringCallback
     */
    public static void checkSession(String userId, String sessionId, StringCallback stringCallback) {
        // The same id pair as logout is sent; the reply tells the caller whether that session is
        // still valid.
        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sessionId", sessionId);
        String jsonString = new Gson().toJson(params);
        CommonWSHelper.okHttpHelp("/user/checkSession", jsonString, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, e.toString());
                stringCallback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response);
                stringCallback.onResponse(response);
            }
        });
    }

    /**
     * 无需登录的状态下重置密码
     */
    public static void resetPassword(String identityType, String identifier, StringCallback stringCallback) {
        Map<String, String> params = new HashMap<>();//将参数封装为一个map,第一个为参数名字，第二个是参数值
        params.put("identityType", identityType);
        params.put("identifier", identifier);
        String jsonString = new Gson().toJson(params);   //将参数封装为一个map转为json格式
        // Unlike the other calls, this one uses the timeout variant and passes 30000L as its
        // timeout instead of okHttpHelp's own setting.
        CommonWSHelper.okHttpHelpWithTimeout("/user/resetPassword", jsonString, 30000L, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "请求不到数据" + e.toString());
                stringCallback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response);
                stringCallback.onResponse(response);
            }
        });
    }

    /**
     * 在登录状态下修改密码(需要userId,sessionId,identityType和identifier
     * 由登录接口返回)，新旧密码以MD5发送
     */
    public static void changePassword(String userId, String sessionId, String identityType, String identifier, String oldCredential, String credential, StringCallback stringCallback) {
        Map<String, String> params = new HashMap<>();//将参数封装为一个map,第一个为参数名字，第二个是参数值
        params.put("userId", userId);
        params.put("sessionId", sessionId);
        params.put("identityType", identityType);
        params.put("identifier", identifier);
        // Callers pass plain passwords; both the new and the old one are hashed with MD5Util.md5
        // here and sent under the keys credential and credentialOld.
        params.put("credential", MD5Util.md5(credential));
        params.put("credentialOld", MD5Util.md5(oldCredential));
        String jsonString = new Gson().toJson(params);   //将参数封装为一个map转为json格式
        CommonWSHelper.okHttpHelp("/user/changePassword", jsonString, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "请求不到数据" + e.toString());
                stringCallback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response);
                stringCallback.onResponse(response);
            }
        });
    }

    /**
     * 修改用户信息，传递完整的用户信息即可
     */
    public static void update(User user, StringCallback stringCallback) {
        Map<String, String> params = new HashMap<>();//将参数封装为一个map,第一个为参数名字，第二个是参数值
        // The user id and session id taken from the user object identify whose profile is changed.
        params.put("userId", user.getUserId());
        params.put("identityType", user.getIdentityType());
        params.put("identifier", user.getIdentifier());
        params.put("sessionId", user.getSessionId());
        params.put("email", user.getEmail());
        params.put("city", user.getCity());
        params.put("nickname", user.getNickname());
        params.put("description", user.getDescription());
        // Wrapped fields are only added when present, so a null verified, nationalityId or hskId
        // is left out instead of being sent as the text "null".
        if (user.getVerified() != null)
            params.put("verified", user.getVerified().toString());
        if (user.getNationalityId() != null)
            params.put("nationalityId", user.getNationalityId() + "");
        if (user.getHskId() != null)
            params.put("hskId", user.getHskId() + "");
        params.put("interestedLangs", user.getInterestedLangs());
        params.put("username", user.getUsername());
        params.put("city", user.getCity());
        String jsonString = new Gson().toJson(params);   //将参数封装为一个map转为json格式
        Log.i(TAG, jsonString);
        // The reply is forwarded as a raw string; any local copy of the user is not changed here.
        CommonWSHelper.okHttpHelp("/user/update", jsonString, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Log.e(TAG, "请求不到数据" + e.toString());
                stringCallback.onError(request, e);
            }

            @Override
            public void onResponse(String response) {
                Log.i(TAG, response);
                stringCallback.onResponse(response);
            }
        });
    }

    /**
     * Uploads a new avatar image for the user; there is no callback, so the outcome shows only
     * through the EventLogin event and the local database.
     */
    public static void updateAvatar(final String userId, final String sessionId, String avatarPath) {
        // This same File object is deleted once a reply arrives.
        File avatarFile = new File(avatarPath);

        Log.e(TAG, "userId" + userId);

        Map<String, String> params = new HashMap<>();
        params.put("userId", userId);
        params.put("sessionId", sessionId);

        // Multipart post: userId and sessionId go as form fields and the image as the part "file"
        // with the fixed file name "1.png", whatever the real format; the URL is built from the
        // "cim.server" property or the default base.
        OkHttpUtils.post()//
                .url(System.getProperty("cim.server", "http://cim.example") + "/user/updateAvatar")//
                .params(params)
                .addFile("file", "1.png", avatarFile)//
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On failure the error is only logged; no event is posted and the file at
                        // avatarPath is kept.
                        Log.e(TAG, "请求不到数据" + e.toString());
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e(TAG, response);

                        /**
                         * 处理返回值
                         */
                        WSResult<String> wsResult = new Gson().fromJson(response, new TypeToken<WSResult<String>>() {
                        }.getType());
                        // When the server returns an avatar value, the local row with this userId
                        // is looked up and saved again with that avatar.
                        if (wsResult.getData() != null) {
                            UserDao userDao = DataBaseManager.getInstance().getSession().getUserDao();
                            User user = userDao.queryBuilder().where(UserDao.Properties.UserId.eq(userId)).build().unique();
                            user.setAvatar(wsResult.getData());
                            userDao.insertOrReplace(user);
                        }

                        // EventLogin(0) is posted on every reply, whether or not data came back,
                        // and the local image file is then deleted.
                        EventBus.getDefault().post(new EventLogin(0));

                        // 删除本地的头像文件
                        avatarFile.delete();
                    }
                });
    }
}
