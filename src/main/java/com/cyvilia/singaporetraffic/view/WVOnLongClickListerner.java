/*
 * Long-press listener bound to one image URL and description that asks the given WebServices to
 * show its favourite dialog for that image.
 */
package com.cyvilia.singaporetraffic.view;

import android.view.View;

import com.cyvilia.singaporetraffic.task.WebServices;

public class WVOnLongClickListerner implements View.OnLongClickListener {
    String imageUrl;
    String description;
    WebServices ws;

    public WVOnLongClickListerner(WebServices ws, String imageUrl, String description) {
        this.imageUrl = imageUrl;
        this.description = description;
        this.ws = ws;
    }

    @Override
    public boolean onLongClick(View v) {
        ws.showFavouriteDialog(imageUrl, description);
        // Returning false leaves the long press unconsumed.
        return false;
    }
}
