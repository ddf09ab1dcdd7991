/*
 * Binds Push items into home-page rows. When the language flag read from ShareUtil is set, every
 * field comes from the push itself. Otherwise getArticle fetches the linked article by its article
 * id. It fills the writer, title, digest, date and journal name from that article, keeps the
 * push's cover, and then stores the article locally. In both paths, a cover link containing "http"
 * is used as it is, and any other link is expanded by ArticleWSHelper.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.util.Log;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Article;
import com.dranoto.cim.cimandroid.model.Push;
import com.dranoto.cim.cimandroid.utils.AdapterSingleViewGeneralAdapter;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.ArticleWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class HomePageAdapter extends AdapterSingleViewGeneralAdapter<Push> {

    private static final String TAG = HomePageAdapter.class.getSimpleName();
    private boolean isChinese;
    /**
     * push holds only the item of the latest bind. getArticle's own push parameter shadows this
     * field, so replies use the push they were requested for.
     */
    private Push push;

    public HomePageAdapter(Context context, List<Push> list, int layoutId) {
        super(context, list, layoutId);

    }

    @Override
    public void bindDataSource(ViewHolder holder, Push item, int position) {
        Log.e(TAG, "bindDataSource: " + item.getTitle());
        // push is the same object as item, so the null check below on push tests the same cover
        // link that item's contains call reads.
        push = item;
        isChinese = ShareUtil.getBooleanData("isChinese", "languageSelector");
        if (isChinese) {
            // A source that is blank after trimming falls back to the editorial label.
            if (item.getSource() != null && item.getSource().trim().length() >= 1) {
                // mContext is not declared in this class; it is inherited from
                // AdapterSingleViewGeneralAdapter.
                holder.setViewText(R.id.push_item_writer, mContext.getResources().getString(R.string.author) + ": " + item.getSource());
            } else {
                holder.setViewText(R.id.push_item_writer,
                        mContext.getResources().getString(R.string.author) + ": " + mContext.getResources().getString(R.string.editorial));
            }
            // A link containing "http" anywhere, such as an absolute address, is loaded as given.
            // A relative path goes through getCoverFullUrl first.
            if(push.getCoverLink() != null && item.getCoverLink().contains("http")){
                holder.setViewImage(R.id.push_item_pic, item.getCoverLink());
            } else {
                holder.setViewImage(R.id.push_item_pic, ArticleWSHelper.getCoverFullUrl(item.getCoverLink()));
            }

            holder.setViewText(R.id.push_item_title, item.getTitle());
            holder.setViewText(R.id.push_item_content, item.getDigest());
            holder.setViewText(R.id.push_item_date, item.getPublishDate());
            holder.setViewText(R.id.push_item_issue, item.getJournalIssue());
        } else {
            // On this path, the row's fields are set only when the web reply arrives.
            getArticle(item, holder);

        }

    }

    /**
     * The reply fills the row of this bind, through its own push and holder.
     */
    public void getArticle(final Push push, final ViewHolder holder) {
        Log.e(TAG, "handleMessage: ");

        // With a null article id no request is made, and the row is left as it was.
        if(push.getArticleId() != null) {
            ArticleWSHelper.getSimpleById(push.getArticleId(), new Callback() {
                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {
                    Article article = (Article) response;
                    if (article.getSource() != null && article.getSource().trim().length() >= 1) {
                        holder.setViewText(R.id.push_item_writer, mContext.getResources().getString(R.string.author) + ": " + article.getSource());
                    } else {
                        holder.setViewText(R.id.push_item_writer,
                                mContext.getResources().getString(R.string.author) + ": " + mContext.getResources().getString(R.string.editorial));
                    }
                    if(push.getCoverLink() != null && push.getCoverLink().contains("http")){
                        holder.setViewImage(R.id.push_item_pic, push.getCoverLink());
                    } else {
                        holder.setViewImage(R.id.push_item_pic, ArticleWSHelper.getCoverFullUrl(push.getCoverLink()));
                    }

                    holder.setViewText(R.id.push_item_title, article.getTitle());
                    holder.setViewText(R.id.push_item_content, article.getDigest());
                    holder.setViewText(R.id.push_item_date, article.getPublishDate());
                    // A missing journal name is shown as an empty string instead of the text
                    // "null".
                    String jouralName = "";
                    if (article.getJournalName() != null) {
                        jouralName = article.getJournalName();
                    }
                    holder.setViewText(R.id.push_item_issue, jouralName);
                    // The article's id is replaced with the current time in milliseconds before it
                    // is added to the local database.
                    article.setId(new Date().getTime());
                    new DataBaseUtil().addArticleRes(article);
                }

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    return null;
                }
            });
        }
    }

}
