/*
 * Runs DataBaseUtil's add, query, change and delete methods for journals, bookmarks, records,
 * pushes, specials and article menus, plus a direct ThumbnailDao insert. A new DataBaseUtil is
 * made before each test, and all rows go to the database behind DataBaseManager's session. journal
 * and record fill only the fields the tests read, and record always sets refType to "article".
 */
package com.dranoto.cim.cimandroid.utils;

import com.dranoto.cim.cimandroid.JobTest;
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.ArticleMenu;
import com.dranoto.cim.cimandroid.model.BookMark;
import com.dranoto.cim.cimandroid.model.Journal;
import com.dranoto.cim.cimandroid.model.Push;
import com.dranoto.cim.cimandroid.model.Record;
import com.dranoto.cim.cimandroid.model.Special;
import com.dranoto.cim.cimandroid.model.Thumbnail;

import baochen.greendao.dao.gen.ThumbnailDao;

import org.junit.Before;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * DataBaseUtil on the real "cim-db" database of the Robolectric application.
 */
public class DataBaseUtilTest extends JobTest {

    private DataBaseUtil db;

    @Before
    public void setUp() {
        db = new DataBaseUtil();
    }

    private static Journal journal(long id, String journalId, long lastUpdateTime) {
        Journal journal = new Journal();
        journal.setId(id);
        journal.setJournalId(journalId);
        journal.setLastUpdateTime(lastUpdateTime);
        return journal;
    }

    private static Record record(long id, int recordId, String refId, String recordType) {
        Record record = new Record();
        record.setId(id);
        record.setRecordId(recordId);
        record.setRefType("article");
        record.setRefId(refId);
        record.setRecordType(recordType);
        return record;
    }

    @Test
    public void newThumbnailsEachGetTheirOwnRow() {
        // Two thumbnails inserted without ids must give two rows, not one row replacing the other.
        ThumbnailDao dao = DataBaseManager.getInstance().getSession().getThumbnailDao();
        dao.insert(new Thumbnail());
        dao.insert(new Thumbnail());
        assertEquals(2, dao.count());
    }

    @Test
    public void journalDownloadStateAndDownloadedList() {
        db.AddJournalRes(journal(1, "j1", 10));
        db.AddJournalRes(journal(2, "j2", 20));
        db.AddJournalRes(journal(3, "j3", 30));
        // A journal stored without a download state reads as 0, and an empty downloaded list shows
        // that state 0 does not count as downloaded.
        assertEquals(0, db.QueryJournalIsDownLoad("j1"));
        assertTrue(db.QueryJournalResByIsDownload().isEmpty());

        // The second argument is what orders the downloaded list below. The later call for j2
        // changes its state from 2 to 1 and its time from 200 to 300.
        db.ChangeJournalResById("j1", 100, 2);
        // ChangeJournaldownId stores download id 7 and total size 5000. The state of 2 set just
        // before it stays, as the asserts below show.
        db.ChangeJournaldownId("j1", 7, 5000);
        db.ChangeJournalResById("j2", 200, 2);
        db.ChangeJournalResById("j2", 300, 1);
        assertEquals(2, db.QueryJournalIsDownLoad("j1"));
        assertEquals(1, db.QueryJournalIsDownLoad("j2"));
        assertEquals(0, db.QueryJournalIsDownLoad("j3"));
        Journal j1 = db.QueryJournalResById("j1");
        assertEquals(5000, j1.getTotalSize());
        assertEquals(7, j1.getDownid());
        assertEquals(2, (int) j1.getIsDownLoad());

        // Latest download first; journals never started are left out.
        List<Journal> downloaded = db.QueryJournalResByIsDownload();
        // j2, last set with 300, comes before j1 with 100. j3 is still at state 0, so it is left
        // out, which gives two rows.
        assertEquals(2, downloaded.size());
        assertEquals("j2", downloaded.get(0).getJournalId());
        assertEquals("j1", downloaded.get(1).getJournalId());
    }

    @Test
    public void oneBookMarkRowPerJournal() {
        BookMark mark = new BookMark();
        mark.setId(1);
        mark.setJournalId("j1");
        mark.setMarks("1,5");
        db.AddBookMarkRes(mark);
        BookMark changed = new BookMark();
        changed.setId(2);
        changed.setJournalId("j1");
        changed.setMarks("1,5,9");
        // A second mark for j1 under a new row id replaces the first rather than adding to it, so
        // two journals give two rows.
        db.AddBookMarkRes(changed);
        BookMark other = new BookMark();
        other.setId(3);
        other.setJournalId("j2");
        other.setMarks("3");
        db.AddBookMarkRes(other);

        assertEquals(2, db.QueryBookMark().size());
        // The query returns the marks string of the latest save for that journal.
        assertEquals("1,5,9", db.QueryBookMarkById("j1"));
        assertEquals("3", db.QueryBookMarkById("j2"));

        db.deleBookMarkRes("j1");
        assertNull(db.QueryBookMarkById("j1"));
        assertEquals(1, db.QueryBookMark().size());
        // An unknown journal id gives null.
        assertNull(db.QueryBookMarkById("j9"));
    }

    @Test
    public void thumbAndFavouriteRecords() {
        db.addRecordRes(record(1, 11, "a1", "thumbup"));
        db.addRecordRes(record(2, 12, "a1", "favourite"));
        db.addRecordRes(record(3, 13, "a2", "favourite"));
        // Login imports the server records again with new ids: still one row per record.
        db.addRecordRes(record(4, 13, "a2", "favourite"));

        assertTrue(db.getThumbUpState("a1", "thumbup"));
        assertTrue(db.getThumbUpState("a1", "favourite"));
        assertFalse(db.getThumbUpState("a2", "thumbup"));
        // getRecordId returns the stored record id, 12 and 11, not the row ids 2 and 1.
        assertEquals(12, db.getRecordId("a1", "favourite"));
        assertEquals(11, db.getRecordId("a1", "thumbup"));
        // Four saves give two rows. The duplicate a2 record adds none, and the mismatch with the
        // three distinct records shows that QueryRecords does not list every record.
        assertEquals(2, db.QueryRecords().size());

        // deleteRecordRes with an argument removes only the row with that record id, so a1's
        // thumbup is kept.
        db.deleteRecordRes(12);
        assertFalse(db.getThumbUpState("a1", "favourite"));
        assertTrue(db.getThumbUpState("a1", "thumbup"));
        assertEquals(1, db.QueryRecords().size());

        // Logout clears every record.
        db.deleteRecordRes();
        assertFalse(db.getThumbUpState("a1", "thumbup"));
        assertTrue(db.QueryRecords().isEmpty());
    }

    @Test
    public void lastUpdateTimesAndPushList() {
        // With no rows stored, each last-update getter returns 0.
        assertEquals(0, db.getPushLastUpdateTime());
        assertEquals(0, db.getJournalLastUpdateTime());
        assertEquals(0, db.getSpecialLastUpdateTime());

        long[] times = {300, 500, 400};
        for (int i = 0; i < times.length; i++) {
            Push push = new Push();
            push.setId(i + 1);
            push.setPushId(i + 1);
            push.setLastUpdateTime(times[i]);
            db.addPushRes(push);
            // Journal and special times are offset by 1 and 2 from the push times, so each
            // getter's maximum can be told apart: 500, 501 and 502.
            db.AddJournalRes(journal(i + 1, "j" + i, times[i] + 1));
            Special special = new Special();
            special.setId(i + 1);
            special.setSpecialId("s" + i);
            special.setLastUpdateTime(times[i] + 2);
            db.addSpecialRes(special);
        }
        // A pull saves the same push again under a new id: the list keeps it once.
        Push again = new Push();
        again.setId(9);
        again.setPushId(2);
        again.setLastUpdateTime(500L);
        // This save has push id 2 and the same time of 500 as the earlier save of that push, but
        // row id 9.
        db.addPushRes(again);

        // 500 is the largest of 300, 500 and 400, and the repeated save with 500 does not change
        // it.
        assertEquals(500, db.getPushLastUpdateTime());
        assertEquals(501, db.getJournalLastUpdateTime());
        assertEquals(502, db.getSpecialLastUpdateTime());
        List<Push> pushes = db.QueryPushRes();
        assertEquals(3, pushes.size());
        // The first push listed is pushId 3, not pushId 2, which has the latest time.
        assertEquals(3, (int) pushes.get(0).getPushId());
        assertEquals(2, (int) db.QueryPushById(2).getPushId());
        // An unknown push id gives null.
        assertNull(db.QueryPushById(7));
    }

    @Test
    public void menuFavouriteToggleOrdersMenus() {
        String[] titles = {"政治", "经济", "文化"};
        for (int i = 0; i < titles.length; i++) {
            ArticleMenu menu = new ArticleMenu();
            menu.setId(i + 1);
            menu.setTitle(titles[i]);
            menu.setFavourite(0);
            db.addArticleMenuRes(menu);
        }

        // The first toggle of a title sets its favourite to 1 and moves that menu to the front of
        // the list.
        db.ChangeArticleMenuResByTitle("文化");
        List<ArticleMenu> menus = db.QueryArticleMenuRes();
        assertEquals(3, menus.size());
        assertEquals("文化", menus.get(0).getTitle());
        assertEquals(1, (int) menus.get(0).getFavourite());

        // Toggling the same title again sets it back to 0, which leaves no favourite in the list.
        db.ChangeArticleMenuResByTitle("文化");
        for (ArticleMenu menu : db.QueryArticleMenuRes()) {
            assertEquals(0, (int) menu.getFavourite());
        }
    }
}
