/*
 * Shows a grid of journals with two horizontal filter rows, one of years and one of languages. On
 * create, the grid is filled from the latest-journals web call, which also stores unseen journals
 * in the local database. Picking a year or a language then queries that database, except that the
 * "latest" year entry runs the web call again. countryPosition, yearPositon, year and langCode are
 * shared by both filter handlers and the web callback, so the grid reflects the last combination
 * tapped. Tapping a grid cell opens PdfDetailActivity with that journal's fields as extras.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.AllJournalAdapter1;
import com.dranoto.cim.cimandroid.adapters.JournalCountryAdapter;
import com.dranoto.cim.cimandroid.adapters.JournalYearAdapter;
import com.dranoto.cim.cimandroid.model.Journal;
import com.dranoto.cim.cimandroid.model.Language;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.JournalWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public class AllJournalActivity extends BaseActivity implements  AdapterView.OnItemClickListener ,JournalYearAdapter.OnItemClickListener ,JournalCountryAdapter.OnItemClickListener2 {

    public static final String TAG = AllJournalActivity.class.getSimpleName();

    @BindView(R.id.allJournal_back)
    TextView mBack;
    @BindView(R.id.allJournal_year)
    RecyclerView mYear;
    @BindView(R.id.allJournal_country)
    RecyclerView mCountry;
    @BindView(R.id.allJournal_gridview)
    GridView mGridview;

    /**
     * Holds exactly what the grid shows: onItemClick indexes it by grid position, so it is
     * replaced each time the adapter data is.
     */
    private List<Journal> journals ;
    private AllJournalAdapter1 allJournalAdapter;
    private List<String> years;
    //语言编码
    private int langCode = 5;
    /**
     * 0 is the prepended "all" entry, meaning no language filter.
     */
    private int countryPosition;
    /**
     * 0 is the "latest" entry at the head of years.
     */
    private int yearPositon;
    /**
     * Stays 0 until a specific year is picked; a language tap before that filters the latest
     * journals.
     */
    private int year;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_journalctivity);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        //set Grid
        mGridview.setOnItemClickListener(this);
        // The adapter starts with no data; getLatestJournal's callback fills it.
        allJournalAdapter = new AllJournalAdapter1(null,this);
        mGridview.setAdapter(allJournalAdapter);
        //默认获得最新Journal
        getLatestJournal();

        //set year
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        setYear(linearLayoutManager);
        //set country
        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.HORIZONTAL);
        mCountry.setLayoutManager(linearLayoutManager1);
        // An "all" entry is inserted at index 0, so list positions line up with countryPosition,
        // where 0 means no filter.
        List<Language> languages = new DataBaseUtil().QueryLanguage();
        Language language = new Language();
        language.setNameCn(getResources().getString(R.string.all));
        language.setShortEn(getResources().getString(R.string.all));
        languages.add(0,language);
        JournalCountryAdapter journalCountryAdapter = new JournalCountryAdapter(this, languages);
        journalCountryAdapter.setListener2(this);
        mCountry.setAdapter(journalCountryAdapter);
    }

    private void setYear(LinearLayoutManager linearLayoutManager) {


        mYear.setLayoutManager(linearLayoutManager);
        // The saved value has its first and last characters cut off and the rest split on commas,
        // with the "latest" label put first.
        String data1 = ShareUtil.getStringData("year", "data1");
        String data = null;
        // With an empty saved value, the year row gets no adapter and years stays null.
        if (data1.length()!=0){
            data = data1.substring(1,data1.length()-1);
            years = Arrays.asList((getResources().getString(R.string.latest)+","+ data).split(","));

            JournalYearAdapter journalYearAdapter = new JournalYearAdapter(this,years);
            journalYearAdapter.setListener(this);
            mYear.setAdapter(journalYearAdapter);
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this,PdfDetailActivity.class);
        intent.putExtra("journalId",journals.get(position).getJournalId());
        //store full url
        intent.putExtra("journalCover",JournalWSHelper.getCoverFullUrl(journals.get(position).getCover()));
        intent.putExtra("journalYear", journals.get(position).getYear());
        intent.putExtra("journalLiveIssue", journals.get(position).getLiveIssue());
        intent.putExtra("journalTitle", journals.get(position).getTitle());
        intent.putExtra("journalLangCode", journals.get(position).getLangCode());
        startActivity(intent);
    }

    @OnClick(R.id.allJournal_back)
    public void onClick(View view) {

        switch (view.getId()){
            //Back
            case R.id.allJournal_back:
                finish();
                break;
        }

    }

    /**
     * Fetches from the web, sorts by year, stores journals missing from the database, then applies
     * the language filter before showing them.
     */
    public void getLatestJournal(){
        JournalWSHelper.getLatest(new Callback() {
            @Override
            public void onError(Request request, Exception e) {
            }
            @Override
            public void onResponse(Object response) {
                journals = (List<Journal>) response;
                // Negating the difference gives descending order: 2016 against 2018 gives -(2016 -
                // 2018) = 2, so 2018 comes first.
                Collections.sort(journals, new Comparator<Journal>() {
                    public int compare(Journal arg0, Journal arg1) {
                        //降序
                        return -(arg0.getYear() - arg1.getYear());
                    }
                });
                //保存数据库
                for (Journal j :journals) {
                    DataBaseUtil dataBaseUtil = new DataBaseUtil();
                    Journal journal = dataBaseUtil.QueryJournalResById(j.getJournalId());
                    // Only journals missing from the database are added, so repeated fetches add
                    // no duplicate rows. The new id is the current time in milliseconds plus the
                    // journal's index in the sorted list, keeping ids distinct within one batch.
                    if (journal == null){
                        j.setId(new Date().getTime() + journals.indexOf(j));
                        new DataBaseUtil().AddJournalRes(j);
                    }
                }
                // With a language chosen, the grid keeps only its journals.
                if (countryPosition != 0) {
                    List<Journal> list = new ArrayList<>();
                    for (Journal j : journals) {
                        if (j.getLangCode() == langCode) {
                            list.add(j);
                        }
                    }
                    journals = list;
                }
                allJournalAdapter.updateDataSouce(journals);
            }
            @Override
            public Object parseNetworkResponse(Response response) throws IOException
            {
                return null;
            }
        });
    }

    /**
     * Position 0 is "latest" and refetches from the web. Any other position parses a year and
     * queries the database, filtered by langCode when a language is chosen.
     */
    @Override
    public void onItemClick(int position, String str) {
        yearPositon = position;
        String substring;
        if (position != 0) {
            // For a saved value such as "[2017, 2016]", years is latest, "2017", " 2016". Position
            // 1 keeps the whole string, and later positions drop the leading space the split
            // leaves behind.
            if (position == 1) {
                 substring = years.get(position).substring(0, years.get(position).length());
                 year = Integer.parseInt(substring);
            } else {
                 substring = years.get(position).substring(1, years.get(position).length());
                 year = Integer.parseInt(substring);
            }
            if (countryPosition == 0) {
                DataBaseUtil dataBaseUtil = new DataBaseUtil();
                // substring and year hold the same value here, so either gives the same query.
                journals = dataBaseUtil.QueryJournalByYear(Integer.parseInt(substring));
                allJournalAdapter.updateDataSouce(journals);
            }
            else {
                DataBaseUtil dataBaseUtil = new DataBaseUtil();
                journals = dataBaseUtil.QueryJournalResByYear(Integer.parseInt(substring),langCode);
                allJournalAdapter.updateDataSouce(journals);
            }

        } else {
            getLatestJournal();
        }
    }

    @Override
    public void onItemClick2(int position, Language language) {
        countryPosition = position;
        if (yearPositon == 0) {
            // "latest" has no year to query: the latest journals are fetched again, and the reply
            // keeps those of the chosen language.
            langCode = language.getLanguageId();
            getLatestJournal();
        } else if (position != 0){
            langCode = language.getLanguageId();
            DataBaseUtil dataBaseUtil = new DataBaseUtil();
            journals = dataBaseUtil.QueryJournalResByYear(year,langCode);
            allJournalAdapter.updateDataSouce(journals);
        }else {

            DataBaseUtil dataBaseUtil = new DataBaseUtil();
            journals = dataBaseUtil.QueryJournalByYear(year);
            allJournalAdapter.updateDataSouce(journals);
        }
    }
}
