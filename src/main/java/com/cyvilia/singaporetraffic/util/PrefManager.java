/*
 * Keeps the user's favourite cameras and a rating value in one private SharedPreferences file. All
 * favourites live in a single string under one key, written by convertToString and parsed again on
 * every read. Each CameraPic becomes one entry ending in "~", with its ID, name and location
 * separated by "|". No list is cached: every favourites getter, and every add or remove, rereads
 * the stored string, so each call sees the last applied write. The round trip depends on
 * CameraPic.toString writing fields in the id, name, location order the readers take them.
 */
package com.cyvilia.singaporetraffic.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.cyvilia.singaporetraffic.model.CameraPic;

import java.util.ArrayList;
import java.util.StringTokenizer;

public class PrefManager {

    Context context;
    int PRIVATE_MODE = Context.MODE_PRIVATE;
    SharedPreferences pref;
    private static final String PREF_NAME = "sg.traffic.pref";

    /**
     * Cap on stored favourites: addFavPic refuses a thirteenth entry, and checkFavNumber reports
     * whether one more fits.
     */
    public final int favouritePicMax = 12;
    private static final String FAVOURITE_PIC = "favourite_pic";
    private static final String RATED = "rated";

    public PrefManager(Context context) {
        this.context = context;
        pref = context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
    }

    /**
     * Rereads the whole list, appends, and rewrites it. Nothing is added when the list is at the
     * limit or already holds an equal CameraPic. apply() updates the in-memory preferences at once
     * and writes to disk in the background.
     */
    public void addFavPic(String cameraId, String picName, String location) {
        CameraPic pic = new CameraPic(cameraId, picName, location);
        ArrayList<CameraPic> favPics = getFavPic();
        if (favPics.size() >= favouritePicMax || favPics.contains(pic)) return;
        favPics.add(pic);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(FAVOURITE_PIC, convertToString(favPics));
        editor.apply();
    }

    /**
     * Removes every entry with this camera ID, not just the first. The index steps back after each
     * removal so the element shifted into slot i is checked too. With IDs [A, B, B] and B removed,
     * i=1 drops the first B, steps back to 0, advances to 1 and drops the second. The list is
     * written back even when nothing matched.
     */
    public void removeFavPic(String cameraId) {
        ArrayList<CameraPic> favPics = getFavPic();
        CameraPic pic;
        for (int i = 0; i < favPics.size(); i++) {
            pic = favPics.get(i);
            if (pic.getCameraId().equals(cameraId)) {
                favPics.remove(i--);
            }
        }

        SharedPreferences.Editor editor = pref.edit();
        editor.putString(FAVOURITE_PIC, convertToString(favPics));
        editor.apply();
    }

    /**
     * True while fewer than favouritePicMax are stored: 11 gives true, 12 gives false.
     */
    public boolean checkFavNumber() {
        ArrayList<CameraPic> favPics = getFavPic();
        return favPics.size() < favouritePicMax;
    }

    public int getFavPicCount(){
        return getFavPic().size();
    }

    /**
     * Parses entries in stored order, so favourites come back in the order they were added. Each
     * entry must hold three non-empty "|" fields. StringTokenizer skips empty tokens, so an entry
     * with an empty name runs short and the third nextToken throws NoSuchElementException.
     */
    public ArrayList<CameraPic> getFavPic() {
        String stored = pref.getString(FAVOURITE_PIC, "");
        StringTokenizer entries = new StringTokenizer(stored, "~");
        StringTokenizer fields;
        ArrayList<CameraPic> list = new ArrayList<>();
        while (entries.hasMoreTokens()) {
            String entry = entries.nextToken();
            if (entry != null && entry.length() > 0) {
                fields = new StringTokenizer(entry, "|");
                list.add(new CameraPic(fields.nextToken(), fields.nextToken(), fields.nextToken()));
            }
        }
        return list;
    }

    /**
     * Returns each distinct location once, in the order it first appears; favourites that share a
     * location collapse into one item.
     */
    public ArrayList<String> getFavPicLoc() {
        String stored = pref.getString(FAVOURITE_PIC, "");
        StringTokenizer entries = new StringTokenizer(stored, "~");
        StringTokenizer fields;
        ArrayList<String> list = new ArrayList<>();
        String location;
        while (entries.hasMoreTokens()) {
            String entry = entries.nextToken();
            if (entry != null && entry.length() > 0) {
                fields = new StringTokenizer(entry, "|");
                fields.nextToken(); //0 = id
                fields.nextToken(); //1 = name
                location = fields.nextToken();
                if (!list.contains(location)) {
                    list.add(location);
                }
            }
        }
        return list;
    }

    /**
     * Collects, in stored order, the IDs whose third field equals loc exactly, case included. loc
     * must not be null while any favourite is stored, since equals is called on it.
     */
    public ArrayList<String> getFavPicIdByLoc(String loc) {
        String stored = pref.getString(FAVOURITE_PIC, "");
        StringTokenizer entries = new StringTokenizer(stored, "~");
        StringTokenizer fields;
        ArrayList<String> list = new ArrayList<>();
        while (entries.hasMoreTokens()) {
            String entry = entries.nextToken();
            if (entry != null && entry.length() > 0) {
                fields = new StringTokenizer(entry, "|");
                String id =  fields.nextToken(); //0 = id
                fields.nextToken(); //1 = name
                if (loc.equals(fields.nextToken())) {
                    list.add(id);
                }
            }
        }
        return list;
    }

    /**
     * Returns IDs in stored order. The name and location tokens are read and dropped, so a short
     * entry throws NoSuchElementException here as it does in getFavPic.
     */
    public ArrayList<String> getFavPicId() {
        String stored = pref.getString(FAVOURITE_PIC, "");
        StringTokenizer entries = new StringTokenizer(stored, "~");
        StringTokenizer fields;
        ArrayList<String> list = new ArrayList<>();
        while (entries.hasMoreTokens()) {
            String entry = entries.nextToken();
            if (entry != null && entry.length() > 0) {
                fields = new StringTokenizer(entry, "|");
                String id = fields.nextToken(); //0 = id
                fields.nextToken(); //1 = name
                fields.nextToken(); //2 = location
                list.add(id);
            }
        }
        return list;
    }

    public void setRated(int rated){
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(RATED, rated);
        editor.apply();
    }
    /**
     * Returns 0 until setRated has stored a value.
     */
    public int getRated(){
        return pref.getInt(RATED, 0);
    }

    /**
     * Every item is followed by "~", so two pics give "p1~p2~". A null or empty list gives "",
     * which getFavPic reads back as an empty list.
     */
    public String convertToString(ArrayList<CameraPic> list) {
        String result = "";
        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                result = result + list.get(i).toString() + "~";
            }
        }
        return result;
    }
}
