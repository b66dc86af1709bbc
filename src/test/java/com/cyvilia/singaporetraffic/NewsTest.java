/*
 * Opens Traffic News against the server's canned incidents and checks each row's message and icon,
 * in the order the server lists them.
 */
package com.cyvilia.singaporetraffic;

import static com.cyvilia.singaporetraffic.CameraScreenTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cyvilia.singaporetraffic.util.Constants;

import org.junit.Test;

public class NewsTest extends AppTest {

    @Test
    public void newsListsEachIncidentWithItsTypeIcon() {
        MainActivity activity = start();
        LinearLayout content = open(activity, Constants.SELECTION_TN);
        // The news screen uses its own title and ad ids, which carry a 1 suffix.
        assertEquals("Traffic News", text(activity.findViewById(R.id.selection_title1)));
        assertEquals("Ad", text(((FrameLayout) activity.findViewById(R.id.adView1)).getChildAt(0)));
        String[] messages = {"Accident on AYE (towards Tuas) after Clementi Ave 6 Exit.",
                "Roadworks on PIE (towards Changi) at Adam Road.",
                "Heavy traffic on CTE (towards AMK) at Braddell Flyover.",
                "Vehicle breakdown on ECP (towards City) at Marine Parade."};
        // The icons match the incidents above by position, one drawable for each incident type.
        int[] icons = {R.drawable.ra, R.drawable.rw, R.drawable.ht, R.drawable.vb};
        assertEquals(messages.length, content.getChildCount());
        for (int i = 0; i < messages.length; i++) {
            View row = content.getChildAt(i);
            assertEquals(messages[i], text(row.findViewById(R.id.newsText)));
            ImageView logo = row.findViewById(R.id.newsLogo);
            // The shadow records which resource the drawable was made from.
            assertEquals(icons[i], shadowOf(logo.getDrawable()).getCreatedFromResId());
        }
    }
}
