/*
 * Drives the journal screens end to end under Robolectric against the local server that JobTest
 * starts. Each test builds its starting state through private helpers, then acts with clicks, taps
 * and swipes. It checks what the views show, the files under external storage, or the rows in the
 * database. The helpers build on one another: seed stores the catalogue data, downloaded places
 * journal 5's PDF and reruns the application's start, and reader goes through my journals and the
 * detail page to the reader. State passes between steps only through the database, shared
 * preferences and external storage, and JobTest's @After resets the app's statics. Each click that
 * starts an activity must be matched by a follow before the next one, since follow takes the next
 * started intent.
 */
package com.dranoto.cim.cimandroid;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranoto.cim.cimandroid.ui.activity.AllJournalActivity;
import com.dranoto.cim.cimandroid.ui.activity.AllPdfPageActivity;
import com.dranoto.cim.cimandroid.ui.activity.BookMarkActivity;
import com.dranoto.cim.cimandroid.ui.activity.MainActivity;
import com.dranoto.cim.cimandroid.ui.activity.PdfDetailActivity;
import com.dranoto.cim.cimandroid.ui.activity.PdfReadingActivity;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.DataUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.JournalWSHelper;
import com.dranoto.cim.cimandroid.webref.LanguageWSHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.stream.IntStream;
import javax.imageio.ImageIO;

import cimserver.CimServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Journal jobs: catalogue, detail, PDF download, reader, bookmarks, page images. Journal 5 is the
 * Chinese-English No.2 2017, first of the latest journals; its PDF has 3 pages.
 */
public class JournalJobsTest extends JobTest {

    @Test
    public void J1_catalogueShowsLatestThenFiltersByYearAndLanguage() {
        AllJournalActivity catalogue = catalogue();
        AdapterView<?> grid = catalogue.findViewById(R.id.allJournal_gridview);
        // Four cells before any filter, although seed stores nine journals: the catalogue opens on
        // the latest ones only.
        assertEquals(4, grid.getCount());
        // A language picked while the latest are shown keeps that language's latest.
        tap(catalogue.findViewById(R.id.allJournal_country), 2);
        // Each wait checks a text and the count together, so a grid that has rebound only partly
        // cannot satisfy it early.
        waitFor(() -> shows(grid, "FR") && grid.getCount() == 1);
        tap(catalogue.findViewById(R.id.allJournal_country), 0);
        waitFor(() -> grid.getCount() == 4);
        tap(catalogue.findViewById(R.id.allJournal_year), 2);
        // The check requires both the 2016 text and no 2017 text, so it passes only once every
        // cell has been rebound to the picked year.
        waitFor(() -> shows(grid, "No.2 2016") && !shows(grid, "2017") && grid.getCount() == 4);
        tap(catalogue.findViewById(R.id.allJournal_country), 2);
        // Picking a language after a year leaves one cell, the FR journal of that year, so both
        // filters apply at once.
        waitFor(() -> shows(grid, "FR") && !shows(grid, "No.2 2016") && grid.getCount() == 1);
    }

    @Test
    public void J2_detailShowsTitleAndArticles() {
        PdfDetailActivity detail = detail();
        AdapterView<?> list = detail.findViewById(R.id.pdf_detail_listView);
        // One heading row plus five article rows, as the checks on positions 0 and 1 below show.
        waitFor(() -> list.getCount() == 1 + 5);
        // getView is called with a null convertView, so the adapter inflates a fresh row even if
        // the list has not laid it out.
        assertTrue(shows(list.getAdapter().getView(0, null, list), "Chinese-English No.2 2017"));
        assertTrue(shows(list.getAdapter().getView(1, null, list), "Spring Festival culture goes global"));
        assertEquals(View.GONE, detail.findViewById(R.id.pdf_detail_no).getVisibility());
        assertTrue(shows(detail.findViewById(R.id.pdf_detail_startReading), detail.getString(R.string.download_pdf)));
    }

    @Test
    public void J3_downloadPausesResumesThenViewsPdf() throws Exception {
        bindDownloadService();
        PdfDetailActivity detail = detail();
        TextView button = detail.findViewById(R.id.pdf_detail_startReading);
        // drainPermits takes every permit and returns how many it took, so the finally block gives
        // back exactly that number and the server's PDF reply blocks until then.
        int permits = server.pdfGate.drainPermits();
        try {
            button.performClick();
            assertEquals(detail.getString(R.string.downloading), button.getText().toString());
            // A thread queued on the gate proves the request has reached the server, so the next
            // click pauses a download that is running.
            waitFor(() -> server.pdfGate.hasQueuedThreads());
            // The two clicks are on the same button; without this gap ButtonUtil would drop the
            // pause click.
            later();
            button.performClick();
            assertEquals(detail.getString(R.string.pause), button.getText().toString());
        } finally {
            // Released in finally so that a failed assertion cannot leave the server thread
            // blocked for the settle in @After and for later tests.
            server.pdfGate.release(permits);
        }
        later();
        // The paused download has not written the PDF at its final path.
        assertFalse(pdf().exists());
        button.performClick();
        waitFor(() -> button.getText().toString().equals(detail.getString(R.string.view_pdf)));
        // The resumed download completes with the whole file, 1260 bytes.
        assertEquals(1260, pdf().length());
        // The page images are rendered by app threads after the download, so they are waited out
        // before counting.
        waitForPageImages();
        assertEquals(3, pages().length);
    }

    @Test
    public void J4_readerShowsNameAndPageThenTurnsPages() throws Exception {
        PdfReadingActivity reader = reader();
        // The title holds the PDF path, then the current page and the page count; endsWith keeps
        // the check independent of the storage root.
        assertTrue(reader.getTitle().toString().endsWith("Cim/5/5.pdf 1 / 3"));
        swipe(reader.findViewById(R.id.pdfView), -1);
        assertTrue(reader.getTitle().toString().endsWith("2 / 3"));
    }

    @Test
    public void J5_bookmarkAndUnbookmarkCurrentPage() throws Exception {
        PdfReadingActivity reader = reader();
        ImageView mark = reader.findViewById(R.id.pdf_reading_mark);
        swipe(reader.findViewById(R.id.pdfView), -1);
        mark.performClick();
        assertEquals(R.mipmap.bookmark_yes, shadowOf(mark.getDrawable()).getCreatedFromResId());
        swipe(reader.findViewById(R.id.pdfView), 1);
        assertEquals(R.mipmap.bookmark_no, shadowOf(mark.getDrawable()).getCreatedFromResId());
        swipe(reader.findViewById(R.id.pdfView), -1);
        assertEquals(R.mipmap.bookmark_yes, shadowOf(mark.getDrawable()).getCreatedFromResId());
        // The mark was clicked less than 500 ms ago; without the gap the unmark click would be
        // dropped.
        later();
        mark.performClick();
        assertEquals(R.mipmap.bookmark_no, shadowOf(mark.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void J6_thumbnailsOfAllOrBookmarkedPagesJumpTheReader() throws Exception {
        PdfReadingActivity reader = reader();
        swipe(reader.findViewById(R.id.pdfView), -1);
        reader.findViewById(R.id.pdf_reading_mark).performClick();
        later();
        // Page 2 was marked just before this, which the bookmarked-only view checked below relies
        // on.
        AllPdfPageActivity pages = thumbnails(reader);
        AdapterView<?> grid = pages.findViewById(R.id.allPdfPage_gridView);
        assertEquals(3, grid.getCount());
        // White paper with the dark title line of the seed PDF, whose baseline lies 842 - 700 = 142 px down.
        BufferedImage page = ImageIO.read(pages()[0]);
        assertFalse(dark(page, 5, 5));
        // Row 135 lies 7 px above that baseline, inside the glyphs; one dark pixel anywhere in x
        // 60..299 is enough, so exact glyph positions do not matter.
        assertTrue(IntStream.range(60, 300).anyMatch(x -> dark(page, x, 135)));
        // Position 2 is page 3. The grid finishes with a result, and returnResult hands it to the
        // reader, which moves to 3 / 3.
        grid.performItemClick(null, 2, 2);
        returnResult(pages, reader);
        assertTrue(reader.getTitle().toString().endsWith("3 / 3"));

        // A new thumbnails activity is opened, so its grid has to be fetched again below.
        pages = thumbnails(reader);
        pages.findViewById(R.id.allPdfPage_mark).performClick();
        grid = pages.findViewById(R.id.allPdfPage_gridView);
        // With only page 2 marked, the bookmarked view has a single cell, and its position 0 leads
        // the reader to 2 / 3.
        assertEquals(1, grid.getCount());
        grid.performItemClick(null, 0, 0);
        returnResult(pages, reader);
        assertTrue(reader.getTitle().toString().endsWith("2 / 3"));
    }

    @Test
    public void J7_myJournalsShowDownloadsOpenCatalogueAndDelete() {
        seed();
        // Journals 5 and 7 are given different values, and the assertions below show that their
        // progress views differ as a result.
        new DataBaseUtil().ChangeJournalResById("5", 2, 1);
        new DataBaseUtil().ChangeJournalResById("7", 1, 2);
        // Three cells: the two changed journals and a last one, whose click opens the catalogue.
        AdapterView<?> grid = myJournals(3);
        assertTrue(shows(grid.getChildAt(0), "No.2 2017") && shows(grid.getChildAt(1), "FR"));
        assertEquals(View.INVISIBLE, grid.getChildAt(0).findViewById(R.id.myJournal_item_progress).getVisibility());
        assertEquals(View.VISIBLE, grid.getChildAt(1).findViewById(R.id.myJournal_item_progress).getVisibility());

        grid.performItemClick(grid.getChildAt(2), 2, 2);
        follow(AllJournalActivity.class);
        // The long click goes straight through the listener, because AdapterView has no
        // performItemLongClick counterpart.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getChildAt(0), 0, 0);
        waitFor(() -> grid.getChildAt(0).findViewById(R.id.myJournal_item_delete).getVisibility() == View.VISIBLE);
        // While the delete view shows, an item click on that cell removes the journal, which
        // leaves two cells.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        waitFor(() -> grid.getChildCount() == 2 && !shows(grid, "No.2 2017"));
    }

    @Test
    public void J8_bookmarksListOpensTheBookmarkedPages() throws Exception {
        PdfReadingActivity reader = reader();
        swipe(reader.findViewById(R.id.pdfView), -1);
        reader.findViewById(R.id.pdf_reading_mark).performClick();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.mine).performClick();
        // The mine fragment's views appear only after its transaction runs on the looper.
        waitFor(() -> main.findViewById(R.id.fragment_mine_bookmark) != null);
        main.findViewById(R.id.fragment_mine_bookmark).performClick();
        BookMarkActivity bookmarks = follow(BookMarkActivity.class);
        AdapterView<?> list = bookmarks.findViewById(R.id.activity_bookmark_list);
        waitFor(() -> shows(list, "中英版2017年第2期") && shows(list, "1/3"));
        list.performItemClick(list.getChildAt(0), 0, 0);
        // A bookmark opens the thumbnails of marked pages only: one cell, which opens the reader
        // on page 2.
        AdapterView<?> grid = follow(AllPdfPageActivity.class).findViewById(R.id.allPdfPage_gridView);
        assertEquals(1, grid.getCount());
        grid.performItemClick(null, 0, 0);
        assertTrue(follow(PdfReadingActivity.class).getTitle().toString().endsWith("2 / 3"));
        // The last mark removed in the reader: back on the list, it says there are none.
        ActivityController<BookMarkActivity> again = Robolectric.buildActivity(BookMarkActivity.class).setup();
        reader.findViewById(R.id.pdf_reading_mark).performClick();
        // The pause and resume let the list read the bookmarks again after the reader removed the
        // last one.
        again.pause().resume();
        assertEquals(View.VISIBLE, again.get().findViewById(R.id.activity_bookmark_no).getVisibility());
    }

    @Test
    public void S8_pageImagesRenderedAtStartForDownloadedJournalsOnlyWhereMissing() throws Exception {
        seed();
        downloaded();
        assertEquals(3, pages().length);
        // A render cut short left two pages: the next start adds the third one only.
        File[] images = pages();
        // listFiles gives no fixed order, so sorting makes images[2] a fixed pick by name.
        Arrays.sort(images);
        assertTrue(images[2].delete());
        // Calling onCreate again runs the app's start a second time in the same process.
        RuntimeEnvironment.getApplication().onCreate();
        waitForPageImages();
        assertEquals(3, pages().length);
    }

    private static boolean dark(BufferedImage image, int x, int y) {
        // The low byte of an ARGB pixel is its blue channel; on grey page pixels it stands for
        // brightness, and below 0x80 counts as dark.
        return (image.getRGB(x, y) & 0xff) < 0x80;
    }

    /** What the splash screen stores on the first start: the language flag of this (English) locale, languages, years, journals. */
    private static void seed() {
        ShareUtil.setBooleanData("isChinese", false, "languageSelector");
        LanguageWSHelper.getAll();
        JournalWSHelper.getAllYears();
        DataUtil.getJournal();
        // The wait ends only when all three requests have been stored: nine journals and four
        // languages in the database, and a year list in preferences.
        waitFor(() -> new DataBaseUtil().QueryJournalRes().size() == 9 && new DataBaseUtil().QueryLanguage().size() == 4
                && !ShareUtil.getStringData("year", "data1").isEmpty());
    }

    /** The catalogue, opened from the journals tab while nothing is downloaded. */
    private static AllJournalActivity catalogue() {
        seed();
        // With nothing downloaded, the journals tab starts the catalogue, so follow finds it.
        Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.priordicals).performClick();
        AllJournalActivity catalogue = follow(AllJournalActivity.class);
        // The grid fills after setup, so the helper waits for journal 5's title before returning
        // the catalogue.
        waitFor(() -> shows(catalogue.findViewById(R.id.allJournal_gridview), "No.2 2017"));
        return catalogue;
    }

    /** The detail page of journal 5, tapped in the catalogue. */
    private static PdfDetailActivity detail() {
        AdapterView<?> grid = catalogue().findViewById(R.id.allJournal_gridview);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        return follow(PdfDetailActivity.class);
    }

    /** Journal 5 downloaded earlier (its PDF in place, stored as downloaded), then the app starts and renders its pages. */
    private static void downloaded() throws Exception {
        // mkdirs creates Cim/5 under external storage, since Files.copy does not create missing
        // parent directories.
        pdf().getParentFile().mkdirs();
        // The copy is the server's own resource, so the bytes match what a download would fetch.
        Files.copy(CimServer.class.getResourceAsStream("data/pdf/5.pdf"), pdf().toPath());
        new DataBaseUtil().ChangeJournalResById("5", 1, 1);
        // The start renders page images for downloaded journals, which S8 shows it does only for
        // missing ones.
        RuntimeEnvironment.getApplication().onCreate();
        waitForPageImages();
    }

    /** The journals tab ("my journals") of the main screen. */
    private static AdapterView<?> myJournals(int cells) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.priordicals).performClick();
        // The fragment and its grid appear after looper turns, so the wait checks that the view
        // exists and has the caller's cell count.
        waitFor(() -> main.findViewById(R.id.fragment_journal_grid) != null
                && ((AdapterView<?>) main.findViewById(R.id.fragment_journal_grid)).getChildCount() == cells);
        return main.findViewById(R.id.fragment_journal_grid);
    }

    /** The reader of the downloaded journal 5: my journals, its detail page, "view PDF". */
    private static PdfReadingActivity reader() throws Exception {
        seed();
        downloaded();
        // Two cells: journal 5, which is stored as downloaded, and the last cell, as in J7's grid
        // of three.
        AdapterView<?> grid = myJournals(2);
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        PdfDetailActivity detail = follow(PdfDetailActivity.class);
        // The detail page must already treat the PDF as present; otherwise the click would start a
        // download instead of the reader.
        assertTrue(shows(detail.findViewById(R.id.pdf_detail_startReading), detail.getString(R.string.view_pdf)));
        detail.findViewById(R.id.pdf_detail_startReading).performClick();
        return follow(PdfReadingActivity.class);
    }

    private static File pdf() {
        return new File(Environment.getExternalStorageDirectory(), "Cim/5/5.pdf");
    }

    /** The page images of journal 5. */
    private static File[] pages() {
        File[] images = new File(Environment.getExternalStorageDirectory(), "Cim/5/5").listFiles();
        // listFiles returns null when the directory does not exist yet; an empty array lets
        // callers count zero pages.
        return images == null ? new File[0] : images;
    }

    /** Waits until the page-image threads of CimApplication.loadImage, and the app's other threads, are done. */
    private static void waitForPageImages() {
        waitFor(() -> !appThreadsRunning());
    }

    /** The user's next tap comes more than half a second later (ButtonUtil ignores faster ones). */
    private static void later() throws InterruptedException {
        // The sleep moves the wall clock and idleFor moves the looper's clock, so the gap holds
        // whichever one ButtonUtil reads.
        Thread.sleep(600);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /** A tap on an item of a strip, and a second one while the strip's rebind is pending. */
    private static void tap(RecyclerView strip, int position) {
        // The strip lays out its item views only after looper turns, so the holder may be absent
        // at first.
        waitFor(() -> strip.findViewHolderForAdapterPosition(position) != null);
        View item = strip.findViewHolderForAdapterPosition(position).itemView;
        item.performClick();
        item.performClick();
    }

    /** A swipe across the PDF view: -1 to the next page, 1 to the previous one. */
    private static void swipe(View view, int direction) {
        // Down at x 160 and up at 160 + direction × 150: -1 ends at x 10 (leftward), 1 ends at x
        // 310. Both events carry time 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 160, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 160 + direction * 150, 100, 0));
    }

    private static AllPdfPageActivity thumbnails(PdfReadingActivity reader) {
        // The detail button of the reader opens the thumbnails grid.
        reader.findViewById(R.id.pdf_reading_detail).performClick();
        return follow(AllPdfPageActivity.class);
    }

    /** Hands the finished grid's result to the reader, as Android does for startActivityForResult. */
    private static void returnResult(Activity pages, Activity reader) {
        assertTrue(pages.isFinishing());
        // receiveResult matches this intent against the reader's recorded startActivityForResult
        // to find the request code, so the component has to be AllPdfPageActivity.
        shadowOf(reader).receiveResult(new Intent(reader, AllPdfPageActivity.class), shadowOf(pages).getResultCode(), shadowOf(pages).getResultIntent());
    }
}
