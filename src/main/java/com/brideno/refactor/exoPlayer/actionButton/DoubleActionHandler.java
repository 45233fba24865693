package com.brideno.refactor.exoPlayer.actionButton;

import android.view.MotionEvent;
import android.view.View;

import com.brideno.core.R;
import com.brideno.refactor.exoPlayer.CastButtonPlayerView;

/**
 * Reads a double tap on the player as a 10-second seek, forward right of the centre and back
 * left of it, and shows the short skip text.
 */
public class DoubleActionHandler {
    private static final long DOUBLE_TAP_MS = 300;
    private static final long SKIP_MS = 10000;
    private static final long TEXT_MS = 800;

    private final CastButtonPlayerView playerView;
    private int centerX;
    private long lastDownTime = -1;

    public DoubleActionHandler(CastButtonPlayerView playerView) {
        this.playerView = playerView;
    }

    public void setCenterX(int centerX) {
        this.centerX = centerX;
    }

    public void actionForwardText() {
        showText(R.id.fastforward, "+10s");
    }

    public void actionRewindText() {
        showText(R.id.rewind, "-10s");
    }

    /**
     * The skip views are ImageViews (CastButtonPlayerView holds them as such): the text is their
     * description while they show for a moment.
     */
    private void showText(int id, String text) {
        View view = playerView.findViewById(id);
        if (view == null) {
            return;
        }
        view.setContentDescription(text);
        view.setVisibility(View.VISIBLE);
        view.postDelayed(() -> view.setVisibility(View.INVISIBLE), TEXT_MS);
    }

    /**
     * On the second ACTION_DOWN within 300 ms gives the seek target, else -1 (a plain tap).
     */
    public long getValueTimeAction(MotionEvent event, long currentPosition, long totalDuration, boolean isControllerShowing) {
        long time = event.getEventTime();
        boolean isDoubleTap = lastDownTime >= 0 && time - lastDownTime <= DOUBLE_TAP_MS;
        lastDownTime = time;
        if (!isDoubleTap) {
            return -1;
        }
        if (event.getX() > centerX) {
            return currentPosition + SKIP_MS;
        }
        return Math.max(currentPosition - SKIP_MS, 0);
    }
}
