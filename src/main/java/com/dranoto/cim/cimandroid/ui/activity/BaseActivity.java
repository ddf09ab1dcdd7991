package com.dranoto.cim.cimandroid.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dranoto.cim.cimandroid.utils.LanguageUtil;
import com.dranoto.cim.cimandroid.utils.ShareUtil;

import java.util.Locale;

/**
 * Base of the app's screens. Subclasses set their layout, bind and register themselves.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Applies the language last chosen in the app (LanguageUtil), if any, before the subclass
     * sets its layout.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String language = ShareUtil.getStringData("language", "languageSelector");
        if (!language.isEmpty()) {
            LanguageUtil.switchLanguage(new Locale(language), this);
        }
    }
}
