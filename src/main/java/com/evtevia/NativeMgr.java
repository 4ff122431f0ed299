package com.evtevia;

import android.app.Activity;

/**
 * Set by the game's scripts: the game's activity, on which the clients run, and whether they log.
 */
public class NativeMgr
{
    /**
     * Static, so every client shares one activity; set it before using any client.
     */
    public static Activity unityPlayerActivity;
    public static boolean traceLog;
}
