/*
 * Turns off the test server's app status through reflection, builds SplashActivity, and expects it
 * to finish and start StopActivity. The finally block sets the flag back to 1, so later tests on
 * the same server see the app enabled even if this one fails.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import com.dranoto.cim.cimandroid.JobTest;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

import cimserver.CimServer;

public class SplashActivityTest extends JobTest {

    /** The status service switches the app off: the splash leads to the stop screen only. */
    @Test
    public void disabledAppOpensStopScreen() throws Exception {
        Field data = CimServer.class.getDeclaredField("data");
        data.setAccessible(true);
        // The server keeps its answers as lists of JSON objects keyed by name. The first appstatus
        // object is changed in place, so the next status response carries the new flag.
        JsonObject status = ((Map<String, List<JsonObject>>) data.get(server)).get("appstatus").get(0);
        status.addProperty("enableFlag", 0);
        try {
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The splash has to finish before follow can check that StopActivity was the screen it
            // started.
            waitFor(splash::isFinishing);
            follow(StopActivity.class);
        } finally {
            status.addProperty("enableFlag", 1);
        }
    }
}
