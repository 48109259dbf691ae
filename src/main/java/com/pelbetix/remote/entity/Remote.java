/*
 * Entity for one stored remote; RemoteDao maps RemoteId to the _id primary key, type to a NOT NULL
 * integer, and title and brandId to nullable text.
 */
package com.pelbetix.remote.entity;

public class Remote {


    /**
     * Boxed, so null means not yet stored; RemoteDao writes the new row id here after an insert.
     */
    private Long RemoteId;
    private int type;
    private String title;
    private String brandId;

    /**
     * Argument order matches the column order RemoteDao.readEntity reads from the cursor.
     */
    public Remote(Long RemoteId, int type, String title, String brandId) {
        this.RemoteId = RemoteId;
        this.type = type;
        this.title = title;
        this.brandId = brandId;
    }

    public Remote() {
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setRemoteId(Long remoteId) {
        RemoteId = remoteId;
    }

    public Long getRemoteId() {
        return RemoteId;
    }

    public String getBrandId() {
        return brandId;
    }

    public void setBrandId(String brandId) {
        this.brandId = brandId;
    }

}
