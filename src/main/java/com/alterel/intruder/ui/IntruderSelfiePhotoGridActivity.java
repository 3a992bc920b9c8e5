/*
 * Lists the files in the app's intruder_selfies folder, sorts them, and shows each as a
 * downsampled image in a grid. When the folder is empty or absent, the grid's empty view shows
 * instead. getPhotoDir is public and static, so other code can reach the same folder.
 */
package com.alterel.intruder.ui;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.alterel.applocklib.utils.ResourceUtil;

import java.io.File;
import java.util.Arrays;

/**
 * A grid of the intruder photos kept in the library's folder for them; with none it says so.
 */
public class IntruderSelfiePhotoGridActivity extends Activity {

    public static File getPhotoDir(Context context) {
        return new File(context.getFilesDir(), "intruder_selfies");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourceUtil.getLayoutRes("applock_activity_intruder_grid"));
        File[] photos = getPhotoDir(this).listFiles();
        // listFiles returns null when the folder does not exist or cannot be read. An empty array
        // keeps the sort and the adapter working and lets the empty view appear.
        if (photos == null) {
            photos = new File[0];
        }
        // File compares by path name, so photos appear in file-name order.
        Arrays.sort(photos);
        GridView grid = (GridView) findViewById(ResourceUtil.getViewId("grid"));
        grid.setEmptyView(findViewById(ResourceUtil.getViewId("empty")));
        // Layout id 0 is never inflated, because getView builds its own ImageView.
        grid.setAdapter(new ArrayAdapter<File>(this, 0, photos) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView view = convertView != null ? (ImageView) convertView : new ImageView(getContext());
                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 4 decodes a quarter of the width and height, a sixteenth of the
                // pixels: a 2000×1500 photo becomes 500×375. A file that does not decode gives
                // null and a blank cell.
                options.inSampleSize = 4;
                view.setImageBitmap(BitmapFactory.decodeFile(getItem(position).getPath(), options));
                view.setAdjustViewBounds(true);
                return view;
            }
        });
    }
}
