package com.elnotec.storieswithsaad.Activities;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.elnotec.storieswithsaad.R;
import com.elnotec.storieswithsaad.Utils.VideoViewPlayer;

/**
 * Plays the news item's video ("videoURL"), muted and looping; a tap unmutes it.
 */
public class VideoActivity extends Activity {

    VideoViewPlayer videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);

        videoView = (VideoViewPlayer) findViewById(R.id.videoView);
        videoView.setVideoURI(Uri.parse(getIntent().getStringExtra("videoURL")));
        videoView.start();
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player exists only once the video is prepared and playing.
                if (videoView.isPlaying()) {
                    videoView.unmute();
                }
            }
        });
    }
}
