/*
 * Grid adapter that draws one coloured button per menu entry from two parallel string arrays,
 * pairing the title at a position with the subtitle at the same position. The item count comes
 * from titles alone, so subtitles must be at least as long. Each button's background colour is
 * chosen by its position, in bands of two.
 */
package com.cyvilia.singaporetraffic.view;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.cyvilia.singaporetraffic.R;

public class CameraAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater inflater;

    private String[] titles;
    private String[] subtitles;

    public CameraAdapter(Context context, String[] titles, String[] subtitles) {
        mContext = context;
        inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.titles = titles;
        this.subtitles = subtitles;
    }

    public int getCount() {
        return titles.length;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {

        return 0;
    }

    // create a new View for each item referenced by the Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new button is inflated on each call and convertView is not reused, so no state from an
        // earlier row carries over.
        View menuButton = inflater.inflate(R.layout.menu_button, parent, false);

        // Position 0 and positions 14–15 use menu_button0, and each later pair shares a colour: 1
        // gets menu_button1, 2–3 get menu_button2, 4–5 get menu_button3, up to 12–13 with
        // menu_button7. For example, position 9 fails every earlier test, passes the "< 10" test
        // and gets menu_button5. Positions 16 and above match no branch and keep the layout's own
        // background.
        if (position == 0) {
            menuButton.setBackgroundColor(getColor(mContext, R.color.menu_button0));
        } else if (position < 2) {
            menuButton.setBackgroundColor(getColor(mContext, R.color.menu_button1));
        } else if (position < 4) {
            menuButton.setBackgroundColor(getColor(mContext, R.color.menu_button2));
        } else if (position < 6) {
            menuButton.setBackgroundColor(getColor(mContext, R.color.menu_button3));
        } else if (position < 8) {
            menuButton.setBackgroundColor(getColor(mContext, R.color.menu_button4));
        } else if (position < 10) {
            menuButton.setBackgroundColor(getColor(mContext, R.color.menu_button5));
        } else if (position < 12) {
            menuButton.setBackgroundColor(getColor(mContext, R.color.menu_button6));
        } else if (position < 14) {
            menuButton.setBackgroundColor(getColor(mContext, R.color.menu_button7));
        } else if (position < 16) {
            menuButton.setBackgroundColor(getColor(mContext, R.color.menu_button0));
        }

        ((TextView) menuButton.findViewById(R.id.button_title))
                .setText(titles[position]);
        ((TextView) menuButton.findViewById(R.id.button_subtitle)).setText(subtitles[position]);
        return menuButton;
    }

    @SuppressWarnings("deprecation")
    public int getColor(@NonNull Context context, @ColorRes int id) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ContextCompat.getColor(context, id);
        } else {
            return context.getResources().getColor(id);
        }
    }

}
