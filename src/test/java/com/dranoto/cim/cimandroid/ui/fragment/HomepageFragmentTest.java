/*
 * Builds MainActivity and works the home list. One test deletes an edition's stored journals and
 * then taps that edition in the header. The other moves through the list with key events and
 * checks the intent that starts ArticleActivity. press sends a full down and up pair and then
 * idles the main looper, so work posted by the key handling has run before the next step.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;

import com.dranoto.cim.cimandroid.JobTest;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.ui.activity.ArticleActivity;
import com.dranoto.cim.cimandroid.ui.activity.MainActivity;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.DataUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import baochen.greendao.dao.gen.JournalDao;

import static com.dranoto.cim.cimandroid.HomeJobsTest.childShowing;
import static com.dranoto.cim.cimandroid.HomeJobsTest.scroll;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The home page's journal strip and list rows (Chinese mode: no language was saved).
 */
public class HomepageFragmentTest extends JobTest {

    @Test
    public void editionWithoutStoredJournalsLeavesTheHeaderAsItWas() {
        // Journals are fetched and stored first, and nine rows are waited for, so the delete below
        // has rows to remove.
        DataUtil.getJournal();
        waitFor(() -> new DataBaseUtil().QueryJournalRes().size() == 9);
        View home = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.fragment_homepage_refreshListView);
        // Removes every journal with langCode 3, the edition tapped next, without detaching
        // entities already loaded in the session.
        DataBaseManager.getInstance().getSession().getJournalDao().queryBuilder()
                .where(JournalDao.Properties.LangCode.eq(3)).buildDelete().executeDeleteWithoutDetachingEntities();
        click(childShowing(home.findViewById(R.id.homepage_head1_language), "中俄"));
        // After the tap on an edition with no stored journals, the list still shows the title it
        // showed before.
        assertTrue(shows(home, "中英版2017年第2期"));
    }

    @Test
    public void keyboardSelectionSkipsTheHeadersToThePushes() {
        View home = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.fragment_homepage_refreshListView);
        // The expected count is five leading rows plus five pushes.
        waitFor(() -> ((ListView) scroll(home, 0)).getCount() == 5 + 5);
        // Hot sections at the top: down until a row is selected, then Enter opens the first push.
        ListView list = scroll(home, 2);
        list.requestFocus();
        // The loop makes at most five presses and stops as soon as a position is selected.
        // getSelectedItemPosition stays negative while no row is selected.
        for (int i = 0; i < 5 && list.getSelectedItemPosition() < 0; i++) {
            press(list, KeyEvent.KEYCODE_DPAD_DOWN);
        }
        press(list, KeyEvent.KEYCODE_ENTER);
        Intent article = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        // The first push row opens article "3".
        assertEquals("3", article.getStringExtra("articleId"));
    }

    private static void press(View view, int key) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        // Without idling, any work posted to the main looper by the key events would not have run,
        // and getNextStartedActivity could still be empty.
        shadowOf(getMainLooper()).idle();
    }
}
