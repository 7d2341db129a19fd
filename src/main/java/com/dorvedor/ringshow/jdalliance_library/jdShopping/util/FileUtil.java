/*
 * Builds lists of GoodDetail products from app assets. getAssetStr loads an asset as UTF-8 text.
 * The two tag-split parsers read four sections of that text and merge them row by row into a list
 * the caller supplies, which is extended in place. getAllFile lists an asset folder and sends each
 * entry to one of the two parsers. JsonToObject and TextToObject take a different route and map
 * JSON through Gson into AllGoodsInfo.
 */
package com.dorvedor.ringshow.jdalliance_library.jdShopping.util;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dorvedor.ringshow.jdalliance_library.jdShopping.been.AllGoodsInfo;
import com.dorvedor.ringshow.jdalliance_library.jdShopping.been.GoodDetail;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    /**
     * Reads the asset at jd/ plus fileDir. A missing or empty asset returns null and leaves the
     * list untouched. The text must hold at least four sections split by <tr>, or trs[n] throws
     * ArrayIndexOutOfBoundsException.
     */
    public static List<GoodDetail> getJDGoodtail(Context context, List<GoodDetail> goodDetailList, String fileDir, String type) {
        String s = getAssetStr(context, "jd/" + fileDir);


        if (s == null || s.length() == 0) {
            return null;
        }

        String[] trs = s.split("<tr>");
        // Section 0 decides how many new rows this call creates: one GoodDetail per <br>-separated
        // name, each titled with type.
        String[] s1 = trs[0].split("<br>");

        // Marks where this call's rows begin, so later sections fill only the rows it adds. For
        // example, with 3 existing items and 2 names, rows 3 and 4 are created and the first price
        // goes to index 3.
        int oriLenght = goodDetailList.size();
        for (int i = 0; i < s1.length; i++) {
            GoodDetail goodDetail = new GoodDetail();
            goodDetail.setName(s1[i]);
            goodDetail.setTitle(type);
            goodDetailList.add(goodDetail);
        }

        String[] s2 = trs[1].split("<br>");

        for (int i = 0; i < s2.length; i++) {
            GoodDetail goodDetail;
            // Extra entries in a later section get a fresh GoodDetail with no name. With 2 names
            // and 3 prices, index 5 is appended holding only a price. Fewer entries leave the
            // trailing rows without that field.
            if (i + oriLenght < goodDetailList.size()) {
                goodDetail = goodDetailList.get(i+oriLenght);
            } else {
                goodDetail = new GoodDetail();
                goodDetailList.add(goodDetail);
            }
            // Float.valueOf throws NumberFormatException on any non-numeric entry, including empty
            // text between two <br> tags. That stops the file partway, and the rows already added
            // stay in the list.
            goodDetail.setPrice(Float.valueOf(s2[i]));
        }

        String[] s3 = trs[2].split("<br>");
        for (int i = 0; i < s3.length; i++) {
            GoodDetail goodDetail;
            if (i+oriLenght < goodDetailList.size()) {
                goodDetail = goodDetailList.get(i+oriLenght);
            } else {
                goodDetail = new GoodDetail();
                goodDetailList.add(goodDetail);
            }
            goodDetail.setUrl(s3[i]);
        }
        String[] s4 = trs[3].split("<br>");
        for (int i = 0; i < s4.length; i++) {
            GoodDetail goodDetail;
            if (i+oriLenght < goodDetailList.size()) {
                goodDetail = goodDetailList.get(i+oriLenght);
            } else {
                goodDetail = new GoodDetail();
                goodDetailList.add(goodDetail);
            }
            goodDetail.setImagUrl(s4[i]);
        }
        // Returns the same list object the caller passed in.
        return goodDetailList;
    }

    /**
     * Uses the same layout and merging as getJDGoodtail. It reads tb/ plus fileDir and stores the
     * third section as goods ids instead of URLs.
     */
    public static List<GoodDetail> getTBGoodtail(Context context, List<GoodDetail> goodDetailList, String fileDir, String type) {
        String s = getAssetStr(context, "tb/" + fileDir);

        if (s == null || s.length() == 0) {
            return null;
        }

        String[] trs = s.split("<tr>");
        String[] s1 = trs[0].split("<br>");

        int oriLenght = goodDetailList.size();
        for (int i = 0; i < s1.length; i++) {
            GoodDetail goodDetail = new GoodDetail();
            goodDetail.setName(s1[i]);
            goodDetail.setTitle(type);
            goodDetailList.add(goodDetail);
        }

        String[] s2 = trs[1].split("<br>");
        for (int i = 0; i < s2.length; i++) {
            GoodDetail goodDetail;
            if (i+oriLenght < goodDetailList.size()) {
                goodDetail = goodDetailList.get(i+oriLenght);
            } else {
                goodDetail = new GoodDetail();
                goodDetailList.add(goodDetail);
            }
            goodDetail.setPrice(Float.valueOf(s2[i]));
        }

        String[] s3 = trs[2].split("<br>");
        for (int i = 0; i < s3.length; i++) {
            GoodDetail goodDetail;
            if (i+oriLenght < goodDetailList.size()) {
                goodDetail = goodDetailList.get(i+oriLenght);
            } else {
                goodDetail = new GoodDetail();
                goodDetailList.add(goodDetail);
            }
            goodDetail.setGoodsId(s3[i]);
        }
        String[] s4 = trs[3].split("<br>");
        for (int i = 0; i < s4.length; i++) {
            GoodDetail goodDetail;
            if (i+oriLenght < goodDetailList.size()) {
                goodDetail = goodDetailList.get(i+oriLenght);
            } else {
                goodDetail = new GoodDetail();
                goodDetailList.add(goodDetail);
            }
            goodDetail.setImagUrl(s4[i]);
        }
        return goodDetailList;
    }

    /**
     * Forwards to getJDGoodtail with filePath as the name under jd/ and title as each row's title.
     */
    public void getGoodsDirFile(Context context,List<GoodDetail> goodDetailList,String type ,String filePath,String title){
        getJDGoodtail(context,goodDetailList,filePath,title);
    }

    /**
     * Lists the asset folder fileDir and parses every entry in it. The jd/ parser is used only
     * when fileDir equals the literal below; any other folder uses the tb/ parser. Each entry name
     * serves both as the path under that prefix and as the row title.
     */
    public static void getAllFile(Context context, String fileDir, List<GoodDetail> goodDetailList) {
        try {
            String[] files = context.getAssets().list(fileDir);
            if (files.length < 0) {
                return;
            }
            if ("京东".equals(fileDir)) {
                for (String file : files) {
                    getJDGoodtail(context, goodDetailList, file,file);
                }
            } else {
                for (String file : files) {
                    getTBGoodtail(context, goodDetailList, file,file);
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the whole asset decoded as UTF-8, or null if opening or reading throws IOException.
     */
    public static String getAssetStr(Context context, String name) {
        InputStream is = null;
        String res = null;

        try {
            is = context.getAssets().open(name);
            int size = is.available();

            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            // The stream is closed here and again in finally, so it also gets closed when reading
            // throws.
            is.close();
            res = new String(buffer, "utf-8");
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return res;
    }

    /**
     * Reads the asset named by filePaht; returns null when Gson yields no object.
     */
    public static List<GoodDetail> JsonToObject(Context context, String filePaht) {
        List<GoodDetail> goodDetailList = new ArrayList<>();
        Gson gson = new GsonBuilder().setPrettyPrinting()
                .disableHtmlEscaping()
                .create();
        // Gson returns null for null or empty input, so a missing asset gives a null list instead
        // of an exception. Malformed JSON throws JsonSyntaxException.
        String fileStr = FileUtil.getAssetStr(context, filePaht);
        AllGoodsInfo fromJson = gson.fromJson(fileStr, AllGoodsInfo.class);
        if (fromJson != null) {
            goodDetailList = fromJson.getGoodDetail();
        } else {
            goodDetailList = null;
        }
        return goodDetailList;
    }

    /**
     * Parses filePaht itself as JSON text rather than opening an asset, and returns null for null
     * or empty text. The plain Gson differs from JsonToObject's builder only in output settings,
     * so parsing behaves the same.
     */
    public static List<GoodDetail> TextToObject(String filePaht) {
        List<GoodDetail> goodDetailList = new ArrayList<>();
        Gson gson = new Gson();
        AllGoodsInfo fromJson = gson.fromJson(filePaht, AllGoodsInfo.class);
        if (fromJson != null) {
            goodDetailList = fromJson.getGoodDetail();
        } else {
            goodDetailList = null;
        }
        return goodDetailList;
    }
}
