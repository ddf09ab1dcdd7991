/*
 * Lets the signed-in user edit and save a personal introduction. initView reads the user id stored
 * under "USERID", loads that User through the greenDAO session and fills the text field with any
 * existing description. Saving rejects empty text with a hint toast. Otherwise it writes the
 * description onto the loaded user, stores it with insertOrReplace, posts an EventBusUp event on
 * the default EventBus and closes the screen.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import baochen.greendao.dao.gen.UserDao;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.events.EventBusUp;
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.User;
import com.dranoto.cim.cimandroid.utils.ShareUtil;

import org.greenrobot.eventbus.EventBus;

public class PersonalIntroductionActivity extends AppCompatActivity {

    @BindView(R.id.personal_introduction_ed)
    EditText personalIntroductionEd;
    private User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_introduction);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {

        String userId = ShareUtil.getStringData("USERID", "user");
        DataBaseManager instance = DataBaseManager.getInstance();
        // unique() yields the single User row whose UserId equals the stored id; the later save
        // reuses this same object.
        user = instance.getSession().getUserDao().queryBuilder().where(UserDao.Properties.UserId.eq(userId)).build().unique();

        if (user.getDescription() != null) {
            personalIntroductionEd.setText(user.getDescription());
        }
    }

    @OnClick({R.id.personal_introduction_back, R.id.personal_introduction_save})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.personal_introduction_back://返回
                finish();
                break;
            case R.id.personal_introduction_save://保存
                initSave();
                break;
        }
    }

    private void initSave() {
        // Only empty text is rejected; whitespace-only text passes and is saved.
        if (personalIntroductionEd.getText().toString().length() == 0) {
            Toast.makeText(this, getResources().getString(R.string.hint_introduction), Toast.LENGTH_SHORT).show();
        } else {
            UserDao userDao = DataBaseManager.getInstance().getSession().getUserDao();
            user.setDescription(personalIntroductionEd.getText().toString());
            // insertOrReplace writes the loaded user back under its existing key, so the row is
            // replaced rather than duplicated.
            userDao.insertOrReplace(user);
            EventBusUp eventBusUp = new EventBusUp();
            // The posted event carries no fields; subscribers only learn that the description was
            // saved.
            EventBus.getDefault().post(eventBusUp);
            finish();
        }

    }
}
