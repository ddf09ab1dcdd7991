/*
 * Drives the profile screen: shows either the signed-in user's row or a login row, item counts,
 * language, font size and app version, and routes taps to other screens or dialogs. onCreateView
 * inflates and binds the views, registers this fragment on the default EventBus and loads the user
 * through initDate. onActivityCreated fills the version and font labels; onResume refreshes the
 * bookmark and collection counts. setUpdate compares a server version with the installed one read
 * in initView, so it depends on initView having run. EventLogin reloads the user row and
 * EventUpdate opens a link.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import baochen.greendao.dao.gen.UserDao;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.constants.CircleTransform;
import com.dranoto.cim.cimandroid.events.EventChangeMainFr;
import com.dranoto.cim.cimandroid.events.EventLogin;
import com.dranoto.cim.cimandroid.events.EventUpdate;
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.User;
import com.dranoto.cim.cimandroid.model.Version;
import com.dranoto.cim.cimandroid.ui.activity.BookMarkActivity;
import com.dranoto.cim.cimandroid.ui.activity.CollectionActivity;
import com.dranoto.cim.cimandroid.ui.activity.LoginActivity;
import com.dranoto.cim.cimandroid.ui.activity.MessageActivity;
import com.dranoto.cim.cimandroid.ui.activity.PersonalActivity;
import com.dranoto.cim.cimandroid.ui.activity.SettingActivity;
import com.dranoto.cim.cimandroid.ui.activity.WebActivity;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.LanguageUtil;
import com.dranoto.cim.cimandroid.utils.PopWindowUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.ArticleWSHelper;
import com.dranoto.cim.cimandroid.webref.JournalWSHelper;
import com.dranoto.cim.cimandroid.webref.VersionWSHelper;
import com.dranoto.cim.cimandroid.webref.WSResult;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Mine Fragment
 *
 * @see {@link BaseFragment}
 */
public class MineFragment extends BaseFragment {

    /**
     * Log tag used by the Log.i calls in initDate.
     */
    public static final String TAG = "MineFragment";
    private View layout;

    /**
     * Filled by initView; its versionName feeds the version label and its versionCode is compared
     * in setUpdate's response handler. Stays null if the package lookup throws.
     */
    private PackageInfo info = null;
    /**
     * Intent action broadcast after either language choice in showChooseLangDialog.
     */
    private final String action = "cim.language";

    @BindView(R.id.fragment_mine_title)
    TextView mTitle;
    @BindView(R.id.fragment_mine_setting)
    ImageView mSetting;
    @BindView(R.id.fragment_mine_user)
    RelativeLayout mUser;
    @BindView(R.id.fragment_mine_userPic)
    ImageView fragmentMineUserPic;
    @BindView(R.id.fragment_mine_userName)
    TextView fragmentMineUserName;
    @BindView(R.id.fragment_mine_userSign)
    TextView fragmentMineUserSign;
    @BindView(R.id.fragment_mine_text_login)
    TextView fragmentMineTextLogin;
    @BindView(R.id.fragment_mine_login)
    LinearLayout mLogin;
    @BindView(R.id.fragment_mine_langText)
    TextView mLangText;
    @BindView(R.id.fragment_mine_bookmark)
    LinearLayout mBookmark;
    @BindView(R.id.fragment_mine_bookmarkNum)
    TextView mBookmarkNum;
    @BindView(R.id.fragment_mine_collection)
    LinearLayout mCollection;
    @BindView(R.id.fragment_mine_collectionNum)
    TextView mCollectionNum;
    @BindView(R.id.fragment_mine_message)
    LinearLayout mMessage;
    @BindView(R.id.fragment_mine_language)
    LinearLayout mLanguage;
    @BindView(R.id.fragment_mine_fontSize)
    TextView fragmentMineFontSize;
    @BindView(R.id.fragment_mine_font)
    LinearLayout fragmentMineFont;
    @BindView(R.id.fragment_mine_contribute)
    LinearLayout fragmentMineContribute;
    @BindView(R.id.fragment_mine_versioncode)
    TextView fragmentMineVersioncode;
    @BindView(R.id.fragment_mine_update)
    LinearLayout fragmentMineUpdate;

    /**
     * Result of the most recent initDate query; null when no stored user matches the saved id.
     */
    private User user;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_mine, container, false);
        // Binding has to precede initDate, which immediately reads mUser, mLogin and the user
        // views.
        ButterKnife.bind(this, layout);
        // Registration lasts until onDestroy, so both @Subscribe handlers below can run at any
        // time while this instance exists; a view made again keeps the one registration.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        initDate();
        return layout;
    }

    /**
     * Reads the saved user id through ShareUtil, then queries the greenDAO user table for that id;
     * unique() gives null for no match and throws if more than one row matches.
     */
    private void initDate() {
        String userid = ShareUtil.getStringData("USERID", "user");
        Log.i(TAG, userid);
        user = DataBaseManager.getInstance().getSession().getUserDao().queryBuilder().where(UserDao.Properties.UserId.eq(userid)).build().unique();
        // The profile row and the login row are shown exclusively: no matching user shows only the
        // login row.
        if (user == null) {
            mUser.setVisibility(View.GONE);
            mLogin.setVisibility(View.VISIBLE);
        } else {
            mUser.setVisibility(View.VISIBLE);
            mLogin.setVisibility(View.GONE);

            if (user.getAvatar() != null) {
                String url;
                if (user.getAvatar() != null) {
                    // An avatar string containing "http" is treated as a full URL; any other value
                    // is expanded by JournalWSHelper.getCoverFullUrl before loading.
                    if (user.getAvatar().contains("http")) {
                        url = user.getAvatar();
                    } else {
                        url = JournalWSHelper.getCoverFullUrl(user.getAvatar());
                    }
                    Log.i(TAG, url);
                    // Glide crops and circles the image, shows article_default while loading, and
                    // with DiskCacheStrategy.ALL caches both the source and the transformed
                    // result.
                    Glide.with(this).load(url).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleTransform(getActivity())).placeholder(R.mipmap.article_default).into(fragmentMineUserPic);
                }
            } else {
                // Without an avatar the placeholder drawable itself is loaded through the same
                // circle transform, so the look matches a real avatar.
                Glide.with(this).load(R.mipmap.article_default).centerCrop().diskCacheStrategy(DiskCacheStrategy.ALL).transform(new CircleTransform(getActivity())).placeholder(R.mipmap.article_default).into(fragmentMineUserPic);
            }

            fragmentMineUserName.setText(user.getNickname());
            fragmentMineUserSign.setText(user.getDescription());
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here, after onCreateView has bound the views it writes to.
        initView();
    }

    private void initView() {
        try {
            // Looks up this app's own package to get versionName for the label and versionCode for
            // the update check.
            info = getActivity().getPackageManager().getPackageInfo("com.dranoto.cim.cimandroid", PackageManager.GET_CONFIGURATIONS);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // The label is the localized prefix, a space, then versionName; for versionName "1.2" it
        // reads as that prefix followed by " 1.2".
        fragmentMineVersioncode.setText(getResources().getString(R.string.current_version) + " " + info.versionName);
        String fontSize = ShareUtil.getStringData("font", "fontSize");
        // The saved value is the display text chosen in showFontSizeDialog, not an index; an empty
        // value means nothing was saved, so the normal-size label is shown.
        if (!fontSize.isEmpty()) {
            fragmentMineFontSize.setText(fontSize);
        } else {
            fragmentMineFontSize.setText(getResources().getString(R.string.font_normal));
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Counts are recomputed on every resume, so returning from the bookmark or collection
        // screens shows current sizes; each call builds a new DataBaseUtil and uses only the list
        // size.
        mBookmarkNum.setText(String.valueOf(new DataBaseUtil().QueryBookMark().size()));
        mCollectionNum.setText(String.valueOf(new DataBaseUtil().QueryRecords().size()));
    }

    /**
     * Show choose language dialog
     */
    protected void showChooseLangDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.select_language);

        // Item index 0 is the localized Chinese label and index 1 is "English"; the click switch
        // below relies on this order.
        String[] datas = new String[]{getActivity().getResources().getString(R.string.chinese), "English"};
        builder.setNegativeButton(R.string.cancel, null);
        builder.setItems(datas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // One intent with the language action is built up front and sent for either
                // choice.
                Intent intent = new Intent(action);
                switch (which) {
                    case 0:
                        // Applies the locale, finishes the hosting activity, broadcasts the
                        // action, then saves the choice; getActivity() still returns the activity
                        // after finish() because the fragment stays attached until destruction.
                        LanguageUtil.switchLanguage(Locale.CHINESE, getActivity());
                        getActivity().finish();
                        getActivity().sendBroadcast(intent);
                        ShareUtil.setBooleanData("isChinese", true, "languageSelector");
                        break;
                    case 1:
                        LanguageUtil.switchLanguage(Locale.ENGLISH, getActivity());
                        getActivity().finish();
                        getActivity().sendBroadcast(intent);
                        ShareUtil.setBooleanData("isChinese", false, "languageSelector");
                        break;


                    // The Cancel button has a null listener, so only item taps reach this switch;
                    // any other index does nothing.
                    default:
                        break;
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * These ids are the same eleven views the generated binder wires to this method through its
     * debouncing listeners.
     */
    @OnClick({R.id.fragment_mine_login, R.id.fragment_mine_user, R.id.fragment_mine_setting, R.id.fragment_mine_collection, R.id.fragment_mine_bookmark, R.id.fragment_mine_language, R.id.fragment_mine_message, R.id.fragment_mine_font, R.id.fragment_mine_contribute, R.id.fragment_mine_update, R.id.fragment_mine_icon})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fragment_mine_user:
                startActivity(new Intent(getActivity(), PersonalActivity.class));
                break;
            case R.id.fragment_mine_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.fragment_mine_setting:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;
            case R.id.fragment_mine_bookmark:
                startActivity(new Intent(getActivity(), BookMarkActivity.class));
                break;
            case R.id.fragment_mine_collection:
                startActivity(new Intent(getActivity(), CollectionActivity.class));
                break;
            case R.id.fragment_mine_message:
                startActivity(new Intent(getActivity(), MessageActivity.class));
                break;

            case R.id.fragment_mine_update:
                // The clicked view is passed on so the update popup can be anchored to it.
                setUpdate(v);
                break;
            case R.id.fragment_mine_contribute:
                Intent contribute = new Intent(getActivity(), WebActivity.class);
                // WebActivity receives the int 2005 under the extra key "/app/contribute".
                contribute.putExtra("/app/contribute", 2005);
                startActivity(contribute);
                break;
            case R.id.fragment_mine_language:
                showChooseLangDialog();
                break;

            case R.id.fragment_mine_icon:
                // Posts EventChangeMainFr with argument 1 on the default bus for whichever
                // subscriber handles it.
                EventBus.getDefault().post(new EventChangeMainFr(1));
                break;
            case R.id.fragment_mine_font:
                showFontSizeDialog();
                break;

        }
    }


    /**
     * Show font dialog
     */
    protected void showFontSizeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(getResources().getString(R.string.change_font_size));
        // Item order big, normal, small must match cases 0, 1 and 2 in the listener below.
        String[] datas = new String[]{getResources().getString(R.string.font_big), getResources().getString(R.string.font_normal), getResources().getString(R.string.font_small)};
        builder.setNegativeButton(getResources().getString(R.string.cancel), null);
        builder.setItems(datas, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case 0:
                        // Each choice saves the localized label under the key initView reads and
                        // updates the label at once, so no reload is needed to see it.
                        ShareUtil.setStringData("font", getResources().getString(R.string.font_big), "fontSize");
                        fragmentMineFontSize.setText(getResources().getString(R.string.font_big));
                        break;
                    case 1:
                        ShareUtil.setStringData("font", getResources().getString(R.string.font_normal), "fontSize");
                        fragmentMineFontSize.setText(getResources().getString(R.string.font_normal));
                        break;
                    case 2:
                        ShareUtil.setStringData("font", getResources().getString(R.string.font_small), "fontSize");
                        fragmentMineFontSize.setText(getResources().getString(R.string.font_small));
                        break;

                    default:
                        break;
                }

            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public void setUpdate(final View view) {
        // Asks the version service about this package; the callbacks below report the outcome with
        // a toast or an update popup.
        VersionWSHelper.checkVersion("com.dranoto.cim.cimandroid", new Callback() {
            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                return null;
            }

            @Override
            public void onError(Request request, Exception e) {
                // A failed request only shows the generic request-error toast.
                Toast.makeText(getActivity(), getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(Object response) {
                WSResult result = (WSResult) response;
                // Error code 0 means success: the data is read as a Version and a null Version
                // shows nothing.
                if (result.getErrorCode() == 0) {
                    Version version = (Version) result.getData();
                    if (version != null) {
                        // Only a strictly greater server code offers the update: server 12 against
                        // installed 11 opens the popup with the download link expanded by
                        // ArticleWSHelper.getCoverFullUrl, while 11 against 11 shows the
                        // latest-version toast.
                        if (version.getVersionCode() > info.versionCode) {
                            PopWindowUtil.showUpdate(view, getActivity(), ArticleWSHelper
                                    .getCoverFullUrl(version.getFileLink()));
                        } else {
                            Toast.makeText(getActivity(), getResources().getString(R.string.latest_version), Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    // Error code 1000 gets its own version-check failure message; every other
                    // nonzero code gets the generic request-error toast.
                    if (result.getErrorCode() == 1000) {
                        Toast.makeText(getActivity(), getResources().getString(R.string.fail_to_checkversion), Toast
                                .LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(getActivity(), getResources().getString(R.string.hint_requset_err), Toast
                                .LENGTH_SHORT).show();
                    }
                }
            }

        });
    }

    /**
     * Runs for each EventUpdate posted while registered. A link with text after trimming opens
     * through an ACTION_VIEW intent so the system picks a handler; null or blank text, such as "
     * ", which trims to length 0, shows the error toast.
     */
    @Subscribe
    public void onEventMainThread(EventUpdate event) {
        String fielLik = event.getFielLik();
        if (fielLik != null && fielLik.trim().length() > 0) {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri uri = Uri.parse(fielLik);
            intent.setData(uri);
            startActivity(intent);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.hint_requset_err), Toast
                    .LENGTH_SHORT).show();
        }

    }

    /**
     * Resets the collection count to "0" and shows the profile row before initDate queries the
     * stored user again; initDate then sets both rows' visibility from its own result, so a
     * missing user brings the login row back.
     */
    @Subscribe
    public void onEventMainThread(EventLogin event) {
        mCollectionNum.setText("0");
        mUser.setVisibility(View.VISIBLE);
        mLogin.setVisibility(View.GONE);
        initDate();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here pairs with the isRegistered-guarded register in onCreateView, so the
        // handlers stop receiving events once the fragment is destroyed.
        EventBus.getDefault().unregister(this);
    }
}
