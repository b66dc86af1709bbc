/*
 * Touch listener that opens ZoomActivity for its image URL, passed under the ImageUrl extra, when
 * a press is released within 150 ms of going down; longer presses do nothing here.
 */
package com.cyvilia.singaporetraffic.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.cyvilia.singaporetraffic.ZoomActivity;

public class WVOnTouchListerner implements View.OnTouchListener {
    Activity parent;
    String imageUrl;
    /**
     * Event time of the last ACTION_DOWN; ACTION_UP measures the length of the press from it.
     */
    long m_DownTime = 0;

    public WVOnTouchListerner(Activity parent, String imageUrl) {
        this.parent = parent;
        this.imageUrl = imageUrl;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            // When first click (Detect when you first touch IMAGE)
            case MotionEvent.ACTION_DOWN:
                m_DownTime = event.getEventTime();
                break;
            case MotionEvent.ACTION_UP:
                long upTime = event.getEventTime();
                long lapseTime = upTime - m_DownTime;
                // For example, down at 1000 ms and up at 1120 ms gives 120, which opens the zoom
                // view; up at 1200 ms gives 200, which does not.
                if (lapseTime <= 150L) { // short tap opens the zoom view
                    Intent i = new Intent(this.parent, ZoomActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("ImageUrl", imageUrl);
                    i.putExtras(bundle);
                    parent.startActivity(i);
                }
        }
        // Never consumes the event, so the view's own touch handling still runs.
        return false;
    }
}
