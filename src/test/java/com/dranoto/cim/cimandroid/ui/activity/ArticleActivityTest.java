/*
 * Builds ArticleActivity under Robolectric with an intent that points at the test server's article
 * page, then checks the language tabs it shows. Both tests wait for three tabs before reading or
 * selecting any. open hands back only the tab strip, so the read-aloud test reaches the activity's
 * other views through that strip's context.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.CheckBox;

import com.dranoto.cim.cimandroid.JobTest;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.utils.ShareUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The article reader's tab order outside Chinese mode, and the read-aloud button's own check. */
public class ArticleActivityTest extends JobTest {

    @Test
    public void foreignModeListsTranslationsBeforeTheChineseOriginal() {
        // The saved language preference picks the mode. It must be written before the activity is
        // built so that creation already runs in foreign mode.
        ShareUtil.setBooleanData("isChinese", false, "languageSelector");
        TabLayout tabs = open(new Intent().putExtra("parentId", "1028").putExtra("isPush", false)
                .putExtra("articleLink", server.url() + "/app/artandroid?artId=1028&langCode=5"));
        waitFor(() -> tabs.getTabCount() == 3);
        // Of the three tabs, the English translation is at index 0 and the Chinese original is
        // last at index 2. In foreign mode the original follows the translations.
        assertTrue(shows(tabs.getTabAt(0).getCustomView(), "English") && shows(tabs.getTabAt(2).getCustomView(), "中文"));
    }

    @Test
    public void readAloudRefusesAForeignTab() {
        TabLayout tabs = open(new Intent().putExtra("articleId", "1028").putExtra("isPush", false)
                .putExtra("articleLink", server.url() + "/app/artandroid?artId=1028"));
        waitFor(() -> tabs.getTabCount() == 3);
        // Tab 1 is a translation, and a translation is the case the player must refuse. Selecting
        // it has to happen before the click.
        tabs.getTabAt(1).select();
        CheckBox play = ((android.app.Activity) tabs.getContext()).findViewById(R.id.article_play);
        click(play);
        // The refusal has two visible results. The checkbox goes back to unchecked, and the latest
        // toast carries the only_support_reading_chinese text.
        assertFalse(play.isChecked());
        assertEquals(tabs.getContext().getString(R.string.only_support_reading_chinese), ShadowToast.getTextOfLatestToast());
    }

    private static TabLayout open(Intent intent) {
        // setup runs the full create, start and resume cycle before the view lookup. The strip's
        // context is the activity itself, which is why the second test can cast it back to
        // Activity.
        return Robolectric.buildActivity(ArticleActivity.class, intent).setup().get().findViewById(R.id.article_language_container);
    }
}
