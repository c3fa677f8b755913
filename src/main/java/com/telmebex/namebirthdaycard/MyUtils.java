package com.telmebex.namebirthdaycard;

public class MyUtils {

    /**
     * The screen the editor was opened from; the editor resets it to 0 when it goes back.
     */
    public static int isFromScreen = 0;
}
