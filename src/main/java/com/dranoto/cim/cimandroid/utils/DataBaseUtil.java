/*
 * Wraps a greenDAO DaoSession for local storage of article menus, articles, specials, journals,
 * languages, bookmarks, pushes, records and advertisements. Each instance takes its session from
 * the DataBaseManager singleton when it is built, and every method then runs its query or write on
 * that shared session. Writes use insertOrReplace, so saving an entity whose primary key already
 * exists overwrites that row. Several update methods read the first matching row, change fields
 * and save it back, so the row must already exist. Journal download state is stored as a status
 * code: 1 means downloaded, 2 means waiting to download, and anything else is treated as 0.
 */
package com.dranoto.cim.cimandroid.utils;

import android.util.Log;

import baochen.greendao.dao.gen.ArticleDao;
import baochen.greendao.dao.gen.ArticleMenuDao;
import baochen.greendao.dao.gen.BookMarkDao;
import baochen.greendao.dao.gen.DaoSession;
import baochen.greendao.dao.gen.JournalDao;
import baochen.greendao.dao.gen.LanguageDao;
import baochen.greendao.dao.gen.PushDao;
import baochen.greendao.dao.gen.RecordDao;
import baochen.greendao.dao.gen.SpecialDao;

import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.Advertisement;
import com.dranoto.cim.cimandroid.model.Article;
import com.dranoto.cim.cimandroid.model.ArticleMenu;
import com.dranoto.cim.cimandroid.model.BookMark;
import com.dranoto.cim.cimandroid.model.Journal;
import com.dranoto.cim.cimandroid.model.Language;
import com.dranoto.cim.cimandroid.model.Push;
import com.dranoto.cim.cimandroid.model.Record;
import com.dranoto.cim.cimandroid.model.Special;

import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;

/**
 * 数据库保准服务类
 * 
 */
public class DataBaseUtil
{
    private static final String TAG = "DataBaseUtil";

    /**
     * Fetched once in the constructor; all reads and writes of this instance go through it.
     */
    DaoSession session;

    public DataBaseUtil()
    {
        session = DataBaseManager.getInstance().getSession();
    }

    /*********************************************** ArticleMenu *********************************************/

    /**
     * 添加目录
     * 
     * @param article
     */
    public void addArticleMenuRes(ArticleMenu article)
    {
        // insertOrReplace overwrites any existing row with the same primary key instead of adding
        // a duplicate.
        session.getArticleMenuDao().insertOrReplace(article);
    }

    /**
     * 查询全部目录
     * 
     */
    public List<ArticleMenu> QueryArticleMenuRes()
    {
        // Descending on Favourite puts menus marked 1 ahead of those with 0 or null.
        return session.getArticleMenuDao().queryBuilder()
                .orderDesc(ArticleMenuDao.Properties.Favourite).list();
    }

    /**
     * 修改目录
     * 
     * @param title
     */
    public void ChangeArticleMenuResByTitle(String title)
    {
        // Expects at least one menu with this title; list().get(0) throws
        // IndexOutOfBoundsException when none match. Only the first match is toggled.
        ArticleMenu ArticleMenu = session.getArticleMenuDao().queryBuilder()
                .where(ArticleMenuDao.Properties.Title.eq(title)).list().get(0);
        if (ArticleMenu != null)
        {
            // Toggle rule: 1 becomes 0, while null or any other value becomes 1.
            if (ArticleMenu.getFavourite() != null
                    && ArticleMenu.getFavourite() == 1)
            {
                ArticleMenu.setFavourite(0);
            }
            else
            {
                ArticleMenu.setFavourite(1);
            }
            // The changed entity is written back under its own key, which updates the existing
            // row.
            session.getArticleMenuDao().insertOrReplace(ArticleMenu);
        }
    }

    /*********************************************** Article *********************************************/
    /**
     * 添加文章
     * 
     * @param Article
     */
    public void addArticleRes(Article Article)
    {
        session.getArticleDao().insertOrReplace(Article);
    }

    /**
     * 按照topic 获取列表
     * 
     * @param topic
     * @return
     */
    public List<Article> QueryArticleByTopic(String topic)
    {
        // Top-level articles only, meaning those with a null ParentId, in ascending local Id
        // order.
        QueryBuilder<Article> qb = session.getArticleDao().queryBuilder()
                .where(ArticleDao.Properties.Topic.eq(topic))
                .where(ArticleDao.Properties.ParentId.isNull())
                .orderAsc(ArticleDao.Properties.Id);

        if (qb != null)
        {
            return qb.list();
        }
        return null;
    }

    /**
     * 子类文章根据 topicEn
     * 
     * @param topicEn
     * @return
     */
    public List<Article> QueryArticleByTopicEn(String topicEn)
    {
        // Uses the same Topic column as QueryArticleByTopic but keeps only child articles, meaning
        // those with a non-null ParentId.
        QueryBuilder<Article> qb = session.getArticleDao().queryBuilder()
                .where(ArticleDao.Properties.Topic.eq(topicEn))
                .where(ArticleDao.Properties.ParentId.isNotNull())
                .orderAsc(ArticleDao.Properties.Id);

        if (qb != null)
        {
            return qb.list();
        }
        return null;
    }

    /**
     * 按文章 id返回文章信息
     * 
     * @param articleId
     * @return
     */
    public Article QueryArticleResById(String articleId)
    {
        // A null id returns null without running a query. Otherwise the first row whose ArticleId
        // matches is returned, or null when there is none.
        if (articleId != null)
        {
            QueryBuilder<Article> qb = session.getArticleDao().queryBuilder()
                    .where(ArticleDao.Properties.ArticleId.eq(articleId));
            if (qb.list() == null || qb.list().size() == 0)
            {
                return null;
            }
            else
            {
                return qb.list().get(0);
            }
        }
        return null;
    }

    /**
     * 按杂志 id返回文章信息列表
     * 
     * @param journalId
     * @return
     */
    public List<Article> QueryArticleResByJournal(String journalId)
    {
        if (journalId != null)
        {
            // Returns every article with this JournalId in the builder's default order; a null id
            // yields null.
            QueryBuilder<Article> qb = session.getArticleDao().queryBuilder()
                    .where(ArticleDao.Properties.JournalId.eq(journalId));
            if (qb.list() == null)
            {
                return null;
            }
            else
            {
                return qb.list();
            }
        }
        return null;
    }

    /**
     * 按父id 返回文章信息列表
     * 
     * @param parentId
     * @return
     */
    public List<Article> QueryArticleResByParent(String parentId)
    {
        if (parentId != null)
        {
            // Children of one parent article, in default order; a null parentId yields null.
            QueryBuilder<Article> qb = session.getArticleDao().queryBuilder()
                    .where(ArticleDao.Properties.ParentId.eq(parentId));
            if (qb.list() == null)
            {
                return null;
            }
            else
            {
                return qb.list();
            }
        }
        return null;
    }

    /**
     * 文章点赞数量增加
     * 
     * @param articleId
     */
    public void addArticleThumbUpNumber(String articleId)
    {
        // Needs an existing article. QueryArticleResById returns null for an unknown id, and the
        // next line would then throw NullPointerException.
        Article article = QueryArticleResById(articleId);
        article.setThumbCount(article.getThumbCount() + 1);
        addArticleRes(article);
    }

    /**
     * 文章点赞数量减少
     * 
     * @param articleId
     */
    public void minusArticleThumbUpNumber(String articleId)
    {
        Article article = QueryArticleResById(articleId);
        // The count never goes below zero. At 0 nothing is changed or saved; at 3 it becomes 2 and
        // is written back.
        if (article.getThumbCount() > 0)
        {
            article.setThumbCount(article.getThumbCount() - 1);
            addArticleRes(article);
        }
    }
    /*********************************************** Special *********************************************/

    /**
     * 添加SpecialList
     * 
     * @param Special
     */
    public void addSpecialRes(Special Special)
    {
        session.getSpecialDao().insertOrReplace(Special);
    }

    /**
     * 查询SpeacialList
     * 
     */
    public List<Special> QuerySpecialRes()
    {
        // Specials with the highest Sequence come first.
        return session.getSpecialDao().queryBuilder()
                .orderDesc(SpecialDao.Properties.Sequence).list();
    }

    /*********************************************** AdJournal *********************************************/
    /**
     * 添加杂志
     * 
     * @param Journal
     */
    public void AddJournalRes(Journal Journal)
    {
        Log.i("tah", Journal.getId() + "-------");
        // Replaces any journal that has the same primary key.
        session.getJournalDao().insertOrReplace(Journal);
    }

    /**
     * 查询全部杂志
     * 
     */
    public List<Journal> QueryJournalRes()
    {
        // Every journal, grouped by ascending LangCode.
        return session.getJournalDao().queryBuilder()
                .orderAsc(JournalDao.Properties.LangCode).list();
    }

    /**
     * 查询年份杂志
     * 
     * @param year
     * @param langCode
     * @return
     */
    public List<Journal> QueryJournalResByYear(int year, int langCode)
    {
        // Both ints are turned into strings for the comparison, for example langCode 2 becomes
        // "2". Results run from the highest Issue down.
        return session.getJournalDao().queryBuilder()
                .where(JournalDao.Properties.Year.eq(String.valueOf(year)))
                .where(JournalDao.Properties.LangCode.eq(String.valueOf(langCode)))
                .orderDesc(JournalDao.Properties.Issue).list();
    }

    /**
     * 查询年份杂志
     * 
     * @param year
     * @return
     */
    public List<Journal> QueryJournalByYear(int year)
    {
        return session.getJournalDao().queryBuilder()
                .where(JournalDao.Properties.Year.eq(String.valueOf(year)))
                .orderDesc(JournalDao.Properties.Issue).list();
    }

    /**
     * 修改杂志
     * 
     * @param journalId
     * @param downtime
     * @param downloadstatus
     */
    public void ChangeJournalResById(String journalId, long downtime,
            int downloadstatus)
    {
        // Takes the match with the lowest local Id and stores the download status and time on it.
        // It throws if no journal has this JournalId.
        Journal journal = session.getJournalDao().queryBuilder()
                .where(JournalDao.Properties.JournalId.eq(journalId))
                .orderAsc(JournalDao.Properties.Id).list().get(0);
        journal.setIsDownLoad(downloadstatus);
        journal.setDownLoadTime(downtime);
        session.getJournalDao().insertOrReplace(journal);
    }

    /**
     * 修改杂志
     * 
     * @param journalId
     * @param downId
     * @param totalSize
     */
    public void ChangeJournaldownId(String journalId, int downId, long totalSize)
    {
        // unique() returns null when no row matches and throws when more than one does, so exactly
        // one journal must carry this id for the setters below to work.
        Journal journal = session.getJournalDao().queryBuilder()
                .where(JournalDao.Properties.JournalId.eq(journalId)).build()
                .unique();
        journal.setTotalSize(totalSize);
        journal.setDownid(downId);
        session.getJournalDao().insertOrReplace(journal);
    }

    /**
     * 修改杂志
     * 
     * @param journalId
     */
    public void ChangeJournalResById(String journalId)
    {
        // Resets only the status to 0; DownLoadTime and the other fields keep their values.
        Journal journal = session.getJournalDao().queryBuilder()
                .where(JournalDao.Properties.JournalId.eq(journalId))
                .orderAsc(JournalDao.Properties.Id).list().get(0);
        journal.setIsDownLoad(0);
        session.getJournalDao().insertOrReplace(journal);
    }

    /**
     * 暂未实现
     * 
     * @param Journal
     */
    public void updateJournal(Journal Journal)
    {

    }

    /**
     * 查询某个语言的杂志
     * 
     * @param LangCode
     * @return
     */
    public List<Journal> QueryJournalResByLangCode(int LangCode)
    {
        // Journals of one language, from the lowest Issue up.
        return session.getJournalDao().queryBuilder()
                .where(JournalDao.Properties.LangCode.eq(String.valueOf(LangCode)))
                .orderAsc(JournalDao.Properties.Issue).list();
    }

    /**
     * 查单本
     * 
     * @param journalId
     * @return
     */
    public Journal QueryJournalResById(String journalId)
    {
        // When several rows share the JournalId, the one with the highest Issue is returned; null
        // means no match.
        List<Journal> jou = session
                .getJournalDao()
                .queryBuilder()
                .where(JournalDao.Properties.JournalId.eq(journalId))
                .orderDesc(JournalDao.Properties.Issue)
                .list();
        if (jou != null && jou.size() > 0)
        {
            return jou.get(0);
        }
        return null;
    }

    /**
     * 查询下载的杂志
     * 
     * @return
     */
    public List<Journal> QueryJournalResByIsDownload()
    {
        // Matches status 1 or 2, so both finished and pending downloads are listed, with the
        // latest DownLoadTime first.
        return session
                .getJournalDao()
                .queryBuilder()
                .whereOr(JournalDao.Properties.IsDownLoad.eq(String.valueOf(1)),
                        JournalDao.Properties.IsDownLoad.eq(String.valueOf(2)))
                .orderDesc(JournalDao.Properties.DownLoadTime).list();
    }

    /**
     * 当杂志list无杂志
     * 
     * @return
     */
    public boolean QueryJournal()
    {
        // Returns true when the journal table is empty, not when journals exist.
        List<Journal> journals = session.getJournalDao().queryBuilder().list();
        if (journals.size() == 0)
        {
            return true;
        }
        return false;
    }

    /*********************************************** Language *********************************************/

    /**
     * 添加语言
     * 
     * @param Language
     */
    public void AddLanguageRes(Language Language)
    {
        session.getLanguageDao().insertOrReplace(Language);
    }

    /**
     * 查询全部语言
     * 
     */
    public List<Language> QueryLanguage()
    {
        // All languages ordered by Sequence.
        QueryBuilder<Language> qb = session.getLanguageDao().queryBuilder()
                .orderAsc(LanguageDao.Properties.Sequence);
        if (qb != null)
        {
            return qb.list();
        }
        return null;
    }

    /**
     * 根据id 查询相应的语言名称
     * 
     * @param languageId
     * @return
     */
    public String QueryLanguageNameById(int languageId)
    {
        // Returns getNameCn of the lowest-Sequence language with this LanguageId; throws when the
        // id is not stored.
        return session.getLanguageDao().queryBuilder()
                .where(LanguageDao.Properties.LanguageId.eq(String.valueOf(languageId)))
                .orderAsc(LanguageDao.Properties.Sequence).list().get(0)
                .getNameCn();
    }

    public String QueryLanguageEnById(int languageId)
    {
        // Same lookup as QueryLanguageNameById but returns getShortEn.
        return session.getLanguageDao().queryBuilder()
                .where(LanguageDao.Properties.LanguageId.eq(String.valueOf(languageId)))
                .orderAsc(LanguageDao.Properties.Sequence).list().get(0)
                .getShortEn();
    }

    /**
     * 查询是否下载
     * 
     * @param journalId
     * @return
     */
    public int QueryJournalIsDownLoad(String journalId)
    {
        // Only the row with the latest DownLoadTime is checked. A null status, another code such
        // as 3, or no row at all gives 0.
        List<Journal> jou = session.getJournalDao().queryBuilder()
                .where(JournalDao.Properties.JournalId.eq(journalId))
                .orderDesc(JournalDao.Properties.DownLoadTime).list();
        if (jou != null && jou.size() != 0
                && jou.get(0).getIsDownLoad() != null
                && jou.get(0).getIsDownLoad() == 1)
        {
            return 1; // 标示已经下载
        }
        else if (jou != null && jou.size() != 0
                && jou.get(0).getIsDownLoad() != null
                && jou.get(0).getIsDownLoad() == 2)
        {
            return 2; // 标示准备下载
        }
        else
        {
            return 0;
        }
    }

    /*********************************************** BookMark *********************************************/
    /**
     * 添加书签
     * 
     * @param BookMark
     */
    public void AddBookMarkRes(BookMark BookMark)
    {
        session.getBookMarkDao().insertOrReplace(BookMark);
    }

    /**
     * 删除书签
     * 
     * @param journalId
     */
    public void deleBookMarkRes(String journalId)
    {
        // unique() throws if the journal has more than one bookmark; with no bookmark nothing is
        // deleted.
        BookMark m = session.getBookMarkDao().queryBuilder()
                .where(BookMarkDao.Properties.JournalId.eq(journalId)).build()
                .unique();
        if (m != null)
        {
            session.getBookMarkDao().delete(m);
        }
    }

    /**
     * 查找书签
     * 
     */
    public List<BookMark> QueryBookMark()
    {
        // All bookmarks in insertion order by local Id.
        return session.getBookMarkDao().queryBuilder()
                .orderAsc(BookMarkDao.Properties.Id).list();
    }

    /**
     * 查询文章书签信息
     * 
     * @param journalId
     * @return
     */
    public String QueryBookMarkById(String journalId)
    {
        // Returns the marks string of the lowest-Id bookmark for this journal, or null when it has
        // none.
        QueryBuilder<BookMark> qb = session.getBookMarkDao().queryBuilder()
                .where(BookMarkDao.Properties.JournalId.eq(journalId))
                .orderAsc(BookMarkDao.Properties.Id);
        if (qb.list() != null && qb.list().size() > 0)
        {
            return qb.list().get(0).getMarks();
        }
        return null;
    }

    /*********************************************** PUSH *********************************************/

    /**
     * 添加消息
     * 
     * @param push
     */
    public void addPushRes(Push push)
    {
        session.getPushDao().insertOrReplace(push);
    }

    /**
     * 查询消息
     * 
     * @return
     */
    public List<Push> QueryPushRes()
    {
        // Newest pushes first, by descending PushId.
        return session.getPushDao().queryBuilder()
                .orderDesc(PushDao.Properties.PushId).list();
    }

    /**
     * 根据id查找消息
     * 
     * @param pushId
     * @return
     */
    public Push QueryPushById(Integer pushId)
    {
        // The id is compared in string form; the first match is returned, or null when none
        // exists.
        QueryBuilder<Push> qb = session
                .getPushDao()
                .queryBuilder()
                .where(PushDao.Properties.PushId.eq(String.valueOf(pushId)))
                .orderAsc(PushDao.Properties.PushId);
        if (qb.list() != null && qb.list().size() > 0)
        {
            return qb.list().get(0);
        }
        return null;
    }

    /*********************************************** Record *********************************************/
    /**
     * 添加记录
     * 
     * @param record
     */
    public void addRecordRes(Record record)
    {
        session.getRecordDao().insertOrReplace(record);
    }

    /**
     * 删除记录
     * 
     */
    public void deleteRecordRes()
    {
        // Clears every Record row of every type, not only the favourite ones that QueryRecords
        // reads.
        session.getRecordDao().deleteAll();
    }

    /**
     * 查询本地缓存的favourite记录
     * 
     * @return
     */
    public List<Record> QueryRecords()
    {
        // Only records whose RecordType is exactly "favourite".
        return session.getRecordDao().queryBuilder()
                .where(RecordDao.Properties.RecordType.eq("favourite"))
                .list();
    }

    /*********************************************** RecordFavourite *********************************************/

    /**
     * 删除favourite
     * 
     * @param recordId
     */
    public void deleteRecordRes(Integer recordId)
    {
        // Finds the row by its RecordId and then deletes it by its local primary key from getId.
        // It throws if no row has that RecordId.
        Record record = session
                .getRecordDao()
                .queryBuilder()
                .where(RecordDao.Properties.RecordId.eq(String.valueOf(recordId)))
                .list().get(0);
        session.getRecordDao().deleteByKey(record.getId());
    }

    /**
     * 根据文章id 获取favourite的记录
     * 
     * @param refId
     * @param recordType
     * @return
     */
    public int getRecordId(String refId, String recordType)
    {
        // Returns the RecordId of the first row matching both refId and type; throws when there is
        // none.
        Record re = session.getRecordDao().queryBuilder()
                .where(RecordDao.Properties.RefId.eq(refId))
                .where(RecordDao.Properties.RecordType.eq(recordType)).list()
                .get(0);
        return re.getRecordId();
    }

    /**
     * favourite是否已存在
     * 
     * @param refId
     * @param recordType
     * @return
     */
    public boolean getThumbUpState(String refId, String recordType)
    {
        QueryBuilder<Record> qb = session.getRecordDao().queryBuilder()
                .where(RecordDao.Properties.RefId.eq(refId))
                .where(RecordDao.Properties.RecordType.eq(recordType));
        // True once at least one matching record exists, for example one favourite row for this
        // refId; false for an empty result.
        if (qb.list() == null || qb.list().size() != 0)
        {
            return true;
        }
        else
        {
            return false;
        }
    }

    /*********************************************** Advertisement *********************************************/
    /**
     * 添加广告
     * 
     * @param advertisement
     */
    public void addAdvertisementRes(Advertisement advertisement)
    {
        session.getAdvertisementDao().insertOrReplace(advertisement);
    }

    /**
     * 查询广告
     * 
     * @return
     */
    public Advertisement QueryAdRes()
    {
        // Returns the first advertisement in default order, or null when the table is empty; only
        // one is ever returned.
        QueryBuilder<Advertisement> qb = session.getAdvertisementDao()
                .queryBuilder();
        if (qb != null && qb.list().size() != 0)
        {
            return qb.list().get(0);
        }
        return null;
    }

    /********************************* 最后的更新时间 *****************************************************************/

    /**
     * 获取push最后更新时间
     * 
     * @return
     */
    public long getPushLastUpdateTime()
    {
        // Sorting by descending LastUpdateTime makes row 0 the latest. An empty table gives 0.
        QueryBuilder<Push> qb = session.getPushDao().queryBuilder()
                .orderDesc(PushDao.Properties.LastUpdateTime);
        if (qb != null && qb.list().size() != 0)
        {
            return qb.list().get(0).getLastUpdateTime();
        }
        return 0;
    }
    
    /**
     * 获取journal最后更新时间
     * 
     * @return
     */
    public long getJournalLastUpdateTime()
    {
        // Same pattern for journals: the latest LastUpdateTime, or 0 when there are none.
        QueryBuilder<Journal> qb = session.getJournalDao().queryBuilder()
                .orderDesc(JournalDao.Properties.LastUpdateTime);
        if (qb != null && qb.list().size() != 0)
        {
            return qb.list().get(0).getLastUpdateTime();
        }
        return 0;
    }
    
    /**
     * 获取special最后更新时间
     * 
     * @return
     */
    public long getSpecialLastUpdateTime()
    {
        // Same pattern for specials: the latest LastUpdateTime, or 0 when there are none.
        QueryBuilder<Special> qb = session.getSpecialDao().queryBuilder()
                .orderDesc(SpecialDao.Properties.LastUpdateTime);
        if (qb != null && qb.list().size() != 0)
        {
            return qb.list().get(0).getLastUpdateTime();
        }
        return 0;
    }
    
}
