/*
 * Plays a local media file in a VideoView. The "title" extra goes to the action bar and
 * item_title; a MediaController anchored to the view supplies play, pause and seek, and playback
 * begins right after the path from the "patch" extra is set.
 */
package com.norvetro.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

/**
 * Plays the media file in the "patch" extra, video or audio, under the "title" extra, with the
 * platform's playback controls.
 */
public class VideoNativeActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_native);

        String title = getIntent().getStringExtra("title");
        setTitle(title);
        TextView textTitle = findViewById(R.id.item_title);
        textTitle.setText(title);

        VideoView videoView = findViewById(R.id.video_view);
        MediaController mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        videoView.setMediaController(mediaController);
        videoView.setVideoPath(getIntent().getStringExtra("patch"));
        // Calling start before the file is prepared is allowed; VideoView begins playing once
        // preparation finishes.
        videoView.start();
    }
}
