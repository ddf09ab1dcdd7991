/*
 * Binds Article items into single-layout rows of the shared general adapter: title, digest, like
 * count, author line, publish date and cover image. The language flag is read from ShareUtil on
 * every bind. When it is set, the article's own cover is used. Otherwise the cover can come from a
 * parent article stored in the local database.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.util.Log;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Article;
import com.dranoto.cim.cimandroid.utils.AdapterSingleViewGeneralAdapter;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.ArticleWSHelper;

import java.util.List;

public class ArticleAdapter extends AdapterSingleViewGeneralAdapter<Article> {

    private final static String TAG = ArticleAdapter.class.getSimpleName();
    private boolean isChinese;
    private Context mContext;

    public ArticleAdapter(Context context, List<Article> list, int layoutId) {
        super(context, list, layoutId);
        mContext = context;
    }

    @Override
    protected void bindDataSource(ViewHolder holder, Article item, int position) {
        // langCode is an Integer that is unboxed in the comparison with 5 below, so it must be
        // non-null whenever the language flag is off.
        Integer langCode = item.getLangCode();
        isChinese = ShareUtil.getBooleanData("isChinese", "languageSelector");
        holder.setViewText(R.id.home_page_item_title, item.getTitle());
        holder.setViewText(R.id.home_page_item_content, item.getDigest());
        // A null thumb count shows as 0.
        holder.setViewText(R.id.home_page_item_number, String.valueOf(item.getThumbCount() == null ? 0 : item.getThumbCount()));
        // A source that is blank after trimming counts as missing, and the author line falls back
        // to the editorial string.
        if (item.getSource() != null && item.getSource().trim().length() >= 1) {
            holder.setViewText(R.id.home_page_item_writer, mContext.getResources().getString(R.string.author) + ": " + item.getSource());
        } else {
            holder.setViewText(R.id.home_page_item_writer, mContext.getResources().getString(R.string.author) + ": " + mContext.getResources().getString(R.string.editorial));
        }
        holder.setViewText(R.id.home_page_item_date, item.getPublishDate());
        if(isChinese){
            // ArticleWSHelper expands the stored cover link into a full URL before the holder
            // loads it.
            holder.setViewImage(R.id.home_page_item_pic, ArticleWSHelper.getCoverFullUrl(item.getCoverLink()));
            Log.i("nolink", "bindDataSource: "+item.getCoverLink()+"---------"+item.getTitle());
        } else {
            // For language code 5, the cover is taken from the parent article in the local
            // database. If no parent is found, the image is cleared on this bind.
            if (langCode == 5) {
                String parentId = item.getParentId();
                Log.i(TAG, "get parentId" + parentId);
                // A new DataBaseUtil is created and queried on every bind that reaches this
                // branch, and the lookup uses the parent id exactly as stored on the item.
                Article parentArticle = new DataBaseUtil().QueryArticleResById(parentId);
                if (parentArticle != null) {
                    holder.setViewImage(R.id.home_page_item_pic, ArticleWSHelper.getCoverFullUrl(parentArticle.getCoverLink()));
                } else {
                    holder.setViewImage(R.id.home_page_item_pic, null);
                }
            } else {
                holder.setViewImage(R.id.home_page_item_pic, ArticleWSHelper.getCoverFullUrl(item.getCoverLink()));
            }
        }
    }
}
