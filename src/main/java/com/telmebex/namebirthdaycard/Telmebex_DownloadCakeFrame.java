/*
 * Downloads a frame's four files (thumbnail, layout JSON, canvas image and font) from a remote
 * folder into a matching subfolder of the app's internal files directory. The work runs on a
 * worker thread behind a non-cancelable progress dialog. Connectivity is sampled once in the
 * constructor into the shared available flag, and doInBackground clears that flag on any failure.
 * onPostExecute then reads it to call either onDownloadCompleted with the local folder path or
 * isInternetNotAvailable. A failed download removes the files it wrote and their folder.
 */
package com.telmebex.namebirthdaycard;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.StrictMode;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class Telmebex_DownloadCakeFrame extends AsyncTask<Void, Void, String> {
    ProgressDialog progressDialog;
    Activity activity;
    Telmebex_FrameDownloadListener mListener;
    boolean available;
    StrictMode.ThreadPolicy policy;
    String folderPath="";
    String dirName ="";
    String[] imageUrls;

    public Telmebex_DownloadCakeFrame(Activity activity, String folderPath, String dirName, Telmebex_FrameDownloadListener listener) {
        // Lets the thread that constructs the task perform any operation without StrictMode
        // penalties.
        policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        this.activity = activity;
        // Checked once here, so a connection lost or gained after construction is not seen by
        // doInBackground.
        available = isNetworkAvailable();
        this.mListener = listener;
        this.folderPath = folderPath;
        this.dirName = dirName;
    }

    @Override
    protected void onPreExecute() {
        progressDialog = ProgressDialog.show(activity, "Please wait ...", "Downloading Image ...", true);
        progressDialog.setCancelable(false);
        progressDialog.show();
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(Void ... arg0) {
        if (Looper.myLooper() == null) {
            Looper.prepare();
        }
        if(!available){
            return null;
        }

        imageUrls = new String[]{
                folderPath + "/thumb.jpg",
                folderPath + "/an_layout.json",
                folderPath + "/canvas.jpg",
                folderPath + "/myfont.ttf"
        };

        // Last path segment of the remote folder: a folderPath ending in /frame7 gives frame7,
        // which names the local subfolder.
        String folder = new File(folderPath).getName();

        dirName = dirName.replaceAll("%20", " ");

        String dirPath =  activity.getFilesDir() + "/" + dirName +"/" + folder;
        File destDir = new File(dirPath);
        // Aborts when the resolved destination is not strictly below filesDir/dirName; for
        // example, a folder segment of .. resolves outside it. Clearing available makes
        // onPostExecute report isInternetNotAvailable.
        if (!isInsideDir(new File(activity.getFilesDir(), dirName), destDir)) {
            mListener.onDownloadInterrupted();
            available = false;
            return null;
        }
        if(!destDir.exists()){
            destDir.mkdirs();
        }

        // Local targets pair with imageUrls by index.
        String[] nameUrls = new String[]{
                dirPath + "/thumb.jpg",
                dirPath + "/an_layout.json",
                dirPath + "/canvas.jpg",
                dirPath + "/myfont.ttf"
        };

        int count;


        // A failure on one file does not stop the loop, so the later files are still attempted
        // before cleanup.
        for (int i = 0; i < imageUrls.length; i++) {
            try {
                Log.d("main","input url: " + imageUrls[i]);
                URL url = new URL(imageUrls[i]);
                URLConnection connection = url.openConnection();
                connection.connect();
                InputStream input =new BufferedInputStream(url.openStream(),8192);
                Log.d("main","output url: " + nameUrls[i]);
                OutputStream output = new FileOutputStream(nameUrls[i]);
                byte data[] = new byte[1024];

                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            }catch (Exception e){
                Log.e("Error: ", "" + e.getMessage());
                mListener.onDownloadInterrupted();
                available=false;
            }
        }
        // All four known files are deleted first, so the directory is empty when its own delete
        // runs. dirPath is still returned, but onPostExecute ignores it because available is
        // false.
        if (!available) {
            for (String nameUrl : nameUrls) {
                new File(nameUrl).delete();
            }
            destDir.delete();
        }

        return dirPath;
    }

    @Override
    protected void onPostExecute(String s) {
        super.onPostExecute(s);
        if(available){
            mListener.onDownloadCompleted(s);
        }else{
            mListener.isInternetNotAvailable();
        }
        progressDialog.dismiss();
    }

    /**
     * True only when target's canonical path starts with base's canonical path plus a separator.
     * This rejects base itself and sibling names such as cakeandroid2. Any IOException while
     * resolving a path counts as outside.
     */
    private static boolean isInsideDir(File base, File target) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
