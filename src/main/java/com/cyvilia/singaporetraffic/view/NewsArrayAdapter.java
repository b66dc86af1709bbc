/*
 * Shows rows of traffic news, each value a "type|message" string that the constructor splits once
 * into parallel type and text arrays. getView sets the row text and picks an icon by an exact
 * match on the type, and any unknown type gets the default icon.
 */
package com.cyvilia.singaporetraffic.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cyvilia.singaporetraffic.R;

import java.util.StringTokenizer;

public class NewsArrayAdapter extends ArrayAdapter<String> {
    private final Context context;
    private String[] newsTexts;
    private String[] newsTypes;

    /**
     * Each value needs a type and a message, both non-empty, or nextToken throws. Only the second
     * token is kept, so "Roadwork|Lane A|closed" shows just "Lane A".
     */
    public NewsArrayAdapter(Context context, String[] values) {
        super(context, R.layout.list_news, values);
        this.context = context;
        this.newsTexts = new String[values.length];
        this.newsTypes = new String[values.length];
        StringTokenizer tokenizer;
        for (int i = 0; i < values.length; i++) {
            tokenizer = new StringTokenizer(values[i], "|");
            newsTypes[i] = tokenizer.nextToken();       //type first
            newsTexts[i] = tokenizer.nextToken();       //message last
        }
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.list_news, parent, false);
        TextView textView = rowView.findViewById(R.id.newsText);
        ImageView imageView = rowView.findViewById(R.id.newsLogo);
        textView.setText(newsTexts[position]);

        // Matching is case-sensitive: "Accident" gets ra, while "accident" falls through to the vb
        // default.
        if (newsTypes[position].equals("Roadwork")) {
            imageView.setImageResource(R.drawable.rw);
        } else if (newsTypes[position].equals("Accident")) {
            imageView.setImageResource(R.drawable.ra);
        } else if (newsTypes[position].equals("Heavy Traffic")) {
            imageView.setImageResource(R.drawable.ht);
        } else {
            imageView.setImageResource(R.drawable.vb);
        }
        return rowView;
    }
}
