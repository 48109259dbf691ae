package com.pelbetix.remote.ui.util;

import com.pelbetix.remote.ad.util.Tool;
import com.pelbetix.remote.entity.Md5;

public class Token {

    /**
     * Today's token for the device registration: the MD5 of the current date.
     */
    public static String getTokens() {
        // The token changes at local midnight: it is the MD5 of the yyyy-MM-dd text.
        return Md5.md5Decode32(Tool.getCurrentDate());
    }
}
