package com.selnerel.user.mind.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.content.res.AppCompatResources;

import com.selnerel.app.mind.architecture.ThisApplication;
import com.selnerel.user.mind.R;
import com.selnerel.user.mind.tts.AppTTS;

import java.util.Locale;
import java.util.Random;

/**
 * Small helpers shared by the screens, and the one random source of the whole app.
 */
public class Some {

    public static Random mRandom = new Random();

    // Puts the drawable above the button's text, centred, so a button without text shows it alone.
    public static void img(Context context, Button button, int drawableRes) {
        Drawable d = AppCompatResources.getDrawable(context, drawableRes);
        button.setCompoundDrawablesWithIntrinsicBounds(null, d, null, null);
    }

    // "en_US", "en-US" or "en".
    public static Locale getLocaleFromLanguageString(String s) {
        return AppTTS.getLocaleFromString(s);
    }

    public static String getVisualStringFromLanguageString(String s) {
        if (C.STR_LANGUAGE_DEFAULT.equals(s))
            return ThisApplication.Companion.applicationContext().getString(R.string.use_system_language);
        return getLocaleFromLanguageString(s).getDisplayName();
    }

    // Items per grid row for n items: the side of the smallest square that holds them, at least 1.
    public static int getBaseNumber(int n) {
        return Math.max(1, (int) Math.ceil(Math.sqrt(n)));
    }

    public static int getRandomHSVColor() {
        float[] hsv = { mRandom.nextFloat() * 360f, mRandom.nextFloat(), mRandom.nextFloat() };
        return Color.HSVToColor(hsv);
    }

    public static int getReverseColor(int color) {
        return (color & 0xFF000000) | (~color & 0x00FFFFFF);
    }

    public static Bitmap getBitmapFromView(View view) {
        Bitmap b = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }
}
