package com.telmebex.namebirthdaycard;

import android.app.Application;

import com.telmebex.namebirthdaycard.appopenad.AppOpenManager;

/**
 * Creates the app-open ad manager when the process starts.
 */
public class Telmebex_App extends Application {

    public AppOpenManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();
        appOpenManager = new AppOpenManager(this);
    }
}
