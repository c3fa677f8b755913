/*
 * Keeps the activity that is in front and at most one loaded app-open ad, and shows that ad when
 * the whole process returns to the foreground. Activity callbacks track the current activity, and
 * the process observer triggers the show. After each dismissal, the ad's full-screen callback
 * clears the held ad and loads the next one.
 */
package com.telmebex.namebirthdaycard.appopenad;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.ayoubfletcher.consentsdk.ConsentSDK;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.telmebex.namebirthdaycard.R;

/**
 * Shows an app-open ad on the current activity each time the app comes to the foreground.
 * ProcessLifecycleOwner reaches onStart through AppOpenManager_LifecycleAdapter.
 */
public class AppOpenManager implements LifecycleObserver, Application.ActivityLifecycleCallbacks {

    Application myApplication;
    /**
     * Set on each activity start and resume and cleared on destroy; the ad is shown over this
     * activity.
     */
    Activity currentActivity;
    AppOpenAd appOpenAd;
    /**
     * True from the moment the ad reports it is on screen until it is dismissed, which blocks a
     * second show in between.
     */
    boolean isShowingAd;

    public AppOpenManager(Application myApplication) {
        this.myApplication = myApplication;
        myApplication.registerActivityLifecycleCallbacks(this);
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
    }

    void fetchAd() {
        AppOpenAd.load(myApplication, myApplication.getString(R.string.admob_appopen_id),
                ConsentSDK.getAdRequest(myApplication), new AppOpenAd.AppOpenAdLoadCallback() {
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }
                });
    }

    void showAdIfAvailable() {
        if (isShowingAd) {
            return;
        }
        // The load reports through a callback, so an ad requested here fills appOpenAd for a later
        // foregrounding rather than this one.
        if (appOpenAd == null) {
            fetchAd();
        }
        if (appOpenAd != null) {
            appOpenAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    isShowingAd = true;
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // The shown ad is dropped before the fetch, so the next foreground shows a
                    // fresh ad once it has loaded.
                    appOpenAd = null;
                    isShowingAd = false;
                    fetchAd();
                }
            });
            appOpenAd.show(currentActivity);
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        showAdIfAvailable();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }
}
