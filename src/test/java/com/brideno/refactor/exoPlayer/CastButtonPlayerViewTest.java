/*
 * Robolectric tests for CastButtonPlayerView hosted as it is in the app: MainActivity holds the
 * Details fragment, which holds the watch fragment whose root view is the player view. start()
 * registers a video in LVATabUtilities, builds the activity and commits both fragments
 * synchronously; useTestPlayer() can then replace the real player with a proxy whose position
 * lives in the shared position array. Tests cover the live-stream controls and orientation, seek
 * clamping, the timing of taps and double taps, and the cast chooser fed by a custom
 * MediaRouteProvider. tearDown stops the activity and clears MediaRouter's static instance and the
 * static maps, so each test starts fresh.
 */
package com.brideno.refactor.exoPlayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.mediarouter.media.MediaRouteDescriptor;
import androidx.mediarouter.media.MediaRouteProvider;
import androidx.mediarouter.media.MediaRouteProviderDescriptor;
import androidx.mediarouter.media.MediaRouter;

import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;
import com.brideno.core.Video;
import com.brideno.refactor.navigator.MainActivity;
import com.google.android.exoplayer2.Player;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The player view and the cast chooser, hosted as in the app: activity, details
 * screen, watch fragment.
 */
@RunWith(RobolectricTestRunner.class)
public class CastButtonPlayerViewTest {
    /**
     * Routes whose control filter carries this category are listed in the chooser; a route with
     * any other category is left out.
     */
    private static final String CAST = CastMediaControlIntent.categoryForCast("CC1AD845");
    private ActivityController<MainActivity> controller;
    private Details details;
    private CastButtonPlayerView view;
    /**
     * A one-element array lets the proxy lambda change the position while the test reads and sets
     * it.
     */
    private final long[] position = {0};

    /** The details screen, which will host the player. */
    public static class Details extends Fragment implements ICallbackPlayer {
        int completed;

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            FrameLayout frame = new FrameLayout(inflater.getContext());
            // Id 1 is the container id that start() uses for the child transaction.
            frame.setId(1);
            return frame;
        }

        @Override
        public void onVisibilityChange(int visibility) {
        }

        @Override
        public void onCompletedPlayer() {
            completed++;
        }
    }

    /**
     * type is written into the video's Type field; the tests use "live" and "vod".
     */
    private void start(String type) {
        LVATabUtilities.appProperties.put("HighlightHEX", "E91E63");
        // Gson reads this single-quoted, unquoted-key JSON leniently into a Video.
        LVATabUtilities.vidAppVideos.put("v1", new Gson().fromJson(
                "{VideoId:'v1',StreamURL:'http://localhost:9/v1.m3u8',Type:'" + type + "'}", Video.class));
        controller = Robolectric.buildActivity(MainActivity.class);
        MainActivity activity = controller.setup().get();
        LVATabUtilities.context = activity.getApplication();
        LVATabUtilities.mainActivity = activity;
        details = new Details();
        // commitNow attaches Details and creates its frame, which the child transaction needs as
        // its container.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, details).commitNow();
        details.getChildFragmentManager().beginTransaction()
                .add(1, LVAWatchVideoUsingExoPlayer.newInstance("v1"), "watch_player").commitNow();
        // The watch fragment's root view is the CastButtonPlayerView under test.
        view = (CastButtonPlayerView) details.getChildFragmentManager().findFragmentByTag("watch_player").getView();
    }

    /** Gives the view a paused 60 s player that moves only when seeked: the controls show. */
    private void useTestPlayer() {
        view.setPlayer((Player) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{Player.class}, (p, m, args) -> {
            switch (m.getName()) {
                case "getApplicationLooper": return Looper.getMainLooper();
                case "getDuration": return 60000L;
                case "getCurrentPosition": return position[0];
                // The position is the last argument, so both the seekTo(long) and seekTo(int,
                // long) overloads are covered.
                case "seekTo": position[0] = (long) args[args.length - 1]; return null;
            }
            Class<?> type = m.getReturnType();
            // Other primitive returns get the type's default value, read from a freshly made
            // one-element array, and void gets null.
            if (type.isPrimitive()) return type == void.class ? null : Array.get(Array.newInstance(type, 1), 0);
            if (type == List.class) return Collections.emptyList();
            // Any other return type gets its first public field of that same type, such as an
            // EMPTY constant, or null if there is none.
            for (Field f : type.getFields()) {
                if (f.getType() == type) return f.get(null); // EMPTY, DEFAULT ...
            }
            return null;
        }));
    }

    private View find(int id) {
        return view.findViewById(id);
    }

    private int vis(int id) {
        return find(id).getVisibility();
    }

    /**
     * Down and up share one timestamp at height 10; x picks the side, where 300 seeks forward on a
     * double tap and 10 seeks back.
     */
    private void tap(float x) {
        long t = SystemClock.uptimeMillis();
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        view.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, 10, 0));
    }

    /**
     * Moves Robolectric's main-looper clock on by ms and runs every task due by then.
     */
    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    @After
    public void tearDown() throws Exception {
        controller.pause().stop();
        // Clearing MediaRouter's static sGlobal drops this test's providers and routes, so the
        // next test's router starts empty.
        Field global = MediaRouter.class.getDeclaredField("sGlobal");
        global.setAccessible(true);
        global.set(null, null);
        LVATabUtilities.vidAppVideos.clear();
        LVATabUtilities.appProperties.clear();
    }

    @Test
    public void liveVideoInFragmentTurnsScreenAndReportsEnd() {
        start("live");
        assertEquals("http://localhost:9/v1.m3u8", view.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());
        // A live stream hides the progress bar and fast-forward control, and fitScreen stays gone
        // until the screen turns.
        assertEquals(View.INVISIBLE, vis(com.mux.stats.sdk.R.id.exo_progress));
        assertEquals(View.INVISIBLE, vis(R.id.fastforward_button));
        assertEquals(View.GONE, vis(R.id.fitScreen));

        find(R.id.fullScreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
        Configuration landscape = new Configuration(view.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The configuration is dispatched by hand, because requesting landscape does not change
        // the view's configuration in the test.
        view.dispatchConfigurationChanged(landscape);
        assertEquals(View.GONE, vis(R.id.fullScreen));
        find(R.id.fitScreen).performClick();
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());

        // STATE_ENDED reaches the host through onCompletedPlayer exactly once.
        view.onPlayerStateChanged(false, Player.STATE_ENDED);
        assertEquals(1, details.completed);
    }

    @Test
    public void skipButtonsClampAndShowText() {
        start("vod");
        useTestPlayer();
        // 55000 + 10000 would pass the 60000 duration, so the seek stops at 60000 and the "+10s"
        // label stays hidden; 4000 - 10000 likewise stops at 0.
        position[0] = 55000;
        find(R.id.fastforward_button).performClick();
        assertEquals(60000, position[0]);
        assertEquals(View.INVISIBLE, vis(R.id.fastforward));
        position[0] = 4000;
        find(R.id.rewind_button).performClick();
        assertEquals(0, position[0]);
        assertEquals(View.INVISIBLE, vis(R.id.rewind));

        // From 0 an unclamped skip reaches 10000 and shows the label, whose content description is
        // "+10s".
        find(R.id.fastforward_button).performClick();
        assertEquals(10000, position[0]);
        assertEquals(View.VISIBLE, vis(R.id.fastforward));
        assertEquals("+10s", find(R.id.fastforward).getContentDescription());
    }

    /** Times carry a margin: each drawn frame moves Robolectric's clock on by some ms. */
    @Test
    public void tapShowsOrHidesControlsAfterDelayAndDoubleTapSeeks() {
        start("vod");
        useTestPlayer();
        // A single tap toggles the controls only after a delay between 400 and 600 ms, kept open
        // for a possible second tap: the first tap hides them, the second shows them.
        tap(300);
        idle(400);
        assertTrue(view.isControllerVisible());
        idle(200);
        assertFalse(view.isControllerVisible());
        tap(300);
        idle(400);
        assertEquals(View.INVISIBLE, vis(com.mux.stats.sdk.R.id.exo_progress));
        idle(200);
        assertEquals(View.VISIBLE, vis(com.mux.stats.sdk.R.id.exo_progress));

        // Two taps 100 ms apart seek 10 s: on the right, 20000 to 30000; on the left, back to
        // 20000. The 400 ms pause keeps the two gestures apart.
        position[0] = 20000;
        tap(300);
        idle(100);
        tap(300);
        assertEquals(30000, position[0]);
        idle(400);
        tap(10);
        idle(100);
        tap(10);
        assertEquals(20000, position[0]);
    }

    private static MediaRouteDescriptor route(String name, String category) {
        IntentFilter filter = new IntentFilter();
        filter.addCategory(category);
        // The name serves as both the route id and the display name, and the one control filter
        // carries the given category.
        return new MediaRouteDescriptor.Builder(name, name).addControlFilter(filter).build();
    }

    private int castIcon() {
        return shadowOf(((ImageView) find(R.id.cast_btn)).getDrawable()).getCreatedFromResId();
    }

    private ListView openChooser() {
        find(R.id.cast_btn).performClick();
        idle(300); // attach, then the chooser's throttled update
        return ShadowDialog.getLatestDialog().findViewById(R.id.mr_chooser_list);
    }

    @Test
    public void castButtonOpensChooserOfSortedCastRoutesAndPickedOneConnects() {
        start("vod");
        // The route controller does nothing, so selecting a route succeeds without any device.
        MediaRouteProvider provider = new MediaRouteProvider(view.getContext()) {
            @Override
            public RouteController onCreateRouteController(String routeId) {
                return new RouteController() {
                };
            }
        };
        provider.setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(route("kitchen", CAST))
                .addRoute(route("Bedroom", CAST)).addRoute(route("Speaker", "test.OTHER")).build());
        MediaRouter.getInstance(view.getContext()).addProvider(provider);
        assertEquals(View.VISIBLE, vis(R.id.cast_btn));
        // With cast routes available the button shows and uses the not-connected icon.
        assertEquals(R.drawable.ic_cast_white, castIcon());

        LVATabUtilities.appProperties.put("HighlightHEX", "E91E6"); // not a colour: black
        ListView list = openChooser();
        assertEquals(Color.BLACK, ((TextView) list.getRootView().findViewById(R.id.tvClose)).getCurrentTextColor());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            names.add(((TextView) row.findViewById(R.id.mr_chooser_route_name)).getText().toString());
        }
        // Only the two cast-category routes are listed, Bedroom before kitchen, with the device's
        // own route last.
        assertEquals(List.of("Bedroom", "kitchen", "This device"), names); // the default route is "Phone"
        // Adding Zed while the chooser is open shows up after the 300 ms update.
        provider.setDescriptor(new MediaRouteProviderDescriptor.Builder().addRoute(route("kitchen", CAST))
                .addRoute(route("Bedroom", CAST)).addRoute(route("Zed", CAST)).build());
        idle(300);
        assertEquals(4, list.getAdapter().getCount()); // found while the chooser is open
        list.getRootView().findViewById(R.id.tvClose).performClick();
        idle(0);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        int flags = controller.get().getWindow().getDecorView().getSystemUiVisibility();
        // Closing the chooser leaves the fullscreen system UI flag set on the decor view.
        assertEquals(View.SYSTEM_UI_FLAG_FULLSCREEN, flags & View.SYSTEM_UI_FLAG_FULLSCREEN);

        list = openChooser();
        View row = list.getAdapter().getView(1, null, list);
        // Picking row 1 (kitchen) shows its spinner and makes the dialog non-cancelable until the
        // connection completes.
        list.performItemClick(row, 1, 1);
        assertEquals(View.VISIBLE, row.findViewById(R.id.pbLoading).getVisibility());
        assertFalse(shadowOf(ShadowDialog.getLatestDialog()).isCancelable());
        idle(0);
        // Once the route is selected, the icon turns to "connected" and only row 1 shows its
        // check.
        assertEquals(R.drawable.ic_cast_connected_white, castIcon());
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.ivCheck).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.ivCheck).getVisibility());
        // With these arguments the cast button is hidden.
        view.setCastButtonAction(false, true);
        assertEquals(View.GONE, vis(R.id.cast_btn));
    }
}
