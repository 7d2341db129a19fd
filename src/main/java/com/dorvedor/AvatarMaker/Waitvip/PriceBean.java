/*
 * Holds month, season and year prices alongside their original prices, each as a double that stays
 * 0.0 until set. The fields are public and also have getters and setters, and the class carries no
 * logic.
 */
package com.dorvedor.AvatarMaker.Waitvip;

public class PriceBean {
    /**
     * The current prices, one per period; the three fields named OriginalPrice hold the matching
     * originals.
     */
    public double month;
    public double season;
    public double year;
    public double monthOriginalPrice;
    public double seasonOriginalPrice;
    public double yearOriginalPrice;

    public double getMonth() {
        return month;
    }

    public void setMonth(double month) {
        this.month = month;
    }

    public double getSeason() {
        return season;
    }

    public void setSeason(double season) {
        this.season = season;
    }

    public double getYear() {
        return year;
    }

    public void setYear(double year) {
        this.year = year;
    }

    public double getMonthOriginalPrice() {
        return monthOriginalPrice;
    }

    public void setMonthOriginalPrice(double monthOriginalPrice) {
        this.monthOriginalPrice = monthOriginalPrice;
    }

    public double getSeasonOriginalPrice() {
        return seasonOriginalPrice;
    }

    public void setSeasonOriginalPrice(double seasonOriginalPrice) {
        this.seasonOriginalPrice = seasonOriginalPrice;
    }

    public double getYearOriginalPrice() {
        return yearOriginalPrice;
    }

    public void setYearOriginalPrice(double yearOriginalPrice) {
        this.yearOriginalPrice = yearOriginalPrice;
    }
}
