/*
 * Binds saved-record rows, each pointing by refId at either a push or an article. Push records are
 * resolved only from the local database. Article records are resolved locally when a stored copy
 * with a cover link exists. Otherwise getArticle fetches the article from the web service, fills
 * the same holder in its callback and stores the result with addArticleRes. The row time is the
 * record's creation time in seconds, scaled to milliseconds for DateUtil.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Article;
import com.dranoto.cim.cimandroid.model.Push;
import com.dranoto.cim.cimandroid.model.Record;
import com.dranoto.cim.cimandroid.utils.AdapterSingleViewGeneralAdapter;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.utils.DateUtil;
import com.dranoto.cim.cimandroid.webref.ArticleWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.Date;
import java.util.List;

public class CollectionAdapter extends AdapterSingleViewGeneralAdapter<Record> {
    private static final String TAG = "CollectionAdapter";
    private Context mContext;
    /**
     * refId is overwritten on every bind; getArticle is handed the row's own holder and record, so
     * its reply fills the row it was asked for.
     */
    private String refId;

    public CollectionAdapter(Context context, List<Record> list, int layoutId) {
        super(context, list, layoutId);
        mContext = context;
    }


    @Override
    protected void bindDataSource(AdapterSingleViewGeneralAdapter<Record>.ViewHolder holder, final Record item, int position) {
        // This is stored in the field because getArticle reads refId from there, not from its
        // record argument. The call to getArticle must therefore follow this assignment within the
        // same bind.
        refId = item.getRefId();
        // equals is called on the record's ref type, so that value must be non-null. Any value
        // other than "push" is handled as an article.
        if (item.getRefType().equals("push")) {
            // For push records, refId must be a decimal integer string such as "42"; anything else
            // makes parseInt throw NumberFormatException.
            int id = Integer.parseInt(refId);
            Push push = new DataBaseUtil().QueryPushById(id);
            holder.setViewImage(R.id.collection_item_image, push.getCoverLink());
            holder.setViewText(R.id.collection_item_title, push.getTitle());
            // createTime is in seconds, and multiplying by 1000L gives milliseconds: 1700 s
            // becomes 1700000 ms. The long literal makes the product a long.
            holder.setViewText(R.id.collection_item_time, DateUtil.getDate(item.getCreateTime() * 1000L));
            if (push.getSource() != null && push.getSource().trim().length() >= 1) {
                holder.setViewText(R.id.collection_item_writer, mContext.getResources().getString(R.string.author) + ": " + push.getSource());
            } else {
                holder.setViewText(R.id.collection_item_writer, mContext.getResources().getString(R.string.author) + ": " + mContext.getResources().getString(R.string.editorial));
            }
        } else {
            Article article = new DataBaseUtil().QueryArticleResById(refId);
            // An article stored without a cover link is treated the same as a missing one and is
            // fetched again.
            if(article != null && article.getCoverLink() != null){
                holder.setViewImage(R.id.collection_item_image, ArticleWSHelper.getCoverFullUrl(article.getCoverLink()));
                holder.setViewText(R.id.collection_item_title, article.getTitle());
                holder.setViewText(R.id.collection_item_time, DateUtil.getDate(item.getCreateTime() * 1000L));
                if (article.getSource() != null && article.getSource().trim().length() >= 1) {
                    holder.setViewText(R.id.collection_item_writer, mContext.getResources().getString(R.string.author) + ": " + article.getSource());
                } else {
                    holder.setViewText(R.id.collection_item_writer, mContext.getResources().getString(R.string.author) + ": " + mContext.getResources().getString(R.string.editorial));
                }
            } else {
                getArticle(holder, item);
            }
        }

    }

    /**
     * Fetches the article for the current refId and fills the given row when the response
     * arrives. Errors are ignored, so the row keeps whatever it showed before.
     */
    public void getArticle(final AdapterSingleViewGeneralAdapter<Record>.ViewHolder holder, final Record record) {
        ArticleWSHelper.getSimpleById(refId, new Callback() {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void onResponse(Object response) {
                Article article = (Article) response;
                holder.setViewImage(R.id.collection_item_image, ArticleWSHelper.getCoverFullUrl(article.getCoverLink()));
                holder.setViewText(R.id.collection_item_title, article.getTitle());
                holder.setViewText(R.id.collection_item_time, DateUtil.getDate(record.getCreateTime() * 1000L));
                if (article.getSource() != null && article.getSource().trim().length() >= 1) {
                    holder.setViewText(R.id.collection_item_writer, mContext.getResources().getString(R.string.author) + ": " + article.getSource());
                } else {
                    holder.setViewText(R.id.collection_item_writer, mContext.getResources().getString(R.string.author) + ": " + mContext.getResources().getString(R.string.editorial));
                }
                // The fetched article's id is replaced with the current time in milliseconds
                // before it is written to the local database.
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
