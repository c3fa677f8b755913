/*
 * Holds one grid entry: a thumbnail path or URL and whether it opens without a download.
 */
package com.telmebex.namebirthdaycard.FragmentFol;

public class COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel {
    public String FramePath;
    public Boolean IsAvailable;

    public COM_TELMEBEX_NAMEONBIRTHDAYCAKE_FrameModel(String FramePath, Boolean IsAvailable) {
        this.FramePath = FramePath;
        this.IsAvailable = IsAvailable;
    }
}
