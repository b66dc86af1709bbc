/*
 * Checks the camera screens against the server's canned data: how a group's cameras are laid out,
 * that swipe and the floating button both reload, that going offline hides the content, that a
 * failed load ends with a toast, and how a tap differs from a long press on an image. Content
 * children come in title and image pairs, so odd indexes hold images.
 */
package com.cyvilia.singaporetraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvilia.singaporetraffic.util.Constants;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

public class CameraScreenTest extends AppTest {

    static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    static String url(View view) {
        // WebView draws nothing under Robolectric, so the shadow's last loaded URL stands for what
        // the image shows.
        return shadowOf((WebView) view).getLastLoadedUrl();
    }

    @Test
    public void groupShowsItsCamerasInConstantsOrderWithABanner() {
        MainActivity activity = start();
        LinearLayout content = open(activity, Constants.SELECTION_SG);
        assertEquals("Sentosa", text(activity.findViewById(R.id.selection_title)));
        assertEquals(activity.getString(R.string.tips1), text(activity.findViewById(R.id.tips)));
        // Two Sentosa cameras, each a title and an image.
        assertEquals(4, content.getChildCount());
        assertEquals("View from Sentosa Gateway (Towards Sentosa)", text(content.getChildAt(0)));
        assertTrue(url(content.getChildAt(1)).endsWith("/image/4799.jpg"));
        assertEquals("View from Sentosa Gateway (Towards Telok Blangah)", text(content.getChildAt(2)));
        assertTrue(url(content.getChildAt(3)).endsWith("/image/4798.jpg"));
        FrameLayout adView = activity.findViewById(R.id.adView);
        // The ad slot's first child is a TextView reading "Ad".
        assertEquals("Ad", text(adView.getChildAt(0)));
    }

    /** Row 12, SELECTION_WC, holds the Tuas Second Link cameras. */
    @Test
    public void swipeAndButtonReloadAndOfflineHidesTheContent() throws Exception {
        MainActivity activity = start();
        LinearLayout content = open(activity, Constants.SELECTION_WC);
        // The load started from the menu used a progress dialog, which must be dismissed by now.
        Dialog progress = ShadowDialog.getLatestDialog();
        assertFalse(progress.isShowing());

        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
        View shown = content.getChildAt(1);
        // Set by hand because calling the listener directly skips the gesture that would show the
        // spinner.
        swipe.setRefreshing(true);
        // The listener is private and has no getter, so reflection is used to reach it.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        idle();
        // The swipe load has a layout to work with, so it turns the spinner off and uses no
        // dialog.
        assertFalse(swipe.isRefreshing());
        // A different view at index 1 shows that the content was rebuilt rather than kept.
        assertNotSame(shown, content.getChildAt(1));
        // Three Tuas cameras make six children.
        assertEquals(6, content.getChildCount());

        shown = content.getChildAt(1);
        // The floating button reloads with a progress dialog, which is dismissed when the load is
        // done.
        activity.findViewById(R.id.fab).performClick();
        idle();
        assertNotSame(shown, content.getChildAt(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        setOnline(activity, false);
        // While offline, the button hides the content at once, with no idle needed, and shows the
        // connection alert.
        activity.findViewById(R.id.fab).performClick();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.ScrollView01).getVisibility());
        assertEquals(activity.getString(R.string.connection), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        setOnline(activity, true);
        activity.onBackPressed();
        idle();
        setOnline(activity, false);
        open(activity, Constants.SELECTION_WC);
        // Opening the screen while offline hides the content with GONE, unlike the INVISIBLE set
        // by the button.
        assertEquals(View.GONE, activity.findViewById(R.id.ScrollView01).getVisibility());
    }

    @Test
    public void failedLoadSaysSoAndEndsTheProgress() {
        // A base with no server behind it makes the request fail.
        System.setProperty("traffic.api.url", "http://127.0.0.1:1/");
        MainActivity activity = start();
        LinearLayout content = open(activity, Constants.SELECTION_SG);
        // The first load failed, so nothing was ever added.
        assertEquals(0, content.getChildCount());
        assertEquals(activity.getString(R.string.load_error), ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void shortTapZoomsAndLongPressDoesNot() {
        MainActivity activity = start();
        WebView image = (WebView) open(activity, Constants.SELECTION_SG).getChildAt(1);
        image.dispatchTouchEvent(MotionEvent.obtain(1000, 1000, MotionEvent.ACTION_DOWN, 5, 5, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(1000, 1200, MotionEvent.ACTION_UP, 5, 5, 0));
        // Held for 200 ms, the press does not count as a tap and opens nothing.
        assertNull(shadowOf(activity).getNextStartedActivity());

        image.dispatchTouchEvent(MotionEvent.obtain(2000, 2000, MotionEvent.ACTION_DOWN, 5, 5, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(2000, 2100, MotionEvent.ACTION_UP, 5, 5, 0));
        // Held for 100 ms, it counts as a tap and starts ZoomActivity with the image's URL.
        Intent zoom = shadowOf(activity).getNextStartedActivity();
        assertEquals(ZoomActivity.class.getName(), zoom.getComponent().getClassName());
        assertEquals(url(image), zoom.getStringExtra("ImageUrl"));
        // A ZoomActivity built from that intent loads the same URL in its own WebView.
        ZoomActivity zoomActivity = Robolectric.buildActivity(ZoomActivity.class, zoom).setup().get();
        assertEquals(url(image), url(zoomActivity.findViewById(R.id.zoom_image)));
    }
}
