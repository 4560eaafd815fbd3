/*
 * The filter constructor sets filter and leaves value 0; the label/value constructor leaves filter
 * null. Readers therefore branch on usesFilter.
 */
package com.telmelix.sw.sn.photoeditor.model;

import com.telmelix.sw.sn.photoeditor.filter.PixelFilter;

/**
 * An option backed either by a filter or by a plain int value. usesFilter records which
 * constructor built it.
 */
public class FilterItem{
    public String label;
    public int value;
    public boolean usesFilter = false;
    public PixelFilter filter;

    public FilterItem(PixelFilter f, String label) {
        this.filter = f;
        this.label = label;
        usesFilter = true;
    }

    public FilterItem(String label, int value) {
        this.label = label;
        this.value = value;
        usesFilter = false;
    }
}
