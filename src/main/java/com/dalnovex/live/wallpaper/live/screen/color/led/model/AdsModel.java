/*
 * Plain data holder with public fields and matching getters. It has no setters or validation, so
 * any field may be null.
 */
package com.dalnovex.live.wallpaper.live.screen.color.led.model;

/**
 * One promo entry read from the Firebase node "data_mbcp": the app's name, its image URL and its
 * store link.
 */
public class AdsModel {

    public String name;
    public String imgurl;
    public String playurl;

    public String getName() {
        return name;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getPlayurl() {
        return playurl;
    }
}
