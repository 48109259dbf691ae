/*
 * Plain holder for one irdata string, read and written through its accessors.
 */
package com.pelbetix.remote.entity;

public class OtherDevice {

    private String irdata;

    public String getIrdata() {
        return irdata;
    }

    public void setIrdata(String irdata) {
        this.irdata = irdata;
    }
}
