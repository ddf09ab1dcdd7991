/*
 * Full-screen image viewer: loads the image named by the "image" intent extra into the view with
 * Glide, and the back image closes the screen.
 */
package com.dranoto.cim.cimandroid.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.dranoto.cim.cimandroid.R;

public class ShowWebImageActivity extends AppCompatActivity {
    private String imagePath = null;
    private ImageView imageView = null;
    private ImageView back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_web_image);

        // getStringExtra returns null when the launching intent has no "image" extra.
        imagePath = getIntent().getStringExtra("image");
        imageView = (ImageView) findViewById(R.id.show_webimage_imageview);
        back = (ImageView) findViewById(R.id.back_webimage_imageview);
        // Glide.with(this activity) ties the load to the activity's lifecycle, so the request
        // stops when the screen is destroyed.
        Glide.with(ShowWebImageActivity.this).load(imagePath).into(imageView);
        initListen();
    }

    private void initListen() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowWebImageActivity.this.finish();
            }
        });
    }


}
