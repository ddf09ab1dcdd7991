/*
 * Binds the articles of a section list to rows and picks each row's cover by the stored language
 * flag. Chinese mode shows the article's own cover. Other modes fetch the parent article through
 * ArticleWSHelper.getSimpleById and show its cover when the reply arrives. Text fields are filled
 * the same way in both modes.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Article;
import com.dranoto.cim.cimandroid.utils.AdapterSingleViewGeneralAdapter;
import com.dranoto.cim.cimandroid.utils.ShareUtil;
import com.dranoto.cim.cimandroid.webref.ArticleWSHelper;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.List;

public class SectionFragmentAdapter extends AdapterSingleViewGeneralAdapter<Article> {
    private boolean isChinese;
    private Context mContext;

    public SectionFragmentAdapter(Context context, List<Article> mData, int viewId) {
        super(context, mData, viewId);
        mContext=context;
    }

    @Override
    protected void bindDataSource(final ViewHolder holder, final Article article, int position) {
        // The flag is read on each bind, so a language switch takes effect as rows are rebound.
        isChinese = ShareUtil.getBooleanData("isChinese", "languageSelector");

        holder.setViewText(R.id.home_page_item_title, article.getTitle());
        holder.setViewText(R.id.home_page_item_content,  article.getDigest());
        holder.setViewText(R.id.home_page_item_date, article.getPublishDate());
        // A null thumb count is shown as 0.
        holder.setViewText(R.id.home_page_item_number, String.valueOf(article.getThumbCount()==null ? 0 : article.getThumbCount()));

        // A null or blank source shows the editorial string after the author label.
        if(article.getSource()==null || article.getSource().trim().length()<1) {
            holder.setViewText(R.id.home_page_item_writer, mContext.getResources().getString(R.string.author) + ": "+mContext.getResources().getString(R.string.editorial));
        }
        else{
            holder.setViewText(R.id.home_page_item_writer, mContext.getResources().getString(R.string.author) +": "+ article.getSource());        }

        if(isChinese) {
            holder.setViewImage(R.id.home_page_item_pic, ArticleWSHelper.getCoverFullUrl(article.getCoverLink()));
        }
        else{
            // Non-Chinese articles take the cover of their parent article. A recycled row drops its
            // old cover at once, and only the reply for the article it still shows sets the new one.
            holder.setViewImage(R.id.home_page_item_pic, null);
            // The title view's tag is the marker that onResponse checks with ==. The match
            // therefore needs the same Article object to still be bound, not merely an equal one.
            holder.getView(R.id.home_page_item_title).setTag(article);
            ArticleWSHelper.getSimpleById(article.getParentId(),new Callback(){

                @Override
                public Object parseNetworkResponse(Response response) throws IOException {
                    return null;
                }

                @Override
                public void onError(Request request, Exception e) {

                }

                @Override
                public void onResponse(Object response) {
                    Article parentArticle=(Article)response;
                    if (holder.getView(R.id.home_page_item_title).getTag() == article)
                        holder.setViewImage(R.id.home_page_item_pic, ArticleWSHelper.getCoverFullUrl(parentArticle.getCoverLink()));
                }
            });
        }
    }
}
