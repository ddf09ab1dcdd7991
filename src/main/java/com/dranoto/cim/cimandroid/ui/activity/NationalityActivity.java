/*
 * Lets the user pick a nationality from a searchable list, then reports the choice and closes. On
 * create it loads every nationality from the local database and shows it in the list, falling back
 * to a server request when the table is empty. Each change in the search box filters the database
 * rows by Chinese or English title, chosen by the device language. A tap posts an
 * EventChanageNationality with the title in that language and the id on the default EventBus, then
 * finishes. The nationalities field must hold the rows in the order the adapter shows them,
 * because taps index into it by position.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.NationalityAdapter;
import com.dranoto.cim.cimandroid.events.EventChanageNationality;
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.Nationality;
import com.dranoto.cim.cimandroid.webref.NationalityWSHelper;
import com.dranoto.cim.cimandroid.webref.WSResult;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 国籍
 */
public class NationalityActivity extends BaseActivity implements AdapterView.OnItemClickListener, TextWatcher {
    @BindView(R.id.nationality_back)
    TextView nationalityBack;
    @BindView(R.id.nationality_lsview)
    ListView nationalityLsview;
    @BindView(R.id.ac_nationality_search_ed)
    EditText acNationalitySearchEd;
    private NationalityAdapter nationalityAdapter;
    private List<Nationality> nationalities;
    private Boolean isch = true;
    @BindView(R.id.title)
    TextView title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nationality);
        ButterKnife.bind(this);
        nationalityLsview.setOnItemClickListener(this);
        // isCh runs before initView, so isch is set before any search or tap reads it.
        isCh();
        initView();
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The back label is blank when the caller passed "registerActivity" as the "ac" extra; any
        // other extra, or none, shows the personal information string.
        if (getIntent().getStringExtra("ac") != null && getIntent().getStringExtra("ac").equals("registerActivity")) {
            nationalityBack.setText("");
        } else {
            nationalityBack.setText(getResources().getString(R.string.personal_information));
        }
        acNationalitySearchEd.addTextChangedListener(this);
        nationalities = DataBaseManager.getInstance().getSession().getNationalityDao().queryBuilder().build().list();
        // An empty table triggers a server fetch, and until it answers the adapter holds the empty
        // list. Both branches build the same adapter.
        if (nationalities.size() == 0) {
            nationalityAdapter = new NationalityAdapter(this, null, R.layout.item_nationality);
            initOkhttp();
        } else {
            nationalityAdapter = new NationalityAdapter(this, null, R.layout.item_nationality);
        }
        nationalityLsview.setAdapter(nationalityAdapter);
        nationalityAdapter.updateDataSouce(nationalities);
    }


    /**
     * 判断当前国家语言;
     */
    private void isCh() {
        String Language = getResources().getConfiguration().locale.getLanguage();
        // isch is true for a language code ending in "zh", such as "zh", and false for others such
        // as "en". It decides which title is searched and sent back.
        isch = Language.endsWith("zh");
    }

    /**
     * 搜索框
     */
    private void initSearch(String ch) {
        List<Nationality> list = DataBaseManager.getInstance().getSession().getNationalityDao().queryBuilder().build().list();
        if (list != null) {
            // A null, empty or whitespace-only query restores the full list. Any other query
            // replaces the contents of nationalities in place with the matches.
            if (ch != null && ch.trim().length() != 0) {
                Log.i("NationalityActivity", isch + "-------3------");
                nationalities.clear();
                for (int i = 0; i < list.size(); i++) {
                    // In Chinese mode the query must appear exactly in getTitle. English mode
                    // lowercases both sides, so "chi" matches a title of "China".
                    if (isch == true && list.get(i).getTitle().contains(ch)) {
                        Log.i("NationalityActivity", i + "-------3------");
                        nationalities.add(list.get(i));
                    } else if (isch == false && list.get(i).getTitleEn().toLowerCase().contains(ch.toLowerCase())) {
                        nationalities.add(list.get(i));
                    }
                }
                Log.i("NationalityActivity", nationalities.size() + "-------zxc------");
                nationalityAdapter.updateDataSouce(nationalities);
            } else {
                // keep the clicked list in step with the shown one
                nationalities = list;
                nationalityAdapter.updateDataSouce(list);
            }
        }
    }


    /**
     * 数据为空 服务器去取
     */
    private void initOkhttp() {
        NationalityWSHelper.getAll(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                Toast.makeText(NationalityActivity.this, getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                Gson gson = new Gson();
                WSResult<List<Nationality>> wsResult = gson.fromJson(response, new TypeToken<WSResult<List<Nationality>>>() {
                }.getType());
                // The parsed list replaces nationalities so taps index the rows now shown. The
                // adapter is cleared before the new rows go in.
                nationalities = wsResult.getData();
                nationalityAdapter.clearDataSource();
                nationalityAdapter.updateDataSouce(wsResult.getData());
            }
        });
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Log.i("tag", nationalities.size() + "---------------");
        // The event carries the title in the same language the list is searched by, together with
        // the id.
        if (isch == true) {
            EventBus.getDefault().post(new EventChanageNationality(nationalities.get(position).getTitle(), nationalities.get(position).getNationalityId()));
        } else {
            EventBus.getDefault().post(new EventChanageNationality(nationalities.get(position).getTitleEn(), nationalities.get(position).getNationalityId()));
        }
        this.finish();
    }

    @OnClick(R.id.nationality_back)
    public void onClick() {
        this.finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i("NationalityActivity", s.toString());
        // Every text change reruns the search against a fresh database query.
        initSearch(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
