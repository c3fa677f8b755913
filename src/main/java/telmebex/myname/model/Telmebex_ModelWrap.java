package telmebex.myname.model;

/**
 * The whole of an an_layout.json: {"frame_0": {...}}.
 */
public class Telmebex_ModelWrap {

    public Telmebex_TextModel frame_0;
}
