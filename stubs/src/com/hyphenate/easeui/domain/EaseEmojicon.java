// Stand-in for Hyphenate EaseUI (com.hyphenate.easeui): one emoticon, known by its name.
package com.hyphenate.easeui.domain;

public class EaseEmojicon {
    private final String name;

    public EaseEmojicon(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
