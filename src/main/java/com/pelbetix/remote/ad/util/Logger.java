package com.pelbetix.remote.ad.util;

import android.util.Log;

/**
 * Logs at info level under the caller's tag.
 */
public class Logger {

    /**
     * msg may be null (callers pass e.getMessage()), which android.util.Log refuses.
     */
    public static void outPut(String tag, String msg) {
        // A null msg is logged as the text "null".
        Log.i(tag, String.valueOf(msg));
    }
}
