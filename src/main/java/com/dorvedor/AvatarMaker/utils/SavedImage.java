/*
 * Shares one path between screens through a static field that any code can set or read.
 */
package com.dorvedor.AvatarMaker.utils;

/**
 * The path of the image CustomHeadActivity saved last (null when that save failed).
 */
public class SavedImage {
    public static String path;
}
