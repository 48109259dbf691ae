package com.pelbetix.remote.entity;

/**
 * Answer of the ad status service, filled by Retrofit's Gson converter; code 1 means success.
 */
public class OFF {

    /**
     * Gson sets these fields through reflection, so there are no setters.
     */
    private int code;
    private String message;
    private String data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public String getData() {
        return data;
    }
}
