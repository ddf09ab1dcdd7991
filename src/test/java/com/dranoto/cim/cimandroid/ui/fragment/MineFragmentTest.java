/*
 * Sets the installed versionCode in Robolectric's package manager, opens the Mine tab and taps
 * update. It then waits for the latest-version toast and checks that no update popup is open.
 */
package com.dranoto.cim.cimandroid.ui.fragment;

import android.app.Activity;

import com.dranoto.cim.cimandroid.JobTest;
import com.dranoto.cim.cimandroid.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.dranoto.cim.cimandroid.UserJobsTest.mineTab;
import static com.dranoto.cim.cimandroid.UserJobsTest.popup;
import static com.dranoto.cim.cimandroid.UserJobsTest.text;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The Mine tab's update check against the installed version.
 */
public class MineFragmentTest extends JobTest {

    @Test
    public void serverVersionNoNewerThanTheInstalledOneIsTheLatest() {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo("com.dranoto.cim.cimandroid").versionCode = 2;
        Activity main = mineTab();
        click(main, R.id.fragment_mine_update);
        waitFor(() -> text(R.string.latest_version).equals(ShadowToast.getTextOfLatestToast()));
        // popup must return null: reaching the latest version brings only the toast, not an update
        // dialog.
        assertNull(popup());
    }
}
