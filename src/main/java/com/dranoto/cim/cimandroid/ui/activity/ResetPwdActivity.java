/*
 * Asks the server to reset the password for an entered email through UserWSHelper.resetPassword,
 * with "email" as the identity type. Clicking the button checks that the email is not empty, then
 * shows the loading dialog and sends the request. Both callbacks dismiss the dialog before
 * reporting the outcome in a toast. The back view and the back-to-login view both close the
 * screen.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.dranoto.cim.cimandroid.custom.CustomDialog;
import com.dranoto.cim.cimandroid.webref.UserWSHelper;
import com.dranoto.cim.cimandroid.webref.WSResult;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

public class ResetPwdActivity extends AppCompatActivity {
    private static final String TAG = ResetPwdActivity.class.getSimpleName();

    @BindView(R.id.reset_back)
    TextView mBack;

    @BindView(R.id.reset_email)
    EditText mEmail;

    @BindView(R.id.reset_button)
    Button mButton;

    @BindView(R.id.reset_backToLogin)
    TextView mBackToLogin;

    /**
     * 加载条
     */
    private CustomDialog customDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_pwd);
        ButterKnife.bind(this);
        // Created once here, so every request reuses one dialog and onDestroy can dismiss it.
        customDialog = new CustomDialog(this, getResources().getString(R.string.sending));
    }

    @OnClick({R.id.reset_back, R.id.reset_button,R.id.reset_backToLogin})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.reset_back:
                finish();
                break;
            case R.id.reset_button:
                initReset();
                break;
            case R.id.reset_backToLogin:
                finish();
                break;
        }
    }

    /**
     * 验证输入的邮箱
     */
    private void initReset() {
        // Only emptiness is checked, so an address in any format is sent to the server.
        if (mEmail.getText().toString().length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.hint_email), Toast.LENGTH_SHORT).show();
        } else {
            initOkhttp();
        }
    }

    /**
     * 连接网络，进行重置密码的操作
     */
    private void initOkhttp() {
        // Shown before the call, and each callback dismisses it first, so it closes after a reply
        // or a failure.
        customDialog.show();
        UserWSHelper.resetPassword("email", mEmail.getText().toString(), new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                customDialog.dismiss();
                Toast.makeText(ResetPwdActivity.this, getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                customDialog.dismiss();
                Gson gson = new Gson();
                // The data is typed Boolean, but only the error code is read.
                WSResult<Boolean> wsResult = gson.fromJson(response, new TypeToken<WSResult<Boolean>>() {
                }.getType());
                // 0 shows a success toast and closes the screen, and 201 shows
                // reset_password_no_user. Any other code shows reset_password_failed and leaves
                // the email in place for another try.
                if (wsResult.getErrorCode() == 0) {
                    Toast.makeText(ResetPwdActivity.this, getResources().getString(R.string.reset_password_success), Toast.LENGTH_SHORT).show();
                    finish();
                } else if (wsResult.getErrorCode() == 201) {
                    Toast.makeText(ResetPwdActivity.this, getResources().getString(R.string.reset_password_no_user), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(ResetPwdActivity.this, getResources().getString(R.string.reset_password_failed), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses the dialog in case the screen is destroyed while a request is still pending.
        customDialog.dismiss();
    }
}
