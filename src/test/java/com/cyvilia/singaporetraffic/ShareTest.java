/*
 * Checks the share menu item on a camera screen. It asks for storage permission, shows an
 * explanation first when the platform says to, reports a refusal with a toast, and once permission
 * is granted saves a screenshot and offers it through a chooser. Permission requests are answered
 * by hand, as the system screen would answer them.
 */
package com.cyvilia.singaporetraffic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;

import com.cyvilia.singaporetraffic.util.Constants;
import com.cyvilia.singaporetraffic.view.TrafficCamFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/**
 * Native graphics, so drawing the view and compressing it produce real JPEG bytes to check.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareTest extends AppTest {
    /**
     * Both storage permissions are requested together, in this order.
     */
    private static final String[] STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};

    private static void assertShared(MainActivity activity) throws Exception {
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        // Sharing goes through a chooser that wraps the ACTION_SEND intent.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("image/jpg", share.getType());
        assertEquals("https://play.google.com/store/apps/details?id=com.cyvilia.singaporetraffic", share.getStringExtra(Intent.EXTRA_TEXT));
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        // The stream is a content URI from the app's provider under screenshots, ending in the
        // file name.
        assertEquals("content://com.cyvilia.singaporetraffic.provider/screenshots/" + uri.getLastPathSegment(), uri.toString());
        // The same name is found in the SGTraffic folder, and the file must start with the JPEG
        // marker bytes.
        byte[] jpeg = Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "SGTraffic/" + uri.getLastPathSegment()).toPath());
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
    }

    /** Answers the app's permission request as the system's permission screen does. */
    private static void answer(MainActivity activity, int result) {
        // Under Robolectric the permission request shows up as a started activity.
        Intent request = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, request.getAction());
        assertEquals(TrafficCamFragment.READ_WRITE_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestCode);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, STORAGE)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{result, result});
        // One result per permission; delivering it reaches the fragment through MainActivity's
        // forwarding.
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, answer);
    }

    /**
     * One test for all cases: FileProvider keeps the first storage folder it sees, and Robolectric
     * gives each test another.
     */
    @Test
    public void shareAsksForPermissionThenSharesTheScreenshotOrSaysItCannot() throws Exception {
        MainActivity activity = start();
        open(activity, Constants.SELECTION_SG);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        // No rationale is needed yet, so the request goes out directly; a refusal shows a toast
        // and shares nothing.
        answer(activity, PackageManager.PERMISSION_DENIED);
        assertEquals(activity.getString(R.string.permission_storage_failure), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Now the platform asks for an explanation, so a dialog comes before the request.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        shadowOf(activity).clickMenuItem(R.id.action_share);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.permission_storage), shadowOf(rationale).getMessage().toString());
        rationale.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        // Also granted in the shadow, so the app's later permission check passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(STORAGE);
        answer(activity, PackageManager.PERMISSION_GRANTED);
        assertEquals(activity.getString(R.string.permission_storage_success), ShadowToast.getTextOfLatestToast());
        assertShared(activity);

        // Permission is already granted, so the third share saves and shares with no request.
        shadowOf(activity).clickMenuItem(R.id.action_share);
        assertShared(activity);
    }
}
