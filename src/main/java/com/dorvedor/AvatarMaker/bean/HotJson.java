/*
 * Plain bean for a versioned list of entries that each hold one image URL; getters and setters let
 * a reflective JSON mapper fill it, so field names must match the JSON keys.
 */
package com.dorvedor.AvatarMaker.bean;

import java.util.List;

public class HotJson {

    private int version;
    private List<HotsBean> hots;

    public List<HotsBean> getHots() {
        return hots;
    }

    public int getVersion() {
        return version;
    }

    public void setHots(List<HotsBean> hots) {
        this.hots = hots;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public static class HotsBean {

        private String imageUrl;

        public String getImageUrl() {
            return imageUrl;
        }

        public void setImageUrl(String imageUrl) {
            this.imageUrl = imageUrl;
        }
    }
}
