/*
 * Runs one HTTP GET against the traffic API in doInBackground, keeps the parsed result in fields,
 * and builds views from it in onPostExecute on the main thread. For news the result is the
 * incidents array. For every other selection, the Favourites screen included, it is the full list
 * of camera image links, and only the cameras of the group or of the saved favourites are shown
 * from it. Each camera ID that addCamera shows is kept against its image link, so a long press,
 * which knows only the link, can be turned back into an ID by showFavouriteDialog. An AsyncTask
 * runs only once, so each load needs a new instance.
 */
package com.cyvilia.singaporetraffic.task;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.util.Log;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.cyvilia.singaporetraffic.R;
import com.cyvilia.singaporetraffic.model.CameraPic;
import com.cyvilia.singaporetraffic.util.Constants;
import com.cyvilia.singaporetraffic.util.PrefManager;
import com.cyvilia.singaporetraffic.view.NewsArrayAdapter;
import com.cyvilia.singaporetraffic.view.WVOnLongClickListerner;
import com.cyvilia.singaporetraffic.view.WVOnTouchListerner;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Loads one selection's content from the traffic API off the main thread, then fills the screen's
 * content view with it: the group's cameras (1–13), the favourite cameras by location (0) or the
 * traffic news (14). The API's base URL is the system property traffic.api.url.
 */
public class WebServices extends AsyncTask<Void, Void, Boolean> {
    /**
     * Default base, used when traffic.api.url is unset. The service name is appended directly, so
     * any base must end with a slash.
     */
    private static final String DATAMALL_URL = "http://datamall2.mytransport.sg/ltaodataservice/";

    private final Activity activity;
    private final int selection;
    private final SwipeRefreshLayout swipeRefreshLayout;
    private ProgressDialog progressDialog;
    /**
     * Camera ID to image link, filled in doInBackground; a repeated ID keeps the last link read.
     */
    private final HashMap<String, String> imageLinks = new HashMap<>();
    /**
     * Image link to camera ID, filled only for cameras actually put on screen, and read by
     * showFavouriteDialog.
     */
    private final HashMap<String, String> cameraIds = new HashMap<>();
    /**
     * One "Type|Message" string per incident; for camera selections it is still sized to the
     * result but left full of nulls.
     */
    private String[] news;

    /**
     * Started from a swipe, the refresh indicator shows the load; otherwise (swipeRefreshLayout
     * null) a progress dialog does.
     */
    public WebServices(Activity activity, int selection, SwipeRefreshLayout swipeRefreshLayout) {
        this.activity = activity;
        this.selection = selection;
        this.swipeRefreshLayout = swipeRefreshLayout;
    }

    @Override
    protected void onPreExecute() {
        if (swipeRefreshLayout == null) {
            progressDialog = ProgressDialog.show(activity, null, activity.getString(R.string.loading));
        }
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            // The Favourites screen also asks for all camera images, since its cameras can come
            // from any group.
            String service = selection == Constants.SELECTION_TN ? "TrafficIncidents" : "Traffic-Imagesv2";
            // The property is read again on each load, so it can change between loads, as the
            // tests make it do.
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    System.getProperty("traffic.api.url", DATAMALL_URL) + service).openConnection();
            connection.setRequestProperty("AccountKey", activity.getString(R.string.account_key));
            connection.setRequestProperty("accept", "application/json");
            StringBuilder body = new StringBuilder();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"))) {
                // Lines are joined without separators, which the JSON parser does not need.
                for (String line; (line = reader.readLine()) != null; ) {
                    body.append(line);
                }
            }
            // A missing "value" array or a missing field in any item throws JSONException, which
            // fails the whole load rather than skipping that item.
            JSONArray value = new JSONObject(body.toString()).getJSONArray("value");
            news = new String[value.length()];
            for (int i = 0; i < value.length(); i++) {
                JSONObject item = value.getJSONObject(i);
                if (selection == Constants.SELECTION_TN) {
                    // Stored as "Type|Message", the form handed to NewsArrayAdapter in
                    // showContent.
                    news[i] = item.getString("Type") + "|" + item.getString("Message");
                } else {
                    imageLinks.put(item.getString("CameraID"), item.getString("ImageLink"));
                }
            }
            return true;
        } catch (IOException | JSONException e) {
            Log.e("WebServices", "Loading selection " + selection + " failed", e);
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean loaded) {
        // The dialog and the swipe spinner are both stopped before the result is looked at, so
        // neither stays up after a failure.
        cancelProgressDialog();
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
        if (loaded) {
            showContent();
        } else {
            Toast.makeText(activity, R.string.load_error, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Replaces what the screen shows; nothing is shown once the screen has gone.
     */
    private void showContent() {
        LinearLayout content = activity.findViewById(R.id.content);
        if (content == null) return;
        // Clearing first makes a reload replace the old views rather than add to them.
        content.removeAllViews();
        if (selection == Constants.SELECTION_TN) {
            NewsArrayAdapter adapter = new NewsArrayAdapter(activity, news);
            // News rows go straight into the LinearLayout, one getView call per row with no view
            // to recycle.
            for (int i = 0; i < adapter.getCount(); i++) {
                content.addView(adapter.getView(i, null, content));
            }
        } else if (selection == Constants.SELECTION_FV) {
            PrefManager prefManager = new PrefManager(activity);
            ArrayList<CameraPic> favPics = prefManager.getFavPic();
            // Headings follow the order of getFavPicLoc, and under each heading its cameras keep
            // the order of getFavPic. A heading is shown even when none of its cameras is in the
            // API's list.
            for (String location : prefManager.getFavPicLoc()) {
                TextView heading = new TextView(activity);
                heading.setText(location);
                heading.setTypeface(null, Typeface.BOLD);
                content.addView(heading);
                for (CameraPic pic : favPics) {
                    if (pic.getLocation().equals(location)) {
                        addCamera(content, pic.getCameraId(), pic.getPicName());
                    }
                }
            }
        } else {
            // camerasArray and camerasNameArray are parallel rows indexed by selection, so the
            // name row must be at least as long as the ID row.
            for (int i = 0; i < Constants.camerasArray[selection].length; i++) {
                addCamera(content, Constants.camerasArray[selection][i], Constants.camerasNameArray[selection][i]);
            }
        }
    }

    /**
     * A camera that the API does not list is left out.
     */
    private void addCamera(LinearLayout content, String cameraId, String name) {
        String imageLink = imageLinks.get(cameraId);
        if (imageLink == null) return;
        // Recorded before the views are made, so only cameras that are on screen can be resolved
        // back by a long press.
        cameraIds.put(imageLink, cameraId);
        TextView title = new TextView(activity);
        title.setText(name);
        // Each camera adds two children, title then image, so images sit at odd indexes, as the
        // tests rely on.
        content.addView(title);
        WebView webView = new WebView(activity);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // A short tap opens the zoom screen, and a long press calls back into showFavouriteDialog
        // on this task.
        webView.setOnTouchListener(new WVOnTouchListerner(activity, imageLink));
        webView.setOnLongClickListener(new WVOnLongClickListerner(this, imageLink, name));
        webView.loadUrl(imageLink);
        content.addView(webView);
    }

    public void cancelProgressDialog() {
        // Does nothing when no dialog was made, as for swipe loads, or when it is already gone.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * On a group screen, confirms adding the camera under the screen's title as its location,
     * unless the favourites are full; on the Favourites screen, confirms removing it.
     */
    public void showFavouriteDialog(String imageUrl, final String description) {
        final PrefManager prefManager = new PrefManager(activity);
        // Resolved through cameraIds, so only an image added by this task's addCamera maps to an
        // ID.
        final String cameraId = cameraIds.get(imageUrl);
        final boolean remove = selection == Constants.SELECTION_FV;
        // The limit is checked before the dialog opens and not again when OK is pressed.
        if (!remove && !prefManager.checkFavNumber()) {
            Toast.makeText(activity, R.string.fav_max, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(remove ? R.string.fav_remove : R.string.fav_add)
                .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (remove) {
                            // The screen is then rebuilt from the links already loaded, with no
                            // new request; a location whose cameras are all removed loses its
                            // heading as well.
                            prefManager.removeFavPic(cameraId);
                            showContent();
                        } else {
                            // The location saved is whatever the title shows when OK is pressed,
                            // for example "Tuas Second Link" on row 12.
                            TextView title = activity.findViewById(R.id.selection_title);
                            prefManager.addFavPic(cameraId, description, title.getText().toString());
                        }
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }
}
