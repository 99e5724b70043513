/*
 * Player built in code: a VideoView with playback controls becomes the content and starts playing
 * the URI parsed from the "videoID" extra.
 */
package com.obririx.uptodate;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays the video at the "videoID" extra's address.
 */
public class VideoPlayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        VideoView videoView = new VideoView(this);
        setContentView(videoView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoID")));
        // Called before the video is prepared; playback begins once the source is ready.
        videoView.start();
    }
}
