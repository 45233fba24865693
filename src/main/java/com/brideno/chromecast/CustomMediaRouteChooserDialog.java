/*
 * Bottom-sheet dialog that lists the cast routes matching a Cast selector, plus the device's
 * default route, and selects the route the user taps. While attached to a window it registers the
 * supplied MediaRouter.Callback with discovery and rebuilds the list: routes are copied, sorted by
 * name and filtered, then pushed into the adapter at most once per 300 ms. Lists that arrive too
 * soon are sent through a Handler message. Tapping an unselected, enabled route locks the dialog
 * (row clicks, back-cancel, outside dismiss and Close) until a row is bound as selected and not
 * connecting. refreshRoutes is public, so route changes can be pushed in from outside; in this
 * class only attaching calls it.
 */
package com.brideno.chromecast;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.mediarouter.media.MediaRouteSelector;
import androidx.mediarouter.media.MediaRouter;

import com.google.android.gms.cast.CastDevice;
import com.google.android.gms.cast.CastMediaControlIntent;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.brideno.core.LVATabUtilities;
import com.brideno.core.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class CustomMediaRouteChooserDialog extends BottomSheetDialog {
    static final String TAG = "MediaRouteChooserDialog";

    /**
     * The msg.what value for deferred route-list updates handled by mHandler.
     */
    static final int MSG_UPDATE_ROUTES = 1;
    /**
     * The least time between two updates, in milliseconds.
     */
    private static final long UPDATE_ROUTES_DELAY_MS = 300;

    /**
     * Replaced in the constructor by the Cast selector, so EMPTY only holds during construction.
     */
    private MediaRouteSelector mSelector = MediaRouteSelector.EMPTY;
    private final MediaRouter mRouter;
    private MediaRouter.Callback mCallback;
    private TextView tvClose;

    private RouteAdapter mAdapter;
    private ListView mListView;

    /**
     * Backing list that is shared with the adapter. updateRoutes replaces its contents in place so
     * the adapter sees them.
     */
    private ArrayList<MediaRouter.RouteInfo> mRoutes;

    /**
     * True between attach and detach. refreshRoutes does nothing while it is false.
     */
    private boolean mAttachedToWindow;
    /**
     * Uptime of the last adapter update, used to throttle refreshes.
     */
    private long mLastUpdateTime;

    /**
     * Tint for the Close text and the check icons.
     */
    private int colorApp = 0;
    private CastDevice mSelectedDevice;

    public CustomMediaRouteChooserDialog(Context context) {
        super(context);
        setContentView(getLayoutInflater().inflate(R.layout.media_route_chooser_dialog, null));
        try {
            // HighlightHEX is expected without a leading '#'; a missing value, or one that is not
            // six or eight hex digits, falls back to opaque black.
            colorApp = Color.parseColor("#" + LVATabUtilities.appProperties.get("HighlightHEX"));
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            colorApp = Color.BLACK;
        }
        mRouter = MediaRouter.getInstance(getContext().getApplicationContext());
        // Matches only routes that support the Cast control category for the given receiver
        // application id.
        mSelector = new MediaRouteSelector.Builder()
                .addControlCategory(
                        CastMediaControlIntent.categoryForCast("CC1AD845")
                )
                .build();

        mRoutes = new ArrayList<>();
        mAdapter = new RouteAdapter(getContext(), mRoutes);
        mListView = findViewById(R.id.mr_chooser_list);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mAdapter);
        // The empty view is shown while no route passes the filter.
        mListView.setEmptyView(findViewById(android.R.id.empty));

        tvClose = findViewById(R.id.tvClose);
        tvClose.setTextColor(colorApp);
        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomMediaRouteChooserDialog.this.dismiss();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opens the sheet fully expanded instead of at peek height, so the whole list is visible
        // at once.
        setOnShowListener(dialogInterface -> {
            BottomSheetDialog d = (BottomSheetDialog) dialogInterface;
            FrameLayout bottomSheet = d.findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (bottomSheet != null) {
                BottomSheetBehavior.from(bottomSheet)
                        .setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });
    }

    /**
     * Must be set before the dialog is attached, since onAttachedToWindow registers whatever this
     * holds and onDetachedFromWindow removes it.
     */
    public void setmCallback(MediaRouter.Callback mCallback) {
        this.mCallback = mCallback;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAttachedToWindow = true;
        // CALLBACK_FLAG_REQUEST_DISCOVERY has the router actively scan for matching routes while
        // the dialog is attached.
        mRouter.addCallback(mSelector, mCallback,
                MediaRouter.CALLBACK_FLAG_REQUEST_DISCOVERY);

        refreshRoutes();
    }

    @Override
    public void onDetachedFromWindow() {
        mAttachedToWindow = false;
        mRouter.removeCallback(mCallback);
        // Drops any deferred list so a detached dialog does not update its adapter.
        mHandler.removeMessages(MSG_UPDATE_ROUTES);
        super.onDetachedFromWindow();
    }

    public MediaRouteSelector getRouteSelector() {
        return mSelector;
    }

    public void refreshRoutes() {
        if (mAttachedToWindow) {
            // Refresh the current routes list in its entirety because the route order
            // may have changed.
            ArrayList<MediaRouter.RouteInfo> routes =
                    new ArrayList<MediaRouter.RouteInfo>(mRouter.getRoutes());
            // Names are ordered ascending, ignoring case: "kitchen" and "Bedroom" become
            // "Bedroom", "kitchen".
            Collections.sort(routes, RouteComparator.sInstance);
            List<MediaRouter.RouteInfo> filteredRoutes = filterRoute(routes);
            // Throttle updates to the adapter.  If we change the adapter's data set too
            // often then it will cause the list view to flicker because the content
            // changes abruptly.
            final long now = SystemClock.uptimeMillis();
            // Example: last update at 1000 ms, now 1100 ms. The gap of 100 is under 300, so the
            // list is scheduled for 1300 ms, replacing any pending message so only the newest list
            // lands.
            if (now - mLastUpdateTime >= UPDATE_ROUTES_DELAY_MS) {
                updateRoutes(filteredRoutes);
            } else {
                mHandler.removeMessages(MSG_UPDATE_ROUTES);
                mHandler.sendMessageAtTime(mHandler.obtainMessage(MSG_UPDATE_ROUTES, filteredRoutes),
                        mLastUpdateTime + UPDATE_ROUTES_DELAY_MS);
            }
        }
    }

    /**
     * Resets the throttle clock and swaps the adapter's data in place.
     */
    void updateRoutes(List<MediaRouter.RouteInfo> routes) {
        mLastUpdateTime = SystemClock.uptimeMillis();
        mRoutes.clear();
        mRoutes.addAll(routes);
        mAdapter.notifyDataSetChanged();
    }


    public List<MediaRouter.RouteInfo> filterRoute(List<MediaRouter.RouteInfo> allRoutes) {
        List<MediaRouter.RouteInfo> results = new ArrayList<>();
        for (MediaRouter.RouteInfo route : allRoutes) {
            // The default route is kept even though it does not match the Cast selector. Other
            // routes must match it.
            if (!route.isDefault() && !route.matchesSelector(mSelector)) {
                continue;
            }
            results.add(route);
        }
        return results;
    }

    /**
     * Bound to the looper of the thread that constructs the dialog. Deferred updates run there.
     */
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_UPDATE_ROUTES:
                    updateRoutes((List<MediaRouter.RouteInfo>) msg.obj);
                    break;
            }
        }
    };

    /**
     * Binds route rows and handles taps. Selection locks and unlocks the dialog through
     * enableActionView.
     */
    private final class RouteAdapter extends ArrayAdapter<MediaRouter.RouteInfo>
            implements ListView.OnItemClickListener {
        private final LayoutInflater mInflater;
        private final Drawable mDefaultIcon;
        private final Drawable mPhoneIcon;
        private final Drawable mTvIcon;
        private final Drawable mSpeakerIcon;
        private final Drawable mSpeakerGroupIcon;
        /**
         * True means rows reject clicks. enableActionView sets it.
         */
        private boolean disableClick = false;

        /**
         * Icons are loaded once and shared by all rows.
         */
        public RouteAdapter(Context context, List<MediaRouter.RouteInfo> routes) {
            super(context, 0, routes);
            mInflater = LayoutInflater.from(context);
            mDefaultIcon = getContext().getResources().getDrawable(
                    androidx.mediarouter.R.drawable.ic_mr_button_connected_00_light);
            mPhoneIcon = getContext().getResources().getDrawable(R.drawable.ic_phone);
            mTvIcon = getContext().getResources().getDrawable(
                    androidx.mediarouter.R.drawable.ic_mr_button_grey);
            mSpeakerIcon = getContext().getResources().getDrawable(
                    androidx.mediarouter.R.drawable.ic_vol_type_speaker_light);
            mSpeakerGroupIcon = getContext().getResources().getDrawable(
                    androidx.mediarouter.R.drawable.ic_vol_type_speaker_group_light);

        }

        @Override
        public boolean isEnabled(int position) {
            // Every row gives the same answer, so while locked no row accepts clicks.
            return !disableClick;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.media_router_chooser_list_item, parent, false);
            }

            final MediaRouter.RouteInfo route = getItem(position);
            final TextView text1 = convertView.findViewById(R.id.mr_chooser_route_name);
            final TextView text2 = convertView.findViewById(R.id.mr_chooser_route_desc);
            final ProgressBar itemLoading = convertView.findViewById(R.id.pbLoading);
            // The spinner and check are reset on each bind because convertView may be a recycled
            // row.
            itemLoading.setVisibility(View.GONE);
            final ImageView ivCheck = convertView.findViewById(R.id.ivCheck);
            // mutate() keeps the tint from spreading to other drawables that share this drawable's
            // state.
            ivCheck.getDrawable().mutate().setColorFilter(colorApp, PorterDuff.Mode.SRC_ATOP);
            text1.setText(route.isDefault() ? LVATabUtilities.getLocalizedString(convertView.getContext().getString(R.string.this_device)) : route.getName());
            ivCheck.setVisibility(View.GONE);
            String desc = route.getDescription();

            boolean hasDescription = !TextUtils.isEmpty(desc);
            if (hasDescription) {
                text1.setGravity(Gravity.BOTTOM);
                text2.setVisibility(View.VISIBLE);
                text2.setText(desc);
            } else {
                text1.setGravity(Gravity.CENTER_VERTICAL);
                text2.setVisibility(View.GONE);
                text2.setText("");
            }

            // The default route always shows the localized platform label as its second line. Once
            // selected, it unlocks the dialog and shows the check.
            if (route.isDefault()) {
                text1.setGravity(Gravity.BOTTOM);
                text2.setVisibility(View.VISIBLE);
                text2.setText(LVATabUtilities.getLocalizedString(convertView.getContext().getString(R.string.android)));

                if (route.isSelected()) enableActionView(true);

                ivCheck.setVisibility(route.isSelected() ? View.VISIBLE : View.GONE);
            } else if (route.isSelected()
                    && route.getConnectionState() != MediaRouter.RouteInfo.CONNECTION_STATE_CONNECTING) {
                enableActionView(true);
                itemLoading.setVisibility(View.GONE);
                ivCheck.setVisibility(View.VISIBLE);

            }

            // Disabled routes are drawn disabled but are still ignored in onItemClick.
            convertView.setEnabled(route.isEnabled());

            ImageView iconView = convertView.findViewById(R.id.mr_chooser_route_icon);
            if (iconView != null) {
                iconView.setColorFilter(Color.BLACK);
                iconView.setImageDrawable(getIconDrawable(route));
            }
            return convertView;
        }

        /**
         * True re-enables row clicks, back-cancel, outside-touch dismiss and Close; false locks
         * them all.
         */
        private void enableActionView(boolean enable) {
            // Setting disableClick makes isEnabled refuse clicks on every row.
            disableClick = !enable;
            setCancelable(enable);
            setCanceledOnTouchOutside(enable);
            tvClose.setEnabled(enable);
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            MediaRouter.RouteInfo route = getItem(position);
            // Disabled or already-selected routes ignore taps.
            if (route.isEnabled()) {
                if (!route.isSelected()) {
                    // Locks before selecting so a second tap cannot start another selection. The
                    // spinner stays until the row is bound again, which hides it.
                    enableActionView(false);
                    ProgressBar loading = view.findViewById(R.id.pbLoading);
                    loading.setVisibility(View.VISIBLE);
                    route.select();
                }
            }
        }

        private Drawable getIconDrawable(MediaRouter.RouteInfo route) {
            // Uses the route's own icon when the URI opens and decodes. A read error is logged,
            // and both an error and a null decode fall back to the default icons.
            Uri iconUri = route.getIconUri();
            if (iconUri != null) {
                try (InputStream is = getContext().getContentResolver().openInputStream(iconUri)) {
                    Drawable drawable = Drawable.createFromStream(is, null);
                    if (drawable != null) {
                        return drawable;
                    }
                } catch (IOException e) {
                    Log.w(TAG, "Failed to load " + iconUri, e);
                }
            }
            return getDefaultIconDrawable(route);
        }

        private Drawable getDefaultIconDrawable(MediaRouter.RouteInfo route) {
            // TVs and speakers get type icons, then the default route gets the phone icon, and
            // everything else gets the generic connected icon.
            switch (route.getDeviceType()) {
                case MediaRouter.RouteInfo.DEVICE_TYPE_TV:
                    return mTvIcon;
                case MediaRouter.RouteInfo.DEVICE_TYPE_SPEAKER:
                    return mSpeakerIcon;
            }

            if (route.isDefault()) return mPhoneIcon;

            return mDefaultIcon;
        }
    }

    /**
     * Sorts ascending by name, ignoring case.
     */
    static final class RouteComparator implements Comparator<MediaRouter.RouteInfo> {
        public static final RouteComparator sInstance = new RouteComparator();

        @Override
        public int compare(MediaRouter.RouteInfo lhs, MediaRouter.RouteInfo rhs) {
            // Case-insensitive ascending order: "kitchen" sorts after "Bedroom".
            return lhs.getName().compareToIgnoreCase(rhs.getName());
        }
    }

}
