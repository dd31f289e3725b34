package com.belvonia.nir.classes;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurred copies of a bitmap for the backdrop behind a track list, in plain Java: the image is
 * scaled down, box-blurred across and down, and handed back at the small size (the views stretch
 * it).
 */
public class Bluer {
    private static final int WIDTH = 120;

    public Bluer(Context context) {
    }

    /** A strong blur, for the splash backdrop. */
    public Bitmap blur(Bitmap image) {
        return boxBlur(image, 8);
    }

    /** A lighter blur, for an album cover. */
    public Bitmap blur1(Bitmap image) {
        return boxBlur(image, 4);
    }

    private Bitmap boxBlur(Bitmap image, int radius) {
        int w = Math.min(WIDTH, image.getWidth());
        int h = Math.max(1, image.getHeight() * w / image.getWidth());
        Bitmap small = Bitmap.createScaledBitmap(image, w, h, true);
        int[] pixels = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] across = new int[w * h];
        blurLines(pixels, across, h, w, w, 1, radius);
        blurLines(across, pixels, w, h, 1, w, radius);
        Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        out.setPixels(pixels, 0, w, 0, 0, w, h);
        return out;
    }

    /** Averages each pixel with its neighbours up to radius along every line of the image. */
    private static void blurLines(int[] in, int[] out, int lines, int length, int lineStep, int step, int radius) {
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            for (int i = 0; i < length; i++) {
                int a = 0, r = 0, g = 0, b = 0, n = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(length - 1, i + radius); k++, n++) {
                    int p = in[start + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                }
                out[start + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | b / n;
            }
        }
    }
}
