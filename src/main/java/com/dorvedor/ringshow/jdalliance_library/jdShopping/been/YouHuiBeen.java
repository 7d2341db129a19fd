/*
 * Holds five numbered title and icon pairs, 01 to 05, as plain mutable properties, each with a
 * getter and a setter. Nothing checks or links the values. Unset titles stay null and unset icon
 * ids stay 0, so a caller must set every pair it plans to read.
 */
package com.dorvedor.ringshow.jdalliance_library.jdShopping.been;

public class YouHuiBeen {
    private String title01;
    /**
     * An int id that defaults to 0 until setIconId01 is called; the same applies to the other four
     * icon fields.
     */
    private int iconId01;
    private String title02;
    private int iconId02;
    private String title03;
    private int iconId03;

    private String title04;
    private int iconId04;

    private String title05;
    private int iconId05;

    public String getTitle01() {
        return title01;
    }

    public void setTitle01(String title01) {
        this.title01 = title01;
    }

    public int getIconId01() {
        return iconId01;
    }

    public void setIconId01(int iconId01) {
        this.iconId01 = iconId01;
    }

    public String getTitle02() {
        return title02;
    }

    public void setTitle02(String title02) {
        this.title02 = title02;
    }

    public int getIconId02() {
        return iconId02;
    }

    public void setIconId02(int iconId02) {
        this.iconId02 = iconId02;
    }

    public String getTitle03() {
        return title03;
    }

    public void setTitle03(String title03) {
        this.title03 = title03;
    }

    public int getIconId03() {
        return iconId03;
    }

    public void setIconId03(int iconId03) {
        this.iconId03 = iconId03;
    }

    public String getTitle04() {
        return title04;
    }

    public void setTitle04(String title04) {
        this.title04 = title04;
    }

    public int getIconId04() {
        return iconId04;
    }

    public void setIconId04(int iconId04) {
        this.iconId04 = iconId04;
    }

    public String getTitle05() {
        return title05;
    }

    public void setTitle05(String title05) {
        this.title05 = title05;
    }

    public int getIconId05() {
        return iconId05;
    }

    public void setIconId05(int iconId05) {
        this.iconId05 = iconId05;
    }


}
