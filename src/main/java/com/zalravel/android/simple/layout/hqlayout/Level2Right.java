/*
 * Holds a set of boolean flags, each true when its code appears anywhere in a rights string.
 */
package com.zalravel.android.simple.layout.hqlayout;

public class Level2Right {
    public boolean L2_ddjk;
    public boolean L2_tljd;
    public boolean L2_zbcj;
    public boolean L2_sdbj;
    public boolean L2_zjlx;
    public boolean L2_mmdl;
    public boolean L2_gzzl;
    public boolean L2_ddzj;
    public boolean GG_chaoPanXian;


    public Level2Right() {
        this("");
    }

    /**
     * These are plain substring tests, so order and separators do not matter; the empty-string
     * constructor leaves every flag false, and a null string throws.
     */
    public Level2Right(String sRight) {
        L2_ddjk = sRight.indexOf("ddjk") != -1;
        L2_tljd = sRight.indexOf("tljd") != -1;
        L2_zbcj = sRight.indexOf("zbcj") != -1;
        L2_sdbj = sRight.indexOf("sdbj") != -1;
        L2_zjlx = sRight.indexOf("zjlx") != -1;
        L2_mmdl = sRight.indexOf("mmdl") != -1;
        L2_gzzl = sRight.indexOf("gzzl") != -1;
        L2_ddzj = sRight.indexOf("ddzj") != -1;

        GG_chaoPanXian = sRight.indexOf("ggjccpx") != -1;
    }
}
