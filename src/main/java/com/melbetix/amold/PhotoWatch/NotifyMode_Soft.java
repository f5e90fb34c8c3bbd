/*
 * Plain data holder for one notification, filled through its setters by NotifyLogic_Soft.addModel
 * and read by NotiGridAdapter to draw one grid cell; addModel sets every field except time, which
 * stays 0 unless setTime is called.
 */
package com.melbetix.amold.PhotoWatch;

/**
 * Holds the data of a single notification
 */
public class NotifyMode_Soft {
    /**
     * PNG bytes of the notification's icon; may be a zero-length array when no icon could be
     * encoded.
     */
    byte[] imaBitmap;
    String name;
    String pakage;
    String title;
    long time;

    public byte[] getImaBitmap() {
        return this.imaBitmap;
    }

    public void setImaBitmap(byte[] imaBitmap) {
        this.imaBitmap = imaBitmap;
    }

    public long getTime() {
        return this.time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getPakage() {
        return this.pakage;
    }

    public void setPakage(String pakage) {
        this.pakage = pakage;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
