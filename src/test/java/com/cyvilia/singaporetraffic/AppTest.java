/*
 * Base class for the app's Robolectric tests. Before each test it points WebServices at a local
 * HTTP server that serves canned traffic data, and it makes AsyncTask run inline. It also gives
 * helpers to launch MainActivity, switch connectivity on and off, open a menu entry and drain the
 * main looper.
 */
package com.cyvilia.singaporetraffic;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.IOException;
import java.nio.file.Paths;

import trafficserver.TrafficServer;

/**
 * Points the app at the stand-in traffic server (started once, with src/test/resources/traffic)
 * and drives it from the launcher as a user would. Loads run to their end within the click that
 * starts them.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Shared by every test: started on the first one and never stopped.
     */
    private static HttpServer server;

    @Before
    public void pointAtServer() throws IOException {
        // Port 0 lets the system choose a free port, which is read back on the next line.
        if (server == null) server = TrafficServer.start(0, Paths.get("src/test/resources/traffic"));
        // Reset before each test because a test may point it elsewhere. The trailing slash is
        // needed since WebServices appends the service name.
        System.setProperty("traffic.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        // doInBackground then runs on the calling thread, but onPostExecute is still posted to the
        // main looper, so idle() is needed before the result can be seen.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Returns the controller before any lifecycle step, so a test can change state, such as going
     * offline, before setup().
     */
    static ActivityController<MainActivity> launcher() {
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        return Robolectric.buildActivity(MainActivity.class, intent);
    }

    static MainActivity start() {
        return launcher().setup().get();
    }

    static void setOnline(Context context, boolean online) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline means no active network at all; online is a connected Wi-Fi network.
        shadowOf(cm).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** Clicks the menu button of a selection and returns the camera screen's content. */
    static LinearLayout open(MainActivity activity, int selection) {
        GridView grid = activity.findViewById(R.id.gridview);
        // The grid position equals the selection constant; for example, position 3 opens Central
        // Expressway.
        grid.performItemClick(null, selection, 0);
        // Runs the fragment change and the load's onPostExecute.
        idle();
        return activity.findViewById(R.id.content);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
