/*
 * Shows the HSK list in a list view. The rows come from the local database or, when the database
 * is empty, from a web request whose rows are then saved. Tapping a row posts an EventChangeHsk
 * through the default EventBus, carrying that row's Chinese or English title and its HSK id, and
 * then closes the screen. The back view only closes the screen. The hsks field is shared by the
 * loading path and the tap handler, so it must hold the same list the adapter shows.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.HskAdapter;
import com.dranoto.cim.cimandroid.events.EventChangeHsk;
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.Hsk;
import com.dranoto.cim.cimandroid.webref.HskWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class HSKActivity extends AppCompatActivity implements AdapterView.OnItemClickListener {

    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.hsk_lsview)
    ListView hskLsview;
    @BindView(R.id.nationality_back)
    TextView nationalityBack;
    private HskAdapter hskAdapter;
    private List<Hsk> hsks;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hsk);
        // Views must be bound before the listener is attached, because hskLsview is null until
        // then.
        ButterKnife.bind(this);
        hskLsview.setOnItemClickListener(this);
        initView();
    }

    private void initView() {
        hsks = DataBaseManager.getInstance().getSession().getHskDao().queryBuilder().build().list();
        // When the table is empty, the adapter starts with no data and the rows are fetched from
        // the network. Later launches read the stored rows instead.
        if (hsks.size() == 0) {
            hskAdapter = new HskAdapter(this, null, R.layout.item_nationality);
            initOkhttp();
        } else {
            hskAdapter = new HskAdapter(this, hsks, R.layout.item_nationality);
        }
        hskLsview.setAdapter(hskAdapter);
    }

    private void initOkhttp() {
        HskWSHelper.getAll(new Callback() {
            @Override
            public void onError(Request request, Exception e) {

            }

            @Override
            public void onResponse(Object response) {
                // hsks is replaced with the downloaded list, so taps index into the same rows the
                // adapter is about to show.
                hsks = (List<Hsk>) response;
                for (int i = 0; i < hsks.size(); i++) {
                    // Each downloaded row gets an id from the current time in milliseconds plus its index before
                    // it is stored.
                    hsks.get(i).setId(new Date().getTime() + i);
                    DataBaseManager.getInstance().getSession().getHskDao().insertOrReplace(hsks.get(i));
                }
                hskAdapter.clearDataSource();
                hskAdapter.updateDataSouce(hsks);
            }

            @Override
            public Object parseNetworkResponse(Response response) throws IOException {
                return null;
            }
        });
    }

    @OnClick(R.id.nationality_back)
    public void onClick() {
        finish();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Locale locale = getResources().getConfiguration().locale;
        String language = locale.getLanguage();
        // Only the language code is checked. A device set to zh gets the Chinese title, and any
        // other language, such as en, gets titleEn.
        if (language.endsWith("zh")) {
            EventBus.getDefault().post(new EventChangeHsk(hsks.get(position).getTitle(), hsks.get(position).getHskId()));
        } else {
            EventBus.getDefault().post(new EventChangeHsk(hsks.get(position).getTitleEn(), hsks.get(position).getHskId()));
        }
        finish();
    }
}
