package com.cyvilia.singaporetraffic.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.util.Log;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves what a view shows as a JPEG in the SGTraffic folder of external storage.
 */
public class ScreenShotTool {
    private final View view;

    public ScreenShotTool(View view) {
        this.view = view;
    }

    /**
     * Returns the file's name within SGTraffic, which is made when missing.
     */
    public String makeScreenShot() {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File folder = new File(Environment.getExternalStorageDirectory(), "SGTraffic");
        folder.mkdirs();
        String fileName = "SGTraffic_" + System.currentTimeMillis() + ".jpg";
        try (FileOutputStream out = new FileOutputStream(new File(folder, fileName))) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Log.e("ScreenShotTool", "Could not save " + fileName, e);
        }
        return fileName;
    }
}
