/*
 * Lets the user tick up to three of the languages stored in the local database. When the user
 * leaves through the back view, the chosen language ids are posted in an EventChangeLanguage
 * through the default EventBus. itemNum counts the ticks and languageIds holds them. Both start
 * empty on each launch, so earlier choices are not shown again.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.LanguageAdapter;
import com.dranoto.cim.cimandroid.events.EventChangeLanguage;
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.Language;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LanguageActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.language_lsview)
    ListView languageLsview;
    @BindView(R.id.language_back)
    TextView languageBack;
    private LanguageAdapter languageAdapter;

    /**
     * Holds the ids in the order they were ticked. This same list object is handed to the event.
     */
    private List<Integer> languageIds;
    private List<Language> languages;
    /**
     * onItemClick keeps this equal to languageIds.size().
     */
    private int itemNum = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        ButterKnife.bind(this);
        languageLsview.setOnItemClickListener(this);
        initView();
    }

    private void initView() {
        languageIds = new ArrayList<>();
        languages = DataBaseManager.getInstance().getSession().getLanguageDao().queryBuilder().build().list();
        // With no stored languages, no adapter is created and the list view is given none.
        if (languages.size() != 0) {
            languageAdapter = new LanguageAdapter(this, languages, R.layout.item_language);
        }
        languageLsview.setAdapter(languageAdapter);
    }

    @OnClick(R.id.language_back)
    public void onClick() {
        // The ids are posted only here, so leaving the screen any other way sends no selection.
        EventBus.getDefault().post(new EventChangeLanguage(languageIds));
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A new pick counts only while two or fewer are selected, so at most three ids can be
        // chosen; a selected one can always be dropped.
        if (itemNum <= 2 || languageIds.contains(languages.get(position).getLanguageId())) {
            ImageView item_language_iv = (ImageView) view.findViewById(R.id.item_language_iv);
            Boolean isExist = false;
            // Example: with ids [2, 5] and a tap on the row for 5, the loop drops 5 and the check
            // mark is hidden, leaving [2] and itemNum 1. A tap on 7 instead appends it and shows
            // the mark.
            for (int i = 0; i < languageIds.size(); i++) {
                if (languages.get(position).getLanguageId() == languageIds.get(i)) {
                    languageIds.remove(i);
                    isExist = true;
                }
            }
            if (isExist) {
                item_language_iv.setVisibility(View.GONE);
                itemNum--;
            } else {
                languageIds.add(languages.get(position).getLanguageId());
                item_language_iv.setVisibility(View.VISIBLE);
                itemNum++;
            }
        }
    }
}
