package org.fossasia.phimpme.editor.filter;

import android.graphics.Bitmap;
import android.graphics.Color;

/**
 * Stand-in for the outside filter library's PhotoProcessing. processImage(src, filter,
 * intensity) returns a new bitmap of the same size and leaves src untouched. Each filter id that
 * the editor names does its own colour work on every pixel; intensity 0 changes nothing, 100
 * applies the filter in full and larger values push it further, each channel kept within 0-255.
 * Other ids change nothing.
 */
public class PhotoProcessing {

    public static Bitmap processImage(Bitmap src, int filter, int intensity) {
        int width = src.getWidth();
        int height = src.getHeight();
        int[] pixels = new int[width * height];
        src.getPixels(pixels, 0, width, 0, 0, width, height);
        int[][] equalised = filter == 210 ? equalisation(pixels) : null;
        float amount = intensity / 100f;

        for (int i = 0; i < pixels.length; i++) {
            int r = Color.red(pixels[i]);
            int g = Color.green(pixels[i]);
            int b = Color.blue(pixels[i]);
            float grey = 0.299f * r + 0.587f * g + 0.114f * b;
            float[] to;
            switch (filter) {
                case 201: // sajuno: warm and bright
                    to = new float[]{r * 1.1f + 20, g * 1.05f + 10, b * 0.9f};
                    break;
                case 202: // manglow: a magenta glow
                    to = new float[]{r + (255 - r) * 0.3f, g * 0.8f, b + (255 - b) * 0.2f};
                    break;
                case 203: // palacia: pale pastels
                    to = new float[]{(r + grey) / 2 + 40, (g + grey) / 2 + 40, (b + grey) / 2 + 40};
                    break;
                case 204: // anax: strong contrast
                    to = new float[]{(r - 128) * 1.5f + 128, (g - 128) * 1.5f + 128, (b - 128) * 1.5f + 128};
                    break;
                case 205: // sepia
                    to = new float[]{0.393f * r + 0.769f * g + 0.189f * b, 0.349f * r + 0.686f * g + 0.168f * b,
                            0.272f * r + 0.534f * g + 0.131f * b};
                    break;
                case 206: // cyano: a blue print
                    to = new float[]{grey * 0.4f, grey * 0.85f, grey * 1.1f + 30};
                    break;
                case 207: // b/w
                    to = new float[]{grey, grey, grey};
                    break;
                case 208: // ansel: black and white with strong contrast
                    float ansel = (grey - 128) * 1.6f + 128;
                    to = new float[]{ansel, ansel, ansel};
                    break;
                case 210: // hist equai: each channel spread evenly over 0-255
                    to = new float[]{equalised[0][r], equalised[1][g], equalised[2][b]};
                    break;
                case 213: // green boost
                    to = new float[]{r, g * 1.3f + 20, b};
                    break;
                case 214: // boost red
                    to = new float[]{r * 1.3f + 20, g, b};
                    break;
                case 215: // blue boost
                    to = new float[]{r, g, b * 1.3f + 20};
                    break;
                case 216: // colour enhance: more saturation
                    to = new float[]{grey + (r - grey) * 1.6f, grey + (g - grey) * 1.6f, grey + (b - grey) * 1.6f};
                    break;
                case 217: // cyanisation: colours drawn towards cyan
                    to = new float[]{r * 0.7f, g + (255 - g) * 0.15f, b + (255 - b) * 0.25f};
                    break;
                case 218: // fade: less contrast, lifted blacks
                    to = new float[]{r * 0.7f + 50, g * 0.7f + 50, b * 0.7f + 50};
                    break;
                case 222: // violet tone
                    to = new float[]{grey * 0.85f + 30, grey * 0.6f, grey + 40};
                    break;
                case 223: // yellow enhance
                    to = new float[]{r + (255 - r) * 0.25f, g + (255 - g) * 0.25f, b * 0.8f};
                    break;
                default:
                    to = new float[]{r, g, b};
            }
            pixels[i] = Color.argb(Color.alpha(pixels[i]), mix(r, to[0], amount), mix(g, to[1], amount), mix(b, to[2], amount));
        }

        Bitmap output = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        output.setPixels(pixels, 0, width, 0, 0, width, height);
        return output;
    }

    private static int mix(int from, float to, float amount) {
        return Math.max(0, Math.min(255, Math.round(from + (to - from) * amount)));
    }

    /**
     * For each channel, the table that maps a value to its share of the pixels at or below it,
     * scaled to 0-255.
     */
    private static int[][] equalisation(int[] pixels) {
        int[][] tables = new int[3][256];
        for (int pixel : pixels) {
            tables[0][Color.red(pixel)]++;
            tables[1][Color.green(pixel)]++;
            tables[2][Color.blue(pixel)]++;
        }
        for (int[] table : tables) {
            long sum = 0;
            for (int value = 0; value < 256; value++) {
                sum += table[value];
                table[value] = (int) (255 * sum / pixels.length);
            }
        }
        return tables;
    }
}
