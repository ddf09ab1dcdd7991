/*
 * Offers login through QQ, WeChat, Weibo or an email screen. A third-party tap records loginType
 * and asks ShareSDK for the user's profile, with this fragment as listener. onComplete then builds
 * a User from the platform's exported JSON plus the returned profile map, and initOkhttp sends it
 * with device details to the login service. On success the user is stored and EventLogin(0) is
 * posted; MainActivity is started and the host activity is finished. The EventBus registration
 * made in onCreateView is undone in onDestroy.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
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
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.QQuser;
import com.dranoto.cim.cimandroid.model.Session;
import com.dranoto.cim.cimandroid.model.User;
import com.dranoto.cim.cimandroid.model.WeiXinUser;
import com.dranoto.cim.cimandroid.model.WeiboUser;
import com.dranoto.cim.cimandroid.ui.activity.LoginActivity;
import com.dranoto.cim.cimandroid.ui.activity.MainActivity;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.UserWSHelper;
import com.dranoto.cim.cimandroid.webref.WSResult;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class WelcomeLoginFragment extends BaseFragment implements PlatformActionListener {
	private View layout;
	@BindView(R.id.welcome_login_wechat)
	ImageView welcomeLoginWechat;
	@BindView(R.id.welcome_login_qq)
	ImageView welcomeLoginQq;
	@BindView(R.id.welcome_login_email)
	ImageView welcomeLoginEmail;
	@BindView(R.id.welcome_login_weibo)
	ImageView welcomeLoginWeibo;
	/**
	 * Set in onClick and read in onComplete: 1 is QQ, 2 is WeChat, 3 is Weibo. Any other value,
	 * including the initial 0, takes the Weibo branch.
	 */
	private int loginType;
	private TelephonyManager tm;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater,@Nullable ViewGroup container,@Nullable Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_wel_login,container, false);
		ShareSDK.initSDK(getActivity());

		tm = (TelephonyManager) getActivity().getSystemService(Context.TELEPHONY_SERVICE);
		ButterKnife.bind(this, layout);
		EventBus.getDefault().register(this);
		return layout;
	}

	@OnClick({R.id.welcome_login_wechat, R.id.welcome_login_qq,R.id.welcome_login_email,R.id.welcome_login_weibo})
	public void onClick(View view) {
		Platform plat = null;
		switch (view.getId()) {
			case R.id.welcome_login_wechat:
				loginType = 2;
				 plat = ShareSDK.getPlatform(getActivity(), Wechat.NAME);

				// Any stored authorization is removed first, so showUser(null) requests the
				// profile anew; the result comes back through onComplete, onCancel or onError on
				// this listener.
				if (plat.isAuthValid()) {
					plat.removeAccount(true);
				}
				plat.setPlatformActionListener(this);
				plat.showUser(null);
				break;
			case R.id.welcome_login_qq:
				loginType = 1;
				 plat = ShareSDK.getPlatform(getActivity(), QQ.NAME);
				if (plat.isAuthValid()) {
					plat.removeAccount(true);
				}
				plat.setPlatformActionListener(this);
				plat.showUser(null);
				break;
			case R.id.welcome_login_weibo:
				loginType = 3;
				 plat = ShareSDK.getPlatform(getActivity(), SinaWeibo.NAME);
				if (plat.isAuthValid()) {
					plat.removeAccount(true);
				}
				plat.setPlatformActionListener(this);
				plat.showUser(null);
				break;
			case R.id.welcome_login_email:
				// The email path leaves loginType unchanged and hands over to LoginActivity.
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				startActivity(intent);
				break;
			default:
				break;
		}
	}


	@Override
	public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
		platform.getDb().exportData();
		User user = new User();
		Gson gson;
		gson = new Gson();
		// The platform database JSON is parsed into the model class that matches loginType, and
		// only that platform's fields are copied.
		if (loginType == 1) {
			QQuser qquser = gson.fromJson(platform.getDb().exportData(), QQuser.class);
			user.setIdentityType("qq");
			user.setIdentifier(qquser.getUserID());
			user.setCredential(qquser.getToken());
			user.setExpiresIn(qquser.getExpiresIn());
			user.setNickname(qquser.getNickname());
			user.setAvatar(qquser.getIcon());
		} else if (loginType == 2) {
			WeiXinUser weiXinUser = gson.fromJson(platform.getDb().exportData(), WeiXinUser.class);
			user.setIdentityType("wechat");
			user.setIdentifier(weiXinUser.getUserID());
			user.setCredential(weiXinUser.getToken());
			user.setExpiresIn(weiXinUser.getExpiresIn());
			user.setNickname(weiXinUser.getNickname());
			user.setAvatar(weiXinUser.getIcon());
			user.setRefreshToken(weiXinUser.getRefresh_token());
			user.setUnionid(weiXinUser.getUnionid());
		} else {
			WeiboUser weiboUser = gson.fromJson(platform.getDb().exportData(), WeiboUser.class);
			user.setIdentityType("weibo");
			user.setIdentifier(weiboUser.getUserID());
			user.setCredential(weiboUser.getToken());
			user.setExpiresIn(weiboUser.getExpiresIn());
			user.setNickname(weiboUser.getNickname());
			user.setAvatar(weiboUser.getIcon());
			user.setRefreshToken(weiboUser.getRefresh_token());
			// The Weibo gender string is parsed and shifted by one, for example "0" becomes 1 and
			// "1" becomes 2; a non-numeric value throws NumberFormatException.
			user.setGender(Integer.valueOf(weiboUser.getGender()) + 1);
		}
		// Values in the profile map override those from the platform data, for example the gender
		// set above.
		for (String key : hashMap.keySet()) {
			Object o = hashMap.get(key);
			if (key.equals("city")) {
				user.setCity(o.toString());
			}
			if (key.equals("sex")) {
				// A value equal to the literal gives 1 and anything else gives 2, but "1" is then
				// set back to 1: "1" gives 1, "0" gives 2.
				if (o.equals("\u7537")) {
					user.setGender(1);
				} else {
					user.setGender(2);
				}
				if (o.equals("1")) {
					user.setGender(1);
				}
			}
			if (key.equals("province")) {
				user.setProvince(o.toString());
			}
			// Both Weibo avatar keys set the avatar, and HashMap iteration order is unspecified,
			// so when both are present either one may end up stored.
			if (loginType==3 && key.equals("avatar_hd")) {
				if(o.toString()!=null){
					user.setAvatar(o.toString());
				}
			}
			if(loginType==3 && key.equals("avatar_large")){
				if(o.toString()!=null){
					user.setAvatar(o.toString());
				}
			}

		}
		initOkhttp(user);
	}

	@Override
	public void onCancel(Platform platform, int i) {

	}

	@Override
	public void onError(Platform platform, int i, Throwable throwable) {

	}

	@Subscribe
	public void onEventMainThread(EventLogin event) {
		// Message 0 is posted by initOkhttp after a successful login, so this fragment's host
		// activity finishes in response to its own post as well.
		if (event.getMsg() == 0) {
			getActivity().finish();
		}
	}

	private void initOkhttp(User user) {

		// The Session carries the device brand, model, OS release and SDK string, with the fixed
		// type "android", for the login call.
		Session session = new Session();
		session.setBrand(Build.BRAND);
		session.setModel(Build.MODEL);
		session.setReleaseVersion(Build.VERSION.RELEASE);
		session.setSdkVersion(Build.VERSION.SDK);
		session.setOsType("android");
		UserWSHelper.login(user, session, new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				Toast.makeText(getActivity(), getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onResponse(String s) {
				Gson gson = new Gson();
				WSResult<User> result = gson.fromJson(s, new TypeToken<WSResult<User>>() {
				}.getType());
				User user = result.getData();
				// The user is saved only when data is present, whatever the error code. Its ids go
				// to shared preferences and the row is inserted or replaced in the local user
				// table.
				if (user != null) {
					ShareUtil.setStringData("USERID", user.getUserId(), "user");
					ShareUtil.setStringData("SESSIONID", user.getSessionId(), "user");
					DataBaseManager.getInstance().getSession().getUserDao().insertOrReplace(user);
				}
				// An error code of 0 counts as success; any other code only shows the failure
				// toast.
				if (result.getErrorCode() == 0) {
					Toast.makeText(getActivity(), getResources().getString(R.string.login_succeed), Toast.LENGTH_SHORT).show();
					EventBus.getDefault().post(new EventLogin(0));
					Intent intent = new Intent(getActivity(), MainActivity.class);
					startActivity(intent);
					getActivity().finish();
				} else {
					Toast.makeText(getActivity(), getResources().getString(R.string.login_failed), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// This pairs with the register call in onCreateView, so the fragment stops getting
		// EventLogin posts once it is destroyed.
		EventBus.getDefault().unregister(this);
	}
}
