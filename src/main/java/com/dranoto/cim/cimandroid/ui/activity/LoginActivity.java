/*
 * Login screen that signs a user in either with an email and password or with an account from QQ,
 * WeChat or Weibo through ShareSDK. The login button checks both fields and builds a User with a
 * hashed password. A social icon sets loginType and requests the user's info, and onComplete
 * builds the User from the platform's stored data and the returned map. Both paths then go through
 * initOkhttp, which sends the user with device details, saves the returned ids and user, loads
 * that user's records, and on code 0 opens the main screen. EventBus registration runs from
 * onCreate to onDestroy and closes the screen when registration succeeds.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.events.EventLogin;
import com.dranoto.cim.cimandroid.events.EventRegisterSu;
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.QQuser;
import com.dranoto.cim.cimandroid.model.Record;
import com.dranoto.cim.cimandroid.model.Session;
import com.dranoto.cim.cimandroid.model.User;
import com.dranoto.cim.cimandroid.model.WeiXinUser;
import com.dranoto.cim.cimandroid.model.WeiboUser;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.MD5Util;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.RecordWSHelper;
import com.dranoto.cim.cimandroid.webref.UserWSHelper;
import com.dranoto.cim.cimandroid.webref.WSResult;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LoginActivity extends BaseActivity implements PlatformActionListener {

    private static final String TAG = "LoginActivity";

    // 1 = QQ, 2 = WeChat, 3 = Weibo
    private int loginType;
    /**
     * Filled by the generated binder during ButterKnife.bind and cleared by its unbinder.
     */
    @BindView(R.id.login_username)
    EditText mUsername;
    @BindView(R.id.login_password)
    EditText mPassword;
    @BindView(R.id.login_button)
    Button mLogin;
    @BindView(R.id.login_forgetPassWord)
    TextView mForgetPwd;
    @BindView(R.id.login_register)
    TextView mRegister;
    @BindView(R.id.login_wechat)
    ImageView mWechat;
    @BindView(R.id.login_qq)
    ImageView mQq;
    @BindView(R.id.login_weibo)
    ImageView mWeibo;
    private TelephonyManager tm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // Must run before any ShareSDK.getPlatform call in onClick.
        ShareSDK.initSDK(this);
        // Must follow setContentView, or the bound ids cannot be found.
        ButterKnife.bind(this);
        // Needed for onEventMainThread to receive events, and it is paired with the unregister
        // call in onDestroy.
        EventBus.getDefault().register(this);
        tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
    }

    @OnClick({R.id.login_weibo, R.id.login_wechat, R.id.login_button,
            R.id.login_forgetPassWord, R.id.login_register, R.id.login_qq})
    public void onClick(View view) {
        // The cases match the ids listed in @OnClick, and any other id falls through doing
        // nothing.
        switch (view.getId()) {
            case R.id.login_qq:
                // Set before the request because onComplete reads it later to choose which account
                // model to parse.
                loginType = 1;
                Platform qq = ShareSDK.getPlatform(this, QQ.NAME);
                if (qq.isAuthValid()) {
                    qq.removeAccount(true);  //重新授权清除之前的信息
                }
                qq.setPlatformActionListener(this);
                // Requests the current user's info, and the result comes back through the listener
                // set on the line above, to onComplete, onError or onCancel.
                qq.showUser(null);
                break;
            case R.id.login_wechat:
                loginType = 2;
                Platform wechat = ShareSDK.getPlatform(this, Wechat.NAME);
                if (wechat.isAuthValid()) {
                    wechat.removeAccount(true);  //重新授权清除之前的信息
                }
                wechat.setPlatformActionListener(this);
                wechat.showUser(null);
                break;
            case R.id.login_weibo:
                loginType = 3;
                Platform weibo = ShareSDK.getPlatform(this, SinaWeibo.NAME);
                if (weibo.isAuthValid()) {
                    weibo.removeAccount(true);  //重新授权清除之前的信息
                }
                weibo.setPlatformActionListener(this);
                weibo.showUser(null);
                break;
            case R.id.login_button:
                initlogin();
                break;
            case R.id.login_forgetPassWord:
                startActivity(new Intent(LoginActivity.this, ResetPwdActivity.class));
                break;
            case R.id.login_register:
                startActivity(new Intent(LoginActivity.this, RegisterActivity.class));
                break;
        }

    }


    private void initlogin() {
        // The username is checked first, so when both fields are empty only the username hint is
        // shown.
        if ((mUsername.getText().toString()).length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.hint_email), Toast.LENGTH_SHORT).show();
        } else if ((mPassword.getText().toString()).length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.hint_paw), Toast.LENGTH_SHORT).show();
        } else {
            User user = new User();
            user.setIdentityType("email");
            // The typed username serves as both identifier and email, and only the MD5 of the
            // password is sent.
            user.setIdentifier(mUsername.getText().toString());
            user.setEmail(mUsername.getText().toString());
            user.setCredential(MD5Util.md5(mPassword.getText().toString()));
            initOkhttp(user);

        }
    }

    private void initOkhttp(User user) {
        // Describes the device, and is sent with every login, email or social.
        Session session = new Session();
        session.setBrand(Build.BRAND);
        session.setModel(Build.MODEL);
        session.setReleaseVersion(Build.VERSION.RELEASE);
        session.setSdkVersion(Build.VERSION.SDK);
        session.setOsType("android");
        UserWSHelper.login(user, session, new StringCallback() {
            @Override
            public void onResponse(String s) {
                Gson gson = new Gson();
                // The anonymous TypeToken subclass keeps the generic type so Gson builds a
                // WSResult of User rather than a raw map.
                WSResult<User> result = gson.fromJson(s,
                        new TypeToken<WSResult<User>>() {
                        }.getType());
                User data = result.getData();
                // The data is stored and records are fetched whenever data is present, before the
                // error code is checked, so this can happen even when the code is not 0.
                if (data != null) {
                    ShareUtil.setStringData("USERID", data.getUserId(), "user");
                    ShareUtil.setStringData("SESSIONID", data.getSessionId(), "user");
                    DataBaseManager.getInstance().getSession().getUserDao().insertOrReplace(data);
                    getRecord(data.getUserId());
                }
                // Codes 201 and 204 have their own messages, and any other non-zero code shows the
                // generic failure.
                if (result.getErrorCode() == 0) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.login_succeed), Toast.LENGTH_SHORT).show();
                    // The event is posted before MainActivity starts and this screen finishes.
                    EventBus.getDefault().post(new EventLogin(0));
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else if (result.getErrorCode() == 201) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.login_failed_no_user), Toast.LENGTH_SHORT).show();
                } else if (result.getErrorCode() == 204) {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.login_failed_password_incorrect), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(LoginActivity.this, getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                // Reached when the request itself fails, while rejections from the server arrive
                // in onResponse with a non-zero code.
                Toast.makeText(LoginActivity.this, getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches the user's stored records and saves each one locally. Errors are ignored.
     */
    public void getRecord(String userId) {
        RecordWSHelper.getByUserId(userId, new Callback() {
            @Override
            public void onResponse(Object o) {
                List<Record> list = (List<Record>) o;
                for (int i = 0; i < list.size(); i++) {
                    // Each id is the current time in milliseconds plus the index, so ids within
                    // one batch differ. For example, a time of 5000 with three records gives 5000,
                    // 5001 and 5002.
                    list.get(i).setId(new Date().getTime() + i);
                    new DataBaseUtil().addRecordRes(list.get(i));
                }
            }

            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                return null;
            }

            @Override
            public void onError(Request request, Exception e) {

            }
        });

    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        Log.i("zxc", action + "-------1----8");
        // 8: user info action
        if (action == 8) {
            User user = new User();
            // The platform's stored account is exported as JSON, and the model class picked by
            // loginType reads it.
            String userdata = platform.getDb().exportData();
            Gson gson = new Gson();
            // Only 1 and 2 are tested, so any other value, 3 included, takes the last branch.
            if (loginType == 1) {
                QQuser qQuser = gson.fromJson(userdata, QQuser.class);
                user.setIdentityType("qq");
                user.setIdentifier(qQuser.getUserID());
                user.setCredential(qQuser.getToken());
                user.setExpiresIn(qQuser.getExpiresIn());
                user.setNickname(qQuser.getNickname());
                user.setAvatar(qQuser.getIcon());
            } else if (loginType == 2) {
                WeiXinUser weiXinUser = gson.fromJson(userdata, WeiXinUser.class);
                user.setIdentityType("wechat");
                user.setIdentifier(weiXinUser.getUserID());
                user.setCredential(weiXinUser.getToken());
                user.setExpiresIn(weiXinUser.getExpiresIn());
                user.setNickname(weiXinUser.getNickname());
                user.setAvatar(weiXinUser.getIcon());
                user.setRefreshToken(weiXinUser.getRefresh_token());
                user.setUnionid(weiXinUser.getUnionid());
            } else {
                WeiboUser weiboUser = gson.fromJson(userdata, WeiboUser.class);
                user.setIdentityType("weibo");
                user.setIdentifier(weiboUser.getUserID());
                user.setCredential(weiboUser.getToken());
                user.setExpiresIn(weiboUser.getExpiresIn());
                user.setNickname(weiboUser.getNickname());
                user.setAvatar(weiboUser.getIcon());
                user.setRefreshToken(weiboUser.getRefresh_token());
                // The gender string is parsed and shifted by one, so "0" becomes 1 and "1" becomes
                // 2. A gender or sex key in the map below can still overwrite it.
                user.setGender(Integer.valueOf(weiboUser.getGender()) + 1);
            }
            // Entries in the returned map overwrite fields already taken from the exported data.
            for (String key : hashMap.keySet()) {
                Object value = hashMap.get(key);
                if (key.equals("city")) {
                    user.setCity(value.toString());
                }
                if (key.equals("gender")) {
                    // Only this exact literal gives 1, and any other value gives 2.
                    if (value.equals("男")) {
                        user.setGender(1);
                    } else {
                        user.setGender(2);
                    }
                }
                if (key.equals("sex")) {
                    // Only the string "1" gives 1, and any other value gives 2.
                    if (value.equals("1")) {
                        user.setGender(1);
                    } else {
                        user.setGender(2);
                    }
                }

                if (key.equals("province")) {
                    user.setProvince(value.toString());
                }
                // For loginType 3, both avatar_hd and avatar_large overwrite the avatar. HashMap
                // iteration order is not defined, so whichever key comes last wins.
                if (loginType == 3) {
                    if (key.equals("avatar_hd") && value.toString() != null) {
                        user.setAvatar(value.toString());
                    }
                }
                if (loginType == 3) {
                    if (key.equals("avatar_large") && value.toString() != null) {
                        user.setAvatar(value.toString());
                    }
                }
            }
            // Social logins go through the same server call and response handling as the email
            // path.
            this.initOkhttp(user);
        }
    }

    /**
     * Closes the login screen once a registration-success event is posted.
     */
    @Subscribe
    public void onEventMainThread(EventRegisterSu registerSu) {
        finish();
    }

    /**
     * Platform errors are ignored, so no message is shown and no login takes place.
     */
    @Override
    public void onError(Platform platform, int i, Throwable throwable) {

    }

    /**
     * A cancelled authorization is also ignored.
     */
    @Override
    public void onCancel(Platform platform, int i) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so events stop reaching this instance once it is
        // destroyed.
        EventBus.getDefault().unregister(this);
    }
}
