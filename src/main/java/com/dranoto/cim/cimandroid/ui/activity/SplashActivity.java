/*
 * Launch screen that decides where the app goes next. onCreate records whether the device language
 * is Chinese and starts the app-status request in initView. When the stored isLoad flag is true,
 * it also starts the downloads that fill the local database. The status response chooses
 * StopActivity when enableFlag is 0, and otherwise WelcomeActivity or MainActivity by the stored
 * isFirst flag; then the splash finishes. handleMessage holds the same welcome-or-main choice for
 * message 100.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.AppStatusByAppTag;
import com.dranoto.cim.cimandroid.utils.DataUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.JournalWSHelper;
import com.dranoto.cim.cimandroid.webref.LanguageWSHelper;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 此界面是启动界面
 *
 */
public class SplashActivity extends BaseActivity implements Handler.Callback {

    private static final String TAG = "SplashActivity";
    private Handler mHandler = new Handler(this);
    @BindView(R.id.splash_collageJournal)
    TextView mCollageJournal;
    /**
     * Reassigned from ShareUtil right before each read.
     */
    private boolean isFirst = true;
    private boolean isLoad = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 全屏，去除状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestWindowFeature must come before setContentView, as Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 设置布局
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        // Runs before any later screen that reads the "isChinese" flag is started.
        isZh();
        initView();
        // initData runs only when the stored "isLoad" flag is true, and it clears that flag first.
        isLoad = ShareUtil.getBooleanData("isLoad", "isLoad");
        if (isLoad == true) {
            initData();
        }
    }

    private void isZh() {
        // 应用程序默认显示中文，
        if (getResources().getConfiguration().locale.getLanguage().endsWith("zh")) {
            ShareUtil.setBooleanData("isChinese", true, "languageSelector");
        } else {
            ShareUtil.setBooleanData("isChinese", false, "languageSelector");
        }
    }

    /**
     * The flag is cleared before the requests start, so a later launch reads false even if they
     * fail.
     */
    private void initData() {
        ShareUtil.setBooleanData("isLoad", false, "isLoad");
        // 从网络端获取所有为了初始化本地数据库所需的数据
        // 1. 获取所有语言信息
        LanguageWSHelper.getAll();
        // 2. 获取所有期刊年份
        JournalWSHelper.getAllYears();
        // 3. 获取所有期刊
        DataUtil.getJournal();
        // 4. 获取所有专题
        DataUtil.getSpecial();
        // 5. 获取所有国家信息
        DataUtil.getNationality();
    }

    // 初始化界面
    private void initView() {
        Typeface typeface = Typeface.createFromAsset(getAssets(), "fonts/lanting.ttf");
        mCollageJournal.setTypeface(typeface);

        // 从网络端获取应用是否开启的状态
        String url = System.getProperty("cim.server", "https://data.status-service.example") + "/account/getAppStatusByAppTag";
        Map<String, String> map = new HashMap<String, String>();
        map.put("appTag", "cim");
        Gson gson = new Gson();
        String jsonString = gson.toJson(map);    //将Map转换成Json
        // Posts {"appTag":"cim"} as JSON. Navigation happens only in onResponse, so on an error
        // the splash stays on screen and says the request failed.
        OkHttpUtils.postString().url(url).content(jsonString).mediaType(MediaType.parse("application/json; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(SplashActivity.this, getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                Type type = new TypeToken<AppStatusByAppTag>() {
                }.getType();
                AppStatusByAppTag appStatusByAppTag = gson.fromJson(response, type);
                int enableFlag = appStatusByAppTag.getEnableFlag();
                // enableFlag=0时表示应该关闭app，跳转到空白界面
                // 其他值时表示应该正常启动app
                if (enableFlag == 0) {
                    Intent intent = new Intent(SplashActivity.this, StopActivity.class);
                    startActivity(intent);
                } else {
                    // 获取是否是第一次启动应用
                    isFirst = ShareUtil.getBooleanData("isFirst", "isFirstUpdate");
                    if (isFirst == true) {
                        Intent intent = new Intent(SplashActivity.this, WelcomeActivity.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
                        startActivity(intent);
                    }
                }
                // Reached for every parsed response, so the splash leaves the back stack whichever
                // screen was opened.
                finish();
            }
        });
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 100 repeats the welcome-or-main choice made in the status callback. Removing
        // queued 100s keeps a second one from opening another screen before finish takes effect.
        switch (msg.what) {
            case 100:
                isFirst = ShareUtil.getBooleanData("isFirst", "isFirstUpdate");
                if (isFirst == true) {
                    startActivity(new Intent(this, WelcomeActivity.class));
                } else {
                    startActivity(new Intent(this, MainActivity.class));
                }
                mHandler.removeMessages(100);
                finish();
                break;
        }
        // Returning false lets the Handler run its own handleMessage as well.
        return false;
    }
}
