/*
 * Holds one thumbnail's image URL, a count given with it and a screen rectangle; the URL is read
 * back through IThumbViewInfo's getUrl.
 */
package com.dorvedor.AvatarMaker.faxian.Adapter;

import android.graphics.Rect;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One discover thumbnail handed to the image preview: its URL, its category's VIP count and where
 * the thumbnail sits on screen.
 */
public class UserViewInfo implements IThumbViewInfo {
    private final String url;
    private final int vipCount;
    private Rect bounds;

    public UserViewInfo(String url, int vipCount) {
        this.url = url;
        this.vipCount = vipCount;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * The caller's Rect object is stored as given.
     */
    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
