package com.telmelix.sw.sn.photoeditor.option;

import com.telmelix.sw.sn.photoeditor.filter.PixelFilter;

/**
 * An option backed either by a filter or by a plain int value. usesFilter records which
 * constructor built it.
 */
public class ItemInfo{
    public String label;
    public int value;
    public boolean usesFilter = false;
    public PixelFilter filter;

    public ItemInfo(PixelFilter f, String label) {
        this.filter = f;
        this.label = label;
        usesFilter = true;
    }

    public ItemInfo(String label, int value) {
        this.label = label;
        this.value = value;
        usesFilter = false;
    }
}
