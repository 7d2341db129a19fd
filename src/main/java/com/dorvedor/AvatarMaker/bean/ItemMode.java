/*
 * Pairs two int ids, a filter and a mask resource, for one template item; ModelBeanAdapter reads
 * getMaskRes to draw each grid cell.
 */
package com.dorvedor.AvatarMaker.bean;

public class ItemMode {
    //滤镜
    private int filter;
    //蒙版
    private int maskRes;

    public ItemMode(int filter,int maskRes){
        this.filter = filter;
        this.maskRes = maskRes;
    }
    public int getFilter() {
        return filter;
    }

    public void setFilter(int filter) {
        this.filter = filter;
    }

    public int getMaskRes() {
        return maskRes;
    }

    public void setMaskRes(int maskRes) {
        this.maskRes = maskRes;
    }
}
