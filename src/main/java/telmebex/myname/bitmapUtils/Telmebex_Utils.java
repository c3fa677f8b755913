package telmebex.myname.bitmapUtils;

/**
 * The largest bitmap width and height that the final screen keeps unscaled.
 */
public class Telmebex_Utils {

    public static int w = 1242;
    public static int h = 1242;
}
