/*
 * Downloads one card template folder from a URL into the app's files directory while a
 * non-cancelable progress dialog is shown, and reports the outcome to a
 * Telmebex_FrameDownloadListener. The constructor samples the network state and stores the target
 * names. doInBackground picks a file set, builds matching URL and output-path arrays, confirms the
 * output folder lies under filesDir/<category>, then copies each file except the one at index 1.
 * When there is no network, the path check fails or a copy fails, onPostExecute calls
 * isInternetNotAvailable (after a failed copy the written files are deleted first); otherwise it
 * calls onDownloadCompleted with the folder path.
 */
package com.telmebex.namebirthdaycard.FragmentFol;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import com.telmebex.namebirthdaycard.Telmebex_FrameDownloadListener;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class COM_TELMEBEX_NAMEONBIRTHDAYCAKE_DownloadCakeFrame extends AsyncTask<Void, Void, String> {

    Telmebex_FrameDownloadListener mListener;
    Activity activity;
    String[] imageUrls, opPaths;
    ProgressDialog pd;
    StrictMode.ThreadPolicy policy;
    boolean available;
    String folderPath, dirName, okk;
    COM_TELMEBEX_NAMEONBIRTHDAYCAKE_BirthdayCard b_card;
    boolean check;

    public COM_TELMEBEX_NAMEONBIRTHDAYCAKE_DownloadCakeFrame(Activity activity, COM_TELMEBEX_NAMEONBIRTHDAYCAKE_BirthdayCard pipFragment, String fPath, String sub_cat, boolean check) {
        // Sets the calling thread's StrictMode policy to permit all operations.
        policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        this.activity = activity;
        // Network state is sampled once here; doInBackground returns null at once when it was
        // offline.
        available = isNetworkAvailable();
        this.mListener = pipFragment;
        this.folderPath = fPath;
        dirName = sub_cat;
        this.check = check;
        okk = "";
    }

    @Override
    protected void onPreExecute() {
        pd = ProgressDialog.show(activity, "Please wait ...", "Downloading Image ...", true);
        pd.setCancelable(false);
        pd.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void... params) {
        if (Looper.myLooper() == null)
            Looper.prepare();
        if (!available)
            return null;

        String op_fname = null;
        if (!okk.matches("")) {
            imageUrls = new String[]{folderPath + "/thumb.png", folderPath + "/an_layout.txt", folderPath + "/canvas.png", folderPath + "/myfont.ttf"};
            final String name = new File(folderPath).getName();
            dirName = dirName.replaceAll("%20", " ");
            op_fname = activity.getFilesDir() + "/" + dirName + "/" + name;

            File f = new File(op_fname);
            if (!f.exists()) {
                f.mkdirs();
            }
            opPaths = new String[]{op_fname + "/thumb.png", op_fname + "/an_layout.txt", op_fname + "/canvas.png", op_fname + "/myfont.ttf"};
        } else {
            // check selects the two-file png set; otherwise the four-file jpg set with layout and
            // font files is used.
            if (check) {
                imageUrls = new String[]{folderPath + "/thumb.png",folderPath + "/canvas.png"};
                final String name = new File(folderPath).getName();
                // Undoes the %20 encoding so the local folder name has spaces, for example
                // Bday%20Card becomes Bday Card.
                dirName = dirName.replaceAll("%20", " ");
                op_fname = activity.getFilesDir() + "/" + dirName + "/" + name;

                File f = new File(op_fname);
                if (!f.exists()) {
                    f.mkdirs();
                }
                opPaths = new String[]{op_fname + "/thumb.png", op_fname + "/canvas.png"};
            }
            else
            {
                imageUrls = new String[]{folderPath + "/thumb.jpg", folderPath + "/an_layout.txt", folderPath + "/canvas.jpg", folderPath + "/myfont.ttf"};
                final String name = new File(folderPath).getName();
                dirName = dirName.replaceAll("%20", " ");
                op_fname = activity.getFilesDir() + "/" + dirName + "/" + name;

                File f = new File(op_fname);
                if (!f.exists()) {
                    f.mkdirs();
                }
                opPaths = new String[]{op_fname + "/thumb.jpg", op_fname + "/an_layout.txt", op_fname + "/canvas.jpg", op_fname + "/myfont.ttf"};
            }

        }
        // The canonical-path check keeps op_fname inside filesDir/<category>, so a folder name
        // such as .. cannot move writes elsewhere.
        if (op_fname == null || !isInsideBase(new File(activity.getFilesDir() + "/" + dirName), new File(op_fname))) {
            available = false;
            return null;
        }
        long size = imageUrls.length;
        for (int i = 0; i < size; i++) {
            // The file at index 1 is not fetched; in the four-file sets that is an_layout.txt.
            if (i != 1) {
                try {
                    URL url = new URL(imageUrls[i]);

                    URLConnection connection = url.openConnection();
                    connection.connect();

                    // Copies through an 8 KB buffered stream in 1 KB chunks until read returns -1.
                    InputStream input = new BufferedInputStream(url.openStream(), 8192);

                    OutputStream output = new FileOutputStream(opPaths[i]);

                    byte data[] = new byte[1024];
                    int count;
                    while ((count = input.read(data)) != -1) {
                        output.write(data, 0, count);
                    }

                    output.flush();
                    output.close();
                    input.close();

                } catch (Exception e) {
                    Log.e("Error: ", "" + e.getMessage());
                    mListener.onDownloadInterrupted();
                    available = false;
                }
            }
        }
        if (!available) {
            // Output files are deleted before the folder, since File.delete removes only an empty
            // directory.
            for (String opPath : opPaths) {
                new File(opPath).delete();
            }
            new File(op_fname).delete();
        }
        return op_fname;
    }

    /**
     * Notifies the listener on the UI thread, then dismisses the dialog.
     */
    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (available)
            mListener.onDownloadCompleted(result);
        else
            mListener.isInternetNotAvailable();

        pd.dismiss();
    }

    /**
     * Appending the separator means filesDir/Bday Card2 does not count as inside filesDir/Bday
     * Card, and the base itself fails too; an IO error counts as outside.
     */
    private boolean isInsideBase(File base, File target) {
        try {
            String basePath = base.getCanonicalPath();
            String targetPath = target.getCanonicalPath();
            return targetPath.startsWith(basePath + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
