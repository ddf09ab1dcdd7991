/*
 * Binds article search results to rows. The title and digest are parsed as HTML, then the author,
 * date, cover and thumb count are filled in.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.text.Html;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Article;
import com.dranoto.cim.cimandroid.utils.AdapterSingleViewGeneralAdapter;
import com.dranoto.cim.cimandroid.webref.ArticleWSHelper;

import java.util.List;

public class SearchAdapter extends AdapterSingleViewGeneralAdapter<Article> {

    public SearchAdapter(Context context, List<Article> mData, int viewId) {
        super(context, mData, viewId);
    }

    @Override
    protected void bindDataSource(ViewHolder holder, Article article, int position) {
        // Html.fromHtml renders any markup in the title and digest as styled text instead of
        // showing the raw tags.
        holder.setViewText(R.id.home_page_item_title, Html.fromHtml(article.getTitle()));
        holder.setViewText(R.id.home_page_item_content, Html.fromHtml(article.getDigest()));

        // A null or blank source falls back to the editorial string, so the line always reads the
        // author label, a colon, then a name.
        if(article.getSource()==null || article.getSource().trim().length()<1) {
            holder.setViewText(R.id.home_page_item_writer, mContext.getResources().getString(R.string.author) + ": "+mContext.getResources().getString(R.string.editorial));
        }
        else{
            holder.setViewText(R.id.home_page_item_writer, mContext.getResources().getString(R.string.author) +": "+ article.getSource());
        }

        holder.setViewText(R.id.home_page_item_date, article.getPublishDate());
        holder.setViewImage(R.id.home_page_item_pic, ArticleWSHelper.getCoverFullUrl(article.getCoverLink()));
        // A null thumb count is shown as 0.
        if(article.getThumbCount()!=null) {
            holder.setViewText(R.id.home_page_item_number, String.valueOf(article.getThumbCount()));
        }
        else{
            holder.setViewText(R.id.home_page_item_number, String.valueOf(0));
        }
    }
}
