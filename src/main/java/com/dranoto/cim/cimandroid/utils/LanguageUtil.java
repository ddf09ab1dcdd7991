package com.dranoto.cim.cimandroid.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * 切换应用语言
 */
public class LanguageUtil {

    /**
     * Applies the locale to the given screen and to the application, and keeps it under
     * "language" in "languageSelector" so that BaseActivity applies it again on later screens and
     * launches.
     */
    public static void switchLanguage(Locale locale, Context context) {
        ShareUtil.setStringData("language", locale.getLanguage(), "languageSelector");
        for (Resources resources : new Resources[]{context.getResources(), context.getApplicationContext().getResources()}) {
            Configuration config = new Configuration(resources.getConfiguration());
            config.locale = locale;
            resources.updateConfiguration(config, resources.getDisplayMetrics());
        }
    }
}
