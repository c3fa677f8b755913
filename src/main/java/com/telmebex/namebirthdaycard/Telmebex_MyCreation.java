/*
 * Lists the .jpg files of a folder named after the app in external storage and shows them as
 * square thumbnails in a grid. The file array is read once in onCreate and the adapter reads it by
 * position, so files saved later appear only when the activity is created again.
 */
package com.telmebex.namebirthdaycard;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The images saved in external storage/<app_name>/, in a grid.
 */
public class Telmebex_MyCreation extends Activity {

    File[] creations;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_creation);
        File folder = new File(Environment.getExternalStorageDirectory() + "/" + getResources().getString(R.string.app_name));
        creations = folder.listFiles(new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // The test is case-sensitive, so a name ending in .JPG or .jpeg is left out.
                return name.endsWith(".jpg");
            }
        });
        // listFiles returns null when the folder does not exist or cannot be read, and here that
        // gives an empty grid instead of a crash.
        if (creations == null) {
            creations = new File[0];
        }
        // Two cells per row: on a 1080-pixel-wide screen each cell is 540 by 540.
        final int size = getResources().getDisplayMetrics().widthPixels / 2;
        ((GridView) findViewById(R.id.creation_grid)).setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return creations.length;
            }

            @Override
            public Object getItem(int position) {
                return creations[position];
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ImageView imageView = (ImageView) convertView;
                if (imageView == null) {
                    imageView = new ImageView(Telmebex_MyCreation.this);
                    imageView.setLayoutParams(new AbsListView.LayoutParams(size, size));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                BitmapFactory.Options options = new BitmapFactory.Options();
                // Decodes at a quarter of the width and height, so a 1240-pixel-wide jpg becomes a
                // 310-pixel bitmap. The file is decoded again each time a cell is bound, whether
                // the view is recycled or not.
                options.inSampleSize = 4;
                imageView.setImageBitmap(BitmapFactory.decodeFile(creations[position].getAbsolutePath(), options));
                return imageView;
            }
        });
    }
}
