/*
 * Shows the sign-up form, checks its fields in a fixed order and sends the user and device details
 * to the server through UserWSHelper.register. Nationality is chosen on a separate screen: tapping
 * the field opens NationalityActivity. The choice comes back as an EventChanageNationality on the
 * default EventBus, and the handler fills both the field text and nationalityId. When a response
 * carries user data, the ids are saved to preferences and the user is saved to the local database.
 * On error code 0 the main screen opens and register and login events are posted.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.events.EventChanageNationality;
import com.dranoto.cim.cimandroid.events.EventLogin;
import com.dranoto.cim.cimandroid.events.EventRegisterSu;
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.Nationality;
import com.dranoto.cim.cimandroid.model.Session;
import com.dranoto.cim.cimandroid.model.User;
import com.dranoto.cim.cimandroid.utils.FormatUtil;
import com.dranoto.cim.cimandroid.utils.MD5Util;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.UserWSHelper;
import com.dranoto.cim.cimandroid.webref.WSResult;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RegisterActivity extends BaseActivity {
    private static final String TAG = RegisterActivity.class.getSimpleName();

    @BindView(R.id.register_enail)
    EditText mEmail;

    @BindView(R.id.register_nickName)
    EditText mNickName;

    @BindView(R.id.register_passWord)
    EditText mPassWord;

    @BindView(R.id.register_city)
    EditText mCity;

    @BindView(R.id.register_nationality)
    TextView mNationality;

    @BindView(R.id.register_button)
    Button mButton;

    @BindView(R.id.register_backToLogin)
    TextView mBackToLogin;

    private TelephonyManager tm;

    private String language;


    private ArrayList<String> list;

    /**
     * Server id of the chosen nationality. It stays 0 until an EventChanageNationality arrives and
     * is sent as it stands.
     */
    private int nationalityId;

    List<Nationality> nationalities;

    @BindView(R.id.register_passWord_again)
    EditText registerPassWordAgain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        // Registered before the user can reach the nationality screen, so the selection event
        // reaches this activity while it lives.
        EventBus.getDefault().register(this);
        // Must run after setContentView, because binding looks up views in the inflated layout,
        // and the next lines use the bound fields.
        ButterKnife.bind(this);
        //设置为密码输入类型
        mPassWord.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        registerPassWordAgain.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
    }

    @OnClick({R.id.register_button, R.id.register_nationality, R.id.register_backToLogin})
    public void onClick(View v) {
        // Only these three ids get listeners from the binder, and any other id falls through and
        // does nothing.
        switch (v.getId()) {
            case R.id.register_button:
                initRegister();
                break;
            case R.id.register_nationality:
                Intent intent = new Intent(RegisterActivity.this, NationalityActivity.class);
                intent.putExtra("ac","registerActivity");
                startActivity(intent);
                break;
            case R.id.register_backToLogin:
                finish();
                break;
        }
    }

    /**
     * 验证注册信息
     */
    private void initRegister() {
        // The checks run top to bottom and stop at the first failure, which shows one toast. For
        // example, a valid email with an empty nickname shows hint_name, and the password fields
        // are never read.
        if (mEmail.getText().toString().length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.hint_email), Toast.LENGTH_SHORT).show();
        } else if (!FormatUtil.isEmail(mEmail.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.hint_email_format), Toast.LENGTH_SHORT).show();
        } else if (mNickName.getText().toString().length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.hint_name), Toast.LENGTH_SHORT).show();
        } else if (mPassWord.getText().toString().length() == 0) {
            Toast.makeText(this, R.string.hint_paw, Toast.LENGTH_SHORT).show();
        } else if (registerPassWordAgain.getText().toString().length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.hint_paw), Toast.LENGTH_SHORT).show();
        } else if (!registerPassWordAgain.getText().toString().equals(mPassWord.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.hint_paw_err), Toast.LENGTH_SHORT).show();
        } else if (mCity.getText().toString().length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.hint_city), Toast.LENGTH_SHORT).show();
        } else if (mNationality.getText().toString().length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.hint_nationality), Toast.LENGTH_SHORT).show();
        } else {
            initOkhttp();
        }
    }

    /**
     * 连接网络，进行注册的操作
     */
    private void initOkhttp() {
        User user = new User();
        // The email serves as both the identifier and the email, with identity type "email".
        user.setIdentityType("email");
        user.setIdentifier(mEmail.getText().toString());
        user.setEmail(mEmail.getText().toString());
        user.setCity(mCity.getText().toString());
        // Only the MD5 hash of the entered password goes into the request, as the credential.
        String pwd = MD5Util.md5(mPassWord.getText().toString());
        user.setCredential(pwd);
        user.setNationalityId(nationalityId);
        user.setNickname(mNickName.getText().toString());
        // The session carries the device brand, model and OS version, read from android.os.Build.
        Session session = new Session();
        session.setBrand(Build.BRAND);
        session.setModel(Build.MODEL);
        session.setReleaseVersion(Build.VERSION.RELEASE);
        session.setSdkVersion(Build.VERSION.SDK);
        session.setOsType("android");
        UserWSHelper.register(user, session, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // Network or request failure: nothing is saved, and the form keeps what was
                // entered.
                Toast.makeText(RegisterActivity.this, getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                // The anonymous TypeToken keeps the generic type, so Gson builds a User inside the
                // result's data.
                WSResult<User> wsResult = gson.fromJson(response, new TypeToken<WSResult<User>>() {
                }.getType());
                User resultData = wsResult.getData();
                // Saving depends only on data being present and is checked apart from the error
                // code. Ids are therefore written whenever data is returned, whatever the code.
                if (resultData != null) {
                    //将userId和sessionId存到SharedPreferences中
                    ShareUtil.setStringData("USERID", resultData.getUserId(), "user");
                    ShareUtil.setStringData("SESSIONID", resultData.getSessionId(), "user");
                    //把返回的用户信息存到数据库
                    DataBaseManager.getInstance().getSession().getUserDao().insertOrReplace(resultData);
                }
                //请求成功
                if (wsResult.getErrorCode() == 0) {
                    startActivity(new Intent(RegisterActivity.this, MainActivity.class));
                    // finish() only schedules the close, so the events below are still posted, and
                    // this activity stays registered until onDestroy.
                    finish();
                    //注册成功的通知
                    EventBus.getDefault().post(new EventRegisterSu(0));
                    //登陆成功的通知
                    EventBus.getDefault().post(new EventLogin(0));
                } else if (wsResult.getErrorCode() == 200) {
                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.email_has_register), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(RegisterActivity.this, getResources().getString(R.string.reg_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    /**
     * 接收从国家选择页面发出的国籍选择通知
     *
     * @param eventChanageNationality 选中的国籍
     */
    @Subscribe
    public void onEventMainThread(EventChanageNationality eventChanageNationality) {
        // Sets both the shown name, which initRegister checks, and the id that initOkhttp sends.
        mNationality.setText(eventChanageNationality.getnationality());
        nationalityId = eventChanageNationality.getnationalityId();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so that the bus stops holding this destroyed activity and calling into it.
        EventBus.getDefault().unregister(this);
    }

}
