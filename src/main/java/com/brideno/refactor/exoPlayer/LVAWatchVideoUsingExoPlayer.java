/*
 * Fragment that builds an ExoPlayer for the video named in its arguments, starts playing its HLS
 * URL in the inflated CastButtonPlayerView, and releases the player when the view goes. Between
 * onStart and onStop it listens to the media router for Cast routes and shows the button as
 * connected whenever the selected route differs from the default one. The view reports full and
 * fit screen back here, which lock the activity to landscape or portrait. Its end-of-playback
 * report is passed up to a parent fragment that implements ICallbackPlayer.
 */
package com.brideno.refactor.exoPlayer;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.brideno.core.LVAFragment;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.core.Video;
import com.brideno.refactor.download.video.VideoHelper;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.gms.cast.CastMediaControlIntent;

/**
 * Plays a video in a CastButtonPlayerView: full/fit screen turn the activity, the cast button
 * follows the selected route, and the end of playback goes to a parent that listens.
 */
public class LVAWatchVideoUsingExoPlayer extends Fragment
        implements ICallbackPlayer, CastButtonPlayerView.FullScreenListener {
    private static final String VIDEO_ID = "VideoId";

    private CastButtonPlayerView playerView;
    private SimpleExoPlayer player;
    private MediaRouter router;
    /**
     * Matches routes in the Cast control category for the given receiver id; it is used only to
     * register castCallback.
     */
    private final MediaRouteSelector castSelector = new MediaRouteSelector.Builder()
            .addControlCategory(CastMediaControlIntent.categoryForCast("CC1AD845"))
            .build();
    /**
     * Both selection changes redraw the button from the router's current state, so the route
     * argument is not read.
     */
    private final MediaRouter.Callback castCallback = new MediaRouter.Callback() {
        @Override
        public void onRouteSelected(MediaRouter router, MediaRouter.RouteInfo route) {
            showCastState();
        }

        @Override
        public void onRouteUnselected(MediaRouter router, MediaRouter.RouteInfo route) {
            showCastState();
        }
    };

    public static LVAWatchVideoUsingExoPlayer newInstance(String videoId) {
        return LVAFragment.withArguments(new LVAWatchVideoUsingExoPlayer(), VIDEO_ID, videoId);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        playerView = (CastButtonPlayerView) inflater.inflate(R.layout.fragment_watch_video_using_exoplayer, container, false);
        // The id must be among the loaded videos, because the result is used without a check.
        Video video = LVATabUtilities.vidAppVideos.get(requireArguments().getString(VIDEO_ID));
        player = new SimpleExoPlayer.Builder(requireContext()).build();
        player.setMediaItem(MediaItem.fromUri(video.getHlsFileUrl()));
        player.prepare();
        // With play-when-ready set after prepare, playback begins as soon as enough media is
        // buffered.
        player.setPlayWhenReady(true);
        playerView.setPlayer(player);
        playerView.setListenerVisible(this);
        // Videos of type "live", in any letter case, get no scrubbing.
        if (VideoHelper.isLiveVideo(video)) {
            playerView.disableScrubbing();
        }
        router = MediaRouter.getInstance(requireContext());
        return playerView;
    }

    /**
     * The view drops its FullScreenListener when detached, so it is set again on each start.
     */
    @Override
    public void onStart() {
        super.onStart();
        playerView.setListener(this);
        // Paired with removeCallback in onStop, so route changes are followed only while the
        // fragment is started.
        router.addCallback(castSelector, castCallback);
        // Redrawn here because route changes made while the fragment was stopped were not
        // observed.
        showCastState();
    }

    @Override
    public void onStop() {
        router.removeCallback(castCallback);
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        player.release();
        super.onDestroyView();
    }

    private void showCastState() {
        // The button is always shown; connected means a route other than the default, the device's
        // own output, is selected.
        playerView.setCastButtonAction(true, router.getSelectedRoute() != router.getDefaultRoute());
    }

    /**
     * Called before picture-in-picture, which shows the video alone.
     */
    public void hideOverLayAndController() {
        playerView.hideOverlay();
        playerView.hideController();
    }

    @Override
    public void onFullScreen() {
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    @Override
    public void onFitScreen() {
        requireActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void onVisibilityChange(int visibility) {
    }

    @Override
    public void onCompletedPlayer() {
        // With no parent, or a parent that does not implement ICallbackPlayer, the end of playback
        // goes nowhere.
        if (getParentFragment() instanceof ICallbackPlayer) {
            ((ICallbackPlayer) getParentFragment()).onCompletedPlayer();
        }
    }
}
