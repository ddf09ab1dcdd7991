/*
 * Feeds a list of words to a tag cloud view, building a centred TextView for each tag and
 * reporting clicks through onTagClickListener. changeColor stores the positions to highlight and
 * notifies the cloud of a change. getView colours those positions green and all others black.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.moxun.tagcloudlib.view.TagsAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextTagsAdapter extends TagsAdapter {

    /**
     * This list is filled once from the constructor's arguments, and no method adds or removes
     * tags later.
     */
    private List<String> dataSet = new ArrayList<>();
    private ArrayList<Integer> oldPosition = new ArrayList<>();

    public TextTagsAdapter(@NonNull String... titles) {

        dataSet.clear();

        Collections.addAll(dataSet, titles);



    }

    @Override
    public int getCount() {
        return dataSet.size();
    }

    @Override
    public View getView(final Context context, final int position, ViewGroup parent) {
        final TextView tv = new TextView(context);
        tv.setText(dataSet.get(position));
        tv.setGravity(Gravity.CENTER);
        // Colour is fixed when the view is built, so changeColor affects only views built after
        // it.
        tv.setTextColor(oldPosition.contains(position) ? Color.rgb(36, 190, 64) : Color.BLACK);

        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("Click", "Tag "+dataSet.get(position));
                if (listener != null) {
                    // The TextView itself is passed, which lets the listener change the tapped tag
                    // directly.
                    listener.onTagClick(position,dataSet.get(position),tv);
                }

            }
        });

        return tv;
    }

    private onTagClickListener listener;

    public void setListener(onTagClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Object getItem(int position) {
        return dataSet.get(position);
    }

    @Override
    public int getPopularity(int position) {
        // Weights cycle from 0 to 6 by position, so positions 2 and 9 both give 2.
        return position % 7;
    }

    @Override
    public void onThemeColorChanged(View view, int themeColor) {
        view.setBackgroundColor(themeColor);
    }

    public void changeColor(ArrayList<Integer> position){

        oldPosition.clear();
        oldPosition.addAll(position);
        notifyDataSetChanged();
    }

    public interface onTagClickListener{

        void onTagClick(int position, String tag, TextView tv);
    }
}
