/*
 * Shown when the status check reports the app as disabled; it only displays the activity_stop
 * layout and holds no logic.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dranoto.cim.cimandroid.R;

/**
 * 启动界面开关控制界面
 *
 */
public class StopActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stop);
    }
}
