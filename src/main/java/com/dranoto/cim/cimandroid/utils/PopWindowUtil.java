/*
 * Builds and shows full-screen modal popups, each inflated from its own layout and centered over
 * the window of the given anchor view. Every popup has a confirm and a back button. Back only
 * dismisses. Confirm runs any input check, then posts an event on the default EventBus and
 * dismisses, so subscribers elsewhere carry out the action. No state is shared between calls: each
 * call makes a new PopupWindow, and its listeners capture it through a final local.
 */
package com.dranoto.cim.cimandroid.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dranoto.cim.cimandroid.CimApplication;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.events.EventBack;
import com.dranoto.cim.cimandroid.events.EventChangeName;
import com.dranoto.cim.cimandroid.events.EventChangePaw;
import com.dranoto.cim.cimandroid.events.EventCleanCache;
import com.dranoto.cim.cimandroid.events.EventSetEmail;
import com.dranoto.cim.cimandroid.events.EventUpdate;

import org.greenrobot.eventbus.EventBus;

/*  Class    PopWindowUtil
 *  Content  各种popupwindow的显示工具
 * */

public class PopWindowUtil {

    /**
     * Confirm accepts input only when it is a non-empty string that FormatUtil.isEmail approves;
     * anything else shows a toast and leaves the popup open for correction.
     */
    public static void showSetEmailPop(View view, Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.set_email, null);
        // The last argument makes the popup focusable, which the EditText needs to receive
        // keyboard input.
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);

        Button ensure = (Button) v.findViewById(R.id.review_ensure);
        Button back = (Button) v.findViewById(R.id.review_back);
        final EditText emailEdit = (EditText) v.findViewById(R.id.pop_set_email);

        ensure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (emailEdit.getText().toString().length() == 0
                        || !FormatUtil.isEmail(emailEdit.getText().toString())) {
                    // The toast is built from the application context, so it does not depend on
                    // the popup's own view still being attached.
                    Toast.makeText(CimApplication.getContext(), CimApplication.getContext().getResources().getString(R.string.failed_to_bind_email), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Dismissing only after posting means a rejected address never closes the popup.
                EventBus.getDefault().post(new EventSetEmail(emailEdit.getText().toString()));
                popupWindow.dismiss();
            }
        });

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // Returning false lets every touch go on to the popup's views as normal, so the buttons
        // and the edit field keep working.
        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        // Outside touches only close the popup when a background drawable is also set, so these
        // two calls are needed together.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // The anchor view supplies only the window token; Gravity.CENTER with zero offsets places
        // the popup in the middle of the screen.
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    public static void showChangePasswordPop(View view, Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.pop_change_password, null);
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);

        Button ensure = (Button) v.findViewById(R.id.ensure);
        Button back = (Button) v.findViewById(R.id.back);
        final EditText pop_change_paw = (EditText) v.findViewById(R.id.pop_change_paw);
        final EditText pop_change_paw_new = (EditText) v.findViewById(R.id.pop_change_paw_new);
        // TYPE_CLASS_TEXT must be combined with the password variation for the characters to be
        // masked.
        pop_change_paw.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD| EditorInfo.TYPE_CLASS_TEXT);
        pop_change_paw_new.setInputType(EditorInfo.TYPE_TEXT_VARIATION_PASSWORD| EditorInfo.TYPE_CLASS_TEXT);

        ensure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // If either field is empty, the popup stays open silently, with no toast, unlike
                // the email popup.
                if (pop_change_paw.getText().toString().length() == 0
                        || pop_change_paw_new.getText().toString().length() == 0) {
                    return;
                }
                // The event carries the current password first and the new one second; subscribers
                // depend on that order.
                EventBus.getDefault().post(new EventChangePaw(pop_change_paw.getText().toString(), pop_change_paw_new.getText().toString()));
                popupWindow.dismiss();
            }
        });

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * type selects the title and hint: 1 gives nick name, 2 gives name, and any other value, for
     * example 0 or 3, gives city. The same type is sent in the event so the subscriber knows which
     * field to update.
     */
    public static void showChangeNickNamePop(View view, Context context, final int type) {
        View v = LayoutInflater.from(context).inflate(R.layout.pop_change_nick_name, null);
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);

        Button ensure = (Button) v.findViewById(R.id.ensure);
        Button back = (Button) v.findViewById(R.id.back);
        final EditText ed = (EditText) v.findViewById(R.id.pop_ed);
        TextView tit = (TextView) v.findViewById(R.id.pop_tit);
        if(type == 1){
            tit.setText(context.getResources().getString(R.string.change_nick_name));
            ed.setHint(context.getResources().getString(R.string.hint_nick_name));
        }else if(type == 2){
            tit.setText(context.getResources().getString(R.string.change_name));
            ed.setHint(context.getResources().getString(R.string.hint_name));
        }else{
            tit.setText(context.getResources().getString(R.string.change_city));
            ed.setHint(context.getResources().getString(R.string.hint_city));
        }

        ensure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty input is ignored and the popup stays open.
                if (ed.getText().toString().length() == 0) {
                    return;
                }
                EventBus.getDefault().post(new EventChangeName(ed.getText().toString(), type));
                popupWindow.dismiss();
            }
        });

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * A yes/no confirmation: confirm posts an EventCleanCache with no data, and the subscriber
     * does the actual clearing.
     */
    public static void showcleanCachePop(View view, Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.pop_clean_cache, null);
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);

        Button ensure = (Button) v.findViewById(R.id.ensure);
        Button back = (Button) v.findViewById(R.id.back);

        ensure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventCleanCache());
                popupWindow.dismiss();
            }
        });

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * A yes/no confirmation whose confirm posts EventBack with the fixed value 1.
     */
    public static void showbackPop(View view, Context context) {
        View v = LayoutInflater.from(context).inflate(R.layout.pop_back, null);
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);

        Button ensure = (Button) v.findViewById(R.id.ensure);
        Button back = (Button) v.findViewById(R.id.back);

        ensure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventBack(1));
                popupWindow.dismiss();
            }
        });

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }

    /**
     * url is captured by the confirm listener and sent inside EventUpdate; this method starts no
     * download itself.
     */
    public static void showUpdate(View view, Context context, final String url) {
        View v = LayoutInflater.from(context).inflate(R.layout.pop_update, null);
        final PopupWindow popupWindow = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        popupWindow.setTouchable(true);

        Button ensure = (Button) v.findViewById(R.id.ensure);
        Button back = (Button) v.findViewById(R.id.back);

        ensure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new EventUpdate(url));
                popupWindow.dismiss();
            }
        });

        back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });

        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
    }
}
