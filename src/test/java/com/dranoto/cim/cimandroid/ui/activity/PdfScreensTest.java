/*
 * Writes page image files under external storage and database rows for journal 5, builds the
 * journal screens with Robolectric, and reads what their adapters hold. pageImages must run before
 * pageGrid, because setup builds the activity at once and only sees files already on disk. The
 * like test posts an EventThumbup on the default EventBus and then drives PdfDetailActivity
 * through pause and resume. likes reads a row's count each time from a freshly made view.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.os.Environment;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dranoto.cim.cimandroid.JobTest;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.events.EventThumbup;
import com.dranoto.cim.cimandroid.model.BookMark;
import com.dranoto.cim.cimandroid.model.Journal;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Rules of the journal screens: page-image order, bookmarks of pages not rendered yet, like counts
 * carried back to the journal's article list.
 */
public class PdfScreensTest extends JobTest {

    /** Page images of journal 5, in the order written, each with the given file name. */
    private static void pageImages(String... names) throws Exception {
        // The folder path repeats the journal id. The grids below are built for journal "5" and
        // expect to find these files here.
        File folder = new File(Environment.getExternalStorageDirectory(), "Cim/5/5");
        folder.mkdirs();
        for (int i = 0; i < names.length; i++) {
            File image = new File(folder, names[i]);
            image.createNewFile();
            // Each file's modification time is one second later than the one before, following the
            // order of the arguments rather than the names. For example, the third file gets the
            // base time plus 2000 ms.
            image.setLastModified(1500000000000L + i * 1000);
        }
    }

    private static AdapterView<?> pageGrid(boolean bookmarks) {
        // With isLoadMark set, the grid lists bookmarked pages instead of every page.
        Intent intent = new Intent().putExtra("journalId", "5").putExtra("isLoadMark", bookmarks);
        return Robolectric.buildActivity(AllPdfPageActivity.class, intent).setup().get().findViewById(R.id.allPdfPage_gridView);
    }

    @Test
    public void pageImagesAreShownInPageOrderWithFailedPagesInPlace() throws Exception {
        // Page 2 failed to render and got the placeholder named after its page number.
        pageImages("1500000000100.jpg", "2.jpg", "1500000000300.jpg");
        AdapterView<?> grid = pageGrid(false);
        // Each item is the journal id, a space and the file name. The placeholder 2.jpg keeps
        // second place, between the two rendered pages, matching the order it was written in.
        assertEquals("5 1500000000100.jpg", grid.getItemAtPosition(0));
        assertEquals("5 2.jpg", grid.getItemAtPosition(1));
        assertEquals("5 1500000000300.jpg", grid.getItemAtPosition(2));
    }

    @Test
    public void bookmarksOfPagesNotRenderedYetAreLeftOut() throws Exception {
        pageImages("1500000000100.jpg");
        Journal journal = new Journal();
        journal.setId(1);
        journal.setJournalId("5");
        journal.setTitle("中英版2017年第2期");
        new DataBaseUtil().AddJournalRes(journal);
        BookMark bookMark = new BookMark();
        bookMark.setId(1);
        bookMark.setJournalId("5");
        bookMark.setMarks("L2#0#");
        new DataBaseUtil().AddBookMarkRes(bookMark);

        AdapterView<?> grid = pageGrid(true);
        // Only one page image exists on disk, so the bookmark grid must hold a single item even
        // though a bookmark row is stored.
        assertEquals(1, grid.getCount());
        grid.performItemClick(null, 0, 0);
        // getIntExtra falls back to -1, so a missing page extra fails this check instead of
        // passing as 0.
        assertEquals(0, follow(PdfReadingActivity.class).getIntent().getIntExtra("page", -1));
    }

    @Test
    public void aLikeFromAnArticleCountsOnceWhateverTheResumes() {
        // Foreign mode is saved before the detail activity is created, because the activity reads
        // it during setup.
        ShareUtil.setBooleanData("isChinese", false, "languageSelector");
        Intent intent = new Intent().putExtra("journalId", "5").putExtra("journalCover", "").putExtra("journalYear", 2017)
                .putExtra("journalLiveIssue", 2).putExtra("journalTitle", "中英版2017年第2期").putExtra("journalLangCode", 5);
        ActivityController<PdfDetailActivity> detail = Robolectric.buildActivity(PdfDetailActivity.class, intent).setup();
        AdapterView<?> list = detail.get().findViewById(R.id.pdf_detail_listView);
        // The expected count is one leading row plus five articles, and the search below starts at
        // row 1.
        waitFor(() -> list.getCount() == 1 + 5);
        int row = 1;
        // The row is found by its title rather than by a fixed index, so the order of the articles
        // does not matter to the test.
        while (!shows(list.getAdapter().getView(row, null, list), "Trade along the Belt and Road keeps growing")) {
            row++;
        }
        assertEquals("2", likes(list, row));

        // Action 1 on article 2001 is a like, taking the row from 2 to 3.
        EventBus.getDefault().post(new EventThumbup("2001", 1));
        detail.pause().resume();
        // There are two pause and resume cycles after one event. A count applied on every resume
        // would read 4, so reading 3 shows the like was applied once.
        detail.pause().resume();
        assertEquals("3", likes(list, row));
    }

    private static String likes(AdapterView<?> list, int row) {
        // getView gets a null convertView, so it inflates a new row built from the adapter's
        // current data rather than reusing an older view.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(R.id.home_page_item_number)).getText().toString();
    }
}
