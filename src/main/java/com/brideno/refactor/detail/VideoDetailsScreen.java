/*
 * Fragment for one video's details, built from the videoId and courseId arguments. When the view
 * is created it looks the video up among the loaded videos, fills in the title, sets up the
 * mark-complete button and adds the player as a child fragment. When that player reports the end
 * of playback, the button is asked to mark the video complete. The button is disposed when the
 * view goes.
 */
package com.brideno.refactor.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brideno.core.LVAFragment;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.core.Video;
import com.brideno.helper.ConditionUsingFeature;
import com.brideno.refactor.customView.v2.V2FullActionCompleteImageView;
import com.brideno.refactor.exoPlayer.ICallbackPlayer;
import com.brideno.refactor.exoPlayer.LVAWatchVideoUsingExoPlayer;

/**
 * A video's details screen: its player and its mark-complete button. It is opened full screen
 * under the tag "DetailsScreen"; the player is its child "watch_player".
 */
public class VideoDetailsScreen extends LVAFragment implements ICallbackPlayer {
    private V2FullActionCompleteImageView markCompleteButton;

    /**
     * courseId may be null, which is how a deeplink opens it; both values go into the arguments
     * bundle so they survive recreation.
     */
    public static VideoDetailsScreen newInstance(String videoId, String courseId) {
        VideoDetailsScreen screen = withArguments(new VideoDetailsScreen(), "videoId", videoId);
        screen.requireArguments().putString("courseId", courseId);
        return screen;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_details_screen, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        String videoId = requireArguments().getString("videoId");
        // videoId must be among the loaded videos, because the title line uses the result without
        // a check.
        Video video = LVATabUtilities.vidAppVideos.get(videoId);
        ((TextView) view.findViewById(R.id.details_title)).setText(video.getTitle());
        markCompleteButton = view.findViewById(R.id.mark_complete_button);
        markCompleteButton.setVisibility(ConditionUsingFeature.displayMarkAsCompleteOnVideoDetail(video) ? View.VISIBLE : View.GONE);
        markCompleteButton.autoCheck(video, requireArguments().getString("courseId"));
        // Only on a fresh start: after recreation the fragment manager restores the child player
        // itself, and adding it again would stack a second player.
        if (savedInstanceState == null) {
            getChildFragmentManager().beginTransaction()
                    .add(R.id.watch_player_container, LVAWatchVideoUsingExoPlayer.newInstance(videoId), "watch_player")
                    .commit();
        }
    }

    @Override
    public void onDestroyView() {
        // Disposed here because onViewCreated sets up a new button for each new view.
        markCompleteButton.dispose();
        super.onDestroyView();
    }

    @Override
    public void onVisibilityChange(int visibility) {
    }

    /**
     * Reached from the child player's onCompletedPlayer, which forwards to a parent that
     * implements ICallbackPlayer.
     */
    @Override
    public void onCompletedPlayer() {
        markCompleteButton.checkAndPutMarkAsComplete(requireArguments().getString("videoId"), requireArguments().getString("courseId"));
    }
}
