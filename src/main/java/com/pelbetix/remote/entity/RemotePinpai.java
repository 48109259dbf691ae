package com.pelbetix.remote.entity;

/**
 * One brand from the server: its id and its name (bn).
 */
public class RemotePinpai {

    private String id;
    /**
     * bn is also the key MainActivity uses to find the brand again after sorting.
     */
    private String bn;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getBn() {
        return bn;
    }

    public void setBn(String bn) {
        this.bn = bn;
    }
}
