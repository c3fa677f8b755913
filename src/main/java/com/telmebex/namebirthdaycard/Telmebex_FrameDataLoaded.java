/*
 * Callbacks a frame listing task uses to return folder names or report offline status.
 */
package com.telmebex.namebirthdaycard;

public interface Telmebex_FrameDataLoaded {

    void onFrameLoaded(String[] folderNames);
    void isOnline(boolean isOnline);
    void onFrameLoaded(String[] folderNames, String localPath, String OnlinePath);
}
