/*
 * Shows a searchable list of specials. They are loaded from the local database and fetched from
 * the server only when the database has none or when the user pulls down from the top. A network
 * result travels as message 1015 to the handler, which shows it, gives each item an id and stores
 * it in the database. Typing in the search field, and each resume, filters a fresh database query
 * by substring of title or digest and puts the matches in the adapter and in specials. Tapping a
 * row opens SpecialActivity with the special's id, raw cover link and title.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.SpecialAdapter;
import com.dranoto.cim.cimandroid.model.Special;
import com.dranoto.cim.cimandroid.ui.activity.SpecialActivity;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.webref.SpecialWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class SpecialFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnTouchListener, TextWatcher {


    public static final String TAG = SpecialFragment.class.getSimpleName();

    private View layout;
    @BindView(R.id.fragment_subject_title)
    TextView fragmentSubjectTitle;
    /**
     * Holds the list the adapter currently shows, whether stored, fetched or filtered; onItemClick
     * indexes it, so it must stay in step with the adapter.
     */
    private List<Special> specials;
    private ListView mListView;

    @BindView(R.id.fragment_subject_search_ed)
    EditText fragmentSubjectSearchEd;
    private SpecialAdapter adapter;
    @BindView(R.id.fragment_subject_listView)
    PullToRefreshListView mRefreash;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        layout = inflater.inflate(R.layout.fragment_subject, container, false);
        ButterKnife.bind(this, layout);
        // Each edit of the search text reruns initSearch through onTextChanged.
        fragmentSubjectSearchEd.addTextChangedListener(this);
        return layout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView creates the adapter, so it must run before getSpecialFromDataBase, which reads
        // the database again and hands the result to that adapter.
        initView();
        getSpecialFromDataBase();
    }

    private void getSpecialFromDataBase() {
        specials = new DataBaseUtil().QuerySpecialRes();
        adapter.updateDataSouce(specials);
    }

    private void initView() {
        mRefreash.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        // (true, false) picks the loading layout at the start of the list, the one the
        // PULL_FROM_START mode uses.
        mRefreash.getLoadingLayoutProxy(true, false).setPullLabel( getActivity().getResources().getString(R.string.pull_label));
        mRefreash.getLoadingLayoutProxy(true, false).setRefreshingLabel( getActivity().getResources().getString(R.string.loading));
        mRefreash.getLoadingLayoutProxy(true, false).setReleaseLabel( getActivity().getResources().getString(R.string.release_label));
        mRefreash.setOnRefreshListener(this);
        mListView = mRefreash.getRefreshableView();
        adapter = new SpecialAdapter(getActivity(), null, R.layout.fragment_special_item);
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(this);
        mListView.setOnTouchListener(this);
        specials = new DataBaseUtil().QuerySpecialRes();
        // The network is only hit when no specials are stored. A stored list is shown as is.
        if(specials.size() == 0){
            initOkhttp();
        }else{
            adapter.updateDataSouce(specials);
        }

    }

    private void initSearch(String str) {
        // A fresh query each time, so a filter always runs over every stored special rather than
        // over the result of the last search.
        List<Special> specials = new DataBaseUtil().QuerySpecialRes();
        if (specials != null){
            // Empty or whitespace-only text restores the full stored list. Any other text keeps
            // only specials whose title or digest contains it exactly as typed, case included.
            if (str == null || str.trim().length() == 0) {

                adapter.updateDataSouce(specials);
                this.specials = specials;
            } else {
                this.specials.clear();
                for (int i = 0 ; i< specials.size();i++) {
                    // Example: with stored titles Cloud and Climate, the text Cl keeps both, while
                    // Clo keeps only Cloud.
                    if (specials.get(i).getTitle().contains(str) || specials.get(i).getDigest().contains(str)) {
                        this.specials.add(specials.get(i));
                    }
                }
                adapter.updateDataSouce(this.specials);
            }
        }
    }


    private void initOkhttp() {

        SpecialWSHelper.getAll(new com.zhy.http.okhttp.callback.Callback<List<Special>>() {
            @Override
            public List<Special> parseNetworkResponse(Response response) throws IOException {
                return null;
            }

            @Override
            public void onError(Request request, Exception e) {
                // On failure, the pull-to-refresh indicator is stopped and a toast is shown; the
                // adapter keeps its current rows.
                mRefreash.onRefreshComplete();
                Toast.makeText(getActivity(), getResources().getString(R.string.hint_requset_err), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(List<Special> specials) {
                // The fetched list is handed to mHandler, whose handleMessage does the adapter and
                // database work.
                Message message = mHandler.obtainMessage();
                message.what = 1015;
                message.obj = specials;
                mHandler.sendMessage(message);
            }
        });

    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1015:
                    // A null result leaves the adapter and the database unchanged; the refresh
                    // indicator ends either way.
                    specials = (List<Special>) msg.obj;
                    mRefreash.onRefreshComplete();
                    if (specials != null) {
                        adapter.updateDataSouce(specials);
                        for (int i = 0; i < specials.size(); i++) {
                            // Each special gets the current time in milliseconds plus its index as its id before
                            // it is stored.
                            specials.get(i).setId(new Date().getTime() + i);
                            new DataBaseUtil().addSpecialRes(specials.get(i));
                        }
                    }
                    break;
            }
        }
    };


    @OnClick(R.id.fragment_subject_listView)
    public void onClick() {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pulling down from the top always refetches from the server, even when specials are
        // already stored.
        initOkhttp();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is shifted down by one before indexing specials, so position 1 opens the first
        // special.
        String subId = specials.get(position-1).getSpecialId();
        String cover = specials.get(position-1).getCoverLink();
        String title = specials.get(position-1).getTitle();
        SpecialWSHelper.getCoverFullUrl(cover);
        Intent intent = new Intent(getActivity(), SpecialActivity.class);
        intent.putExtra("special", subId);
        intent.putExtra("url", cover);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves every touch to the list's own handling.
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        Log.i(TAG, s.toString());
        initSearch(s.toString());
    }

    @Override
    public void afterTextChanged(Editable s) {

    }


    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the search text still in the field, rebuilding the list from the database on
        // each return to this page.
        initSearch(fragmentSubjectSearchEd.getText().toString());
    }
}
