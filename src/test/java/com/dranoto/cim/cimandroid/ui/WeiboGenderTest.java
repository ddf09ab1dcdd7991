/*
 * Signs in with Weibo from the welcome and login screens and checks the gender stored for the new
 * user. signInAsWoman puts gender 1 into the sharesdk_SinaWeibo preferences before the tap. It
 * then waits for the screen to finish and open MainActivity, reads the first User row from
 * greenDAO and expects 2.
 */
package com.dranoto.cim.cimandroid.ui;

import android.app.Activity;
import android.content.Context;

import com.dranoto.cim.cimandroid.JobTest;
import com.dranoto.cim.cimandroid.R;
import com.dranoto.cim.cimandroid.manager.DataBaseManager;
import com.dranoto.cim.cimandroid.model.User;
import com.dranoto.cim.cimandroid.ui.activity.LoginActivity;
import com.dranoto.cim.cimandroid.ui.activity.MainActivity;
import com.dranoto.cim.cimandroid.ui.activity.WelcomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.List;

import static org.junit.Assert.assertEquals;

/** A Weibo sign-in turns the platform's gender code (0 male, 1 female) into the app's 1 or 2. */
public class WeiboGenderTest extends JobTest {

    @Test
    public void fromTheWelcomeScreen() {
        signInAsWoman(Robolectric.buildActivity(WelcomeActivity.class).setup().get(), R.id.welcome_login_weibo);
    }

    @Test
    public void fromTheLoginScreen() {
        signInAsWoman(Robolectric.buildActivity(LoginActivity.class).setup().get(), R.id.login_weibo);
    }

    private static void signInAsWoman(Activity screen, int weibo) {
        // commit writes synchronously, so the value is in place before the click.
        screen.getSharedPreferences("sharesdk_SinaWeibo", Context.MODE_PRIVATE).edit().putInt("gender", 1).commit();
        // The button may appear after setup, so wait until it exists.
        waitFor(() -> screen.findViewById(weibo) != null);
        screen.findViewById(weibo).performClick();
        waitFor(screen::isFinishing);
        follow(MainActivity.class);
        List<User> users = DataBaseManager.getInstance().getSession().getUserDao().loadAll();
        // users.get(0) relies on the sign-in having made the only stored user.
        assertEquals(2, (int) users.get(0).getGender());
    }
}
