/*
 * Contract for filters that take a bitmap and return the result.
 */
package com.telmelix.sw.sn.photoeditor.filter;

import android.graphics.Bitmap;

public interface BitmapFilter{
    public Bitmap apply(Bitmap bitmap);
}
