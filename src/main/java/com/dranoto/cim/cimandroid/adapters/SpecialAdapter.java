/*
 * Binds special-topic rows, sizing the title by its length and filling in the author, digest and
 * cover.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.text.TextPaint;
import android.widget.TextView;

import com.dranoto.cim.cimandroid.CimApplication;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.Special;
import com.dranoto.cim.cimandroid.utils.AdapterSingleViewGeneralAdapter;
import com.dranoto.cim.cimandroid.webref.SpecialWSHelper;

import java.util.List;

public class SpecialAdapter extends AdapterSingleViewGeneralAdapter<Special>{
    private Context mContext;

    public SpecialAdapter(Context context, List<Special> mData, int viewId) {
        super(context, mData, viewId);
        mContext=context;
    }

    @Override
    protected void bindDataSource(ViewHolder holder, Special special, int position) {

        // Measures the title as it would render at 19sp, using scaledDensity to turn sp into
        // pixels. The measured width is used only for short titles.
        TextPaint textPaint=new TextPaint();

        textPaint.setTextSize(19* CimApplication.getContext().getResources().getDisplayMetrics().scaledDensity);
        float textLength=textPaint.measureText(special.getTitle());
        // Titles over 7 characters get a fixed 350-pixel width, up to two lines and 13sp text.
        // Shorter titles get exactly their measured width at 19sp on one line, so a 5-character
        // title is sized to fit itself.
        if(special.getTitle().length()>7){
            TextView fragment_special_title = (TextView)holder.getView(R.id.fragment_special_title);
            fragment_special_title.setWidth(350);
            fragment_special_title.setMaxLines(2);
            fragment_special_title.setTextSize(13);
            fragment_special_title.setText(special.getTitle());
        }
        else{
            TextView fragment_special_title = (TextView)holder.getView(R.id.fragment_special_title);
            fragment_special_title.setText(special.getTitle());
            fragment_special_title.setWidth((int)textLength);
            fragment_special_title.setTextSize(19);
            fragment_special_title.setMaxLines(1);
        }
        TextView fragment_special_writer = (TextView)holder.getView(R.id.fragment_special_writer);
        // A null or blank author shows the fixed editorial label. This row's author text is built
        // from literal strings, not from string resources.
        if(special.getAuthor()==null||special.getAuthor().trim().length()<1){
            fragment_special_writer.setText("作者: "+"编辑部");
        }
        else {
            fragment_special_writer.setText("作者: "+special.getAuthor());
        }
        holder.setViewText(R.id.fragment_special_content,special.getDigest());
        holder.setViewImage(R.id.fragment_special_image,SpecialWSHelper.getCoverFullUrl(special.getCoverLink()));
    }
}
