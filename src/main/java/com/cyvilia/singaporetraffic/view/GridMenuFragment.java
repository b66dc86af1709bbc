/*
 * Builds the app's start menu from fifteen pairs of string resources and passes the chosen
 * position to a camera screen. When onCreateView runs with a connection, it fills titles and
 * subtitles at the Constants selection indices, feeds them to a CameraAdapter and installs a click
 * listener. A click passes the position and its subtitle in a Bundle, then swaps the new fragment
 * into the app frame while keeping the menu on the back stack. Offline, the grid gets no adapter,
 * and the dialog either restarts the activity to try again or closes it.
 */
package com.cyvilia.singaporetraffic.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.cyvilia.singaporetraffic.R;
import com.cyvilia.singaporetraffic.util.Constants;

/**
 * Main menu grid of camera groups. Selecting a group opens a
 * TrafficCamFragment for it; without a network connection a dialog is shown.
 */
public class GridMenuFragment extends Fragment {
    /**
     * Set at the start of onCreateView; checkNetwork and showNoNetworkDialog both use it, so
     * neither may run before the view is created.
     */
    Activity activity;
    /**
     * Lets the anonymous click listener reach this fragment, since inside the listener "this"
     * means the listener itself.
     */
    Fragment thisFragment;
    /**
     * Sized 15 to hold indices 0 to 14 of the Constants selections. Each entry's grid position
     * equals its index, because the adapter shows the arrays in order.
     */
    String[] titles = new String[15];
    String[] subtitles = new String[15];

    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        activity = this.getActivity();
        thisFragment = this;
        setHasOptionsMenu(false);
        View view = inflater.inflate(R.layout.grid_menu, container, false);
        // Only with a connection are the arrays filled and the grid wired. Otherwise the inflated
        // layout is returned with no adapter, and the dialog appears over it.
        if (checkNetwork()) {
            // Each title and subtitle goes to its selection constant's slot, so a menu position
            // matches the camera row with the same index in Constants.
            titles[Constants.SELECTION_FV] = this.getResources().getString(R.string.s_fv);
            titles[Constants.SELECTION_AYE] = this.getResources().getString(R.string.s_aye);
            titles[Constants.SELECTION_BKE] = this.getResources().getString(R.string.s_bke);
            titles[Constants.SELECTION_CTE] = this.getResources().getString(R.string.s_cte);
            titles[Constants.SELECTION_ECP] = this.getResources().getString(R.string.s_ecp);
            titles[Constants.SELECTION_KJE] = this.getResources().getString(R.string.s_kje);
            titles[Constants.SELECTION_KPE] = this.getResources().getString(R.string.s_kpe);
            titles[Constants.SELECTION_MCE] = this.getResources().getString(R.string.s_mce);
            titles[Constants.SELECTION_PIE] = this.getResources().getString(R.string.s_pie);
            titles[Constants.SELECTION_SLE] = this.getResources().getString(R.string.s_sle);
            titles[Constants.SELECTION_TPE] = this.getResources().getString(R.string.s_tpe);
            titles[Constants.SELECTION_SG] = this.getResources().getString(R.string.s_sentosa);
            titles[Constants.SELECTION_WC] = this.getResources().getString(R.string.s_tuas);
            titles[Constants.SELECTION_TS] = this.getResources().getString(R.string.s_woodlands);
            titles[Constants.SELECTION_TN] = this.getResources().getString(R.string.s_news);
            subtitles[Constants.SELECTION_FV] = this.getResources().getString(R.string.fv);
            subtitles[Constants.SELECTION_AYE] = this.getResources().getString(R.string.aye);
            subtitles[Constants.SELECTION_BKE] = this.getResources().getString(R.string.bke);
            subtitles[Constants.SELECTION_CTE] = this.getResources().getString(R.string.cte);
            subtitles[Constants.SELECTION_ECP] = this.getResources().getString(R.string.ecp);
            subtitles[Constants.SELECTION_KJE] = this.getResources().getString(R.string.kje);
            subtitles[Constants.SELECTION_KPE] = this.getResources().getString(R.string.kpe);
            subtitles[Constants.SELECTION_MCE] = this.getResources().getString(R.string.mce);
            subtitles[Constants.SELECTION_PIE] = this.getResources().getString(R.string.pie);
            subtitles[Constants.SELECTION_SLE] = this.getResources().getString(R.string.sle);
            subtitles[Constants.SELECTION_TPE] = this.getResources().getString(R.string.tpe);
            subtitles[Constants.SELECTION_SG] = this.getResources().getString(R.string.sentosa);
            subtitles[Constants.SELECTION_WC] = this.getResources().getString(R.string.tuas);
            subtitles[Constants.SELECTION_TS] = this.getResources().getString(R.string.woodlands);
            subtitles[Constants.SELECTION_TN] = this.getResources().getString(R.string.news);
            GridView gridView = view.findViewById(R.id.gridview);
            gridView.setAdapter(new CameraAdapter(view.getContext(), titles, subtitles));
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView<?> parent, View v,
                                        int position, long id) {
                    // The Bundle carries the grid position under "selection", which equals the
                    // Constants index, and the subtitle under "selectionTitle". For example,
                    // position 1 carries SELECTION_AYE and the aye string.
                    TrafficCamFragment f = new TrafficCamFragment();
                    Bundle bundle = new Bundle();
                    bundle.putInt("selection", position);
                    bundle.putString("selectionTitle", subtitles[position]);
                    f.setArguments(bundle);
                    // The manager is null while the fragment is not attached, and the click then
                    // does nothing.
                    final FragmentManager fm = thisFragment.getFragmentManager();
                    if (fm != null) {
                        FragmentTransaction tx = fm.beginTransaction();
                        // replace takes the menu out of app_frame, and the "Menu" back-stack entry
                        // brings it back when the user presses Back.
                        tx.replace(R.id.app_frame, f);
                        tx.addToBackStack("Menu");
                        tx.commit();
                    }
                }
            });
        } else {
            showNoNetworkDialog();
        }
        return view;
    }

    public void onCreateOptionsMenu(Menu menu,
                                    MenuInflater inflater) {
        inflater.inflate(R.menu.main, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }

    /**
     * True only when a default network exists and reports itself connected; getActiveNetworkInfo
     * returns null when there is none.
     */
    public boolean checkNetwork() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public void showNoNetworkDialog() {
        AlertDialog.Builder builder;
        // From API 21 the dialog uses the Material light alert theme; older devices use the
        // activity's default theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(activity, android.R.style.Theme_Material_Light_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(activity);
        }
        builder.setTitle(this.getResources().getString(R.string.connection_title));
        builder.setMessage(this.getResources().getString(R.string.connection));
        builder.setPositiveButton(R.string.button_try, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Finishing the activity and then starting the same intent creates a new instance,
                // so the menu's network check runs again.
                activity.finish();
                activity.startActivity(activity.getIntent());
            }
        });
        builder.setNegativeButton(R.string.button_exit, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Closes the host activity instead of retrying.
                activity.finish();
            }
        });
        builder.create().show();
    }
}
