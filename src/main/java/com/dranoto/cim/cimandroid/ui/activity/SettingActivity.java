/*
 * Settings screen: shows the cache size and routes taps on back, feedback, clear-cache, share,
 * about and links. The activity registers with the default EventBus in onCreate and unregisters in
 * onDestroy. In between, an EventCleanCache event makes it delete all cached data and rerun
 * initView, so the shown size is refreshed. The clear tap only opens PopWindowUtil's popup; the
 * deletion happens in the event handler.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.events.EventCleanCache;
import com.dranoto.cim.cimandroid.utils.DataCleanUtil;
import com.dranoto.cim.cimandroid.utils.OneKeyShareUtil;
import com.dranoto.cim.cimandroid.utils.PopWindowUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SettingActivity extends AppCompatActivity {
    private static final String TAG = "SettingActivity";
    @BindView(R.id.setting_back)
    TextView settingBack;
    @BindView(R.id.pdf_detail_title)
    TextView pdfDetailTitle;
    @BindView(R.id.setting_feedback)
    LinearLayout settingFeedback;
    @BindView(R.id.setting_chache_size)
    TextView settingChacheSize;
    @BindView(R.id.setting_clear)
    LinearLayout settingClear;
    @BindView(R.id.setting_share)
    LinearLayout settingShare;
    @BindView(R.id.seeting_about)
    LinearLayout seetingAbout;
    @BindView(R.id.setting_link)
    LinearLayout settingLink;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        // Registration must be matched by the unregister in onDestroy, or the bus keeps delivering
        // to a finished activity.
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        try {
            // The size is turned into a String by appending "". If getTotalCacheSize throws, the
            // error is printed and the text keeps its old value.
            settingChacheSize.setText(DataCleanUtil.getTotalCacheSize(SettingActivity.this) + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.setting_back, R.id.setting_feedback, R.id.setting_clear, R.id.setting_share
            , R.id.seeting_about, R.id.setting_link})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.setting_back:
                SettingActivity.this.finish();
                break;
            case R.id.setting_feedback:
                Intent feedIntent = new Intent(SettingActivity.this, FeedBackActivity.class);
                startActivity(feedIntent);
                break;
            case R.id.setting_clear:
                // The popup is anchored to the tapped row.
                PopWindowUtil.showcleanCachePop(view, SettingActivity.this);
                break;
            case R.id.setting_share: {
                String appName = getResources().getString(R.string.app_name);
                // The same store link is passed as both link arguments, with an empty final
                // argument.
                OneKeyShareUtil.showShare(SettingActivity.this,
                        appName, "http://a.app.qq.com/o/simple.jsp?pkgname=com.dranoto.cim.cimandroid",
                        "http://a.app.qq.com/o/simple.jsp?pkgname=com.dranoto.cim.cimandroid", "");
            }
            break;
            case R.id.seeting_about:
                Intent intent = new Intent(this, WebActivity.class);
                intent.putExtra("/app/about", 2006);
                startActivity(intent);
                break;
            case R.id.setting_link:
                Intent intentlink = new Intent(this, LinkActivity.class);
                startActivity(intentlink);
                break;
            default:
                break;
        }
    }

    /**
     * The annotation sets no thread mode, so the event is handled on whichever thread posts it,
     * whatever the method name says.
     */
    @Subscribe
    public void onEventMainThread(EventCleanCache event) {
        //清楚所有缓存页
        DataCleanUtil.clearAllCache(SettingActivity.this);
        //重新加载页面，改变页面上的缓存大小
        initView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the register in onCreate.
        EventBus.getDefault().unregister(this);
    }

}
