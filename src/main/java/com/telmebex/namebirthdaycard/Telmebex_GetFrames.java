/*
 * Fetches cake frame folder names on a worker thread through Telmebex_URLsearch, using fixed
 * category names and the pos passed in. It does so only when the network was connected at
 * construction. onPostExecute then hands the names to onFrameLoaded, or calls isOnline(false) when
 * offline.
 */
package com.telmebex.namebirthdaycard;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

public class Telmebex_GetFrames extends AsyncTask<Void, Void, Boolean> {

    Activity ctx;
    Telmebex_FrameDataLoaded loadInterface;
    boolean available =false;
    int pos=0;
    String[] frameNames;
    String[] imageUrls;
    public Telmebex_GetFrames(Activity cntx, int pos, Telmebex_FrameDataLoaded loadInterface) {
        this.ctx = cntx;
        // Connectivity is sampled once; doInBackground and onPostExecute both read this value.
        available=isNetworkAvailable();
        this.loadInterface=loadInterface;
        this.pos=pos;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    public Boolean doInBackground(Void... arg0) {
        if(available) {
            frameNames = new Telmebex_URLsearch().get_url_as_asked("a_birthdaycake", "Birthday Card sq", pos);
        }
        // The result is always true; onPostExecute branches on available instead.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if(available) {
            loadInterface.onFrameLoaded(frameNames);
        }else{
            loadInterface.isOnline(available);
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
        super.onProgressUpdate(values);
    }
}
