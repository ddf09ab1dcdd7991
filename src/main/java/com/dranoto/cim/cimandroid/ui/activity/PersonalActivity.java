/*
 * Shows the current user's profile, lets each field be edited, and sends the edits to the server
 * when the screen closes. onCreate binds the views and registers with EventBus. It then reads the
 * user row whose id is stored under USERID and fills the rows from it and from the nationality,
 * HSK and language tables. Edits arrive as EventBus events; their handlers update both the label
 * and the in-memory user and set isUpDate. onDestroy unregisters and, only if isUpDate is set,
 * sends the whole user through UserWSHelper.update. Email, password, avatar and logout requests go
 * to the server straight away instead.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import baochen.greendao.dao.gen.HskDao;
import baochen.greendao.dao.gen.LanguageDao;
import baochen.greendao.dao.gen.NationalityDao;
import baochen.greendao.dao.gen.UserDao;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.constants.CircleTransform;
import com.dranoto.cim.cimandroid.events.EventBack;
import com.dranoto.cim.cimandroid.events.EventBusUp;
import com.dranoto.cim.cimandroid.events.EventChanageNationality;
import com.dranoto.cim.cimandroid.events.EventChangeHsk;
import com.dranoto.cim.cimandroid.events.EventChangeLanguage;
import com.dranoto.cim.cimandroid.events.EventChangeName;
import com.dranoto.cim.cimandroid.events.EventChangePaw;
import com.dranoto.cim.cimandroid.events.EventLogin;
import com.dranoto.cim.cimandroid.events.EventSetEmail;
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.Hsk;
import com.dranoto.cim.cimandroid.model.Language;
import com.dranoto.cim.cimandroid.model.Nationality;
import com.dranoto.cim.cimandroid.model.User;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.IconUtil;
import com.dranoto.cim.cimandroid.utils.PermissionUtil;
import com.dranoto.cim.cimandroid.utils.PopWindowUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.JournalWSHelper;
import com.dranoto.cim.cimandroid.webref.UserWSHelper;
import com.dranoto.cim.cimandroid.webref.WSResult;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 个人设置界面
 */

public class PersonalActivity extends BaseActivity{

    private static final String TAG = PersonalActivity.class.getSimpleName();

    @BindView(R.id.pdf_detail_back)
    TextView pdfDetailBack;
    @BindView(R.id.pdf_detail_title)
    TextView pdfDetailTitle;
    @BindView(R.id.personal_icon_image)
    ImageView mIconImage;
    @BindView(R.id.personal_icon)
    LinearLayout mIcon;
    @BindView(R.id.personal_nickName_text)
    TextView mNickNameText;
    @BindView(R.id.personal_nickName)
    LinearLayout mNickName;
    @BindView(R.id.personal_introduction_text)
    TextView mIntroductionText;
    @BindView(R.id.personal_introduction)
    LinearLayout mIntroduction;
    @BindView(R.id.personal_nationality_text)
    TextView mNationalityText;
    @BindView(R.id.personal_nationality)
    LinearLayout mNationality;
    @BindView(R.id.personal_city_text)
    TextView mCityText;
    @BindView(R.id.personal_city)
    LinearLayout mCity;
    @BindView(R.id.personal_HSK_text)
    TextView mHSKText;
    @BindView(R.id.personal_HSK)
    LinearLayout mHSK;
    @BindView(R.id.personal_interesting_text)
    TextView mInterestingText;
    @BindView(R.id.personal_interesting)
    LinearLayout mInteresting;
    @BindView(R.id.personal_name_text)
    TextView mNameText;
    @BindView(R.id.personal_name)
    LinearLayout mName;
    @BindView(R.id.fragment_mine_text_login)
    TextView fragmentMineTextLogin;
    @BindView(R.id.setting_email)
    LinearLayout settingEmail;
    @BindView(R.id.setting_changgePwd)
    LinearLayout settingChanggePwd;
    @BindView(R.id.personal_logout)
    Button mLogout;

    /**
     * Never null once initDate has run: a missing row is replaced by an empty User, which the
     * event handlers then edit and onDestroy may upload.
     */
    private User user;
    /**
     * Looked up from the user's nationality id in initView. It is null when the user has no id or
     * the id has no row, and then the label is left empty.
     */
    private Nationality nationality;//家乡
    private Hsk hsk;//HSK
    /**
     * Locale language code read in initDate. Any code ending in "zh" selects the Chinese titles;
     * every other code selects the English ones.
     */
    private String language;
    /**
     * Starts false in onCreate, is set by each editing event, and is read once in onDestroy to
     * decide whether to upload the user.
     */
    private Boolean isUpDate;//监听是否更改了信息

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal);
        // Binding must come before initDate and initView, because both write to the bound views.
        ButterKnife.bind(this);
        // Registered here so the @Subscribe handlers below receive edit, email, password and
        // logout events for as long as the activity lives.
        EventBus.getDefault().register(this);
        isUpDate = false;
        initDate();
        initView();
    }

    /**
     * 从数据库取数据
     */
    private void initDate() {

        //链接数据库取数据
        String userId = ShareUtil.getStringData("USERID", "user");
        // unique() gives the single matching row or null. The userId comes from the "user"
        // preferences, where the logout response writes an empty string.
        user = DataBaseManager.getInstance().getSession().getUserDao()
                .queryBuilder().where(UserDao.Properties.UserId.eq(userId)).build().unique();
        if (user == null) {
            // With no stored row, the email label shows the no_setting text, and an empty User is
            // created so later code can call its getters and setters.
            fragmentMineTextLogin.setText(getResources().getString(R.string.no_setting));
            user = new User();
        } else if (user.getEmail() != null) {
            fragmentMineTextLogin.setText(user.getEmail());
        }
        Configuration cf = getResources().getConfiguration();
        //判断当前语言
        language = cf.locale.getLanguage();
    }

    /**
     * 初始化界面
     */
    private void initView() {
        //加载头像
        if (user.getAvatar() != null) {
            Log.i(TAG, user.getAvatar());
            if (user.getAvatar() != null) {
                // A stored value containing "http" is used as a complete URL; anything else is
                // treated as a path that JournalWSHelper.getCoverFullUrl expands.
                String coverUrl = user.getAvatar().contains("http") ? user.getAvatar()
                        : JournalWSHelper.getCoverFullUrl(user.getAvatar());
                // Glide crops to the view, caches on disk with the ALL strategy, rounds the image
                // with CircleTransform, and shows the default image until loading ends.
                Glide.with(this)
                        .load(coverUrl)
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .transform(new CircleTransform(this))
                        .placeholder(R.mipmap.article_default)
                        .into(mIconImage);
            }
        } else {
            // With no avatar, the default image itself goes through the same circular transform,
            // so both cases look alike.
            Glide.with(this)
                    .load(R.mipmap.article_default)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .transform(new CircleTransform(this))
                    .placeholder(R.mipmap.article_default)
                    .into(mIconImage);
        }

        //填充Text
        if (user.getNickname() != null) {
            // A null field leaves the layout's own text in place rather than clearing it.
            mNickNameText.setText(user.getNickname());
        }
        if (user.getDescription() != null) {
            mIntroductionText.setText(user.getDescription());
        }
        if (user.getUsername() != null) {
            mNameText.setText(user.getUsername());
        }
        if (user.getCity() != null) {
            mCityText.setText(user.getCity());
        }

        //判断国籍
        if (user.getNationalityId() == null) {
            nationality = null;
        } else {
            // Resolves the id to a row. An id with no row also gives null and is handled like a
            // missing id below.
            nationality = DataBaseManager.getInstance().getSession()
                    .getNationalityDao().queryBuilder().where(NationalityDao.Properties.NationalityId.eq(user.getNationalityId()))
                    .build().unique();
        }
        //判断HSK
        if (user.getHskId() == null) {
            hsk = null;
        } else {
            hsk = DataBaseManager.getInstance().getSession()
                    .getHskDao().queryBuilder().where(HskDao.Properties.HskId.eq(user.getHskId()))
                    .build().unique();
        }
        if (nationality == null) {
            mNationalityText.setText("");
        } else {
            // For example, a locale language of "zh" shows getTitle, while "en" shows getTitleEn.
            if (language.endsWith("zh")){
                mNationalityText.setText(nationality.getTitle());
            }else {
                mNationalityText.setText(nationality.getTitleEn());
            }
        }
        if (hsk == null) {
            mHSKText.setText("");
        } else {
            if (language.endsWith("zh")){
                mHSKText.setText(hsk.getTitle());
            }else {
                mHSKText.setText(hsk.getTitleEn());
            }
        }
        // Interested languages are stored as one comma-separated string of language ids, which
        // getInterestingText turns into names.
        if (user.getInterestedLangs() == null) {
            mInterestingText.setText("");
        } else {
            mInterestingText.setText(getInterestingText(user.getInterestedLangs()));
        }
    }

    /**
     * Splits on commas only, so any spaces stay part of an id. Looks up each id in the language
     * table and skips ids with no row. Each name found is put in front of the text built so far:
     * ids "1,2" with names A and B give "B A ", in reverse order with a trailing space. An id list
     * with no matches gives an empty string.
     */
    public String getInterestingText(String langStr) {
        String lang[] = langStr.split(",");
        String languageText = "";
        for (int i = 0; i < lang.length; i++) {
            Language language = DataBaseManager.getInstance().getSession()
                    .getLanguageDao().queryBuilder().where(LanguageDao.Properties.LanguageId.eq(lang[i]))
                    .build().unique();
            if (language != null) {
                //判断当前语言
                if (this.language.endsWith("zh")){
                    languageText = language.getNameCn() + " " + languageText;
                }else {
                    languageText = language.getShortEn() + " " + languageText;
                }
            }
        }
        return languageText;
    }

    /**
     * One handler serves all twelve clickable rows; the binder attaches it to each, and the view
     * id picks the action.
     */
    @OnClick({R.id.pdf_detail_back, R.id.personal_icon, R.id.personal_nickName,R.id.personal_introduction,
            R.id.personal_nationality,R.id.personal_city,R.id.personal_HSK,R.id.personal_interesting,
            R.id.personal_name,R.id.setting_email,R.id.setting_changgePwd, R.id.personal_logout})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pdf_detail_back:
                finish();
                break;
            case R.id.personal_icon://更换图像
                showChoosePicDialog();
                break;
            case R.id.personal_nickName://改昵称
                // The mode numbers 1, 2 and 3 passed here and below match the cases of the
                // EventChangeName handler, which writes the nickname, username and city in that
                // order.
                PopWindowUtil.showChangeNickNamePop(v,PersonalActivity.this,1);
                break;
            case R.id.personal_introduction://改说明
                // These rows use startActivity, not startActivityForResult, so this screen waits
                // for no result; its labels change only in the event handlers below.
                Intent intent = new Intent(PersonalActivity.this,PersonalIntroductionActivity.class);
                startActivity(intent);
                break;
            case R.id.personal_nationality://改国籍
                Intent intent1 = new Intent(PersonalActivity.this,NationalityActivity.class);
                startActivity(intent1);
                break;
            case R.id.personal_city://改城市
                PopWindowUtil.showChangeNickNamePop(v,PersonalActivity.this,3);
                break;
            case R.id.personal_HSK://改HSK
                Intent intent2 = new Intent(PersonalActivity.this,HSKActivity.class);
                startActivity(intent2);
                break;
            case R.id.personal_interesting://改兴趣语言
                Intent intent3 = new Intent(PersonalActivity.this,LanguageActivity.class);
                startActivity(intent3);
                break;
            case R.id.personal_name://改称呼
                PopWindowUtil.showChangeNickNamePop(v,PersonalActivity.this,2);
                break;
            case R.id.setting_email://改邮箱
                if (user == null) {
                    Toast.makeText(PersonalActivity.this, getResources().getString(R.string.please_login), Toast.LENGTH_SHORT).show();
                } else {
                    PopWindowUtil.showSetEmailPop(v, this);
                }
                break;
            case R.id.setting_changgePwd://改密码
                if (user == null) {
                    Toast.makeText(PersonalActivity.this, getResources().getString(R.string.please_login), Toast.LENGTH_SHORT).show();
                } else {
                    PopWindowUtil.showChangePasswordPop(v, this);
                }
                break;
            case R.id.personal_logout://退出登录
                if (user != null) {
                    PopWindowUtil.showbackPop(v,PersonalActivity.this);
                }
                break;
        }
    }

    /**
     * With a user, asks the server to log out and finishes at once without waiting for the reply.
     * The response clears the stored ids, deletes records through DataBaseUtil and posts
     * EventLogin(1). A failed request is ignored, so local data then stays.
     */
    @Subscribe
    public void onEventMainThread(EventBack event) {
        if (user == null) {
            finish();
        } else {
            UserWSHelper.logout(user.getUserId(), user.getSessionId(), new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                }

                @Override
                public void onResponse(String response) {
                    ShareUtil.setStringData("USERID", "", "user");
                    ShareUtil.setStringData("SESSIONID", "", "user");
                    DataBaseUtil dataBaseUtil = new DataBaseUtil();
                    dataBaseUtil.deleteRecordRes();
                    EventBus.getDefault().post(new EventLogin(1));
                }
            });
            finish();
        }
    }

    //绑定邮箱
    private void initSetEmail(String email) {
        // The email is set on the activity's user before the request and kept whatever the reply,
        // and the success branch reads the label text from there.
        user.setEmail(email);
        UserWSHelper.update(user, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(PersonalActivity.this, getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                Type jsonType = new TypeToken<WSResult<User>>() {
                }.getType();
                WSResult result = gson.fromJson(response, jsonType);
                User user = (User) result.getData();
                // The reply's user replaces the stored row whenever present, whether or not the
                // error code is 0.
                if (user != null) {
                    DataBaseManager.getInstance().getSession().getUserDao().insertOrReplace(user);
                }

                if (result.getErrorCode() == 0) {
                    Toast.makeText(PersonalActivity.this, getResources().getString(R.string.success_to_bind_email), Toast.LENGTH_SHORT).show();
                    // Uses the activity's user field, not the reply's user declared above, so it
                    // shows the email just set.
                    fragmentMineTextLogin.setText(PersonalActivity.this.user.getEmail());
                } else {
                    Toast.makeText(PersonalActivity.this, getResources().getString(R.string.failed_to_bind_email), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(EventSetEmail event) {
        initSetEmail(event.getMsg());
    }

    //修改数据后把数据上传到服务器
    private void initOkhttp() {
        // Sends the whole in-memory user, including every edit gathered by the event handlers.
        UserWSHelper.update(user, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(PersonalActivity.this, getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Log.i("Tag", response + "----------------------------------------------------------------");
                Gson gson = new Gson();
                Type jsonType = new TypeToken<WSResult<User>>() {
                }.getType();
                WSResult<User> result = gson.fromJson(response, jsonType);
                User user = result.getData();
                if (user != null) {
                    // When the reply carries a user, that user becomes the stored row and
                    // EventLogin(0) is posted; a reply without one changes nothing locally.
                    DataBaseManager.getInstance().getSession().getUserDao().insertOrReplace(user);
                    EventBus.getDefault().post(new EventLogin(0));
                }
            }
        });
    }

    /**
     * initDate reads the stored row, which the session hands back as this same user object, so
     * edits held in it, such as a nationality, HSK or name change from earlier events, stay.
     */
    @Subscribe
    public void onEventMainThread(EventBusUp eventBusUp) {
        //判断用户是否改数据
        isUpDate = true;
        initDate();
        //更新说明
        mIntroductionText.setText(user.getDescription());
    }

    @Subscribe
    public void onEventMainThread(EventChanageNationality event) {
        isUpDate=true;
        // The label takes the event's display text as given; only the id is stored on the user.
        mNationalityText.setText(event.getnationality());
        user.setNationalityId(event.getnationalityId());
    }

    @Subscribe
    public void onEventMainThread(EventChangeHsk event) {
        isUpDate=true;
        mHSKText.setText(event.getMage());
        user.setHskId(event.getId());
    }

    @Subscribe
    public void onEventMainThread(EventChangeLanguage event) {
        isUpDate=true;
        // Drops the first and last characters of the value's string form, so a bracketed text such
        // as "[1,2]" becomes the comma-separated "1,2" that getInterestingText splits.
        String mage=event.getMage().toString();
        mage=mage.substring(1,mage.length()-1);
        user.setInterestedLangs(mage);
        mInterestingText.setText(getInterestingText(user.getInterestedLangs()));
    }

    @Subscribe
    public void onEventMainThread(EventChangeName event) {
        isUpDate=true;
        // Mode 1 edits the nickname, 2 the username and 3 the city. Any other mode changes nothing
        // but still sets isUpDate.
        switch (event.getmMage()) {
            case 1:
                mNickNameText.setText(event.getmName());
                user.setNickname(event.getmName());
                break;
            case 2:
                mNameText.setText(event.getmName());
                user.setUsername(event.getmName());
                break;
            case 3:
                mCityText.setText(event.getmName());
                user.setCity(event.getmName());
                break;
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering first means no further edit event can arrive once the upload decision is
        // made.
        EventBus.getDefault().unregister(this);
        // Nothing is sent when no edit event came in, so just viewing the profile makes no update
        // request.
        if(isUpDate == true){
            initOkhttp();
        }
    }


    //——————————————————————————————更换图像——————————————————————————————

    /*
    拍照的请求标志
     */
    protected static final int TAKE_PICTURE = 1;
    /*
    从相册取图的请求标志
     */
    protected static final int CHOOSE_PICTURE = 0;
    /*
    裁剪后图片的请求标志
     */
    private static final int CROP_SMALL_PICTURE = 2;
    /**
     * Static, so every instance shares it. It holds the camera output file and then the image
     * being cropped, and IconUtil.toRoundBitmap also receives it.
     */
    protected static Uri tempUri;


    /**
     * 显示选择对话框
     */
    protected void showChoosePicDialog() {
        //检测权限
        PermissionUtil.verifyStoragePermissions(PersonalActivity.this);


        // Item order matters: index 0 is the album and 1 the camera, matching the CHOOSE_PICTURE
        // and TAKE_PICTURE values the click handler switches on.
        AlertDialog.Builder builder = new AlertDialog.Builder(PersonalActivity.this);
        builder.setTitle(getResources().getString(R.string.update_avatar));

        String[] items = {getResources().getString(R.string.pick_album), getResources().getString(R.string.take_photo)};

        builder.setNegativeButton(getResources().getString(R.string.cancel), null);

        builder.setItems(items, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case CHOOSE_PICTURE:
                        Intent openAlbumIntent;
                        // Below API 19 the generic content picker is used; from 19 on, the media
                        // store image picker is used.
                        if (Build.VERSION.SDK_INT < 19) {
                            openAlbumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                            openAlbumIntent.setType("image/*");
                        } else {
                            openAlbumIntent = new Intent(Intent.ACTION_PICK,
                                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(openAlbumIntent, CHOOSE_PICTURE);
                        break;
                    case TAKE_PICTURE:
                        Intent openCameraIntent = new Intent(
                                MediaStore.ACTION_IMAGE_CAPTURE);
                        // The camera writes the full photo to image.jpg at the external storage
                        // root, and tempUri remembers that file for onActivityResult.
                        tempUri = Uri.fromFile(new File(Environment
                                .getExternalStorageDirectory(), "image.jpg"));
                        // 将拍照所得的相片保存到SD卡根目录
                        openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, tempUri);
                        startActivityForResult(openCameraIntent, TAKE_PICTURE);
                        break;
                }
            }
        });
        builder.create().show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results are ignored. Camera and album results go on to cropping, and
        // only the crop result, which carries the bitmap, reaches the view.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case TAKE_PICTURE:
                    startPhotoZoom(tempUri); // 开始对图片进行裁剪处理
                    break;
                case CHOOSE_PICTURE:
                    // The album result's own URI names the picked image; the camera branch uses
                    // tempUri instead.
                    startPhotoZoom(data.getData()); // 开始对图片进行裁剪处理
                    break;
                case CROP_SMALL_PICTURE:
                    if (data != null) {
                        setImageToView(data); // 让刚才选择裁剪得到的图片显示在界面上
                    }
                    break;
            }
        }
    }

    /**
     * Asks a crop activity for a square 1:1 image scaled to 150 by 150 pixels. Because return-data
     * is true, the image comes back inside the result extras under "data". A null uri is only
     * logged.
     */
    protected void startPhotoZoom(Uri uri) {
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
        }
        tempUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        // 设置裁剪
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 150);
        intent.putExtra("outputY", 150);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CROP_SMALL_PICTURE);
    }

    @SuppressWarnings("deprecation")
    protected void setImageToView(Intent data) {
        Bundle extras = data.getExtras();
        if (extras != null) {
            // The bitmap from the crop result's "data" extra is rounded, shown at once, then
            // uploaded.
            Bitmap bitmap = extras.getParcelable("data");
            Bitmap roundBitmap = IconUtil.toRoundBitmap(bitmap, tempUri);// 转换成圆形
            mIconImage.setImageBitmap(roundBitmap);
            uploadPic(roundBitmap);
        }
    }

    /**
     * 上传服务器代码
     */
    private void uploadPic(Bitmap bitmap) {
        // 上传至服务器
        // 注意这里得到的图片已经是圆形图片了
        String convertFile = IconUtil.savePhoto(bitmap, Environment
                .getExternalStorageDirectory().getAbsolutePath(), String
                .valueOf(System.currentTimeMillis()));
        // Uploads only when IconUtil.savePhoto returns a path. The file is saved under the
        // external storage root and named by the current time in milliseconds, so saves in
        // different milliseconds get different names.
        if (convertFile != null) {
            UserWSHelper.updateAvatar(user.getUserId(), user.getSessionId(), convertFile);
        }
    }

//——————————————————————————————更换图像——————————————————————————————


    //——————————————————————————————修改密码——————————————————————————————
    private void initChangePaw(String account, String oldPaw, String newPaw) {
        // Takes the user id from preferences but the session id and identity type from the user.
        // The account is the user's identifier, passed in by the EventChangePaw handler.
        UserWSHelper.changePassword(ShareUtil.getStringData("USERID", "user"),
                user.getSessionId(), user.getIdentityType(), account, oldPaw, newPaw, new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(PersonalActivity.this, getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                Type jsonType = new TypeToken<WSResult>() {
                }.getType();
                WSResult Result = gson.fromJson(response, jsonType);

                // Error code 0 shows hint_changepwd_success, 203 shows hint_pwd_error and 201
                // shows hint_no_user; any other code shows nothing.
                if (Result.getErrorCode() == 0) {
                    Toast.makeText(PersonalActivity.this, getResources().getString(R.string.hint_changepwd_success), Toast.LENGTH_SHORT).show();
                } else if (Result.getErrorCode() == 203) {
                    Toast.makeText(PersonalActivity.this, getResources().getString(R.string.hint_pwd_error), Toast.LENGTH_SHORT).show();
                } else if (Result.getErrorCode() == 201) {
                    Toast.makeText(PersonalActivity.this, getResources().getString(R.string.hint_no_user), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Subscribe
    public void onEventMainThread(EventChangePaw event) {
        // The event carries the old and new passwords; the account comes from the user.
        initChangePaw(user.getIdentifier(), event.getmPaw(), event.getmNewPaw());
    }
    //——————————————————————————————修改密码——————————————————————————————

}
