/*
 * Binds a list of ArticleMenu entries into colored two-line tiles in a RecyclerView and reports
 * taps to an OnItemClickListener. The constructor fixes the backing list, and updateRes refills
 * that same list in place. onBindViewHolder picks each tile's background color by position and,
 * depending on the isChinese flag, decides which title gets the large text. The adapter is itself
 * every item view's click listener, so onClick maps the tapped view back to a position through the
 * RecyclerView saved in onAttachedToRecyclerView. getDrawable builds each tile's background.
 */
package com.dranoto.cim.cimandroid.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.ArticleMenu;
import com.dranoto.cim.cimandroid.utils.ShareUtil;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class HomePageClassAdapter extends RecyclerView.Adapter<HomePageClassAdapter.ViewHolder> implements View.OnClickListener {

    private static final String TAG = JournalCountryAdapter.class.getSimpleName();
    private Context mContext;
    private LayoutInflater inflater;
    private List<ArticleMenu> data;
    private RecyclerView mRecycler;
    private OnItemClickListener listener;
    /**
     * Read once when the adapter is built, so a later change to the stored flag only shows in a
     * newly created adapter.
     */
    private boolean isChinese= ShareUtil.getBooleanData("isChinese","languageSelector");
    /**
     * Indexed directly by adapter position, with the six colors listed twice: positions 0 and 6
     * both get classify1, and position 7 gets classify2.
     */
    private  int[] bg_color={R.color.classify1,R.color.classify2,R.color.classify3,R.color.classify4,R.color.classify5,R.color.classify6,
            R.color.classify1,R.color.classify2,R.color.classify3,R.color.classify4,R.color.classify5,R.color.classify6};

    public HomePageClassAdapter(Context mContext, List<ArticleMenu> data) {
        this.mContext = mContext;
        // A null list becomes an empty one, so getItemCount, onBindViewHolder and updateRes can
        // use data without further null checks.
        if (data != null) {
            this.data = data;
        } else {
            this.data = new ArrayList<ArticleMenu>();
        }
        inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setListener2(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void updateRes(List<ArticleMenu> list) {
        Log.e("menu", "updateRes: "+(list != null ? list.size() : 0) );
        // A null argument is ignored and the current tiles stay. Otherwise the items are copied
        // into the existing list rather than swapping the reference, so the list given to the
        // constructor is cleared and refilled as well.
        if (list != null) {
            this.data.clear();
            this.data.addAll(list);
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return data != null ? data.size() : 0;

    }

    @Override
    public HomePageClassAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.homepage_class_item, parent, false);
        // One listener serves every tile; onClick works out which item was tapped from the view
        // itself.
        view.setOnClickListener(this);
       return new ViewHolder(view);
    }


    @SuppressLint("NewApi")
    @Override
    public void onBindViewHolder(final HomePageClassAdapter.ViewHolder holder, final int position) {

        Log.e(TAG, "onBindViewHolder: " + bg_color.length);
        // The cast requires textCn's parent in homepage_class_item to be a LinearLayout; the
        // colored selector goes on that parent.
        LinearLayout linearLayout=(LinearLayout)holder.textCn.getParent();
        linearLayout.setBackground(getDrawable(R.drawable.homepage_recyclerview_selector,bg_color[position]));
        // In Chinese mode the Chinese title sits in textCn at size 14 and the English at 10.
        // Otherwise the two fields swap both content and size, so the English title is the large
        // one.
        if (isChinese){
            holder.textCn.setText(data.get(position).getTitle());
            holder.textEn.setText(data.get(position).getTitleEn());
            holder.textCn.setTextSize(14);
            holder.textEn.setTextSize(10);
        }else {
            holder.textCn.setText(data.get(position).getTitleEn());
            holder.textEn.setText(data.get(position).getTitle());
            holder.textCn.setTextSize(10);
            holder.textEn.setTextSize(14);
        }

    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Kept so onClick can turn a clicked view into its adapter position.
        mRecycler = recyclerView;
    }


    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView textCn, textEn;

        public ViewHolder(View view) {
            super(view);
            textCn = (TextView) view.findViewById(R.id.home_page_class_cn);
            textEn = (TextView) view.findViewById(R.id.home_page_class_en);
        }

    }


    @Override
    public void onClick(View view) {
        // The position is looked up from the view's current place in the adapter, not from a value
        // stored at bind time.
        int position = mRecycler.getChildAdapterPosition(view);
        Log.e(TAG, "onClick: " + position);
        if (listener != null) {
            listener.onItemClick(position, data.get(position));
        }
    }


    public interface OnItemClickListener {
        void onItemClick(int position, ArticleMenu item);
    }


    // Recolors the first child of this tile's own (mutated) copy of the selector drawable via its
    // state's getChildren(); without mutate() every tile would share, and repaint, one child
    public Drawable getDrawable(int id,int color) {
        Drawable drawable=mContext.getResources().getDrawable(id).mutate();
        StateListDrawable stateListDrawable = (StateListDrawable) drawable;
        Drawable.ConstantState stateState = stateListDrawable.getConstantState();
        Method getChildren = null;
        try {
            // getChildren is looked up by reflection on the constant state's class. If the lookup
            // or the call fails, the exception is only printed and the drawable is returned
            // uncolored.
            getChildren = stateState.getClass().getMethod("getChildren");
            getChildren.setAccessible(true);
            Drawable[] drawables = (Drawable[]) getChildren.invoke(stateState);

            // Each child must be a GradientDrawable or the cast throws. Only child 0 gets the
            // color; a null child ends the loop early and returns the drawable as it stands.
            for (int j = 0; j < drawables.length; j++) {
                GradientDrawable gradientDrawable = (GradientDrawable) drawables[j];
                if(gradientDrawable==null){
                    return drawable;
                }
                if (j == 0) {
                    // color is a resource id here, resolved to an actual color value before it is
                    // applied.
                    gradientDrawable.setColor(mContext.getResources().getColor(color));
                }
            }

        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return drawable;
    }

}
