/*
 * Static slot, null until assigned; each assignment replaces it for every reader.
 */
package SnapPhoSD_utils;

import android.graphics.Bitmap;

/**
 * The photo being edited: the main screen sets it, the editor shows and filters it.
 */
public class DefaultImage {
    public static Bitmap bitmap;
}
