/*
 * Builds SpecialActivity for special 1 and waits for its list to fill. It then posts EventThumbup
 * events on the default EventBus and cycles pause and resume to see how the shown count and the
 * Article model change. scroll, taken from HomeJobsTest, returns the list view inside the refresh
 * view at the given position.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dranoto.cim.cimandroid.JobTest;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.events.EventThumbup;
import com.dranoto.cim.cimandroid.model.Article;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static com.dranoto.cim.cimandroid.HomeJobsTest.scroll;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Thumb-up counts of a special's articles follow the events ArticleActivity posts.
 */
public class SpecialActivityTest extends JobTest {

    @Test
    public void thumbUpCountsOnceHoweverOftenTheListResumes() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SpecialActivity.class)
                .putExtra("special", "1").putExtra("url", "upload/cover/special1.png").putExtra("title", "经济新观察");
        ActivityController<SpecialActivity> controller = Robolectric.buildActivity(SpecialActivity.class, intent).setup();
        View refresh = controller.get().findViewById(R.id.activity_special_refresh);
        // The expected count is 20 articles plus 3 more rows.
        waitFor(() -> ((ListView) scroll(refresh, 0)).getCount() == 20 + 3);
        Article article = (Article) scroll(refresh, 2).getItemAtPosition(2);
        // The count is read from the model before the event, so the expected text is that value
        // plus one.
        int count = article.getThumbCount();
        EventBus.getDefault().post(new EventThumbup(article.getArticleId(), 1));
        // There are two pause and resume cycles after a single event. If the count were applied on
        // each resume, the row would show count + 2.
        controller.pause().resume().pause().resume();
        // Position 2 is scrolled to first, so child 0 is the row of the article whose count was
        // taken.
        TextView number = scroll(refresh, 2).getChildAt(0).findViewById(R.id.home_page_item_number);
        assertEquals(String.valueOf(count + 1), number.getText().toString());
        // An un-thumb for an article without a count leaves it without one.
        Article uncounted = (Article) scroll(refresh, 3).getItemAtPosition(3);
        uncounted.setThumbCount(null);
        // Action 2 takes a thumb away. With the count set to null, the model must stay null rather
        // than turn into a number.
        EventBus.getDefault().post(new EventThumbup(uncounted.getArticleId(), 2));
        controller.pause().resume();
        assertNull(uncounted.getThumbCount());
    }
}
