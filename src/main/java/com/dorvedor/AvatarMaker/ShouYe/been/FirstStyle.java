/*
 * Groups one category's title, held as a string resource id, with a SparseArray that maps integer
 * keys to ImageStyle entries. The constructor starts with an empty array, so the getter returns an
 * empty map until entries are put or the setter replaces it.
 */
package com.dorvedor.AvatarMaker.ShouYe.been;

import android.util.SparseArray;

public class FirstStyle {

    /**
     * 一级标题id
     */
    private int titleId;

    public SparseArray<ImageStyle> getImageIdSpare() {
        return imageIdSpare;
    }

    public void setImageIdSpare(SparseArray<ImageStyle> imageIdSpare) {
        this.imageIdSpare = imageIdSpare;
    }

    /**
     * 编号，对应图片id
     */
    private SparseArray<ImageStyle> imageIdSpare;

    public FirstStyle() {
        imageIdSpare = new SparseArray<>();
    }




    public int getTitleId() {
        return titleId;
    }

    public void setTitleId(int titleId) {
        this.titleId = titleId;
    }
}
