/*
 * Callbacks a frame download task uses to report completion, interruption or no connectivity.
 */
package com.telmebex.namebirthdaycard;

public interface Telmebex_FrameDownloadListener {

    void isInternetNotAvailable();
    void onDownloadStarted(String name);
    void onDownloadCompleted(String path);
    void onDownloadInterrupted();
}
