/*
 * Holds fixed tables of drawable resource IDs and turns them, on first request, into cached
 * FirstStyle arrays for the image editor. getMoban and getMobanMoban both walk ten categories.
 * Each category is formed by three parallel static arrays: a moban_new drawable list, a vipMoban
 * flag list and a btoMoban drawable list. These are zipped by index into ImageStyle objects and
 * stored in a SparseArray, which becomes one FirstStyle with a title string. getMoban keeps the
 * leading icon_none entry and may clear VIP flags for the given Context, while getMobanMoban
 * starts at index 1 and leaves flags as listed. getTieImageStyle and getBianStyle wrap the single
 * watermark and bian lists in one-element arrays. Every getter caches into its own static array
 * and returns that same array on later calls, so the first call fixes the contents.
 */
package com.dorvedor.AvatarMaker.ShouYe.been;

import android.content.Context;
import android.util.SparseArray;

import com.cysano.login.utils.ViewUtils;
import com.dorvedor.AvatarMaker.R;
import com.dorvedor.AvatarMaker.ShouYe.adapter.ImageEditAdapter;

/**
 * Every field and method is static; the four FirstStyle arrays near the end act as process-wide
 * caches shared by all callers.
 */
public class GetImageData {

    /**
     * Sticker drawables, 57 in all, with no icon_none placeholder at the front; getTieImageStyle
     * wraps each one as a TIEZHI_TYPE entry keyed 0 to 56, so adding a drawable here adds one key
     * at the end.
     */
    private static final int[] watermark = {R.drawable.tiezhi_big_1,
            R.drawable.tiezhi_big_2, R.drawable.tiezhi_big_3,
            R.drawable.tiezhi_big_4, R.drawable.tiezhi_big_5,
            R.drawable.tiezhi_big_6, R.drawable.tiezhi_big_7,
            R.drawable.tiezhi_big_8, R.drawable.tiezhi_big_9,
            R.drawable.tiezhi_big_10, R.drawable.tiezhi_big_11,
            R.drawable.tiezhi_big_12, R.drawable.tiezhi_big_13,
            R.drawable.tiezhi_big_14, R.drawable.tiezhi_big_15,
            R.drawable.tiezhi_big_16, R.drawable.tiezhi_big_17,
            R.drawable.tiezhi_big_18, R.drawable.tiezhi_big_19,
            R.drawable.tiezhi_big_20, R.drawable.tiezhi_big_21,
            R.drawable.tiezhi_big_22, R.drawable.tiezhi_big_23,
            R.drawable.tiezhi_big_24, R.drawable.tiezhi_big_25,
            R.drawable.tiezhi_big_26, R.drawable.tiezhi_big_27,
            R.drawable.tiezhi_big_28, R.drawable.tiezhi_big_29,
            R.drawable.tiezhi_big_30, R.drawable.tiezhi_big_31,
            R.drawable.tiezhi_big_32, R.drawable.tiezhi_big_33,
            R.drawable.tiezhi_big_34, R.drawable.tiezhi_big_35,
            R.drawable.tiezhi_big_36, R.drawable.tiezhi_big_37,
            R.drawable.tiezhi_big_38, R.drawable.tiezhi_big_39,
            R.drawable.tiezhi_big_40, R.drawable.tiezhi_big_41,
            R.drawable.tiezhi_big_42, R.drawable.tiezhi_big_43,
            R.drawable.tiezhi_big_44, R.drawable.tiezhi_big_45,
            R.drawable.tiezhi_big_46, R.drawable.tiezhi_big_47,
            R.drawable.tiezhi_big_48, R.drawable.tiezhi_big_49,
            R.drawable.tiezhi_big_50, R.drawable.tiezhi_big_51,
            R.drawable.tiezhi_big_52, R.drawable.tiezhi_big_53,
            R.drawable.tiezhi_big_54, R.drawable.tiezhi_big_55,
            R.drawable.tiezhi_big_56, R.drawable.tiezhi_big_57};

    /**
     * Twenty drawables for getBianStyle; icon_none sits at index 0 and becomes SparseArray key 0,
     * followed by the filter drawables in the listed order, which is the order their keys follow.
     */
    private static final int[] bian = {R.drawable.icon_none,
            R.drawable.filter1, R.drawable.filter2, R.drawable.filter3,
            R.drawable.filter4, R.drawable.filter5, R.drawable.filter6,
            R.drawable.filter7, R.drawable.filter8, R.drawable.filter9,
            R.drawable.filter10, R.drawable.filter11, R.drawable.filter12,
            R.drawable.filter13, R.drawable.filter14, R.drawable.filter15,
            R.drawable.filter16, R.drawable.filter17, R.drawable.filter19,
            R.drawable.filter20};
    /**
     * Drawables for category 0 of getMoban and getMobanMoban (titled R.string.gongshi), 19
     * entries. Index i here pairs with index i in vipMoban_new_0 and btoMoban_new_0, so the three
     * arrays must keep the same length and order; an entry added here without the matching two
     * makes the build loop throw ArrayIndexOutOfBoundsException.
     */
    private static final int[] moban_new_0;

    static {
        // Index 0 is icon_none in this and every other moban_new array; getMoban keeps it at key
        // 0, while getMobanMoban skips it.
        moban_new_0 = new int[]{R.drawable.icon_none,
                R.drawable.formula1, R.drawable.formula2, R.drawable.formula3,
                R.drawable.formula4, R.drawable.formula5, R.drawable.formula6,
                R.drawable.formula7, R.drawable.formula8, R.drawable.formula9,
                R.drawable.formula10, R.drawable.formula11, R.drawable.formula12,
                R.drawable.formula13, R.drawable.formula14, R.drawable.formula15,
                R.drawable.formula16, R.drawable.formula17, R.drawable.formula18};
    }

    /**
     * Category 1 drawables (R.string.qingliang), 22 entries, parallel to vipMoban_new_1 and
     * btoMoban_new_1.
     */
    private static final int[] moban_new_1;

    static {
        // The trailing comma before the closing brace adds no element in Java, so the length stays
        // 22; the same holds for the other lists ending in a comma.
        moban_new_1 = new int[]{R.drawable.icon_none,
                R.drawable.summer1, R.drawable.summer2, R.drawable.summer3,
                R.drawable.summer4, R.drawable.summer5, R.drawable.summer6,
                R.drawable.summer7, R.drawable.summer8, R.drawable.summer9,
                R.drawable.summer10, R.drawable.summer11, R.drawable.summer12,
                R.drawable.summer13, R.drawable.summer14, R.drawable.summer15,
                R.drawable.summer16, R.drawable.summer17, R.drawable.summer18,
                R.drawable.summer19, R.drawable.summer20, R.drawable.summer21,};
    }

    /**
     * Category 2 drawables (R.string.chihuo), 36 entries, parallel to vipMoban_new_2 and
     * btoMoban_new_2.
     */
    private static final int[] moban_new_2;

    static {
        // The food numbers are not in numeric order: food28 to food35 come right after food4. The
        // array position, not the number in the name, decides the SparseArray key and the matching
        // VIP flag. For example, food28 is index 5 and vipMoban_new_2[5] is false, while food5 is
        // index 13 and its flag is true.
        moban_new_2 = new int[]{R.drawable.icon_none,
                R.drawable.food1, R.drawable.food2, R.drawable.food3,
                R.drawable.food4, R.drawable.food28, R.drawable.food29, R.drawable.food30,
                R.drawable.food31, R.drawable.food32, R.drawable.food33, R.drawable.food34,
                R.drawable.food35,
                R.drawable.food5, R.drawable.food6, R.drawable.food7,
                R.drawable.food8, R.drawable.food9, R.drawable.food10,
                R.drawable.food11, R.drawable.food12, R.drawable.food13,
                R.drawable.food14, R.drawable.food15, R.drawable.food16,
                R.drawable.food17, R.drawable.food18, R.drawable.food19,
                R.drawable.food20, R.drawable.food21, R.drawable.food22,
                R.drawable.food23, R.drawable.food24, R.drawable.food25,
                R.drawable.food26, R.drawable.food27,};
    }

    /**
     * Category 3 drawables (R.string.qiangpozheng), 25 entries, parallel to vipMoban_new_3 and
     * btoMoban_new_3.
     */
    private static final int[] moban_new_3;

    static {
        // cqiangpo17 to cqiangpo24 occupy indices 5 to 12, ahead of cqiangpo5. With nine leading
        // false flags, indices 0 to 8 (up to cqiangpo20) are non-VIP, and cqiangpo21 onward is
        // VIP.
        moban_new_3 = new int[]{R.drawable.icon_none,
                R.drawable.cqiangpo1, R.drawable.cqiangpo2, R.drawable.cqiangpo3,
                R.drawable.cqiangpo4, R.drawable.cqiangpo17, R.drawable.cqiangpo18,
                R.drawable.cqiangpo19, R.drawable.cqiangpo20, R.drawable.cqiangpo21,
                R.drawable.cqiangpo22, R.drawable.cqiangpo23, R.drawable.cqiangpo24,
                R.drawable.cqiangpo5, R.drawable.cqiangpo6, R.drawable.cqiangpo7,
                R.drawable.cqiangpo8, R.drawable.cqiangpo9, R.drawable.cqiangpo10,
                R.drawable.cqiangpo11, R.drawable.cqiangpo12, R.drawable.cqiangpo13,
                R.drawable.cqiangpo14, R.drawable.cqiangpo15, R.drawable.cqiangpo16,};
    }

    /**
     * Category 4 drawables (R.string.qinglv), 21 entries, parallel to vipMoban_new_4 and
     * btoMoban_new_4.
     */
    private static final int[] moban_new_4;

    static {
        // Entries come in a/b pairs, and the order here sets the keys: new_7a is index 7 and
        // new_4a is index 15. With nine false flags, new_7b at index 8 is the last entry free of
        // the VIP flag.
        moban_new_4 = new int[]{R.drawable.icon_none,
                R.drawable.new_1a, R.drawable.new_1b, R.drawable.new_2a, R.drawable.new_2b, R.drawable.new_3a,
                R.drawable.new_3b, R.drawable.new_7a, R.drawable.new_7b, R.drawable.new_8a, R.drawable.new_8b,
                R.drawable.new_9a, R.drawable.new_9b, R.drawable.new_10a, R.drawable.new_10b, R.drawable.new_4a, R.drawable.new_4b,
                R.drawable.new_5a, R.drawable.new_5b,
                R.drawable.new_6a, R.drawable.new_6b};
    }

    /**
     * Category 5 drawables (R.string.chuang), the largest template list at 47 entries, parallel to
     * vipMoban_new_5 and btoMoban_new_5.
     */
    private static final int[] moban_new_5;

    static {
        // The twenty chuang drawables fill indices 1 to 20, and the single-name drawables start at
        // beizi (index 21). All of those fall past index 8 and so carry a true VIP flag.
        moban_new_5 = new int[]{R.drawable.icon_none,
                R.drawable.chuang1, R.drawable.chuang2, R.drawable.chuang3,
                R.drawable.chuang4, R.drawable.chuang13, R.drawable.chuang14,
                R.drawable.chuang15, R.drawable.chuang16, R.drawable.chuang17,
                R.drawable.chuang18, R.drawable.chuang19, R.drawable.chuang20,
                R.drawable.chuang5, R.drawable.chuang6, R.drawable.chuang7,
                R.drawable.chuang8, R.drawable.chuang9, R.drawable.chuang10,
                R.drawable.chuang11, R.drawable.chuang12, R.drawable.beizi,
                R.drawable.bingjiling, R.drawable.huapen, R.drawable.tuzi,
                R.drawable.yezi, R.drawable.yunduo, R.drawable.circle,
                R.drawable.gift, R.drawable.nimeng, R.drawable.pingguo,
                R.drawable.qiqiu, R.drawable.taiyang, R.drawable.wubianxing,
                R.drawable.xinxing, R.drawable.wujiaoxing, R.drawable.daxiang,
                R.drawable.dengpao, R.drawable.huangguan, R.drawable.jingzi,
                R.drawable.liwu, R.drawable.siyecao, R.drawable.songshu,
                R.drawable.wugui, R.drawable.xiaoxi, R.drawable.yazi, R.drawable.yueliang,};
    }

    /**
     * Category 6 drawables (R.string.shaonv), 27 entries, parallel to vipMoban_new_6 and
     * btoMoban_new_6.
     */
    private static final int[] moban_new_6;

    static {
        // girl19 to girl26 take indices 5 to 12, so girl22 at index 8 is the last entry with a
        // false VIP flag.
        moban_new_6 = new int[]{R.drawable.icon_none,
                R.drawable.girl1, R.drawable.girl2, R.drawable.girl3,
                R.drawable.girl4, R.drawable.girl19, R.drawable.girl20,
                R.drawable.girl21, R.drawable.girl22, R.drawable.girl23,
                R.drawable.girl24, R.drawable.girl25, R.drawable.girl26,
                R.drawable.girl5, R.drawable.girl6, R.drawable.girl7,
                R.drawable.girl8, R.drawable.girl9, R.drawable.girl10,
                R.drawable.girl11, R.drawable.girl12, R.drawable.girl13,
                R.drawable.girl14, R.drawable.girl15, R.drawable.girl16,
                R.drawable.girl17, R.drawable.girl18,};
    }

    /**
     * Category 7 drawables (R.string.youxi), 28 entries, parallel to vipMoban_new_7 and
     * btoMoban_new_7.
     */
    private static final int[] moban_new_7;

    static {
        // game20 to game27 take indices 5 to 12, ahead of game5, so game23 at index 8 is the last
        // entry with a false VIP flag.
        moban_new_7 = new int[]{R.drawable.icon_none,
                R.drawable.game1, R.drawable.game2, R.drawable.game3,
                R.drawable.game4, R.drawable.game20, R.drawable.game21,
                R.drawable.game22, R.drawable.game23, R.drawable.game24,
                R.drawable.game25, R.drawable.game26, R.drawable.game27,
                R.drawable.game5, R.drawable.game6, R.drawable.game7,
                R.drawable.game8, R.drawable.game9, R.drawable.game10,
                R.drawable.game11, R.drawable.game12, R.drawable.game13,
                R.drawable.game14, R.drawable.game15, R.drawable.game16,
                R.drawable.game17, R.drawable.game18, R.drawable.game19};
    }

    /**
     * Category 8 drawables (R.string.huacao), the smallest template list at 17 entries, parallel
     * to vipMoban_new_8 and btoMoban_new_8.
     */
    private static final int[] moban_new_8;

    static {
        // hua9 to hua16 take indices 5 to 12 and hua5 to hua8 take 13 to 16, so getMobanMoban
        // yields keys 1 to 16 for this category.
        moban_new_8 = new int[]{R.drawable.icon_none,
                R.drawable.hua1, R.drawable.hua2, R.drawable.hua3,
                R.drawable.hua4, R.drawable.hua9, R.drawable.hua10,
                R.drawable.hua11, R.drawable.hua12, R.drawable.hua13,
                R.drawable.hua14, R.drawable.hua15, R.drawable.hua16,
                R.drawable.hua5, R.drawable.hua6, R.drawable.hua7,
                R.drawable.hua8};
    }

    /**
     * Category 9 drawables (R.string.xingzuo), 25 entries, parallel to vipMoban_new_9 and
     * btoMoban_new_9.
     */
    private static final int[] moban_new_9;

    static {
        // Pairs run in numeric order, so starNa is at index 2N-1 and starNb at 2N. For example,
        // star5a is index 9, the first entry whose VIP flag is true.
        moban_new_9 = new int[]{R.drawable.icon_none,
                R.drawable.star1a, R.drawable.star1b, R.drawable.star2a,
                R.drawable.star2b, R.drawable.star3a, R.drawable.star3b,
                R.drawable.star4a, R.drawable.star4b, R.drawable.star5a,
                R.drawable.star5b, R.drawable.star6a, R.drawable.star6b,
                R.drawable.star7a, R.drawable.star7b, R.drawable.star8a,
                R.drawable.star8b, R.drawable.star9a, R.drawable.star9b,
                R.drawable.star10a, R.drawable.star10b, R.drawable.star11a,
                R.drawable.star11b, R.drawable.star12a, R.drawable.star12b,};
    }

    /**
     * VIP flags for category 0, read by the same index as moban_new_0: indices 0 to 8 are false
     * and 9 to 18 are true. Index 0 is false in every flag array, so icon_none is never marked
     * VIP. getMoban clears every flag when ViewUtils.isCanUseVip(context) is true, while
     * getMobanMoban passes them through unchanged.
     */
    private static final boolean[] vipMoban_new_0;

    static {
        vipMoban_new_0 = new boolean[]{false, false, false, false, false, false,
                false, false, false, true, true, true, true, true, true, true, true, true, true,};
    }

    /**
     * Category 1 flags, 22 values. Only indices 0 to 4 are false, four fewer than the nine free
     * entries in the other categories, so summer5 at index 5 is already VIP.
     */
    private static final boolean[] vipMoban_new_1;

    static {
        vipMoban_new_1 = new boolean[]{false, false, false, false, false, true, true, true, true, true, true,
                true, true, true, true, true, true, true, true, true, true, true,};
    }

    /**
     * Category 2 flags, 36 values: indices 0 to 8 are false and 9 to 35 are true.
     */
    private static final boolean[] vipMoban_new_2;

    static {
        vipMoban_new_2 = new boolean[]{false, false, false, false,
                false, false, false, false, false, true, true, true, true, true, true, true,
                true, true, true, true, true, true, true, true, true, true, true, true, true,
                true, true, true, true, true, true, true};
    }

    /**
     * Category 3 flags, 25 values: indices 0 to 8 are false and 9 to 24 are true.
     */
    private static final boolean[] vipMoban_new_3;

    static {
        vipMoban_new_3 = new boolean[]{false, false, false, false,
                false, false, false, false, false, true, true, true, true, true,
                true, true, true, true, true, true,
                true, true, true, true, true,};
    }

    /**
     * Category 4 flags, 21 values: indices 0 to 8 are false and 9 to 20 are true.
     */
    private static final boolean[] vipMoban_new_4;

    static {
        vipMoban_new_4 = new boolean[]{false, false, false, false,
                false, false, false, false, false, true, true, true, true, true,
                true, true, true, true, true, true,
                true,};
    }

    /**
     * Category 5 flags, 47 values: indices 0 to 8 are false and 9 to 46 are true.
     */
    private static final boolean[] vipMoban_new_5;

    static {
        vipMoban_new_5 = new boolean[]{false, false, false, false,
                false, false, false, false, false, true, true, true, true, true,
                true, true, true, true, true, true,
                true, true, true, true, true, true,
                true, true, true, true, true, true,
                true, true, true, true, true, true,
                true, true, true, true, true, true,
                true, true, true,};
    }

    /**
     * Category 6 flags, 27 values: indices 0 to 8 are false and 9 to 26 are true.
     */
    private static final boolean[] vipMoban_new_6;

    static {
        vipMoban_new_6 = new boolean[]{false, false, false, false,
                false, false, false, false, false, true, true, true, true, true,
                true, true, true, true, true, true,
                true, true, true, true, true, true, true,};
    }

    /**
     * Category 7 flags, 28 values: indices 0 to 8 are false and 9 to 27 are true.
     */
    private static final boolean[] vipMoban_new_7;

    static {
        vipMoban_new_7 = new boolean[]{false, false, false, false,
                false, false, false, false, false, true, true, true, true, true,
                true, true, true, true, true, true,
                true, true, true, true, true, true,
                true, true,};
    }

    /**
     * Category 8 flags, 17 values: indices 0 to 8 are false and 9 to 16 are true.
     */
    private static final boolean[] vipMoban_new_8;

    static {
        vipMoban_new_8 = new boolean[]{false, false, false, false,
                false, false, false, false, false, true, true, true, true, true,
                true, true, true,};
    }

    /**
     * Category 9 flags, 25 values: indices 0 to 8 are false and 9 to 24 are true.
     */
    private static final boolean[] vipMoban_new_9;

    static {
        vipMoban_new_9 = new boolean[]{false, false, false, false,
                false, false, false, false, false, true, true, true, true, true,
                true, true, true, true, true, true,
                true, true, true, true, true,};
    }

    /**
     * btoMoban drawables for category 0, 19 entries matched by index to moban_new_0 and passed as
     * the fourth ImageStyle argument. Entries are drawn from several btomb groups and repeat
     * across categories; btomb2_4, for instance, also appears in btoMoban_new_1 and
     * btoMoban_new_2. One drawable can therefore back entries in several categories.
     */
    private static final int[] btoMoban_new_0 = {R.drawable.icon_none, //无
            R.drawable.btomb0_1, R.drawable.btomb5_12, R.drawable.btomb2_4, R.drawable.btomb1_9, R.drawable.btomb5_27, R.drawable.btomb5_3, R.drawable.btomb5_21, //七
            R.drawable.btomb5_17, R.drawable.btomb6_8, R.drawable.btomb6_2, R.drawable.btomb5_30, R.drawable.btomb5_7, R.drawable.btomb5_16, R.drawable.btomb5_25, R.drawable.btomb2_9, //十五
            R.drawable.btomb5_13, R.drawable.btomb5_20, R.drawable.btomb5_11//十八
    };

    /**
     * Category 1 list, 22 entries; index 0 stays icon_none, like the moban array it pairs with.
     */
    private static final int[] btoMoban_new_1 = {R.drawable.icon_none, //无
            R.drawable.btomb1_3, R.drawable.btomb1_4,
            R.drawable.btomb1_5, R.drawable.btomb1_6,
            R.drawable.btomb1_7, R.drawable.btomb1_8,
            R.drawable.btomb1_9, R.drawable.btomb1_10,
            R.drawable.btomb1_11, R.drawable.btomb1_12,
            R.drawable.btomb1_13, R.drawable.btomb1_14,
            R.drawable.btomb1_15, R.drawable.btomb1_16,
            R.drawable.btomb2_10, R.drawable.btomb1_17,
            R.drawable.btomb1_18, R.drawable.btomb2_4,
            R.drawable.btomb2_5, R.drawable.btomb2_6,
            R.drawable.btomb2_7,};
    /**
     * Category 2 list, 36 entries. From index 1, btomb2_3 to btomb2_10 repeat in a cycle of eight:
     * index 9 is btomb2_3 again, and the last entry, index 35 ((35-1) mod 8 = 2), is btomb2_5.
     */
    private static final int[] btoMoban_new_2 = {R.drawable.icon_none, //无
            R.drawable.btomb2_3, R.drawable.btomb2_4, R.drawable.btomb2_5, R.drawable.btomb2_6, R.drawable.btomb2_7, R.drawable.btomb2_8, R.drawable.btomb2_9, //七
            R.drawable.btomb2_10, R.drawable.btomb2_3, R.drawable.btomb2_4, R.drawable.btomb2_5, R.drawable.btomb2_6, R.drawable.btomb2_7,
            R.drawable.btomb2_8, R.drawable.btomb2_9, R.drawable.btomb2_10, R.drawable.btomb2_3, R.drawable.btomb2_4, R.drawable.btomb2_5,
            R.drawable.btomb2_6, R.drawable.btomb2_7, R.drawable.btomb2_8, R.drawable.btomb2_9, R.drawable.btomb2_10, R.drawable.btomb2_3,
            R.drawable.btomb2_4, R.drawable.btomb2_5, R.drawable.btomb2_6, R.drawable.btomb2_7, R.drawable.btomb2_8, R.drawable.btomb2_9,
            R.drawable.btomb2_10, R.drawable.btomb2_3, R.drawable.btomb2_4, R.drawable.btomb2_5
    };
    /**
     * Category 3 list, 25 entries: btomb3_1 to btomb3_16 at indices 1 to 16, then btomb3_1 to
     * btomb3_8 again at 17 to 24.
     */
    private static final int[] btoMoban_new_3 = {R.drawable.icon_none, //无
            R.drawable.btomb3_1, R.drawable.btomb3_2, R.drawable.btomb3_3, R.drawable.btomb3_4, R.drawable.btomb3_5, R.drawable.btomb3_6, R.drawable.btomb3_7, //七
            R.drawable.btomb3_8, R.drawable.btomb3_9, R.drawable.btomb3_10, R.drawable.btomb3_11, R.drawable.btomb3_12, R.drawable.btomb3_13, R.drawable.btomb3_14,
            R.drawable.btomb3_15, R.drawable.btomb3_16, R.drawable.btomb3_1, R.drawable.btomb3_2, R.drawable.btomb3_3, R.drawable.btomb3_4,
            R.drawable.btomb3_5, R.drawable.btomb3_6, R.drawable.btomb3_7, R.drawable.btomb3_8
    };
    /**
     * Category 4 list, 21 entries: btomb4_1 and btomb4_2, then btomb5 drawables for the rest.
     */
    private static final int[] btoMoban_new_4 = {R.drawable.icon_none,//无
            R.drawable.btomb4_1, R.drawable.btomb4_2, R.drawable.btomb5_13, R.drawable.btomb5_14, R.drawable.btomb5_15, R.drawable.btomb5_16, R.drawable.btomb5_17,//七
            R.drawable.btomb5_18, R.drawable.btomb5_19, R.drawable.btomb5_20, R.drawable.btomb5_21, R.drawable.btomb5_22, R.drawable.btomb5_5,
            R.drawable.btomb5_6, R.drawable.btomb5_7, R.drawable.btomb5_8, R.drawable.btomb5_9, R.drawable.btomb5_10,
            R.drawable.btomb5_11, R.drawable.btomb5_12
    };
    /**
     * Category 5 list, 47 entries: btomb5_1 to btomb5_30 at indices 1 to 30, then btomb5_1 to
     * btomb5_16 again at 31 to 46.
     */
    private static final int[] btoMoban_new_5 = {R.drawable.icon_none, //无
            R.drawable.btomb5_1, R.drawable.btomb5_2, R.drawable.btomb5_3, R.drawable.btomb5_4, R.drawable.btomb5_5, R.drawable.btomb5_6, R.drawable.btomb5_7, //七
            R.drawable.btomb5_8, R.drawable.btomb5_9, R.drawable.btomb5_10, R.drawable.btomb5_11, R.drawable.btomb5_12, R.drawable.btomb5_13, R.drawable.btomb5_14,
            R.drawable.btomb5_15, R.drawable.btomb5_16, R.drawable.btomb5_17, R.drawable.btomb5_18, R.drawable.btomb5_19, R.drawable.btomb5_20,
            R.drawable.btomb5_21, R.drawable.btomb5_22, R.drawable.btomb5_23, R.drawable.btomb5_24, R.drawable.btomb5_25, R.drawable.btomb5_26,
            R.drawable.btomb5_27, R.drawable.btomb5_28, R.drawable.btomb5_29, R.drawable.btomb5_30, R.drawable.btomb5_1, R.drawable.btomb5_2,
            R.drawable.btomb5_3, R.drawable.btomb5_4, R.drawable.btomb5_5, R.drawable.btomb5_6, R.drawable.btomb5_7, R.drawable.btomb5_8, R.drawable.btomb5_9
            , R.drawable.btomb5_10, R.drawable.btomb5_11, R.drawable.btomb5_12, R.drawable.btomb5_13, R.drawable.btomb5_14, R.drawable.btomb5_15, R.drawable.btomb5_16
    };
    /**
     * Category 6 list, 27 entries mixing the btomb6 and btomb5 groups, with btomb6_1 to btomb6_8
     * reused at the end.
     */
    private static final int[] btoMoban_new_6 = {R.drawable.icon_none, //无
            R.drawable.btomb6_1, R.drawable.btomb6_2, R.drawable.btomb6_3, R.drawable.btomb6_4, R.drawable.btomb6_5, R.drawable.btomb6_6, R.drawable.btomb6_7,//七
            R.drawable.btomb6_8, R.drawable.btomb6_9, R.drawable.btomb6_10, R.drawable.btomb5_25, R.drawable.btomb5_26, R.drawable.btomb5_27, R.drawable.btomb5_28,
            R.drawable.btomb5_29, R.drawable.btomb5_30, R.drawable.btomb5_22, R.drawable.btomb5_20, R.drawable.btomb6_1, R.drawable.btomb6_2,
            R.drawable.btomb6_3, R.drawable.btomb6_4, R.drawable.btomb6_5, R.drawable.btomb6_6, R.drawable.btomb6_7, R.drawable.btomb6_8
    };
    /**
     * Category 7 list, 28 entries: btomb7_1 to btomb7_18, then btomb2_6 to btomb2_10, then
     * btomb7_1 to btomb7_4 again.
     */
    private static final int[] btoMoban_new_7 = {R.drawable.icon_none, //无
            R.drawable.btomb7_1, R.drawable.btomb7_2, R.drawable.btomb7_3, R.drawable.btomb7_4, R.drawable.btomb7_5, R.drawable.btomb7_6, R.drawable.btomb7_7, //七
            R.drawable.btomb7_8, R.drawable.btomb7_9, R.drawable.btomb7_10, R.drawable.btomb7_11, R.drawable.btomb7_12, R.drawable.btomb7_13, R.drawable.btomb7_14,
            R.drawable.btomb7_15, R.drawable.btomb7_16, R.drawable.btomb7_17, R.drawable.btomb7_18, R.drawable.btomb2_6, R.drawable.btomb2_7,
            R.drawable.btomb2_8, R.drawable.btomb2_9, R.drawable.btomb2_10, R.drawable.btomb7_1, R.drawable.btomb7_2, R.drawable.btomb7_3, R.drawable.btomb7_4
    };
    /**
     * Category 8 list, 17 entries: every position after icon_none is btomb8_1 (16 copies), one for
     * each moban_new_8 entry.
     */
    private static final int[] btoMoban_new_8 = {R.drawable.icon_none, //无
            R.drawable.btomb8_1, R.drawable.btomb8_1, R.drawable.btomb8_1, R.drawable.btomb8_1, R.drawable.btomb8_1, R.drawable.btomb8_1, R.drawable.btomb8_1, //七
            R.drawable.btomb8_1, R.drawable.btomb8_1, R.drawable.btomb8_1, R.drawable.btomb8_1, R.drawable.btomb8_1, R.drawable.btomb8_1, R.drawable.btomb8_1,
            R.drawable.btomb8_1, R.drawable.btomb8_1

    };
    /**
     * Category 9 list, 25 entries: odd indices hold btomb9, and even indices from 2 hold btomb5_1
     * to btomb5_12 in turn, so index 24 is btomb5_12.
     */
    private static final int[] btoMoban_new_9 = {R.drawable.icon_none, //无
            R.drawable.btomb9, R.drawable.btomb5_1, R.drawable.btomb9, R.drawable.btomb5_2, R.drawable.btomb9, R.drawable.btomb5_3, R.drawable.btomb9, //七
            R.drawable.btomb5_4, R.drawable.btomb9, R.drawable.btomb5_5, R.drawable.btomb9, R.drawable.btomb5_6, R.drawable.btomb9, R.drawable.btomb5_7,
            R.drawable.btomb9, R.drawable.btomb5_8, R.drawable.btomb9, R.drawable.btomb5_9, R.drawable.btomb9, R.drawable.btomb5_10,
            R.drawable.btomb9, R.drawable.btomb5_11, R.drawable.btomb9, R.drawable.btomb5_12
    };
    /**
     * Cache for getMoban, one slot per category (ten). It is package-private and static, so every
     * caller receives the same FirstStyle objects, and any change a caller makes to them is seen
     * by later callers.
     */
    static FirstStyle[] firstMobanStyless = new FirstStyle[10];
    /**
     * Cache for getMobanMoban: ten slots in the same category order as firstMobanStyless, but
     * holding separately built ImageStyle objects.
     */
    static FirstStyle[] firstStyless = new FirstStyle[10];
    /**
     * One-slot cache for getTieImageStyle.
     */
    static FirstStyle[] firstTieStyless = new FirstStyle[1];
    /**
     * One-slot cache for getBianStyle.
     */
    static FirstStyle[] firstBianStyless = new FirstStyle[1];

    /**
     * Builds, once, the ten template categories in order 0 to 9. Each FirstStyle holds a title
     * string resource and a SparseArray keyed 0 to length-1, whose key 0 is the icon_none entry.
     * context is consulted only on the first build, for ViewUtils.isCanUseVip; later calls ignore
     * it and return the cached array.
     */
    public static FirstStyle[] getMoban(Context context) {
        // Slot 0 is filled before any other slot and only this method writes it, so a non-null
        // slot 0 is taken to mean the array has been built. The early return skips the VIP check,
        // so flags stay as they were on the first call even if the VIP status reported later
        // differs.
        if (firstMobanStyless[0] != null)
            return firstMobanStyless;

        // Category 0: zips moban_new_0, vipMoban_new_0 and btoMoban_new_0 by index into 19
        // ImageStyle entries, all tagged MOBAL_TYPE.
        SparseArray<ImageStyle> imageStyleSparse = new SparseArray<>();
        for (int i = 0; i < moban_new_0.length; i++) {
            // Arguments follow the order type, drawable, VIP flag, btoMoban drawable, and every
            // loop below uses the same order.
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_0[i],
                    vipMoban_new_0[i], btoMoban_new_0[i]);
            // Asked once per entry; when it returns true, setTypeVip(false) clears the flag. An
            // entry like index 12 of category 0, whose flag is true in vipMoban_new_0, then ends
            // up non-VIP.
            if (ViewUtils.isCanUseVip(context)) {
                imageStyle.setTypeVip(false);
            }
            // The key equals the array index, so keys run 0 to 18 with no gaps and key 0 is
            // icon_none.
            imageStyleSparse.put(i, imageStyle);
        }
        // The FirstStyle is stored in its slot first, then given its title resource id and
        // finished SparseArray; every category block below repeats this pattern.
        firstMobanStyless[0] = new FirstStyle();
        firstMobanStyless[0].setTitleId(R.string.gongshi);
        firstMobanStyless[0].setImageIdSpare(imageStyleSparse);

        // Category 1: 22 entries keyed 0 to 21. Without the VIP override, keys 5 to 21 keep a true
        // flag.
        SparseArray<ImageStyle> imageStyleSparse1 = new SparseArray<ImageStyle>();
        for (int i = 0; i < moban_new_1.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_1[i],
                    vipMoban_new_1[i], btoMoban_new_1[i]);
            if (ViewUtils.isCanUseVip(context)) {
                imageStyle.setTypeVip(false);
            }
            imageStyleSparse1.put(i, imageStyle);
        }
        firstMobanStyless[1] = new FirstStyle();
        firstMobanStyless[1].setTitleId(R.string.qingliang);
        firstMobanStyless[1].setImageIdSpare(imageStyleSparse1);

        // Category 2: 36 entries keyed 0 to 35.
        SparseArray<ImageStyle> imageStyleSparse2 = new SparseArray<ImageStyle>();
        for (int i = 0; i < moban_new_2.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_2[i],
                    vipMoban_new_2[i], btoMoban_new_2[i]);
            if (ViewUtils.isCanUseVip(context)) {
                imageStyle.setTypeVip(false);
            }
            imageStyleSparse2.put(i, imageStyle);
        }
        firstMobanStyless[2] = new FirstStyle();
        firstMobanStyless[2].setTitleId(R.string.chihuo);
        firstMobanStyless[2].setImageIdSpare(imageStyleSparse2);

        // Category 3: 25 entries keyed 0 to 24.
        SparseArray<ImageStyle> imageStyleSparse3 = new SparseArray<ImageStyle>();
        for (int i = 0; i < moban_new_3.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_3[i],
                    vipMoban_new_3[i], btoMoban_new_3[i]);
            if (ViewUtils.isCanUseVip(context)) {
                imageStyle.setTypeVip(false);
            }
            imageStyleSparse3.put(i, imageStyle);
        }
        firstMobanStyless[3] = new FirstStyle();
        firstMobanStyless[3].setTitleId(R.string.qiangpozheng);
        firstMobanStyless[3].setImageIdSpare(imageStyleSparse3);

        // Category 4: 21 entries keyed 0 to 20.
        SparseArray<ImageStyle> imageStyleSparse4 = new SparseArray<ImageStyle>();
        for (int i = 0; i < moban_new_4.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_4[i],
                    vipMoban_new_4[i], btoMoban_new_4[i]);
            if (ViewUtils.isCanUseVip(context)) {
                imageStyle.setTypeVip(false);
            }
            imageStyleSparse4.put(i, imageStyle);
        }
        firstMobanStyless[4] = new FirstStyle();
        firstMobanStyless[4].setTitleId(R.string.qinglv);
        firstMobanStyless[4].setImageIdSpare(imageStyleSparse4);

        // Category 5: 47 entries keyed 0 to 46, the largest category.
        SparseArray<ImageStyle> imageStyleSparse5 = new SparseArray<ImageStyle>();
        for (int i = 0; i < moban_new_5.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_5[i],
                    vipMoban_new_5[i], btoMoban_new_5[i]);
            if (ViewUtils.isCanUseVip(context)) {
                imageStyle.setTypeVip(false);
            }
            imageStyleSparse5.put(i, imageStyle);
        }
        firstMobanStyless[5] = new FirstStyle();
        firstMobanStyless[5].setTitleId(R.string.chuang);
        firstMobanStyless[5].setImageIdSpare(imageStyleSparse5);

        // Category 6: 27 entries keyed 0 to 26.
        SparseArray<ImageStyle> imageStyleSparse6 = new SparseArray<ImageStyle>();
        for (int i = 0; i < moban_new_6.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_6[i],
                    vipMoban_new_6[i], btoMoban_new_6[i]);
            if (ViewUtils.isCanUseVip(context)) {
                imageStyle.setTypeVip(false);
            }
            imageStyleSparse6.put(i, imageStyle);
        }
        firstMobanStyless[6] = new FirstStyle();
        firstMobanStyless[6].setTitleId(R.string.shaonv);
        firstMobanStyless[6].setImageIdSpare(imageStyleSparse6);

        // Category 7: 28 entries keyed 0 to 27.
        SparseArray<ImageStyle> imageStyleSparse7 = new SparseArray<ImageStyle>();
        for (int i = 0; i < moban_new_7.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_7[i],
                    vipMoban_new_7[i], btoMoban_new_7[i]);
            if (ViewUtils.isCanUseVip(context)) {
                imageStyle.setTypeVip(false);
            }
            imageStyleSparse7.put(i, imageStyle);
        }
        firstMobanStyless[7] = new FirstStyle();
        firstMobanStyless[7].setTitleId(R.string.youxi);
        firstMobanStyless[7].setImageIdSpare(imageStyleSparse7);

        // Category 8: 17 entries keyed 0 to 16.
        SparseArray<ImageStyle> imageStyleSparse8 = new SparseArray<ImageStyle>();
        for (int i = 0; i < moban_new_8.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_8[i],
                    vipMoban_new_8[i], btoMoban_new_8[i]);
            if (ViewUtils.isCanUseVip(context)) {
                imageStyle.setTypeVip(false);
            }
            imageStyleSparse8.put(i, imageStyle);
        }
        firstMobanStyless[8] = new FirstStyle();
        firstMobanStyless[8].setTitleId(R.string.huacao);
        firstMobanStyless[8].setImageIdSpare(imageStyleSparse8);

        // Category 9, the last slot: 25 entries keyed 0 to 24.
        SparseArray<ImageStyle> imageStyleSparse9 = new SparseArray<ImageStyle>();
        for (int i = 0; i < moban_new_9.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_9[i],
                    vipMoban_new_9[i], btoMoban_new_9[i]);
            if (ViewUtils.isCanUseVip(context)) {
                imageStyle.setTypeVip(false);
            }
            imageStyleSparse9.put(i, imageStyle);
        }
        firstMobanStyless[9] = new FirstStyle();
        firstMobanStyless[9].setTitleId(R.string.xingzuo);
        firstMobanStyless[9].setImageIdSpare(imageStyleSparse9);

        // Returns the cache itself, not a copy.
        return firstMobanStyless;
    }

    /**
     * Builds, once, the same ten categories with the same titles, but from index 1, so icon_none
     * is left out and no Context is needed. VIP flags come straight from the vipMoban arrays with
     * no override, so an entry such as category 0 key 9 stays VIP whatever ViewUtils reports.
     */
    public static FirstStyle[] getMobanMoban() {
        // Checks only slot 0, which is filled first below. This cache is separate from
        // firstMobanStyless, so calling getMoban first does not fill it.
        if (firstStyless[0] != null)
            return firstStyless;

        SparseArray<ImageStyle> imageStyleSparse = new SparseArray<ImageStyle>();
        // Starting at 1 skips icon_none, but keys keep the array index, so category 0 holds keys 1
        // to 18 (18 entries) and key 0 is absent. SparseArray.get(0) therefore returns null, and
        // positions sit one below keys: valueAt(0) is the key 1 entry.
        for (int i = 1; i < moban_new_0.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_0[i],
                    vipMoban_new_0[i], btoMoban_new_0[i]);
            // Unlike getMoban, there is no ViewUtils.isCanUseVip call before the put.
            imageStyleSparse.put(i, imageStyle);
        }
        // Title ids match getMoban slot for slot, so index n of both arrays names the same
        // category.
        firstStyless[0] = new FirstStyle();
        firstStyless[0].setTitleId(R.string.gongshi);
        firstStyless[0].setImageIdSpare(imageStyleSparse);

        // Category 1: keys 1 to 21.
        SparseArray<ImageStyle> imageStyleSparse1 = new SparseArray<ImageStyle>();
        for (int i = 1; i < moban_new_1.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_1[i],
                    vipMoban_new_1[i], btoMoban_new_1[i]);
            imageStyleSparse1.put(i, imageStyle);
        }
        firstStyless[1] = new FirstStyle();
        firstStyless[1].setTitleId(R.string.qingliang);
        firstStyless[1].setImageIdSpare(imageStyleSparse1);

        // Category 2: keys 1 to 35.
        SparseArray<ImageStyle> imageStyleSparse2 = new SparseArray<ImageStyle>();
        for (int i = 1; i < moban_new_2.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_2[i],
                    vipMoban_new_2[i], btoMoban_new_2[i]);
            imageStyleSparse2.put(i, imageStyle);
        }
        firstStyless[2] = new FirstStyle();
        firstStyless[2].setTitleId(R.string.chihuo);
        firstStyless[2].setImageIdSpare(imageStyleSparse2);

        // Category 3: keys 1 to 24.
        SparseArray<ImageStyle> imageStyleSparse3 = new SparseArray<ImageStyle>();
        for (int i = 1; i < moban_new_3.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_3[i],
                    vipMoban_new_3[i], btoMoban_new_3[i]);
            imageStyleSparse3.put(i, imageStyle);
        }
        firstStyless[3] = new FirstStyle();
        firstStyless[3].setTitleId(R.string.qiangpozheng);
        firstStyless[3].setImageIdSpare(imageStyleSparse3);

        // Category 4: keys 1 to 20.
        SparseArray<ImageStyle> imageStyleSparse4 = new SparseArray<ImageStyle>();
        for (int i = 1; i < moban_new_4.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_4[i],
                    vipMoban_new_4[i], btoMoban_new_4[i]);
            imageStyleSparse4.put(i, imageStyle);
        }
        firstStyless[4] = new FirstStyle();
        firstStyless[4].setTitleId(R.string.qinglv);
        firstStyless[4].setImageIdSpare(imageStyleSparse4);

        // Category 5: keys 1 to 46.
        SparseArray<ImageStyle> imageStyleSparse5 = new SparseArray<ImageStyle>();
        for (int i = 1; i < moban_new_5.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_5[i],
                    vipMoban_new_5[i], btoMoban_new_5[i]);
            imageStyleSparse5.put(i, imageStyle);
        }
        firstStyless[5] = new FirstStyle();
        firstStyless[5].setTitleId(R.string.chuang);
        firstStyless[5].setImageIdSpare(imageStyleSparse5);

        // Category 6: keys 1 to 26.
        SparseArray<ImageStyle> imageStyleSparse6 = new SparseArray<ImageStyle>();
        for (int i = 1; i < moban_new_6.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_6[i],
                    vipMoban_new_6[i], btoMoban_new_6[i]);
            imageStyleSparse6.put(i, imageStyle);
        }
        firstStyless[6] = new FirstStyle();
        firstStyless[6].setTitleId(R.string.shaonv);
        firstStyless[6].setImageIdSpare(imageStyleSparse6);

        // Category 7: keys 1 to 27.
        SparseArray<ImageStyle> imageStyleSparse7 = new SparseArray<ImageStyle>();
        for (int i = 1; i < moban_new_7.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_7[i],
                    vipMoban_new_7[i], btoMoban_new_7[i]);
            imageStyleSparse7.put(i, imageStyle);
        }
        firstStyless[7] = new FirstStyle();
        firstStyless[7].setTitleId(R.string.youxi);
        firstStyless[7].setImageIdSpare(imageStyleSparse7);

        // Category 8: keys 1 to 16, giving 16 entries.
        SparseArray<ImageStyle> imageStyleSparse8 = new SparseArray<ImageStyle>();
        for (int i = 1; i < moban_new_8.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_8[i],
                    vipMoban_new_8[i], btoMoban_new_8[i]);
            imageStyleSparse8.put(i, imageStyle);
        }
        firstStyless[8] = new FirstStyle();
        firstStyless[8].setTitleId(R.string.huacao);
        firstStyless[8].setImageIdSpare(imageStyleSparse8);

        // Category 9: keys 1 to 24.
        SparseArray<ImageStyle> imageStyleSparse9 = new SparseArray<ImageStyle>();
        for (int i = 1; i < moban_new_9.length; i++) {
            ImageStyle imageStyle = new ImageStyle(ImageEditAdapter.MOBAL_TYPE, moban_new_9[i],
                    vipMoban_new_9[i], btoMoban_new_9[i]);
            imageStyleSparse9.put(i, imageStyle);
        }
        firstStyless[9] = new FirstStyle();
        firstStyless[9].setTitleId(R.string.xingzuo);
        firstStyless[9].setImageIdSpare(imageStyleSparse9);

        // The same array is returned on every call.
        return firstStyless;
    }

    /**
     * Builds a single-category list from watermark, of type TIEZHI_TYPE (MOBAL_TYPE for moban,
     * BIANKUANG_TYPE for bian).
     */
    public static FirstStyle[] getTieImageStyle() {
        // As in the other getters, a filled slot 0 means the list is built, so the watermark list
        // is built once and then reused.
        if (firstTieStyless[0] != null)
            return firstTieStyless;

        SparseArray<ImageStyle> imageStyleSparse1 = new SparseArray<ImageStyle>();
        // Keys match watermark indices 0 to 56, with no icon_none entry in front, unlike the
        // template lists.
        for (int i = 0; i < watermark.length; i++) {
            // Every sticker gets a false VIP flag and icon_none in the btoMoban position, so
            // nothing here is gated and no per-Context override is needed.
            imageStyleSparse1.put(i, new ImageStyle(ImageEditAdapter.TIEZHI_TYPE,
                    watermark[i], false, R.drawable.icon_none));
        }
        firstTieStyless[0] = new FirstStyle();
        // The title is R.string.qiang_po; getBianStyle uses the same string.
        firstTieStyless[0].setTitleId(R.string.qiang_po);
        firstTieStyless[0].setImageIdSpare(imageStyleSparse1);
        // Returns the one-slot cache itself.
        return firstTieStyless;
    }

    /**
     * Builds a single-category list from bian, of type BIANKUANG_TYPE. The icon_none entry stays
     * at key 0.
     */
    public static FirstStyle[] getBianStyle() {
        // Same built-once check on slot 0 as the other getters.
        if (firstBianStyless[0] != null)
            return firstBianStyless;

        SparseArray<ImageStyle> imageStyleSparse1 = new SparseArray<ImageStyle>();
        // 20 entries keyed 0 to 19, in bian order.
        for (int i = 0; i < bian.length; i++) {
            // As with stickers, the VIP flag is always false and the fourth argument is icon_none.
            imageStyleSparse1.put(i, new ImageStyle(ImageEditAdapter.BIANKUANG_TYPE,
                    bian[i], false, R.drawable.icon_none));
        }
        firstBianStyless[0] = new FirstStyle();
        // Same title string as the sticker list.
        firstBianStyless[0].setTitleId(R.string.qiang_po);
        firstBianStyless[0].setImageIdSpare(imageStyleSparse1);

        // Returns the one-slot cache itself, so callers share it.
        return firstBianStyless;
    }

}
