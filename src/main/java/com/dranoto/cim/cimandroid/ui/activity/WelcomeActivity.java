package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.Head1Adapter;
import com.dranoto.cim.cimandroid.ui.fragment.WelcomeInterestFragment;
import com.dranoto.cim.cimandroid.ui.fragment.WelcomeLoginFragment;
import com.dranoto.cim.cimandroid.utils.ShareUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 首次启动的引导界面：兴趣选择和登录两页，"进入"按钮进入主界面
 */
public class WelcomeActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // The guide is shown once: SplashActivity opens MainActivity while "isFirst" is false.
        ShareUtil.setBooleanData("isFirst", false, "isFirstUpdate");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new WelcomeInterestFragment());
        fragments.add(new WelcomeLoginFragment());
        ViewPager pager = (ViewPager) findViewById(R.id.welcome_pager);
        // No titles: the pager shows none.
        pager.setAdapter(new Head1Adapter(getSupportFragmentManager(), fragments, null));
        findViewById(R.id.welcome_enter).setOnClickListener(this);
    }

    /**
     * A login on the second page opens MainActivity itself; the enter button does it without one.
     */
    @Override
    public void onClick(View view) {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }
}
