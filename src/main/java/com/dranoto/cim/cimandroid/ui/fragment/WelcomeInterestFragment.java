/*
 * Shows article menu titles from a web service as a tag cloud and lets the user mark up to six of
 * them. initView is called once the activity exists and requests all menus. The async callback
 * saves each menu locally and posts the titles to mHandler, whose handleMessage builds the
 * TextTagsAdapter on the handler's thread. Tag clicks toggle a tag's colour and its membership in
 * oldPosition, then update the stored menu row matched by the tag text.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.adapters.TextTagsAdapter;
import com.dranoto.cim.cimandroid.model.ArticleMenu;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;
import com.dranoto.cim.cimandroid.webref.ArticleMenuWSHelper;
import com.moxun.tagcloudlib.view.TagCloudView;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WelcomeInterestFragment extends BaseFragment implements
		Handler.Callback , TextTagsAdapter.onTagClickListener {
	private static final String TAG = "WelcomeInterestFragment";

	@BindView(R.id.tag_cloud)
	TagCloudView mTagCloud;
	private View layout;
	/**
	 * A Handler built with this callback uses the looper of the thread that constructs the
	 * fragment, so handleMessage runs there rather than on the network callback thread.
	 */
	private Handler mHandler = new Handler(this);
	private TextTagsAdapter tagAdapter;
	/**
	 * Holds the adapter positions of the currently selected tags, in the order they were selected.
	 */
	private ArrayList<Integer> oldPosition = new ArrayList<Integer>();

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		layout = inflater.inflate(R.layout.fragment_wel_interest,container, false);
		ButterKnife.bind(this, layout);
		return layout;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initView();
	}

	private void initView() {
		ArticleMenuWSHelper.getAll(new Callback() {
			@Override
			public void onResponse(Object object) {
				// A null result is ignored, so no tags appear and no menus are saved.
				if (object != null) {
					List<ArticleMenu> articleMenus = (List<ArticleMenu>) object;
					ArrayList<String> listtmp = new ArrayList<>();
					for (int i = 0; i < articleMenus.size(); i++) {
						listtmp.add(articleMenus.get(i).getTitle());
						// Each saved menu gets the current time in milliseconds plus its index as its id and
						// starts with favourite 0.
						articleMenus.get(i).setId(new Date().getTime() + i);
						articleMenus.get(i).setFavourite(0);
						new DataBaseUtil().addArticleMenuRes(articleMenus.get(i));
					}
					// Hand the menu titles to the UI thread to build the tag cloud
					Message msg = mHandler.obtainMessage();
					// The value 111 is the only message code handleMessage acts on; changing it
					// here requires the same change there.
					msg.what = 111;
					msg.obj = listtmp;
					mHandler.sendMessage(msg);
				}
			}

			@Override
			public void onError(Request request, Exception e) {
			}

			@Override
			public Object parseNetworkResponse(Response response) throws IOException {
				return null;
			}
		});
	}

	@Override
	public boolean handleMessage(Message msg) {
		if (msg.what == 111) {
			List<String> list = (List<String>) msg.obj;
			String[] strings = list.toArray(new String[list.size()]);
			tagAdapter = new TextTagsAdapter(strings);
			tagAdapter.setListener(this);
			mTagCloud.setAdapter(tagAdapter);
		}
		// Returning false lets the Handler go on to its own handleMessage, which the plain Handler
		// leaves empty.
		return false;
	}

	@Override
	public void onTagClick(int position, String text, TextView textview) {
		// tem ends as the index in oldPosition of the clicked position, or -1 if that tag is not
		// selected yet.
		int tem = -1;
		for (int i = 0; i < oldPosition.size(); i++) {
			if (position == oldPosition.get(i)) {
				tem = i;
			}
		}
		if (tem == -1) {
			// The check is size > 5, so a sixth tag is still accepted: at size 5 the tap adds one
			// (size 6), and the next new tap shows the limit toast.
			if (oldPosition.size() > 5) {
				Toast.makeText(getActivity(), getResources().getString(R.string.guide_max_column_prompt), Toast.LENGTH_SHORT).show();
				return;
			} else {
				textview.setTextColor(Color.rgb(36, 190, 64));
				oldPosition.add(position);
			}

		} else {
			textview.setTextColor(Color.BLACK);
			// tem is an int, so this removes by list index, not by the Integer value; passing
			// position here would remove the wrong entry.
			oldPosition.remove(tem);
		}
		// Both the select and the deselect path reach the database step; only the limit refusal
		// returns earlier. The change is matched by the tag's title text, with a query before and
		// after.
		new DataBaseUtil().QueryArticleMenuRes();
		new DataBaseUtil().ChangeArticleMenuResByTitle(text);
		new DataBaseUtil().QueryArticleMenuRes();
	}
}
