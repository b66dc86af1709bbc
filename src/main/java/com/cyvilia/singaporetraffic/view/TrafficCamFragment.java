/*
 * Shows one selection of traffic content in a fragment. onCreateView reads the selection number
 * and title from the arguments, sets the title, ad and tip text, and starts a WebServices task
 * when a network is connected, or shows a retry/exit dialog when it is not. Pull-to-refresh and
 * the floating button each start a fresh WebServices task for the same selection, and onDestroy
 * cancels the progress dialog of the latest one. The share menu item screenshots the activity
 * content and sends it through a share chooser, asking for storage permissions first when either
 * is missing; the permission callback then resumes the share.
 */
package com.cyvilia.singaporetraffic.view;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.cyvilia.singaporetraffic.R;
import com.cyvilia.singaporetraffic.task.WebServices;
import com.cyvilia.singaporetraffic.util.Constants;
import com.cyvilia.singaporetraffic.util.PrefManager;
import com.cyvilia.singaporetraffic.util.ScreenShotTool;

import java.io.File;

public class TrafficCamFragment extends Fragment {

  private ScrollView scrollView = null;
  /**
   * Holds the most recently started task so onDestroy can cancel its progress dialog; each initial
   * load, refresh or button tap replaces it.
   */
  private WebServices ws = null;
  /**
   * Request code passed with the storage permission request and matched in
   * onRequestPermissionsResult to recognise its answer.
   */
  public static final int READ_WRITE_EXTERNAL_STORAGE = 123;
  /**
   * Selection number from the arguments; it is compared with Constants.SELECTION_TN and
   * SELECTION_FV and passed to every WebServices task.
   */
  private int selection;
  /**
   * Host activity captured in onCreateView and used by the listeners, checkNetwork,
   * shareScreenshot and the dialog buttons, so all of these need onCreateView to have run first.
   */
  private Activity app;
  private String selectionTitle;
  private SwipeRefreshLayout swipeRefreshLayout;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    app = getActivity();
    Bundle bundle = this.getArguments();
    // The fragment must be given an arguments bundle before it is shown; with a null bundle this
    // line throws.
    selection = bundle.getInt("selection");
    selectionTitle = bundle.getString("selectionTitle");
    // Without this call, onCreateOptionsMenu and onOptionsItemSelected are not invoked for this
    // fragment.
    setHasOptionsMenu(true);
    View rootView = inflater.inflate(R.layout.main_content, container, false);
    scrollView = rootView.findViewById(R.id.ScrollView01);
    // get a reference to the main SwipeRefreshLayout
    swipeRefreshLayout = rootView.findViewById(R.id.swipe_refresh_layout);
    swipeRefreshLayout.setColorSchemeResources(
            R.color.sr_blue, R.color.sr_green, R.color.sr_orange, R.color.sr_red);
    swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
      public void onRefresh() {
        // Only the refresh task receives the SwipeRefreshLayout; the initial load and the button
        // both pass null.
        ws = new WebServices(app, selection, swipeRefreshLayout);
        // A new task is created on every refresh and replaces ws; the previous task is not
        // cancelled here.
        ws.execute();
      }
    });
    AdView adView;
    // The news selection uses a separate title view and ad view in the layout. Every other
    // selection uses the default ids.
    if (selection == Constants.SELECTION_TN) {
      TextView title = rootView.findViewById(R.id.selection_title1);
      title.setText(selectionTitle);
      adView = rootView.findViewById(R.id.adView1);
    } else {
      TextView title = rootView.findViewById(R.id.selection_title);
      title.setText(selectionTitle);
      adView = rootView.findViewById(R.id.adView);
    }

    // An ad is loaded only when the chosen ad view id exists in the inflated layout.
    if (adView != null) {
      AdRequest adRequest = new AdRequest.Builder().build();
      adView.loadAd(adRequest);
    }

    TextView tips = rootView.findViewById(R.id.tips);

    // The favourites selection shows tips3 when the favourite picture count is 0 and tips2
    // otherwise. All other selections show tips1.
    if (selection == Constants.SELECTION_FV) {
      PrefManager prefManager = new PrefManager(getContext());
      if (prefManager.getFavPicCount() == 0) {
        tips.setText(getResources().getString(R.string.tips3));
      } else tips.setText(getResources().getString(R.string.tips2));
    } else tips.setText(getResources().getString(R.string.tips1));
    WebView wv1 = rootView.findViewById(R.id.news);
    // Without a network, both the scroll view and the web view are hidden and no task starts; the
    // dialog then offers to restart or close the activity.
    if (checkNetwork()) {
      scrollView.setVisibility(View.VISIBLE);
      wv1.setVisibility(View.VISIBLE);
      ws = new WebServices(getActivity(), selection, null);
      ws.execute();
    } else {
      scrollView.setVisibility(View.GONE);
      wv1.setVisibility(View.GONE);
      showNoNetworkDialog();
    }

    FloatingActionButton fab = rootView.findViewById(R.id.fab);
    fab.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View view) {
        // Unlike the initial load, the button changes only the scroll view, and makes it INVISIBLE
        // rather than GONE, so its space stays in the layout.
        if (checkNetwork()) {
          scrollView.setVisibility(View.VISIBLE);
          ws = new WebServices(app, selection, null);
          ws.execute();
        } else {
          scrollView.setVisibility(View.INVISIBLE);
          showNoNetworkDialog();
        }
      }

    });
    return rootView;
  }

  @Override
  public void onDestroy() {
    // Dismisses the progress dialog of the last started task so it does not outlive the fragment.
    if (ws != null) {
      ws.cancelProgressDialog();
      ws = null;
    }
    super.onDestroy();
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    inflater.inflate(R.menu.main, menu);
    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handle item selection
    if (item.getItemId() == R.id.action_share) {
      Log.i("Share", "1");
      // Sharing starts at once only when both write and read storage permissions are granted;
      // otherwise the request flow runs and shareScreenshot is called later from
      // onRequestPermissionsResult.
      if (ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
        requestPermission(getContext());
      } else {
        Log.i("Share", "2");
        shareScreenshot();
      }
    }
    // The superclass result is returned even after the share item has been handled.
    return super.onOptionsItemSelected(item);
  }

  private static void requestPermission(final Context context) {
    // The context must be an Activity; any other Context makes this cast throw ClassCastException.
    final Activity activity = (Activity) context;
    // When the system asks for a rationale for either permission, the request waits until the user
    // taps OK on an explanation dialog; otherwise it is made directly.
    if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) || ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.READ_EXTERNAL_STORAGE)) {
      new AlertDialog.Builder(context).setMessage(context.getResources().getString(R.string.permission_storage)).setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
        @Override
        public void onClick(DialogInterface dialog, int which) {
          ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, READ_WRITE_EXTERNAL_STORAGE);
        }
      }).show();
    } else {
      ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, READ_WRITE_EXTERNAL_STORAGE);
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (requestCode == READ_WRITE_EXTERNAL_STORAGE) {
      // both requested permissions must be granted
      boolean allGranted = grantResults.length > 0;
      for (int result : grantResults) {
        if (result != PackageManager.PERMISSION_GRANTED) {
          allGranted = false;
        }
      }
      if (allGranted) {
        Toast.makeText(getContext(), getResources().getString(R.string.permission_storage_success), Toast.LENGTH_SHORT).show();
        shareScreenshot();
      } else {
        Toast.makeText(getContext(), getResources().getString(R.string.permission_storage_failure), Toast.LENGTH_SHORT).show();
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
      }
    }
  }

  public void shareScreenshot() {
    // Captures the activity's whole content view, not only this fragment's views.
    ScreenShotTool screenShotTool = new ScreenShotTool(getActivity().getWindow().getDecorView().findViewById(android.R.id.content));
    String fileName = screenShotTool.makeScreenShot();
    Intent share = new Intent(android.content.Intent.ACTION_SEND);
    share.setType("image/jpg");
    // Builds the path from the returned file name inside the SGTraffic folder of external storage;
    // the FileProvider must be set up to serve that folder, or getUriForFile throws
    // IllegalArgumentException.
    String fullPath = Environment.getExternalStorageDirectory() + "/" + "SGTraffic" + "/" + fileName;
    File media = new File(fullPath);
    // The authority string must match the provider the app declares.
    Uri uri = FileProvider.getUriForFile(app.getApplicationContext(), "com.cyvilia.singaporetraffic.provider", media);
// Add the URI to the Intent.
    share.putExtra(Intent.EXTRA_STREAM, uri);
    // Adds a link to the app as text alongside the image.
    share.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=com.cyvilia.singaporetraffic");

    startActivity(Intent.createChooser(share, "Share this App.."));
  }


  /**
   * Returns false when there is no active network at all, for example in airplane mode; otherwise
   * it reports whether that network is connected.
   */
  public boolean checkNetwork() {
    ConnectivityManager connectivityManager =
            (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
    return networkInfo != null && networkInfo.isConnected();
  }

  public void showNoNetworkDialog() {
    android.app.AlertDialog.Builder alertDialogBuilder;
    // The Material alert theme is available only from Lollipop onwards; older versions use the
    // default dialog theme.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      alertDialogBuilder = new android.app.AlertDialog.Builder(app, android.R.style.Theme_Material_Light_Dialog_Alert);
    } else {
      alertDialogBuilder = new android.app.AlertDialog.Builder(app);
    }

    alertDialogBuilder.setTitle(this.getResources().getString(R.string.connection_title));

    // set dialog message
    alertDialogBuilder
            .setMessage(this.getResources().getString(R.string.connection))
            .setPositiveButton(R.string.button_try, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, restart
                // current activity
                dialog.dismiss();
                // Finishing the activity and starting it again with its own intent restarts it, so
                // the network check runs again.
                app.finish();
                app.startActivity(app.getIntent());
              }
            })
            .setNegativeButton(R.string.button_exit, new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int id) {
                // if this button is clicked, close
                // current activity
                dialog.dismiss();
                app.finish();
              }
            });

    // create alert dialog
    android.app.AlertDialog alertDialog = alertDialogBuilder.create();

    // show it
    alertDialog.show();
  }
}
