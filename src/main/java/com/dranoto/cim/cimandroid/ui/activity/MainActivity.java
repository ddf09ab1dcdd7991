/*
 * Runs the app's main screen: a content container whose fragment is swapped by a bottom tab group,
 * with red-dot tips on three tabs driven by incremental server fetches. On create, the views are
 * bound, the activity registers on EventBus and the home fragment is added. showDoc runs from
 * initView and again on every onStart; it asks three services for records newer than their stored
 * last-update time and lights a tab's tip when any arrive. Tab clicks and EventChangeMainFr events
 * both go through switchPage, which hides the current fragment and then shows or creates the
 * target by tag. Back presses go through a two-step exit guarded by the static isExit flag and a
 * delayed handler message.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.custom.TipButton;
import com.dranoto.cim.cimandroid.events.EventChangeMainFr;
import com.dranoto.cim.cimandroid.model.Journal;
import com.dranoto.cim.cimandroid.model.Push;
import com.dranoto.cim.cimandroid.model.Special;
import com.dranoto.cim.cimandroid.ui.fragment.HomepageFragment;
import com.dranoto.cim.cimandroid.ui.fragment.JournalFragment;
import com.dranoto.cim.cimandroid.ui.fragment.MineFragment;
import com.dranoto.cim.cimandroid.ui.fragment.SpecialFragment;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.webref.JournalWSHelper;
import com.dranoto.cim.cimandroid.webref.PushWSHelper;
import com.dranoto.cim.cimandroid.webref.SpecialWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 这是APP的主界面
 * 底部导航栏显示
 * 切换Fragment
 */
public class MainActivity extends BaseActivity {
    private static final String TAG = "MainActivity";
    @BindView(R.id.content_container)
    FrameLayout mContainer;
    @BindView(R.id.menu_controller)
    RadioGroup mController;
    @BindView(R.id.priordicals)
    TipButton priordicals;
    @BindView(R.id.subject)
    TipButton subject;
    @BindView(R.id.mine)
    RadioButton mine;
    @BindView(R.id.home_page)
    TipButton homePage;


    /**
     * Static, so the flag is shared by every instance of this activity; the first back press sets
     * it and message 3001 clears it 2000 ms later.
     */
    private static boolean isExit = false;
    /**
     * 当前显示的fragment
     */
    private Fragment currentFragment;

    /**
     * Only reacts to what 3001, which exit() posts with a 2000 ms delay; other messages just get
     * the default handling.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (msg.what == 3001) {
                isExit = false;
            }
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        // Registration must happen before any EventChangeMainFr is posted for onEventMainThread to
        // receive it; onDestroy unregisters.
        EventBus.getDefault().register(this);
        initView();
    }

    private void initView() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The home fragment is added under HomepageFragment.TAG, so switchPage later finds it by
        // that tag and shows it rather than creating a second instance.
        currentFragment = new HomepageFragment();
        fragmentTransaction.add(R.id.content_container, currentFragment, HomepageFragment.TAG);
        fragmentTransaction.commit();
        showDoc();
    }

    /**
     * 从网络拉取数据
     * 为导航栏提供是否显示红点badge
     */
    private void showDoc() {
        // The stored last-update time is passed as the lower bound so that only newer pushes are
        // requested; journals and specials below follow the same pattern.
        long time = new DataBaseUtil().getPushLastUpdateTime();
        Log.i(TAG, "showDoc: " + time);
        PushWSHelper.getLatestInc(time, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                return null;
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                List<Push> pushs = (List<Push>) response;
                // A null or empty result leaves both the tip and the database untouched.
                if (pushs != null && pushs.size() > 0) {
                    homePage.setTipOn(true);
                    for (Push push : pushs) {
                        // Each id is the current millisecond count plus the element's index as
                        // found by indexOf: at 5000 ms a three-item list gets 5000, 5001 and 5002,
                        // unless the clock ticks between iterations.
                        push.setId(new Date().getTime() + pushs.indexOf(push));
                        new DataBaseUtil().addPushRes(push);
                    }
                }
            }
        });
        long timeJounrnal = new DataBaseUtil().getJournalLastUpdateTime();
        Log.i(TAG, "showDoc:journal " + timeJounrnal);
        JournalWSHelper.getAllInc(timeJounrnal, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                return null;
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                List<Journal> journals = (List<Journal>) response;
                if (journals != null && journals.size() > 0) {
                    // Lights the journal tab's tip; onClick turns it off when the user opens that
                    // tab.
                    priordicals.setTipOn(true);
                    for (Journal journal : journals) {
                        journal.setId(new Date().getTime() + journals.indexOf(journal));
                        new DataBaseUtil().AddJournalRes(journal);
                    }

                }
            }

        });
        long timeSpecial = new DataBaseUtil().getSpecialLastUpdateTime();
        Log.i(TAG, "showDoc:special " + timeSpecial);
        SpecialWSHelper.getAllInc(timeSpecial, new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                return null;
            }

            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                List<Special> specials = (List<Special>) response;
                if (specials != null && specials.size() > 0) {
                    subject.setTipOn(true);
                    for (Special special : specials) {
                        special.setId(new Date().getTime() + specials.indexOf(special));
                        new DataBaseUtil().addSpecialRes(special);
                    }

                }
            }

        });
    }

    /**
     * 切换相应的页面
     */
    public void switchPage(String tag, Class<? extends Fragment> fragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // The current fragment is hidden, not removed, so each tab keeps its state and is found
        // again by tag on later switches.
        fragmentTransaction.hide(currentFragment);
        currentFragment = fragmentManager.findFragmentByTag(tag);
        // A fragment found by tag is reused; otherwise one is built through the class's public
        // no-argument constructor and added under the tag, so the next switch finds it.
        if (currentFragment != null) {
            fragmentTransaction.show(currentFragment);
        } else {
            try {

                currentFragment = fragment.getConstructor().newInstance();
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }

            fragmentTransaction.add(R.id.content_container, currentFragment, tag);
        }
        // The hide and the show or add take effect together in this single commit.
        fragmentTransaction.commit();
    }

    @OnClick({R.id.home_page, R.id.priordicals, R.id.subject, R.id.mine})
    public void onClick(View v) {
        // Each tab first switches the page and then turns off its own tip; the mine tab is a plain
        // RadioButton with no tip to clear.
        switch (v.getId()) {
            case R.id.home_page:
                switchPage(HomepageFragment.TAG, HomepageFragment.class);
                homePage.setTipOn(false);
                break;
            case R.id.priordicals:
                List<Journal> res = new DataBaseUtil().QueryJournalResByIsDownload();
                // Only a non-null, empty list of downloaded journals opens the all-journals
                // screen; the journal tab is still switched in underneath, so returning lands on
                // it.
                if (res!=null  && res.size() == 0) {
                    // 本地没有期刊时跳转全部期刊界面
                    Intent intent = new Intent(MainActivity.this,AllJournalActivity.class);
                    startActivity(intent);
                }
                switchPage(JournalFragment.TAG, JournalFragment.class);
                priordicals.setTipOn(false);

                break;
            case R.id.subject:
                switchPage(SpecialFragment.TAG, SpecialFragment.class);
                subject.setTipOn(false);
                break;
            case R.id.mine:
                switchPage(MineFragment.TAG, MineFragment.class);
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(EventChangeMainFr event) {
        // Message 4 moves to the mine page and 1 to the home page; the matching radio buttons are
        // checked by hand because the change did not come from a tab click. Other values are
        // ignored.
        if (event.getMsg() == 4) {
            switchPage(MineFragment.TAG, MineFragment.class);
            homePage.setChecked(false);
            mine.setChecked(true);
        } else if (event.getMsg() == 1) {
            switchPage(HomepageFragment.TAG, HomepageFragment.class);
            homePage.setChecked(true);
            mine.setChecked(false);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 点击二次退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches the default handling: the first press arms isExit and shows a toast,
        // and a second press within 2000 ms finishes and ends the process.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void exit() {
        if (!isExit) {
            isExit = true;
            Toast.makeText(getApplicationContext(), getResources().getString(R.string.touch_again_to_exit), Toast.LENGTH_SHORT).show();
            // 利用handler延迟发送更改状态信息
            mHandler.sendEmptyMessageDelayed(3001, 2000);
        } else {
            // finish() closes this activity before System.exit stops the whole process.
            finish();
            System.exit(0);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        Log.i(TAG, "onResume: ");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.i(TAG, "onRestart: ");
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Refetches each time the activity returns to the foreground, so the tips reflect updates
        // made while it was away; on first launch this follows the call in initView.
        showDoc();
        Log.i(TAG, "onStart: ");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i(TAG, "onStop: ");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.i(TAG, "onPause: ");
    }
}
