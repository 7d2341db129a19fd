/*
 * Data model for a JSON reply holding a state number and a list of categories, each with a name,
 * two image URLs and two counts kept as strings. CategaryBean is Parcelable so that a single
 * category can be passed between Android components. Its Parcel constructor and writeToParcel must
 * keep the same field order.
 */
package com.dorvedor.AvatarMaker.refrofit;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class ImageEntity {


    /**
     * state : 1
     * categary : [{"catName":"科技","backImageUrl":"...","himageUrl":"...","count":"1","vipCount":"10"}]
     */

    private int state;
    /**
     * Stays null when the reply has no categary array, because Gson only sets fields that appear
     * in the JSON.
     */
    private List<CategaryBean> categary;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public List<CategaryBean> getCategary() {
        return categary;
    }

    public void setCategary(List<CategaryBean> categary) {
        this.categary = categary;
    }

    public static class CategaryBean implements Parcelable {
        /**
         * catName : 科技
         * count : 1
         * vipCount : 10
         */

        private String catName;
        private String backImageUrl;
        private String himageUrl;
        /**
         * The counts arrive as JSON strings, so callers must parse them before doing arithmetic.
         */
        private String count;
        private String vipCount;

        public String getCatName() {
            return catName;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public String getBackImageUrl() {
            return backImageUrl;
        }

        public void setBackImageUrl(String backImageUrl) {
            this.backImageUrl = backImageUrl;
        }

        public String getHimageUrl() {
            return himageUrl;
        }

        public void setHimageUrl(String himageUrl) {
            this.himageUrl = himageUrl;
        }

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public String getVipCount() {
            return vipCount;
        }

        public void setVipCount(String vipCount) {
            this.vipCount = vipCount;
        }



        /**
         * Reads fields in exactly the order writeToParcel writes them, with himageUrl before
         * backImageUrl, which differs from the declaration order. Reordering only one side would
         * swap the two URLs.
         */
        protected CategaryBean(Parcel in) {
            catName = in.readString();
            himageUrl = in.readString();
            backImageUrl = in.readString();
            count = in.readString();
            vipCount = in.readString();
        }

        @Override
        public int describeContents() {
            // Returns zero because the bean holds no file descriptors.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(catName);
            dest.writeString(himageUrl);
            dest.writeString(backImageUrl);
            dest.writeString(count);
            dest.writeString(vipCount);
        }

        /**
         * Android needs this public static CREATOR field to rebuild beans from a Parcel; newArray
         * only allocates an empty array.
         */
        public static final Parcelable.Creator<CategaryBean> CREATOR = new Parcelable.Creator<CategaryBean>() {
            @Override
            public CategaryBean createFromParcel(Parcel in) {
                return new CategaryBean(in);
            }

            @Override
            public CategaryBean[] newArray(int size) {
                return new CategaryBean[size];
            }
        };
    }
}
