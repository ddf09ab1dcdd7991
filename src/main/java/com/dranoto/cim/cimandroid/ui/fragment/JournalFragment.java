/*
 * Shows the journals stored in the local database as downloaded or downloading in a grid, with one
 * extra cell after them that opens the full list. The list is reloaded from the database on every
 * resume and whenever a DownloadOverEvent arrives. Progress events from the event bus update the
 * matching journal's percentage in between. A tap on a cell has three outcomes: the extra cell
 * opens the full list, delete mode changes the record, and otherwise PdfDetailActivity opens with
 * the journal's fields as extras.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.MyJournalAdapter;
import com.dranoto.cim.cimandroid.events.DownloadOverEvent;
import com.dranoto.cim.cimandroid.events.EventUtil;
import com.dranoto.cim.cimandroid.model.Journal;
import com.dranoto.cim.cimandroid.ui.activity.AllJournalActivity;
import com.dranoto.cim.cimandroid.ui.activity.PdfDetailActivity;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.webref.JournalWSHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 我的期刊：已下载和下载中的期刊，最后一格进入全部期刊。
 * A long press switches the delete mode on or off; in delete mode a tap removes the journal from
 * this grid.
 */
public class JournalFragment extends BaseFragment implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {

    public static final String TAG = "JournalFragment";
    private MyJournalAdapter adapter;
    /**
     * Grid position i shows journals.get(i), and position journals.size() is the extra cell, so
     * click handling depends on this list matching what the adapter was last given.
     */
    private List<Journal> journals = new ArrayList<>();
    /**
     * Survives reloads in initData, so delete mode stays on until the next long press.
     */
    private boolean isShowDelete = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_journal, container, false);
        GridView grid = (GridView) layout.findViewById(R.id.fragment_journal_grid);
        // Starts empty; the first rows arrive in onResume.
        adapter = new MyJournalAdapter(null, getActivity());
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        grid.setOnItemLongClickListener(this);
        // Registration lasts until onDestroy, so progress keeps coming while the tab is hidden.
        EventBus.getDefault().register(this);
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on each resume picks up journals added or removed on other screens, such as
        // AllJournalActivity.
        initData();
    }

    private void initData() {
        journals = new DataBaseUtil().QueryJournalResByIsDownload();
        for (Journal journal : journals) {
            // A finished download shows no progress bar.
            if (journal.getIsDownLoad() == 1) {
                // Gives a finished download a full bar, e.g. progress 100, whatever progress value
                // came from the database.
                journal.setProgress(100);
            }
        }
        // Hands over the new list; from here on, positions in journals line up with grid cells
        // again.
        adapter.updateDataSouce(journals);
    }

    /**
     * Download progress, posted by PdfDetailActivity.
     */
    @Subscribe
    public void onEventMainThread(EventUtil event) {
        for (Journal journal : journals) {
            // The total check keeps a zero total from reaching the division below.
            if (journal.getJournalId().equals(event.getJournalId()) && event.getTotal() > 0) {
                // The 100L makes the product long arithmetic so large byte counts don't overflow,
                // e.g. 51200 of 204800 gives 5120000 / 204800 = 25.
                journal.setProgress((int) (100L * event.getFofar() / event.getTotal()));
                // Sits inside the loop, so the grid is refreshed once for each matching journal.
                adapter.updateDataSouce(journals);
            }
        }
    }

    @Subscribe
    public void onEventMainThread(DownloadOverEvent event) {
        // A full reload is needed because a finished journal's download flag and its 100 % come
        // from the database, not from the event.
        initData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The extra cell is checked before delete mode, so it still opens the full list while
        // delete mode is on.
        if (position == journals.size()) {
            // The trailing add cell
            startActivity(new Intent(getActivity(), AllJournalActivity.class));
        } else if (isShowDelete) {
            // Changes the stored record by id; the reload right after it drops the journal from
            // the list, which keeps later positions valid.
            new DataBaseUtil().ChangeJournalResById(journals.get(position).getJournalId());
            initData();
        } else {
            Journal journal = journals.get(position);
            Intent intent = new Intent(getActivity(), PdfDetailActivity.class);
            intent.putExtra("journalId", journal.getJournalId());
            // The stored cover is turned into a full URL before it goes to the detail screen.
            intent.putExtra("journalCover", JournalWSHelper.getCoverFullUrl(journal.getCover()));
            intent.putExtra("journalYear", journal.getYear());
            intent.putExtra("journalLiveIssue", journal.getLiveIssue());
            intent.putExtra("journalTitle", journal.getTitle());
            intent.putExtra("journalLangCode", journal.getLangCode());
            startActivity(intent);
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press on the extra cell doesn't toggle delete mode.
        if (position < journals.size()) {
            isShowDelete = !isShowDelete;
            adapter.setIsShowDelete(isShowDelete);
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreateView; without it the bus would keep posting to a
        // destroyed fragment.
        EventBus.getDefault().unregister(this);
    }
}
