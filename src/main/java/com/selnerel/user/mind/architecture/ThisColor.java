/*
 * Keeps one shared palette object, reached through getInstance(), whose arrays stay null until
 * init() runs. init() builds the grey, blue-grey and hue tables and joins them into colorAll,
 * which the two random pickers read by index. init() must be called before either picker, because
 * colorAll is null until then.
 */
package com.selnerel.user.mind.architecture;

import android.graphics.Color;

import com.selnerel.user.mind.util.Some;

/**
 * The app's colour palette. init() fills the arrays once at start; each array runs from light to
 * dark, and color000[0] is transparent.
 */
public class ThisColor {

    private static ThisColor sInstance;

    public static ThisColor getInstance() {
        if (sInstance == null) {
            synchronized (ThisColor.class) {
                if (sInstance == null)
                    sInstance = new ThisColor();
            }
        }
        return sInstance;
    }

    private ThisColor() {
    }

    public int[] color000;
    public int[] colorGrey;
    public int[] colorBlueGrey;

    // Every colour except those of color000, for the random pickers.
    private int[] colorAll;

    public void init() {
        color000 = new int[] { Color.TRANSPARENT, Color.WHITE, Color.BLACK };
        colorGrey = new int[] { 0xFFF5F5F5, 0xFFE0E0E0, 0xFFBDBDBD, 0xFF9E9E9E, 0xFF616161, 0xFF212121 };
        colorBlueGrey = new int[] { 0xFFECEFF1, 0xFFCFD8DC, 0xFF90A4AE, 0xFF607D8B, 0xFF455A64, 0xFF263238 };
        int[] colorHues = {
                0xFFE57373, 0xFFF44336, 0xFFB71C1C,   // red
                0xFF64B5F6, 0xFF2196F3, 0xFF0D47A1,   // blue
                0xFF81C784, 0xFF4CAF50, 0xFF1B5E20,   // green
                0xFFFFD54F, 0xFFFFC107, 0xFFFF6F00,   // amber
                0xFFBA68C8, 0xFF9C27B0, 0xFF4A148C }; // purple

        int[][] palettes = { colorGrey, colorBlueGrey, colorHues };
        int n = 0;
        // First pass sizes colorAll: 6 + 6 + 15 = 27 entries.
        for (int[] p : palettes) n += p.length;
        colorAll = new int[n];
        n = 0;
        for (int[] p : palettes) {
            // Each table is copied at offset n, so grey fills 0..5, blue-grey 6..11 and the hues
            // 12..26.
            System.arraycopy(p, 0, colorAll, n, p.length);
            n += p.length;
        }
    }

    public int getColorRandom() {
        return colorAll[Some.mRandom.nextInt(colorAll.length)];
    }

    public int[] getRandomColorArrayAllColor(int nColor) {
        int[] colors = new int[nColor];
        // Each draw is independent, so repeats can occur. An nColor of 0 returns an empty array,
        // and a negative count throws NegativeArraySizeException.
        for (int i = 0; i < nColor; i++) colors[i] = getColorRandom();
        return colors;
    }
}
