/*
 * Bean tree for the type catalogue that ImageUrlManager parses with Gson: a version number, then a
 * list of types, each with a name, an icon URL and its own list of image URLs.
 */
package com.dorvedor.AvatarMaker.bean;

import java.util.List;

public class TypeJson {

    private int version;
    /**
     * Gson matches fields to JSON keys by name here, so renaming type_list or the other fields
     * breaks parsing unless a mapping annotation is added.
     */
    private List<TypeListBean> type_list;

    public List<TypeListBean> getType_list() {
        return type_list;
    }

    public int getVersion() {
        return version;
    }

    public void setType_list(List<TypeListBean> type_list) {
        this.type_list = type_list;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public static class TypeListBean {

        private String type;
        private String imageIcon;
        /**
         * Null when the JSON omits the key; ImageUrlManager iterates it directly.
         */
        private List<ImageListBean> imageList;

        public String getImageIcon() {
            return imageIcon;
        }

        public List<ImageListBean> getImageList() {
            return imageList;
        }

        public String getType() {
            return type;
        }

        public void setImageIcon(String imageIcon) {
            this.imageIcon = imageIcon;
        }

        public void setImageList(List<ImageListBean> imageList) {
            this.imageList = imageList;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static class ImageListBean {

            private String imageUrl;

            public String getImageUrl() {
                return imageUrl;
            }

            public void setImageUrl(String imageUrl) {
                this.imageUrl = imageUrl;
            }
        }
    }
}
