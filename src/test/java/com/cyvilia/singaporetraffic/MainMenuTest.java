/*
 * Checks the main menu grid's fifteen buttons, opening a group and coming back, and the alert
 * shown when the app starts offline, whose buttons either restart or close the app.
 */
package com.cyvilia.singaporetraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyvilia.singaporetraffic.view.GridMenuFragment;
import com.cyvilia.singaporetraffic.view.TrafficCamFragment;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class MainMenuTest extends AppTest {

    private static void assertButton(GridView grid, int position, String title, String subtitle, int colour) {
        // Builds a button from the adapter directly, so the check does not depend on the grid
        // having laid out that position.
        View button = grid.getAdapter().getView(position, null, grid);
        assertEquals(title, ((TextView) button.findViewById(R.id.button_title)).getText().toString());
        assertEquals(subtitle, ((TextView) button.findViewById(R.id.button_subtitle)).getText().toString());
        // The background must be a ColorDrawable; any other drawable fails the cast.
        assertEquals(ContextCompat.getColor(grid.getContext(), colour), ((ColorDrawable) button.getBackground()).getColor());
    }

    @Test
    public void startShowsTheFifteenGroupsAndOpensOne() {
        MainActivity activity = start();
        GridView grid = activity.findViewById(R.id.gridview);
        assertEquals(15, grid.getAdapter().getCount());
        assertButton(grid, 0, "FAV", "Favourite Cameras", R.color.menu_button0);
        assertButton(grid, 1, "AYE", "Ayer Rajah Expressway", R.color.menu_button1);
        assertButton(grid, 3, "CTE", "Central Expressway", R.color.menu_button2);
        assertButton(grid, 12, "TUAS", "Tuas Second Link", R.color.menu_button7);
        // Colours repeat across the grid: positions 0 and 14 share menu_button0.
        assertButton(grid, 14, "NEWS", "Traffic News", R.color.menu_button0);

        // Position 3 is CTE, and the camera fragment replaces the menu in app_frame.
        open(activity, 3);
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.app_frame) instanceof TrafficCamFragment);
        assertEquals("Central Expressway", ((TextView) activity.findViewById(R.id.selection_title)).getText().toString());
        // Back returns to the menu, so opening a group must have put the change on the back stack.
        activity.onBackPressed();
        idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.app_frame) instanceof GridMenuFragment);
    }

    @Test
    public void offlineStartOffersRetryAndExit() {
        ActivityController<MainActivity> retry = launcher();
        // The activity exists before setup(), so connectivity is cut before onCreate runs.
        setOnline(retry.get(), false);
        MainActivity activity = retry.setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.connection), shadowOf(dialog).getMessage().toString());
        // Retry finishes this activity and starts a new MainActivity.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        Intent restarted = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restarted.getComponent().getClassName());

        ActivityController<MainActivity> exit = launcher();
        setOnline(exit.get(), false);
        activity = exit.setup().get();
        // Exit only finishes the activity; nothing new is started.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }
}
