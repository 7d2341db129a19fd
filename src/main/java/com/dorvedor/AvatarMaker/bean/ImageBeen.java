/*
 * Model for one template image in a selectable list: a path plus a per-item check flag.
 */
package com.dorvedor.AvatarMaker.bean;

/**
 * 用于装载图片路径，还有判断是否选中
 */
public class ImageBeen {
    //模板图片
    private String filePaht;
    /**
     * Starts unselected and reverseIsCheck flips it; the isEdit flag below is static, so one edit
     * state is shared by all instances.
     */
    private boolean isCheck = false;
    //是否在编辑
    public static boolean isEdit = false;

    public String getFilePaht() {
        return  filePaht;
    }

    public void setFilePaht(String filePathParam) {
        this.filePaht=filePathParam;
    }

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void reverseIsCheck() {
        this.isCheck  = !this.isCheck;
    }
}
