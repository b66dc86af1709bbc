/*
 * Checks favourites end to end: adding by long press on a group screen, the twelve-camera limit,
 * the Favourites screen's layout by location, removal by long press, and the stored rating. prefs
 * reads and writes the same storage as the app, and each test starts with it empty, as
 * ratingIsKeptAndStartsAtZero shows.
 */
package com.cyvilia.singaporetraffic;

import static com.cyvilia.singaporetraffic.CameraScreenTest.text;
import static com.cyvilia.singaporetraffic.CameraScreenTest.url;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;
import android.widget.LinearLayout;

import org.robolectric.RuntimeEnvironment;

import com.cyvilia.singaporetraffic.util.Constants;
import com.cyvilia.singaporetraffic.util.PrefManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Row 12, SELECTION_WC, holds the Tuas Second Link cameras; the server lists all three. */
public class FavouritesTest extends AppTest {
    private final PrefManager prefs = new PrefManager(RuntimeEnvironment.getApplication());

    /** WebView hands a long press to its engine, which Robolectric lacks, so its listener is called as the engine would. */
    private static void longPress(View image) {
        shadowOf(image).getOnLongClickListener().onLongClick(image);
    }

    private static void longPressAndConfirm(LinearLayout content, int child) {
        longPress(content.getChildAt(child));
        // Confirms the dialog opened by that press; idle lets any rebuild of the screen finish.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    @Test
    public void longPressAddsCamerasUnderTheirGroupUpToTwelve() {
        MainActivity activity = start();
        LinearLayout content = open(activity, Constants.SELECTION_WC);
        longPressAndConfirm(content, 1);
        longPressAndConfirm(content, 3);
        // Children 1 and 3 are the first two images. Pressing child 1 again adds no second entry,
        // as the list below shows.
        longPressAndConfirm(content, 1);
        // Each entry takes its location from the screen title.
        assertEquals("[4703|View from Second Link at Tuas|Tuas Second Link, 4713|View from Tuas Checkpoint|Tuas Second Link]",
                prefs.getFavPic().toString());

        // Two entries plus these eleven make thirteen adds, yet the count below stays at 12, so
        // addFavPic itself keeps no more than twelve.
        for (int i = 0; i < 11; i++) prefs.addFavPic("1" + i, "Camera " + i, "Central Expressway");
        // Kept so the check below can show that no new dialog opened.
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // Child 5 is the third Tuas image, which is not yet a favourite.
        longPress(content.getChildAt(5));
        assertEquals(confirm, ShadowAlertDialog.getLatestAlertDialog());
        assertEquals(activity.getString(R.string.fav_max), ShadowToast.getTextOfLatestToast());
        assertEquals(12, prefs.getFavPicCount());
    }

    @Test
    public void favouritesShowTipsOrTheCamerasByLocation() {
        MainActivity activity = start();
        // With no favourites the screen is empty and shows tips3.
        assertEquals(0, open(activity, Constants.SELECTION_FV).getChildCount());
        assertEquals(activity.getString(R.string.tips3), text(activity.findViewById(R.id.tips)));

        prefs.addFavPic("4712", "View from After Tuas West Road", "Ayer Rajah Expressway");
        prefs.addFavPic("4703", "View from Second Link at Tuas", "Tuas Second Link");
        prefs.addFavPic("4799", "View from Sentosa Gateway (Towards Sentosa)", "Sentosa");
        prefs.addFavPic("4713", "View from Tuas Checkpoint", "Tuas Second Link");
        // A fresh activity, so the screen is opened after the favourites exist.
        activity = start();
        LinearLayout content = open(activity, Constants.SELECTION_FV);
        assertEquals(activity.getString(R.string.tips2), text(activity.findViewById(R.id.tips)));
        // Expected children: one heading per location in first-added order, then each camera's
        // title and image. Entries starting with 4 are camera IDs and are checked by image URL.
        // Four cameras and three headings make eleven children.
        String[] shown = {"Ayer Rajah Expressway", "View from After Tuas West Road", "4712",
                "Tuas Second Link", "View from Second Link at Tuas", "4703", "View from Tuas Checkpoint", "4713",
                "Sentosa", "View from Sentosa Gateway (Towards Sentosa)", "4799"};
        assertEquals(shown.length, content.getChildCount());
        for (int i = 0; i < shown.length; i++) {
            if (shown[i].startsWith("4")) assertTrue(url(content.getChildAt(i)).endsWith("/image/" + shown[i] + ".jpg"));
            else assertEquals(shown[i], text(content.getChildAt(i)));
        }
    }

    @Test
    public void longPressInFavouritesRemovesEveryEntryOfThatCamera() {
        prefs.addFavPic("4712", "View from After Tuas West Road", "Ayer Rajah Expressway");
        // The same camera is kept under two locations.
        prefs.addFavPic("4712", "View from After Tuas West Road", "Tuas Second Link");
        prefs.addFavPic("4703", "View from Second Link at Tuas", "Tuas Second Link");
        MainActivity activity = start();
        LinearLayout content = open(activity, Constants.SELECTION_FV);
        // Child 2 is the 4712 image under Ayer Rajah Expressway.
        longPressAndConfirm(content, 2);
        assertEquals("[4703|View from Second Link at Tuas|Tuas Second Link]", prefs.getFavPic().toString());
        // Both 4712 entries are gone, and the rebuilt screen has one heading, one title and one
        // image.
        assertEquals(3, content.getChildCount());
        assertEquals("Tuas Second Link", text(content.getChildAt(0)));
        assertTrue(url(content.getChildAt(2)).endsWith("/image/4703.jpg"));
    }

    @Test
    public void ratingIsKeptAndStartsAtZero() {
        assertEquals(0, prefs.getRated());
        prefs.setRated(5);
        // A new PrefManager reads the stored value, so the rating is saved in storage and not only
        // held in the instance.
        assertEquals(5, new PrefManager(RuntimeEnvironment.getApplication()).getRated());
    }
}
