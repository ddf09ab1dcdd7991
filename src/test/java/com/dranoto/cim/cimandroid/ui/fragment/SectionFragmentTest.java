/*
 * Stores one article menu, removes the active network, and builds AllSectionActivity at position
 * 0. It expects the request-error toast as soon as setup returns, without waiting.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.dranoto.cim.cimandroid.JobTest;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.model.ArticleMenu;
import com.dranoto.cim.cimandroid.ui.activity.AllSectionActivity;
import com.dranoto.cim.cimandroid.utils.DataBaseUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A section's page without a network.
 */
public class SectionFragmentTest extends JobTest {

    @Test
    public void offlineSectionTellsTheRequestFailed() {
        // AllSectionActivity is opened at position 0, so a menu row has to exist before it is
        // built.
        new DataBaseUtil().addArticleMenuRes(new ArticleMenu(1, "经济", "Economy", 0));
        Context app = RuntimeEnvironment.getApplication();
        // A null active network info makes the connectivity manager report no network.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(AllSectionActivity.class, new Intent(app, AllSectionActivity.class).putExtra("position", 0)).setup();
        // The toast is read directly after setup, so it must already have been shown while the
        // activity was being created.
        assertEquals(app.getString(R.string.hint_requset_err), ShadowToast.getTextOfLatestToast());
    }
}
