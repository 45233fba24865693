/*
 * A video player view built on PlayerView that adds a cast button with a route chooser dialog,
 * full-screen and fit-screen toggles, ten-second seek buttons and its own tap handling. On each
 * press, DoubleActionHandler decides whether the touch seeks. Any other tap is handled 500 ms
 * later through handlerDelay, so a quick follow-up seek tap can cancel it. isDelaying stops
 * visibility changes from reaching callbackExoPlayer while such a tap is pending.
 * isControllerShowing, taken from onVisibilityChange, decides which delayed action a tap
 * schedules. Control views are looked up in onAttachedToWindow, and the view listens to its player
 * to report when playback ends.
 */
package com.brideno.refactor.exoPlayer;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.mediarouter.media.MediaRouter;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.AspectRatioFrameLayout;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.brideno.chromecast.CustomMediaRouteChooserDialog;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.Utilities;
import com.brideno.helper.Device;
import com.brideno.refactor.exoPlayer.actionButton.DoubleActionHandler;
import com.brideno.utilities.UISystemHelper;
import com.mux.stats.sdk.R;

import java.util.Objects;

public class CastButtonPlayerView
        extends PlayerView
        implements IPlayerView,
        View.OnClickListener,
        PlayerControlView.VisibilityListener,
        Player.EventListener {

    /**
     * Set at construction by initRouterCallback or later by setRouterCallback; it reaches the
     * chooser only when the dialog is first created, so a later replacement does not affect an
     * existing dialog.
     */
    private MediaRouter.Callback routerCallback;
    private ImageView ivCast;
    /**
     * Created on the first cast tap and reused afterwards; dismissed in onDetachedFromWindow if
     * showing.
     */
    private CustomMediaRouteChooserDialog chooserDialog;
    private DialogInterface.OnCancelListener onCancelListener;
    private DialogInterface.OnDismissListener onDismissListener;
    private ICallbackPlayer callbackExoPlayer;
    /**
     * Mirrors the last visibility passed to onVisibilityChange; onTouchEvent uses it to choose
     * between showing and hiding.
     */
    private boolean isControllerShowing;
    /**
     * Null after disableScrubbing, which turns off tap seeking in onTouchEvent and the seek hint
     * text in onClick.
     */
    private DoubleActionHandler handler;
    private FullScreenListener listener;
    private ImageView fullScreen;
    private ImageView fitScreen;
    private ImageView rewind;
    private ImageView fastforward;
    /**
     * True from the moment a delayed tap runnable is posted until it runs or is cancelled; while
     * true, onVisibilityChange does not notify callbackExoPlayer.
     */
    private boolean isDelaying = false;
    /**
     * The no-argument Handler posts to the Looper of the thread that constructs the view.
     */
    private Handler handlerDelay = new Handler();
    /**
     * Runs 500 ms after a tap on a hidden controller. isDelaying is cleared before
     * onVisibilityChange so that the callback is notified this time.
     */
    private Runnable handleFirstTouch = () -> {
        displayOverlay();
        isDelaying = false;
        onVisibilityChange(View.VISIBLE);
    };
    /**
     * Runs 500 ms after a tap while the controller shows. It hides the controller and reports GONE
     * with isDelaying already cleared.
     */
    private Runnable handleSecondTouch = () -> {
        hideController();
        isDelaying = false;
        onVisibilityChange(GONE);
    };

    public CastButtonPlayerView(Context context) {
        super(context);
        init();
    }

    public CastButtonPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CastButtonPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void startDelayFirstTouch() {
        isDelaying = true;
        handlerDelay.postDelayed(handleFirstTouch, 500);
    }

    /**
     * Passing null removes every pending runnable and message on handlerDelay, so both the
     * first-touch and the second-touch actions are cancelled.
     */
    public void stopDelayTouch() {
        isDelaying = false;
        handlerDelay.removeCallbacksAndMessages(null);
    }

    public void startDelaySecondTouch() {
        isDelaying = true;
        handlerDelay.postDelayed(handleSecondTouch, 500);
    }

    public void setListenerVisible(ICallbackPlayer callbackExoPlayer) {
        this.callbackExoPlayer = callbackExoPlayer;
    }

    public void setListener(FullScreenListener listener) {
        this.listener = listener;
    }

    public void setRouterCallback(MediaRouter.Callback routerCallback) {
        this.routerCallback = routerCallback;
    }

    /**
     * Hide-on-touch is turned off so that only the delayed runnables started from onTouchEvent
     * decide when the controller hides.
     */
    private void init() {
        initRouterCallback();
        handler = new DoubleActionHandler(this);
        super.setControllerVisibilityListener(this);
        setControllerHideOnTouch(false);
    }

    /**
     * Hides the position, progress, duration and seek views so the user cannot scrub. Dropping the
     * handler also makes onTouchEvent skip tap seeking from then on.
     */
    public void disableScrubbing() {
        View timeBar = this.findViewById(R.id.exo_position);
        if (timeBar != null) {
            timeBar.setVisibility(View.INVISIBLE);
        }

        timeBar = this.findViewById(R.id.exo_progress);
        if (timeBar != null) {
            timeBar.setVisibility(View.INVISIBLE);
        }

        timeBar = this.findViewById(R.id.exo_duration);
        if (timeBar != null) {
            timeBar.setVisibility(View.INVISIBLE);
        }

        timeBar = this.findViewById(com.brideno.core.R.id.fastforward);
        if (timeBar != null) {
            timeBar.setVisibility(View.INVISIBLE);
        }

        timeBar = this.findViewById(com.brideno.core.R.id.rewind);
        if (timeBar != null) {
            timeBar.setVisibility(View.INVISIBLE);
        }

        timeBar = this.findViewById(com.brideno.core.R.id.rewind_button);
        if (timeBar != null) {
            timeBar.setVisibility(View.INVISIBLE);
        }

        timeBar = this.findViewById(com.brideno.core.R.id.fastforward_button);
        if (timeBar != null) {
            timeBar.setVisibility(View.INVISIBLE);
        }
        handler = null;
    }

    /**
     * Registers this view so onPlayerStateChanged can report the end of playback, and unregisters
     * it from the player it replaces.
     */
    @Override
    public void setPlayer(Player player) {
        if (getPlayer() != null) {
            getPlayer().removeListener(this);
        }
        super.setPlayer(player);
        if (player != null) {
            player.addListener(this);
        }
    }

    /**
     * The chooser discovers routes through this callback, and lists the routes found or lost while
     * it is open.
     */
    protected void initRouterCallback() {
        routerCallback = new MediaRouter.Callback() {
            @Override
            public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo info) {
                super.onRouteSelected(router, info);
            }

            @Override
            public void onRouteAdded(MediaRouter router, MediaRouter.RouteInfo info) {
                chooserDialog.refreshRoutes();
            }

            @Override
            public void onRouteRemoved(MediaRouter router, MediaRouter.RouteInfo info) {
                chooserDialog.refreshRoutes();
            }
        };
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // fullScreen and fitScreen are looked up only once, and the layout must contain both,
        // because setOnClickListener is called on them unchecked.
        if (fullScreen == null) {
            fullScreen = findViewById(com.brideno.core.R.id.fullScreen);
            fullScreen.setOnClickListener(this);
        }

        if (fitScreen == null) {
            fitScreen = findViewById(com.brideno.core.R.id.fitScreen);
            fitScreen.setOnClickListener(this);
        }
        // These references are refreshed on every attach; the seek buttons themselves are optional
        // in the layout.
        fastforward = findViewById(com.brideno.core.R.id.fastforward);
        rewind = findViewById(com.brideno.core.R.id.rewind);
        ImageView fastforwardButton = findViewById(com.brideno.core.R.id.fastforward_button);
        if (fastforwardButton != null) {
            fastforwardButton.setOnClickListener(this);
        }

        ImageView rewindButton = findViewById(com.brideno.core.R.id.rewind_button);
        if (rewindButton != null) {
            rewindButton.setOnClickListener(this);
        }

        // Brings the full/fit toggle and the handler's centre point into line with the current
        // orientation at attach time.
        if (getResources() != null) {
            int orientation = getResources().getConfiguration().orientation;
            updateFullScreenButton(orientation);
        }
        this.setResizeMode(AspectRatioFrameLayout.RESIZE_MODE_FIT);

    }

    @Override
    public void setCastButtonAction(boolean isVisible, boolean isConnected) {
        // The cast button is set up only on the first call; later calls only update its visibility
        // and icon.
        if (ivCast == null) {
            ivCast = findViewById(com.brideno.core.R.id.cast_btn);
            // Fails fast with a message naming the controller layout when that layout has no cast
            // button.
            Objects.requireNonNull(ivCast, "call app:controller_layout_id=\"@layout/exo_playback_control_view_using_exoplayer\"");
            ivCast.setImageResource(com.brideno.core.R.drawable.ic_cast_white);
            ivCast.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog and its listeners are built once, so later taps reuse the same
                    // chooser and router callback.
                    if (chooserDialog == null) {
                        chooserDialog = new CustomMediaRouteChooserDialog(getContext());

                        chooserDialog.setmCallback(routerCallback);

                        onDismissListener = new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialog) {
                                // Dismissing the chooser hides the system UI again, on the hosting
                                // VideoResourceActivity when the context is one, otherwise on the
                                // main activity.
                                if (getContext() instanceof VideoResourceActivity) {
                                    UISystemHelper.hideSystemUI((VideoResourceActivity) getContext());
                                } else {
                                    Utilities.hideSystemUI(LVATabUtilities.mainActivity);
                                }
                            }
                        };

                        chooserDialog.setOnDismissListener(onDismissListener);
                        onCancelListener = new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialog) {
                            }
                        };
                        chooserDialog.setOnCancelListener(onCancelListener);
                    }
                    // Keeps repeated taps from showing the dialog a second time.
                    if (!chooserDialog.isShowing()) {
                        chooserDialog.show();
                    }

                }
            });
        }

        // ivCast is non-null here because requireNonNull would have thrown otherwise.
        if (ivCast != null) {
            ivCast.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        }

        if (ivCast != null) {
            ivCast.setImageResource(isConnected ? com.brideno.core.R.drawable.ic_cast_connected_white : com.brideno.core.R.drawable.ic_cast_white);
        }

    }

    @Override
    public void onClick(View view) {
        final Player player = getPlayer();
        long duration;
        long newPosition;
        switch (view.getId()) {
            // Seeks ten seconds ahead, capped at the duration: from 5000 ms with a 12000 ms
            // duration, min(15000, 12000) gives 12000, and no forward text appears because the end
            // was reached.
            case com.brideno.core.R.id.fastforward_button:
                if (player != null) {
                    duration = player.getDuration();
                    newPosition = Math.min(player.getCurrentPosition() + 10000, duration);
                    player.seekTo(newPosition);
                    if (handler != null) {
                        if (newPosition < duration) {
                            handler.actionForwardText();
                        }
                    }
                }
                break;
            case com.brideno.core.R.id.fullScreen:
                if (listener != null) {
                    listener.onFullScreen();
                }
                break;
            case com.brideno.core.R.id.fitScreen:
                if (listener != null) {
                    listener.onFitScreen();
                }
                break;
            // Seeks ten seconds back, floored at zero: from 4000 ms, max(-6000, 0) gives 0, and no
            // rewind text appears at the start.
            case com.brideno.core.R.id.rewind_button:
                if (player != null) {
                    long newPos = Math.max(player.getCurrentPosition() - 10000, 0);
                    player.seekTo(newPos);
                    if (handler != null) {
                        if (newPos > 0) {
                            handler.actionRewindText();
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateFullScreenButton(newConfig.orientation);
    }

    /**
     * Requires the buttons found in onAttachedToWindow. Landscape shows fit-screen and portrait
     * shows full-screen; both set the handler's centre to half the device width, and any other
     * orientation changes nothing.
     */
    private void updateFullScreenButton(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            fullScreen.setVisibility(GONE);
            fitScreen.setVisibility(VISIBLE);
            if (handler != null) {
                handler.setCenterX(Device.getWidthDevice(getContext()) / 2);
            }

        }
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            fullScreen.setVisibility(VISIBLE);
            fitScreen.setVisibility(View.GONE);
            if (handler != null) {
                handler.setCenterX(Device.getWidthDevice(getContext()) / 2);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Dropping the listener means full-screen and fit-screen clicks after detach reach no one.
        listener = null;
        if (chooserDialog != null && chooserDialog.isShowing()) {
            chooserDialog.dismiss();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Player player = getPlayer();
        // Without a handler, as after disableScrubbing, or without a player, the touch goes
        // straight to the superclass.
        if (handler != null && player != null) {
            int actionMasked = event.getActionMasked();
            switch (actionMasked) {
                case MotionEvent.ACTION_DOWN:
                    long totalDuration = player.getDuration();
                    // A non-negative result is the seek target for this press; a negative one
                    // means an ordinary tap.
                    long valueNeedSeek = handler.getValueTimeAction(event,
                            player.getCurrentPosition(),
                            totalDuration,
                            isControllerShowing);
                    if (valueNeedSeek >= 0) {
                        //fast forward and rewind
                        if (valueNeedSeek >= totalDuration) {
                            player.seekTo(totalDuration);
                        } else {
                            player.seekTo(valueNeedSeek);
                            this.setControllerShowTimeoutMs(1200);
                        }
                        // After a seek the buttons are hidden and any pending tap action is
                        // cancelled, leaving only the progress bar visible.
                        hideFastforwardButton();
                        hideRewindButton();
                        stopDelayTouch();
                        displayScrubber();
                    } else {
                        // A tap on a hidden controller first hides the overlay pieces and restores
                        // them 500 ms later; a tap on a showing controller hides it 500 ms later.
                        if (!isControllerShowing) {
                            hideOverlay();
                            startDelayFirstTouch();
                        } else {
                            startDelaySecondTouch();
                        }
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    break;
                case MotionEvent.ACTION_UP:
                    //do nothing
                    break;
                default:
                    break;

            }
        }

        // Every touch is still passed to PlayerView after the handling above.
        return super.onTouchEvent(event);
    }

    private void displayScrubber() {
        View timeBar = this.findViewById(R.id.exo_progress);
        if (timeBar != null) {
            timeBar.setVisibility(View.VISIBLE);
        }
    }

    private void hideRewindButton() {
        View rewindButton = this.findViewById(com.brideno.core.R.id.rewind_button);
        if (rewindButton != null) {
            rewindButton.setVisibility(GONE);
        }
    }

    private void hideFastforwardButton() {
        View fastforward = this.findViewById(com.brideno.core.R.id.fastforward_button);
        if (fastforward != null) {
            fastforward.setVisibility(GONE);
        }
    }

    private void showRewindButton() {
        View rewindButton = this.findViewById(com.brideno.core.R.id.rewind_button);
        if (rewindButton != null) {
            rewindButton.setVisibility(VISIBLE);
        }
    }

    private void showFastforwardButton() {
        View fastforward = this.findViewById(com.brideno.core.R.id.fastforward_button);
        if (fastforward != null) {
            fastforward.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onVisibilityChange(int visibility) {
        if (callbackExoPlayer != null) {
            // While a delayed tap is pending, the callback and overlay are skipped, but
            // isControllerShowing is still updated below.
            if (!isDelaying) {
                callbackExoPlayer.onVisibilityChange(visibility);
                displayOverlay();
            }
        }
        if (visibility == View.VISIBLE) {
            isControllerShowing = true;
        } else {
            isControllerShowing = false;
        }
    }

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
        // Only the ended state is reported; other state changes are ignored.
        if (playbackState == Player.STATE_ENDED) {
            if (callbackExoPlayer != null) {
                callbackExoPlayer.onCompletedPlayer();
            }
        }
    }

    /**
     * Shows the play, duration, fit/full, position and progress views and the seek buttons, and
     * tints the content background. Views missing from the layout are skipped.
     */
    public void displayOverlay() {
        View tempView = this.findViewById(com.brideno.core.R.id.play_view);
        if (tempView != null)
            tempView.setVisibility(View.VISIBLE);

        tempView = this.findViewById(R.id.exo_duration);
        if (tempView != null)
            tempView.setVisibility(View.VISIBLE);

        tempView = this.findViewById(com.brideno.core.R.id.fitfull_view);
        if (tempView != null)
            tempView.setVisibility(View.VISIBLE);

        tempView = this.findViewById(R.id.exo_position);
        if (tempView != null)
            tempView.setVisibility(View.VISIBLE);

        tempView = this.findViewById(R.id.exo_progress);
        if (tempView != null)
            tempView.setVisibility(View.VISIBLE);

        showRewindButton();
        showFastforwardButton();

        View contentView = this.findViewById(com.brideno.core.R.id.content_view);
        if (contentView != null) {
            contentView.setBackgroundColor(Color.parseColor("#50000000"));

        }
        // Lets the controller stay up for 5000 ms, replacing the 1200 ms set after a tap seek.
        this.setControllerShowTimeoutMs(5000);
    }

    /**
     * Reverses displayOverlay, using INVISIBLE for the views so the layout keeps its size, and
     * clears the background tint.
     */
    public void hideOverlay() {
        View tempView = this.findViewById(com.brideno.core.R.id.play_view);
        if (tempView != null)
            tempView.setVisibility(View.INVISIBLE);

        tempView = this.findViewById(R.id.exo_duration);
        if (tempView != null)
            tempView.setVisibility(View.INVISIBLE);

        tempView = this.findViewById(com.brideno.core.R.id.fitfull_view);
        if (tempView != null)
            tempView.setVisibility(View.INVISIBLE);

        tempView = this.findViewById(R.id.exo_position);
        if (tempView != null)
            tempView.setVisibility(View.INVISIBLE);

        tempView = this.findViewById(R.id.exo_progress);
        if (tempView != null)
            tempView.setVisibility(View.INVISIBLE);

        hideRewindButton();
        hideFastforwardButton();

        View contentView = this.findViewById(com.brideno.core.R.id.content_view);
        if (contentView != null) {
            contentView.setBackgroundColor(Color.TRANSPARENT);
        }

    }

    /**
     * Receives the full-screen and fit-screen button clicks; set through setListener and cleared
     * on detach.
     */
    public interface FullScreenListener {
        public void onFullScreen();

        public void onFitScreen();
    }

}
