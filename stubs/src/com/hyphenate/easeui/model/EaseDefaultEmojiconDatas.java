// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui): the kit's built-in emoticon sets. The stand-in ships no
// emoticon pictures, so the common set (names with their drawable ids) and the big-expression set are empty.
package com.hyphenate.easeui.model;

import com.hyphenate.easeui.domain.EaseEmojicon;

import java.util.ArrayList;
import java.util.List;

public class EaseDefaultEmojiconDatas {
    public static final String[] EmoticonsCommonName = new String[0];
    public static final int[] EmoticonsCommonId = new int[0];

    public static List<EaseEmojicon> getBigData() {
        return new ArrayList<EaseEmojicon>();
    }
}
