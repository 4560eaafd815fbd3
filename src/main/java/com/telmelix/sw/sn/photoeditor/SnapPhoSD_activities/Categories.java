/*
 * Plain holders with public mutable fields and no behaviour. The two share a shape but are
 * separate types, so a sticker entry cannot be passed where a frame entry is expected.
 */
package com.telmelix.sw.sn.photoeditor.SnapPhoSD_activities;

/**
 * Entries of the editor's sticker and frame strips: the category's thumbnail drawable and how
 * many items its asset folder holds.
 */
public class Categories {

    public static class StickerCategory {
        public int drawable;
        public int count;

        public StickerCategory(int drawable, int count) {
            this.drawable = drawable;
            this.count = count;
        }
    }

    public static class FrameCategory {
        public int drawable;
        public int count;

        public FrameCategory(int drawable, int count) {
            this.drawable = drawable;
            this.count = count;
        }
    }
}
