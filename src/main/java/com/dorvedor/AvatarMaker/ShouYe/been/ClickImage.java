/*
 * A plain holder for one picked item: a first-level style id, a second-level sticker image id and
 * a position index, with getters and setters. equalsFirstName tells whether a given id is this
 * item's first-level id.
 */
package com.dorvedor.AvatarMaker.ShouYe.been;

public class ClickImage {

    /**
     * 一级标题id
     */
    private int firstStyleId;

    /**
     *贴纸图片id
     */
    private int seconStyle;

    /**
     * 编号
     */
    private int index;

    public int getFirstStyleId() {
        return firstStyleId;
    }

    public void setFirstStyleId(int firstStyleId) {
        this.firstStyleId = firstStyleId;
    }

    public int getSeconStyle() {
        return seconStyle;
    }

    public void setSeconStyle(int seconStyle) {
        this.seconStyle = seconStyle;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * 判断标题
     */
    public boolean equalsFirstName(int ids){
        // Only firstStyleId is compared. For example, ids 3 matches any item whose firstStyleId is
        // 3, whatever its seconStyle or index.
        return (ids == this.firstStyleId);
    }
}
