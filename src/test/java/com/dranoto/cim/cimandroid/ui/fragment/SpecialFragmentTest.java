/*
 * Waits for MainActivity to store four specials, deletes all of them, opens the specials tab, and
 * waits for the list to fill again.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.widget.ListView;

import com.dranoto.cim.cimandroid.JobTest;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.ui.activity.MainActivity;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.dranoto.cim.cimandroid.HomeJobsTest.scroll;

/**
 * The specials tab when none are stored.
 */
public class SpecialFragmentTest extends JobTest {

    @Test
    public void noStoredSpecialsAreFetched() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitFor(() -> new DataBaseUtil().QuerySpecialRes().size() == 4);
        // The rows are removed after the first fetch has stored them, so the tab opens with none
        // stored.
        DataBaseManager.getInstance().getSession().getSpecialDao().deleteAll();
        click(main.findViewById(R.id.subject));
        ListView list = scroll(main.findViewById(R.id.fragment_subject_listView), 0);
        // The expected count is four specials plus two more rows. This wait is the test's only
        // check.
        waitFor(() -> list.getCount() == 4 + 2);
    }
}
