package com.dorvedor.AvatarMaker.ShouYe.been;

/**
 * One entry of the picker lists: type is its kind (ImageEditAdapter's MOBAL_TYPE, TIEZHI_TYPE or
 * BIANKUANG_TYPE), imageId the drawable shown, and typeVip marks entries needing VIP. The
 * no-argument constructor leaves every field zero or false.
 */
public class ImageStyle {

    private int type;//  编号
    private int imageId;    // 图片id
    private boolean typeVip ;  //   是否为vip专享
    private int botomId;

    public ImageStyle(){}

    public ImageStyle(int type, int imageId, boolean typeVip, int botomId) {
        this.type = type;
        this.imageId = imageId;
        this.typeVip = typeVip;
        this.botomId = botomId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getBotomId() {
        return botomId;
    }

    public void setBotomId(int botomId) {
        this.botomId = botomId;
    }

    public boolean isTypeVip() {
        return typeVip;
    }

    public void setTypeVip(boolean typeVip) {
        this.typeVip = typeVip;
    }
}
