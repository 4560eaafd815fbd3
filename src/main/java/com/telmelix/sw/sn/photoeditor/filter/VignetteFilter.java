/*
 * Darkens the pixels outside a centred circle whose radius is half the shorter side, leaves those
 * inside unchanged, and returns the result in a new bitmap.
 */
package com.telmelix.sw.sn.photoeditor.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

public class VignetteFilter extends PixelFilter {
    private int radius;
    private double falloff;

    private double attenuation(double dist){
        // With falloff 10: at the circle's edge this gives 1, 10 past it 0, and 100 past it -99,
        // so after abs the darkening grows with the square of the distance past the edge.
        return 1.0 - Math.pow((dist - radius) / falloff, 2);
    }

    /**
     * Keeps each channel within 0..255 before it goes to Color.rgb.
     */
    private int clamp(double val) {
        if (val > 255) return 255;
        if (val < 0) return 0;
        return (int)val;
    }

    @Override
    public Bitmap apply(Bitmap bitmap) {
        int width  = bitmap.getWidth();
        int height = bitmap.getHeight();

        // For a 400x300 image the radius is 150.
        radius = width > height ? height / 2 : width / 2;
        // Integer division happens before widening, so a width of 5 puts the centre at 2.0.
        double centerX = width / 2;
        double centerY = height / 2;

        falloff   = 10.0;

        int pixels[] = new int [width * height];
        int r, g, b;
        int idx;
        double distance;
        double attn;

        bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
        for(int y = 0; y < height; y++)
            for(int x = 0; x < width; x++) {
                distance = Math.sqrt(Math.pow(centerX - x, 2) + Math.pow(centerY - y, 2));
                // if pixel outside of object of interest(function is dark outside of region)
                if (distance > radius){
                    idx = y * width + x;

                    // Color.rgb rebuilds the pixel as fully opaque, so any alpha in darkened
                    // pixels is lost.
                    r = (pixels[idx]>>16)  & 0xff;
                    g = (pixels[idx]>>8)  & 0xff;
                    b = pixels[idx]   & 0xff;

                    attn  = Math.abs(attenuation(distance));
                    r = clamp(r - attn);
                    g = clamp(g - attn);
                    b = clamp(b - attn);
                    pixels[idx] = Color.rgb(r, g, b);
                }
            }

        // The output keeps the source's pixel config; the input bitmap is not changed.
        Bitmap output = Bitmap.createBitmap(width, height, bitmap.getConfig());
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }
}
