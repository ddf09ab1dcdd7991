/*
 * Binds each Link into a row with an image and two titles through the generic base adapter. The
 * image address comes from ArticleWSHelper.getCoverFullUrl applied to the link's qrLink value, and
 * the Chinese and English titles go into separate text views.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.support.annotation.LayoutRes;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Link;
import com.dranoto.cim.cimandroid.utils.AdapterSingleViewGeneralAdapter;
import com.dranoto.cim.cimandroid.webref.ArticleWSHelper;

import java.util.List;

public class LinkAdapter extends AdapterSingleViewGeneralAdapter<Link> {

    public LinkAdapter(Context context, List<Link> dataSource, @LayoutRes int itemLayoutRes) {
        super(context, dataSource, itemLayoutRes);
    }

    @Override
    protected void bindDataSource(ViewHolder holder, Link data, int position) {
        holder.setViewImage(R.id.link_item_image, ArticleWSHelper.getCoverFullUrl(data.getQrLink()));
        holder.setViewText(R.id.link_item_title, data.getTitle());
        holder.setViewText(R.id.link_item_en,data.getTitleEn());
    }

}
