package com.brideno.refactor.exoPlayer;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The activity that plays a video resource full screen.
 */
public class VideoResourceActivity extends AppCompatActivity {
}
