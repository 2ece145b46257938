/*
 * Shows one image file under a title, both taken from the launching intent: the "title" extra goes
 * to the action bar and to item_title, and Glide loads the file at the "patch" extra into
 * image_view.
 */
package com.norvetro.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;

/**
 * Shows the image file in the "patch" extra under the "title" extra.
 */
public class BaseImageActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_image);

        String title = getIntent().getStringExtra("title");
        setTitle(title);
        TextView textTitle = findViewById(R.id.item_title);
        textTitle.setText(title);

        ImageView imageView = findViewById(R.id.image_view);
        // The "patch" extra must be present, since new File with a null path throws
        // NullPointerException; Glide then loads off the main thread and fills imageView when
        // ready.
        Glide.with(this).load(new File(getIntent().getStringExtra("patch"))).into(imageView);
    }
}
