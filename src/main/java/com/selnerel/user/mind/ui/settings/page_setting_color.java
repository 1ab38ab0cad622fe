/*
 * Settings page fragment for editing how outlined sample text is colored: a background color, text
 * and outline colors for a normal and an active state, color and outline-size methods, outline
 * sizes, and a count and speed ratio for a random dynamic mode. Current values arrive as TSETTING
 * objects from database streams subscribed in onResume. Each arrival is stored in a field and
 * pushed to color swatches, button labels and two OutlineTextView samples. Dialogs, color pickers
 * and four theme buttons change the held fields. onPause and onDestroyView write the fields back
 * through the database's action_ methods before the subscriptions are cleared.
 */
package com.selnerel.user.mind.ui.settings;

import android.content.DialogInterface;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.TextViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.TSETTING;
import com.selnerel.user.mind.ui.DialogColorNumber;
import com.selnerel.user.mind.ui.DialogOutlineSize;
import com.selnerel.user.mind.ui.DialogSelectColorMethod;
import com.selnerel.user.mind.ui.DialogSelectOutlineWidthMethod;
import com.selnerel.user.mind.ui.DialogSpeedRatio;
import com.selnerel.user.mind.ui.OutlineTextView;
import com.selnerel.user.mind.ui.Screen;
import com.selnerel.user.mind.ui.SelectMethodClickListener;
import com.selnerel.user.mind.ui.movingview.MovingView;
import com.selnerel.user.mind.util.colorpicker.ColorPickerView;
import com.selnerel.user.mind.util.colorpicker.OnColorSelectedListener;
import com.selnerel.user.mind.util.colorpicker.builder.ColorPickerClickListener;
import com.selnerel.user.mind.util.colorpicker.builder.ColorPickerDialogBuilder;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment keeps only view references and the latest TSETTING for each setting. The setting
 * fields start null and are filled by the stream subscriptions, so most sync_ui and onclick_
 * methods need the matching subscription to have delivered a value first. Applying a theme writes
 * into those same objects rather than replacing them.
 */
public class page_setting_color extends Fragment 

{

    /**
     * Builds a fresh fragment with no arguments bundle. Everything the page shows is read from the
     * database once it resumes.
     */
    public static page_setting_color newInstance (int pageNum_1_base) {

        final page_setting_color fragment = new page_setting_color();
        return fragment;
    }



    /**
     * Nothing extra goes into the bundle. The edited values live in the TSETTING fields, are
     * written to the database on pause, and come back through the subscriptions when the page
     * resumes.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {



        super.onSaveInstanceState(outState);
    }

    /**
     * Buttons for the four bundled color themes. Each is styled from its own JSON asset by
     * init_color_theme_buttons, so its look previews the theme, and clicking it applies that same
     * file to the settings.
     */
    OutlineTextView btn_color_theme_1;
    OutlineTextView btn_color_theme_2;
    OutlineTextView btn_color_theme_3;
    OutlineTextView btn_color_theme_4;


    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {

        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onCreate (Bundle savedInstanceState) {

        super.onCreate (savedInstanceState);

    }


    /**
     * Holds every subscription made in connect_world. disconnect_world calls clear(), which
     * disposes them but leaves the container usable, so the next onResume can add fresh
     * subscriptions. Calling dispose() instead would make every later addition be disposed the
     * moment it is added.
     */
    private final CompositeDisposable   compositeDisposable = new CompositeDisposable ();

    /**
     * Animated wrappers around the normal and active samples; a theme click calls
     * moveSelectOneView on both. They stay null until onCreateView finds them, which is why every
     * use is guarded by a null check.
     */
    MovingView movingView_color_sample_normal = null;
    MovingView movingView_color_sample_active = null;

    /**
     * Animated wrappers around the four theme buttons; only the wrapper of the clicked theme gets
     * moveSelectOneView.
     */
    MovingView movingView_color_theme_1 = null;
    MovingView movingView_color_theme_2 = null;
    MovingView movingView_color_theme_3 = null;
    MovingView movingView_color_theme_4 = null;


    /**
     * Inflates the page without attaching it, because the fragment manager adds the returned view
     * itself. It then looks up every view, wires the clicks, configures auto-sized text and styles
     * the theme buttons. The lookups must finish before any sync_ui method runs, because those
     * methods touch the views without null checks.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final ViewGroup layout = (ViewGroup) inflater.inflate(
                R.layout.page_setting_color,
                container, false);

        // A null inflation result skips all setup and null is returned, so the fragment ends up
        // with no view and the view fields stay null.
        if ( layout != null )
        {
            movingView_color_sample_normal = (MovingView) layout.findViewById (R.id.movingView_color_sample_normal);
            movingView_color_sample_active = (MovingView) layout.findViewById (R.id.movingView_color_sample_active);

            // Both samples receive every setting; what separates them is the text mode set further
            // down (1 for the normal sample, 2 for the active one) and how each is started after a
            // rebuild.
            tv_normal_color_sample = (OutlineTextView) layout.findViewById (R.id.tv_color_sample_normal);
            tv_active_color_sample = (OutlineTextView) layout.findViewById (R.id.tv_color_sample_active);

            ll_color_background = (LinearLayout) layout.findViewById (R.id.ll_thumbnail_background);

            ll_color_normal_foreground = (LinearLayout) layout.findViewById (R.id.ll_thumbnail_foreground);
            ll_color_active_foreground = (LinearLayout) layout.findViewById (R.id.ll_thumbnail_active);

            ll_color_outline_foreground = (LinearLayout) layout.findViewById (R.id.ll_thumbnail_foreground_outline);
            ll_color_outline_active = (LinearLayout) layout.findViewById (R.id.ll_thumbnail_active_outline);

            // Plain views used as color swatches. The sync_ui color methods paint each one's
            // background with its chosen color.
            color_preview_background = layout.findViewById (R.id.color_preview_background);

            color_preview_normal_foreground = layout.findViewById (R.id.color_preview_foreground);
            color_preview_active_foreground = layout.findViewById (R.id.color_preview_active);

            color_preview_outline_foreground = layout.findViewById (R.id.color_preview_foreground_outline);
            color_preview_outline_active = layout.findViewById (R.id.color_preview_active_outline);

            // Buttons whose labels show the current method name, produced by
            // get_string_by_outline_size_method. Tapping one opens a selection dialog preselected
            // with that method.
            button_method_color_normal = (Button) layout.findViewById (R.id.button_foreground_text_color_method);
            button_method_color_active = (Button) layout.findViewById (R.id.button_active_text_color_method);

            button_method_color_outline_normal = (Button) layout.findViewById (R.id.button_foreground_outline_color_method);
            button_method_color_outline_active = (Button) layout.findViewById (R.id.button_active_outline_color_method);

            // These show the random dynamic count, clamped to 1..12, and the speed ratio, clamped
            // to 0..100 and followed by a percent sign.
            button_color_number = (Button) layout.findViewById (R.id.button_active_color_number);
            button_speed_ratio = (Button) layout.findViewById (R.id.button_active_color_speed_ratio);

            button_method_normal_outline_size= (Button) layout.findViewById (R.id.button_foreground_outline_size_method);
            button_method_active_outline_size = (Button) layout.findViewById (R.id.button_active_outline_size_method);

            // These show the outline sizes as percentages; a stored 35 is labeled "35%".
            button_normal_outline_size= (Button) layout.findViewById (R.id.button_foreground_outline_size);
            button_active_outline_size = (Button) layout.findViewById (R.id.button_active_outline_size);

            movingView_color_theme_1 = (MovingView) layout.findViewById (R.id.movingView_color_theme_1);
            movingView_color_theme_2 = (MovingView) layout.findViewById (R.id.movingView_color_theme_2);
            movingView_color_theme_3 = (MovingView) layout.findViewById (R.id.movingView_color_theme_3);
            movingView_color_theme_4 = (MovingView) layout.findViewById (R.id.movingView_color_theme_4);

            btn_color_theme_1 = (OutlineTextView) layout.findViewById (R.id.btn_color_theme_1);
            btn_color_theme_2 = (OutlineTextView) layout.findViewById (R.id.btn_color_theme_2);
            btn_color_theme_3 = (OutlineTextView) layout.findViewById (R.id.btn_color_theme_3);
            btn_color_theme_4 = (OutlineTextView) layout.findViewById (R.id.btn_color_theme_4);

            layout.getContext ();


            // Each listener below only forwards the view to its onclick_ method, so a handler can
            // be changed without touching this wiring. Swatch rows open color pickers; the method,
            // size, count and speed buttons open dialogs; the theme buttons apply a theme file.
            ll_color_background.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onclick_ll_color_background (v);
                }
            });

            ll_color_normal_foreground.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onclick_ll_color_normal_foreground (v);
                }
            });

            ll_color_active_foreground.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onclick_ll_color_active_foreground (v);
                }
            });

            ll_color_outline_foreground.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onclick_ll_normal_outline_color (v);
                }
            });

            ll_color_outline_active.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onclick_ll_active_outline_color (v);
                }
            });

            button_method_color_normal.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onclick_method_color_normal (v);
                }
            });

            button_method_color_active.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onclick_method_color_active (v);
                }
            });

            button_color_number.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onclick_color_number (v);
                }
            });

            button_speed_ratio.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onclick_speed_ratio (v);
                }
            });

            button_method_color_outline_normal.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onclick_method_color_outline_normal (v);
                }
            });

            button_method_color_outline_active.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onclick_method_color_outline_active (v);
                }
            });

            button_method_normal_outline_size.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onclick_method_normal_outline_size (v);
                }
            });

            button_method_active_outline_size.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onclick_method_active_outline_size (v);
                }
            });

            button_normal_outline_size.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onclick_normal_outline_size (v);
                }
            });

            button_active_outline_size.setOnClickListener (new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    onclick_active_outline_size (v);
                }
            });

            // Theme buttons apply every value from settings/color_theme_N.json, where N runs from
            // 1 to 4.
            btn_color_theme_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclick_color_theme_1(v);
                }
            });

            btn_color_theme_2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclick_color_theme_2(v);
                }
            });

            btn_color_theme_3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclick_color_theme_3(v);
                }
            });

            btn_color_theme_4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclick_color_theme_4(v);
                }
            });

            // Sample text auto-sizes from 10 to 100 pixels in 3-pixel steps. That gives 31
            // candidate sizes (10, 13, ..., 100), and the largest one that fits the box is used.
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_normal_color_sample, 10, 100, 3, TypedValue.COMPLEX_UNIT_PX);
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(tv_active_color_sample, 10, 100, 3, TypedValue.COMPLEX_UNIT_PX);


            // Mode 1 and mode 2 are the only difference set up front between the samples. The
            // sample rebuild methods set the same modes again after reapplying every value.
            tv_normal_color_sample.set_text_mode (1);
            tv_active_color_sample.set_text_mode (2);

            // Theme buttons allow larger text: 10 to 200 pixels in 10-pixel steps, which is 20
            // candidate sizes.
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btn_color_theme_1, 10, 200, 10, TypedValue.COMPLEX_UNIT_PX);
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btn_color_theme_2, 10, 200, 10, TypedValue.COMPLEX_UNIT_PX);
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btn_color_theme_3, 10, 200, 10, TypedValue.COMPLEX_UNIT_PX);
            androidx.core.widget.TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(btn_color_theme_4, 10, 200, 10, TypedValue.COMPLEX_UNIT_PX);


            // Styles each theme button from its JSON asset. This reads assets through
            // getContext(), which is available while the fragment is attached and creating its
            // view.
            init_color_theme_buttons();

        }

        return layout;
    }




    /**
     * Refreshes the theme buttons first and the samples second. Both helpers skip views that are
     * still null, so this can be called whether or not the view exists.
     */
    void updateColorButtons ()
    {
        updateColorThemeButtons ();
        updateColorSampleButtons ();
    }

    /**
     * Calls ready on each sample that has been found; a missing view is skipped rather than
     * failing.
     */
    void updateColorSampleButtons ()
    {
        if ( tv_normal_color_sample != null )
            tv_normal_color_sample.ready ();

        if ( tv_active_color_sample != null )
            tv_active_color_sample.ready ();
    }


    /**
     * Same null-guarded ready call for each of the four theme buttons.
     */
    void updateColorThemeButtons ()
    {
        if ( btn_color_theme_1 != null )
            btn_color_theme_1.ready ();

        if ( btn_color_theme_2 != null )
            btn_color_theme_2.ready ();

        if ( btn_color_theme_3 != null )
            btn_color_theme_3.ready ();

        if ( btn_color_theme_4 != null )
            btn_color_theme_4.ready ();
    }


    /**
     * Pairs each theme button with its asset path. The onclick_color_theme handlers use the same
     * four paths, so renaming a file means changing both places.
     */
    void init_color_theme_buttons () {

        init_color_theme_buttons (btn_color_theme_1, "settings/color_theme_1.json");
        init_color_theme_buttons (btn_color_theme_2, "settings/color_theme_2.json");
        init_color_theme_buttons (btn_color_theme_3, "settings/color_theme_3.json");
        init_color_theme_buttons (btn_color_theme_4, "settings/color_theme_4.json");
    }


    /**
     * Reads one theme JSON asset and copies its fifteen values onto a single button, then sets
     * text mode 1 so the button draws like the normal sample. Every key is read and parsed before
     * the first setter runs, so a missing key, an empty file or broken JSON leaves the button
     * untouched rather than half styled. A null button returns before the asset is opened.
     */
    void init_color_theme_buttons (OutlineTextView btn, String filename_in_settings)
    {

        String background_color_text;
        String foreground_normal_color_text;
        String foreground_active_color_text;

        String outline_normal_color_text;
        String outline_active_color_text;

        String color_method_normal_text;
        String color_method_active_text;

        String outline_color_method_normal_text;
        String outline_color_method_active_text;

        String outline_size_method_normal_text;
        String outline_size_method_active_text;

        String outline_size_normal_text;
        String outline_size_active_text;

        String random_dynamic_number_text;
        String random_dynamic_speed_ratio_text;

        int background_color;
        int foreground_normal_color;
        int foreground_active_color;

        int outline_normal_color;
        int outline_active_color;

        int color_method_normal;
        int color_method_active;

        int outline_color_method_normal;
        int outline_color_method_active;

        int outline_size_method_normal;
        int outline_size_method_active;

        int outline_size_normal;
        int outline_size_active;

        int random_dynamic_number;
        int random_dynamic_speed_ratio;

        if ( btn == null )
            return;

        // getContext() has to be non-null here, which holds while the fragment is attached, as it
        // is during onCreateView.
        final AssetManager am = getContext ().getAssets ();
        try {
            // Lines are rejoined with a newline because readLine strips line terminators; to the
            // JSON parser the newlines are only whitespace. Try-with-resources closes the buffered
            // reader, the stream reader and the asset stream in reverse order, even when reading
            // throws.
            final StringBuffer sb = new StringBuffer();
            try (InputStream is = am.open (filename_in_settings);
                 InputStreamReader isr = new InputStreamReader(is);
                 BufferedReader br = new BufferedReader(isr)) {
                String s = null;
                s = br.readLine();
                while (s != null) {
                    sb.append(s + '\n');
                    s = br.readLine();
                }
            }

            // An empty asset yields an empty string, which the JSONObject constructor rejects with
            // a JSONException that the catch below absorbs.
            final String json = sb.toString();



            // Parse the collected text as JSON.
            final JSONObject jsonObj = new JSONObject (json);




            // getString throws JSONException when a key is absent. It also turns a JSON number
            // into its text form, so a value can be written in the file either as a string or as a
            // number.
            background_color_text = jsonObj.getString ("n_background_color");
            foreground_normal_color_text = jsonObj.getString ("n_normal_foreground_color");
            foreground_active_color_text = jsonObj.getString ("n_active_foreground_color");

            outline_normal_color_text = jsonObj.getString ("n_normal_outline_color");
            outline_active_color_text = jsonObj.getString ("n_active_outline_color");

            color_method_normal_text = jsonObj.getString ("n_normal_color_method");
            color_method_active_text = jsonObj.getString ("n_active_color_method");

            outline_color_method_normal_text = jsonObj.getString ("n_normal_outline_color_method");
            outline_color_method_active_text = jsonObj.getString ("n_active_outline_color_method");


            outline_size_method_normal_text = jsonObj.getString ("n_normal_outline_size_method");
            outline_size_method_active_text = jsonObj.getString ("n_active_outline_size_method");
            outline_size_normal_text = jsonObj.getString ("n_normal_outline_size");
            outline_size_active_text = jsonObj.getString ("n_active_outline_size");


            // The count and speed ratio for the random dynamic mode are read like the other values
            // and are not clamped at this point.
            random_dynamic_number_text = jsonObj.getString ("n_active_color_random_dynamic_number");
            random_dynamic_speed_ratio_text = jsonObj.getString ("n_active_color_random_dynamic_speed_ratio");


            // Colors are stored as hex text, e.g. "ff000000".
            background_color = (int) Long.parseLong (background_color_text, 16);
            // Parsing through long is needed for these and the line above: a color with the top
            // bit set, such as ff000000 (4278190080), is larger than Integer.MAX_VALUE and would
            // make Integer.parseInt throw. The int cast keeps the low 32 bits, so ff000000 becomes
            // -16777216, the packed value of opaque black.
            foreground_normal_color = (int) Long.parseLong (foreground_normal_color_text, 16);
            foreground_active_color = (int) Long.parseLong (foreground_active_color_text, 16);

            outline_normal_color = (int) Long.parseLong (outline_normal_color_text, 16);
            outline_active_color = (int) Long.parseLong (outline_active_color_text, 16);

            // Methods, sizes, the count and the ratio are plain decimal integers and are passed on
            // exactly as read.
            color_method_normal = Integer.parseInt (color_method_normal_text);
            color_method_active = Integer.parseInt (color_method_active_text);

            outline_color_method_normal = Integer.parseInt (outline_color_method_normal_text);
            outline_color_method_active = Integer.parseInt (outline_color_method_active_text);

            outline_size_method_normal = Integer.parseInt (outline_size_method_normal_text);
            outline_size_method_active = Integer.parseInt (outline_size_method_active_text);

            outline_size_normal = Integer.parseInt (outline_size_normal_text);
            outline_size_active = Integer.parseInt (outline_size_active_text);

            random_dynamic_number = Integer.parseInt (random_dynamic_number_text);
            random_dynamic_speed_ratio = Integer.parseInt (random_dynamic_speed_ratio_text);


            // The button receives the same setter calls the samples get during a rebuild, so it
            // draws the theme the way the normal sample would.
            btn.set_background_color (background_color);
            btn.set_normal_text_color (foreground_normal_color);
            btn.set_active_text_color (foreground_active_color);

            btn.set_outline_normal_color (outline_normal_color);
            btn.set_outline_active_color (outline_active_color);

            btn.set_normal_color_method (color_method_normal);
            btn.set_active_color_method (color_method_active);

            btn.set_outline_normal_color_method (outline_color_method_normal);
            btn.set_outline_active_color_method (outline_color_method_active);


            btn.set_outline_normal_size_method (outline_size_method_normal);
            btn.set_outline_active_size_method (outline_size_method_active);

            btn.set_outline_normal_size (outline_size_normal);
            btn.set_outline_active_size (outline_size_active);

            btn.set_outline_color_random_dynamic_number (random_dynamic_number);
            btn.set_outline_color_random_dynamic_speed_ratio (random_dynamic_speed_ratio);


            // Mode 1 matches the normal sample; no theme button is put into mode 2 anywhere in
            // this class.
            btn.set_text_mode (1);
        }
        catch (JSONException ex) {
        }
        catch (IOException ex) {
        }


    }


    /**
     * Applies a theme. The asset is parsed exactly as in init_color_theme_buttons, but the values
     * go into the held TSETTING fields and every swatch, label and sample part is then refreshed.
     * Each setting field must already have been delivered by its subscription, because each is
     * written with setValue1 directly. The change is in memory only; it reaches the database on
     * the next update_setting_values.
     */
    void set_color_theme_json (String filename_in_settings)
    {

        String background_color_text;
        String foreground_normal_color_text;
        String foreground_active_color_text;

        String outline_normal_color_text;
        String outline_active_color_text;

        String color_method_normal_text;
        String color_method_active_text;

        String outline_color_method_normal_text;
        String outline_color_method_active_text;

        String outline_size_method_normal_text;
        String outline_size_method_active_text;

        String outline_size_normal_text;
        String outline_size_active_text;

        String random_dynamic_number_text;
        String random_dynamic_speed_ratio_text;

        int background_color;
        int foreground_normal_color;
        int foreground_active_color;

        int outline_normal_color;
        int outline_active_color;

        int color_method_normal;
        int color_method_active;

        int outline_color_method_normal;
        int outline_color_method_active;

        int outline_size_method_normal;
        int outline_size_method_active;

        int outline_size_normal;
        int outline_size_active;

        int random_dynamic_number;
        int random_dynamic_speed_ratio;



        // Same asset read as in init_color_theme_buttons: newline-joined lines, resources closed
        // automatically, and an empty or missing file ending in a caught exception before any
        // setting changes.
        final AssetManager am = getContext ().getAssets ();
        try {
            final StringBuffer sb = new StringBuffer();
            try (InputStream is = am.open (filename_in_settings);
                 InputStreamReader isr = new InputStreamReader(is);
                 BufferedReader br = new BufferedReader(isr)) {
                String s = null;
                s = br.readLine();
                while (s != null) {
                    sb.append(s + '\n');
                    s = br.readLine();
                }
            }

            final String json = sb.toString();



            // Parse the collected text as JSON.
            final JSONObject jsonObj = new JSONObject (json);




            // All fifteen getString calls finish before any setting is touched, so a missing key
            // leaves every setting as it was.
            background_color_text = jsonObj.getString ("n_background_color");
            foreground_normal_color_text = jsonObj.getString ("n_normal_foreground_color");
            foreground_active_color_text = jsonObj.getString ("n_active_foreground_color");

            outline_normal_color_text = jsonObj.getString ("n_normal_outline_color");
            outline_active_color_text = jsonObj.getString ("n_active_outline_color");

            color_method_normal_text = jsonObj.getString ("n_normal_color_method");
            color_method_active_text = jsonObj.getString ("n_active_color_method");

            outline_color_method_normal_text = jsonObj.getString ("n_normal_outline_color_method");
            outline_color_method_active_text = jsonObj.getString ("n_active_outline_color_method");


            outline_size_method_normal_text = jsonObj.getString ("n_normal_outline_size_method");
            outline_size_method_active_text = jsonObj.getString ("n_active_outline_size_method");
            outline_size_normal_text = jsonObj.getString ("n_normal_outline_size");
            outline_size_active_text = jsonObj.getString ("n_active_outline_size");


            random_dynamic_number_text = jsonObj.getString ("n_active_color_random_dynamic_number");
            random_dynamic_speed_ratio_text = jsonObj.getString ("n_active_color_random_dynamic_speed_ratio");


            // Colors are stored as hex text, e.g. "ff000000".
            background_color = (int) Long.parseLong (background_color_text, 16);
            // The same long-then-int parsing as in init_color_theme_buttons turns hex text with
            // the top bit set into a negative packed color.
            foreground_normal_color = (int) Long.parseLong (foreground_normal_color_text, 16);
            foreground_active_color = (int) Long.parseLong (foreground_active_color_text, 16);

            outline_normal_color = (int) Long.parseLong (outline_normal_color_text, 16);
            outline_active_color = (int) Long.parseLong (outline_active_color_text, 16);

            color_method_normal = Integer.parseInt (color_method_normal_text);
            color_method_active = Integer.parseInt (color_method_active_text);

            outline_color_method_normal = Integer.parseInt (outline_color_method_normal_text);
            outline_color_method_active = Integer.parseInt (outline_color_method_active_text);

            outline_size_method_normal = Integer.parseInt (outline_size_method_normal_text);
            outline_size_method_active = Integer.parseInt (outline_size_method_active_text);

            outline_size_normal = Integer.parseInt (outline_size_normal_text);
            outline_size_active = Integer.parseInt (outline_size_active_text);

            random_dynamic_number = Integer.parseInt (random_dynamic_number_text);
            random_dynamic_speed_ratio = Integer.parseInt (random_dynamic_speed_ratio_text);


            // All fifteen values are stored before any sync runs, so each sync method below reads
            // a complete new theme instead of a mix of old and new values.
            setting_ve_background_color.setValue1 (background_color);
            setting_ve_normal_foreground_color.setValue1 (foreground_normal_color);
            setting_ve_active_foreground_color.setValue1 (foreground_active_color);

            setting_ve_normal_outline_color.setValue1  (outline_normal_color);
            setting_ve_active_outline_color.setValue1  (outline_active_color);

            setting_ve_normal_color_method.setValue1 (color_method_normal);
            setting_ve_active_color_method.setValue1 (color_method_active);

            setting_ve_normal_outline_color_method.setValue1 (outline_color_method_normal);
            setting_ve_active_outline_color_method.setValue1 (outline_color_method_active);


            setting_ve_normal_outline_size_method.setValue1 (outline_size_method_normal);
            setting_ve_active_outline_size_method.setValue1 (outline_size_method_active);

            setting_ve_normal_outline_size.setValue1 (outline_size_normal);
            setting_ve_active_outline_size.setValue1 (outline_size_active);

            setting_ve_active_color_random_dynamic_number.setValue1 (random_dynamic_number);
            setting_ve_active_color_random_dynamic_speed_ratio.setValue1 (random_dynamic_speed_ratio);


            // Colors and sizes are pushed first, then the method labels, then the clamped count
            // and ratio. The outline size method calls come last and only relabel their buttons.
            sync_ui_background_color ();

            sync_ui_normal_foreground_color ();
            sync_ui_active_foreground_color ();

            sync_ui_normal_outline_color ();
            sync_ui_active_outline_color ();

            sync_ui_normal_outline_size ();
            sync_ui_active_outline_size ();


            sync_ui_ve_normal_color_method ();
            sync_ui_ve_active_color_method ();
            sync_ui_ve_normal_outline_color_method ();
            sync_ui_ve_active_outline_color_method ();


            // These two clamp only what is shown and what goes to the samples; the setting fields
            // keep the numbers from the file.
            sync_ui_ve_active_color_random_dynamic_number ();
            sync_ui_ve_active_color_random_dynamic_speed_ratio ();


            sync_ui_by_setting_ve_normal_outline_size_method ();
            sync_ui_by_setting_ve_active_outline_size_method ();
        }
        catch (JSONException ex) {
        }
        catch (IOException ex) {
        }

    }




    /**
     * Applies theme 1 in a fixed order: animate its wrapper, show a toast, load the JSON into the
     * settings, rebuild both samples from those settings, animate the sample wrappers, and refresh
     * every theme and sample button. Loading has to come before the rebuild, because the rebuild
     * reads the setting fields.
     */
    public void onclick_color_theme_1 (View view)
    {
        if ( movingView_color_theme_1 != null )
            movingView_color_theme_1.moveSelectOneView ();


        // The localized message is passed to World.getInstance().Toast; getString needs the
        // fragment to be attached, which holds while its buttons receive clicks.
        World.getInstance().Toast (getString (R.string.apply_color_theme_1));

        set_color_theme_json ("settings/color_theme_1.json");

        // Rebuilding both samples reapplies every value at once, including the outline size
        // methods that set_color_theme_json only shows on their buttons.
        sync_ui_tv_normal_color_sample ();
        sync_ui_tv_active_color_sample ();

        if ( movingView_color_sample_normal != null )
            movingView_color_sample_normal.moveSelectOneView ();

        if ( movingView_color_sample_active != null )
            movingView_color_sample_active.moveSelectOneView ();

        // Runs last so that ready is called on the buttons after all their values are in place.
        updateColorButtons ();
    }

    /**
     * Same sequence as onclick_color_theme_1, using wrapper, message and file number 2.
     */
    public void onclick_color_theme_2 (View view)
    {
        if ( movingView_color_theme_2 != null )
            movingView_color_theme_2.moveSelectOneView ();


        World.getInstance().Toast (getString (R.string.apply_color_theme_2));




        set_color_theme_json ("settings/color_theme_2.json");

        sync_ui_tv_normal_color_sample ();
        sync_ui_tv_active_color_sample ();

        if ( movingView_color_sample_normal != null )
            movingView_color_sample_normal.moveSelectOneView ();

        if ( movingView_color_sample_active != null )
            movingView_color_sample_active.moveSelectOneView ();

        updateColorButtons ();
    }

    /**
     * Same sequence as onclick_color_theme_1, using wrapper, message and file number 3.
     */
    public void onclick_color_theme_3 (View view)
    {
        if ( movingView_color_theme_3 != null )
            movingView_color_theme_3.moveSelectOneView ();


        World.getInstance().Toast (getString (R.string.apply_color_theme_3));




        set_color_theme_json ("settings/color_theme_3.json");

        sync_ui_tv_normal_color_sample ();
        sync_ui_tv_active_color_sample ();

        if ( movingView_color_sample_normal != null )
            movingView_color_sample_normal.moveSelectOneView ();

        if ( movingView_color_sample_active != null )
            movingView_color_sample_active.moveSelectOneView ();

        updateColorButtons ();
    }

    /**
     * Same sequence as onclick_color_theme_1, using wrapper, message and file number 4.
     */
    public void onclick_color_theme_4 (View view)
    {
        if ( movingView_color_theme_4 != null )
            movingView_color_theme_4.moveSelectOneView ();


        World.getInstance().Toast (getString (R.string.apply_color_theme_4));




        set_color_theme_json ("settings/color_theme_4.json");

        sync_ui_tv_normal_color_sample ();
        sync_ui_tv_active_color_sample ();

        if ( movingView_color_sample_normal != null )
            movingView_color_sample_normal.moveSelectOneView ();

        if ( movingView_color_sample_active != null )
            movingView_color_sample_active.moveSelectOneView ();

        updateColorButtons ();
    }



    /**
     * Reads settings straight from the database instead of waiting for the streams. It returns
     * without any change when no database instance exists.
     */
    void init ()
    {
        final ThisDatabase db = ThisDatabase.Companion.getInstance ();

        if  (db == null )
            return;


        db.getSetting_ve_background_color ();
        db.getSetting_ve_normal_foreground_color ();
        db.getSetting_ve_active_foreground_color ();
        db.getSetting_ve_normal_outline_color ();
        db.getSetting_ve_active_outline_color ();
        db.getSetting_ve_normal_outline_size ();
        db.getSetting_ve_active_outline_size ();
        db.getSetting_ve_normal_color_method ();
        db.getSetting_ve_active_color_method ();
        final TSETTING normal_outline_size_method = db.getSetting_ve_normal_outline_size_method ();
        final TSETTING active_outline_size_method = db.getSetting_ve_active_outline_size_method ();
        db.getSetting_ve_normal_outline_color_method ();
        db.getSetting_ve_active_outline_color_method ();

        db.getSetting_ve_active_color_random_dynamic_number ();
        db.getSetting_ve_active_color_random_dynamic_speed_ratio ();


        // Of the values read above, only the two outline size methods are stored into fields. Each
        // is fetched a second time when the first fetch was non-null, and a null result leaves its
        // field as it was.
        if ( normal_outline_size_method != null )
            this.setting_ve_normal_outline_size_method = db.getSetting_ve_normal_outline_size_method ();


        if ( active_outline_size_method != null )
            this.setting_ve_active_outline_size_method = db.getSetting_ve_active_outline_size_method ();

        // Both label updates read the fields directly, so the fields must be set by this point,
        // either here or by an earlier subscription.
        sync_ui_by_setting_ve_normal_outline_size_method ();
        sync_ui_by_setting_ve_active_outline_size_method ();
    }


    /**
     * Latest value of each setting. Each field starts null and is replaced whenever its database
     * stream emits. Dialogs, pickers and themes change these objects through setValue1, and
     * update_setting_values hands them back to the database.
     */
    TSETTING setting_ve_background_color = null;
    TSETTING setting_ve_normal_foreground_color = null;
    TSETTING setting_ve_active_foreground_color = null;
    TSETTING setting_ve_normal_outline_color = null;
    TSETTING setting_ve_active_outline_color = null;

    TSETTING     setting_ve_background_color_method = null;

    TSETTING   setting_ve_normal_color_method = null;
    TSETTING   setting_ve_active_color_method = null;

    TSETTING   setting_ve_normal_outline_color_method = null;
    TSETTING   setting_ve_active_outline_color_method = null;

    TSETTING   setting_ve_normal_outline_size_method = null;
    TSETTING   setting_ve_active_outline_size_method = null;

    TSETTING   setting_ve_normal_outline_size = null;
    TSETTING   setting_ve_active_outline_size = null;

    TSETTING   setting_ve_active_color_random_dynamic_number = null;
    TSETTING   setting_ve_active_color_random_dynamic_speed_ratio = null;



    /**
     * Swatch rows; tapping one opens a color picker for that color.
     */
    LinearLayout ll_color_background;

    LinearLayout ll_color_normal_foreground;
    LinearLayout ll_color_active_foreground;

    LinearLayout ll_color_outline_foreground;
    LinearLayout ll_color_outline_active;




    View color_preview_background;

    View color_preview_normal_foreground;
    View color_preview_active_foreground;

    View color_preview_outline_foreground;
    View color_preview_outline_active;

    Button button_method_color_normal;
    Button button_method_color_active;

    Button button_method_color_outline_normal;
    Button button_method_color_outline_active;

    Button button_color_number;
    Button button_speed_ratio;

    Button button_method_normal_outline_size;
    Button button_method_active_outline_size;

    Button button_normal_outline_size;
    Button button_active_outline_size;

    /**
     * The two preview samples that nearly every sync_ui method updates. Each holds the full set of
     * values, so a change to any one setting is copied to both.
     */
    OutlineTextView        tv_normal_color_sample;
    OutlineTextView        tv_active_color_sample;




    /**
     * Opens the color method dialog preselected with the current normal method. Confirming stores
     * the chosen number in the held setting and relabels the button and both samples; the negative
     * listener is null. The setting must already be loaded, since getValue1 is called before the
     * dialog opens.
     */
    public void onclick_method_color_normal (View v)
    {
        showSelectColorMethod (false, true, true, false, setting_ve_normal_color_method.getValue1(),

                new SelectMethodClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int lastSelectedMethod)
                    {
                        setting_ve_normal_color_method.setValue1  (lastSelectedMethod);
                        sync_ui_ve_normal_color_method ();
                    }
                }

                ,null

                );
    }

    /**
     * Same as the normal variant, except that calling_after_active is passed as true. This is the
     * only dialog in the class opened with that flag set.
     */
    public void onclick_method_color_active (View v)
    {
        showSelectColorMethod (false, true, true, true, setting_ve_active_color_method.getValue1(),

                new SelectMethodClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int lastSelectedMethod)
                    {
                        setting_ve_active_color_method.setValue1 (lastSelectedMethod);
                        sync_ui_ve_active_color_method ();
                    }
                }

                , null
        );
    }


    /**
     * Opens the count dialog preselected with the stored count. The confirmed number goes into the
     * setting unchanged and is clamped to 1..12 only when it is shown and sent to the samples.
     */
    void onclick_color_number (View v)
    {
        showSelectColorNumber (setting_ve_active_color_random_dynamic_number.getValue1(),

                new SelectMethodClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int lastSelectedNumber)
                    {
                        setting_ve_active_color_random_dynamic_number.setValue1 (lastSelectedNumber);
                        sync_ui_ve_active_color_random_dynamic_number ();
                    }
                }

                , null
        );
    }


    /**
     * Opens the speed ratio dialog at the stored value. The confirmed number is stored as chosen
     * and clamped to 0..100 only for the label and the samples.
     */
    void onclick_speed_ratio (View v)
    {
        showSelectSpeedRatio (setting_ve_active_color_random_dynamic_speed_ratio.getValue1(),

                new SelectMethodClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int lastSelectedNumber)
                    {
                        setting_ve_active_color_random_dynamic_speed_ratio.setValue1 (lastSelectedNumber);
                        sync_ui_ve_active_color_random_dynamic_speed_ratio ();
                    }
                }

                , null
        );
    }


    /**
     * The outline color methods use the same dialog flags as the normal text color method;
     * calling_after_active is false for both outline states.
     */
    public void onclick_method_color_outline_normal (View v)
    {
        showSelectColorMethod (false, true, true, false, setting_ve_normal_outline_color_method.getValue1(),

                new SelectMethodClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int lastSelectedMethod)
                    {
                        setting_ve_normal_outline_color_method.setValue1  (lastSelectedMethod);
                        sync_ui_ve_normal_outline_color_method ();
                    }
                }

                , null

        );
    }

    /**
     * Same flow for the active outline color method, writing to its own setting and button.
     */
    public void onclick_method_color_outline_active (View v)
    {
        showSelectColorMethod (false, true, true, false, setting_ve_active_outline_color_method.getValue1(),

                new SelectMethodClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int lastSelectedMethod)
                    {
                        setting_ve_active_outline_color_method.setValue1  (lastSelectedMethod);
                        sync_ui_ve_active_outline_color_method ();
                    }
                }

                , null

        );
    }




    /**
     * Opens the outline width method dialog with all three mode flags true and
     * throughout_call_mode false. Confirming only relabels the button; the samples take the new
     * method at their next full rebuild, such as a theme click or beginSampleUpdateImple.
     */
    public void onclick_method_normal_outline_size (View v)
    {
        showSelectOutlineWidthMethod (true, true, true, false, setting_ve_normal_outline_size_method.getValue1(),

                new SelectMethodClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int lastSelectedMethod)
                    {
                        setting_ve_normal_outline_size_method.setValue1 (lastSelectedMethod);
                        sync_ui_by_setting_ve_normal_outline_size_method ();
                    }
                }

                , null


        );
    }



    /**
     * Active-state counterpart with the same flags; it also only relabels its button until the
     * next rebuild.
     */
    public void onclick_method_active_outline_size (View v)
    {
        showSelectOutlineWidthMethod (true, true, true, false, setting_ve_active_outline_size_method.getValue1 (),

                new SelectMethodClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int lastSelectedMethod)
                    {
                        setting_ve_active_outline_size_method.setValue1 (lastSelectedMethod);
                        sync_ui_by_setting_ve_active_outline_size_method ();
                    }
                }

                , null

        );
    }




    /**
     * Opens the outline size dialog at the stored size. The confirmed value becomes the normal
     * outline size, is shown with a percent sign, and is sent to both samples.
     */
    public void onclick_normal_outline_size (View v)
    {
        showOutlineSizeDialog (setting_ve_normal_outline_size.getValue1(),

                new SelectMethodClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int lastSelectedMethod)
                    {
                        setting_ve_normal_outline_size.setValue1 (lastSelectedMethod);
                        sync_ui_normal_outline_size ();
                    }
                }

                , null



        );
    }




    /**
     * Same flow for the active outline size.
     */
    public void onclick_active_outline_size (View v)
    {
        showOutlineSizeDialog (setting_ve_active_outline_size.getValue1 (),

                new SelectMethodClickListener()
                {
                    @Override
                    public void onClick (DialogInterface dialog, int lastSelectedMethod)
                    {
                        setting_ve_active_outline_size.setValue1 (lastSelectedMethod);
                        sync_ui_active_outline_size ();
                    }
                }

                , null

        );
    }




    /**
     * Maps a method number to its label: 1 is fix, 2 is random fix, 3 is random dynamic, and
     * anything else, including 0 or negatives, is none. Every method button in this class is
     * labeled through it, the color method buttons included, so a new method number needs a case
     * here.
     */
    String get_string_by_outline_size_method (int method)
    {
        String text = "";

        switch (method)
        {
            case 1:

                text = getString (R.string.method_fix);
                break;



            case 2:

                text = getString (R.string.method_random_fix);
                break;



            case 3:

                text = getString (R.string.method_random_dynamic);
                break;


            default:

                text = getString (R.string.method_none);
                break;
        }


        return text;
    }




    /**
     * Called by the background picker's positive button: stores the color and repaints the swatch
     * and samples. The background setting must already be loaded.
     */
    public void onchange_ve_background_color (int color)
    {
        setting_ve_background_color.setValue1 (color);

        sync_ui_background_color();
    }

    /**
     * Same pattern for the normal text color: store, then repaint the swatch and pass the color to
     * both samples.
     */
    public void onchange_ve_normal_foreground_color (int color)
    {
        setting_ve_normal_foreground_color.setValue1 (color);

        sync_ui_normal_foreground_color ();
    }






    /**
     * Same pattern for the active text color.
     */
    public void onchange_setting_ve_active_foreground_color (int color)
    {
        setting_ve_active_foreground_color.setValue1 (color);

        sync_ui_active_foreground_color ();
    }



    /**
     * Same pattern for the normal outline color.
     */
    public void onchange_setting_ve_normal_outline_color (int color)
    {
        setting_ve_normal_outline_color.setValue1 (color);

        sync_ui_normal_outline_color ();
    }



    /**
     * Same pattern for the active outline color.
     */
    public void onchange_setting_ve_active_outline_color (int color)
    {
        setting_ve_active_outline_color.setValue1 (color);

        sync_ui_active_outline_color();
    }










    /**
     * Opens a color wheel picker at the stored background color, or at white when the setting has
     * not arrived yet. Selecting on the wheel only shows the color in a toast; the setting changes
     * only when the positive button is pressed.
     */
    public void onclick_ll_color_background (View v)
    {
        // The activity serves as the dialog's context; it is present while the fragment is
        // attached.
        FragmentActivity activity = getActivity ();

        int initial_color = Color.WHITE;

        if ( setting_ve_background_color != null )
            initial_color = setting_ve_background_color.getValue1 ();

        String positive_button_string = getResources ().getString (R.string.choose_positive);
        String negative_button_string = getResources ().getString (R.string.choose_negative);



        // A circle wheel with density 8; the empty title leaves the header blank.
        AlertDialog dialog = ColorPickerDialogBuilder
                .with(activity)
                .setTitle("")
                .initialColor (initial_color)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        // Shows the color as hex; opaque black, -16777216, appears as
                        // "0xFF000000". toHexString drops leading zeros, so a fully transparent
                        // green, 0x0000FF00, appears as "0xFF00".
                        World.getInstance().Toast("0x" + Integer.toHexString(selectedColor).toUpperCase());
                    }
                })

                .setPositiveButton (positive_button_string, new ColorPickerClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors)
                    {
                        // Only here does the chosen color reach the setting and the UI.
                        onchange_ve_background_color (selectedColor);
                    }
                }
                )
                .setNegativeButton (negative_button_string, new DialogInterface.OnClickListener()
                {
                    // Does nothing beyond the dismissal the dialog performs on its own.
                    public void onClick(DialogInterface dialog, int whichButton)
                    {

                    }
                }
                )
                .build ();

        // Dim amount 0 leaves the page behind the picker undimmed.
        Window window = dialog.getWindow();
        window.setDimAmount (0.0f);

        dialog.show();

    }






    /**
     * Same picker for the normal text color, starting from that setting or from white.
     */
    public void onclick_ll_color_normal_foreground (View v)
    {
        FragmentActivity activity = getActivity ();

        int initial_color = Color.WHITE;

        if ( setting_ve_normal_foreground_color != null )
            initial_color = setting_ve_normal_foreground_color.getValue1();

        String positive_button_string = getResources ().getString (R.string.choose_positive);
        String negative_button_string = getResources ().getString (R.string.choose_negative);



        AlertDialog dialog = ColorPickerDialogBuilder
                .with(activity)
                .setTitle("")
                .initialColor (initial_color)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        World.getInstance().Toast("0x" + Integer.toHexString(selectedColor).toUpperCase());
                    }
                })

                .setPositiveButton (positive_button_string, new ColorPickerClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors)
                                        {
                                            onchange_ve_normal_foreground_color (selectedColor);
                                        }
                                    }
                )
                .setNegativeButton (negative_button_string, new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int whichButton)
                                        {

                                        }
                                    }
                )
                .build ();

        Window window = dialog.getWindow();
        window.setDimAmount (0.0f);

        dialog.show();

    }












    /**
     * Same picker for the active text color; confirming goes through
     * onchange_setting_ve_active_foreground_color.
     */
    public void onclick_ll_color_active_foreground (View v)
    {
        FragmentActivity activity = getActivity ();

        int initial_color = Color.WHITE;

        if ( setting_ve_active_foreground_color != null )
            initial_color = setting_ve_active_foreground_color.getValue1();

        String positive_button_string = getResources ().getString (R.string.choose_positive);
        String negative_button_string = getResources ().getString (R.string.choose_negative);



        AlertDialog dialog = ColorPickerDialogBuilder
                .with(activity)
                .setTitle("")
                .initialColor (initial_color)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        World.getInstance().Toast("0x" + Integer.toHexString(selectedColor).toUpperCase());
                    }
                })

                .setPositiveButton (positive_button_string, new ColorPickerClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                                            onchange_setting_ve_active_foreground_color (selectedColor);
                                        }
                                    }
                )
                .setNegativeButton (negative_button_string, new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int whichButton)
                                        {

                                        }
                                    }
                )
                .build ();

        Window window = dialog.getWindow();
        window.setDimAmount (0.0f);

        dialog.show();

    }






    /**
     * Same picker for the normal outline color.
     */
    public void onclick_ll_normal_outline_color (View v)
    {
        FragmentActivity activity = getActivity ();

        int initial_color = Color.WHITE;

        if ( setting_ve_normal_outline_color != null )
            initial_color = setting_ve_normal_outline_color.getValue1();

        String positive_button_string = getResources ().getString (R.string.choose_positive);
        String negative_button_string = getResources ().getString (R.string.choose_negative);



        AlertDialog dialog = ColorPickerDialogBuilder
                .with(activity)
                .setTitle("")
                .initialColor (initial_color)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        World.getInstance().Toast("0x" + Integer.toHexString(selectedColor).toUpperCase());
                    }
                })

                .setPositiveButton (positive_button_string, new ColorPickerClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                                            onchange_setting_ve_normal_outline_color (selectedColor);
                                        }
                                    }
                )
                .setNegativeButton (negative_button_string, new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int whichButton)
                                        {

                                        }
                                    }
                )
                .build ();

        Window window = dialog.getWindow();
        window.setDimAmount (0.0f);

        dialog.show();

    }






    /**
     * Same picker for the active outline color.
     */
    public void onclick_ll_active_outline_color (View v)
    {
        FragmentActivity activity = getActivity ();

        int initial_color = Color.WHITE;

        if ( setting_ve_active_outline_color != null )
            initial_color = setting_ve_active_outline_color.getValue1();

        String positive_button_string = getResources ().getString (R.string.choose_positive);
        String negative_button_string = getResources ().getString (R.string.choose_negative);



        AlertDialog dialog = ColorPickerDialogBuilder
                .with(activity)
                .setTitle("")
                .initialColor (initial_color)
                .wheelType(ColorPickerView.WHEEL_TYPE.CIRCLE)
                .density(8)
                .setOnColorSelectedListener(new OnColorSelectedListener() {
                    @Override
                    public void onColorSelected(int selectedColor) {
                        World.getInstance().Toast("0x" + Integer.toHexString(selectedColor).toUpperCase());
                    }
                })

                .setPositiveButton (positive_button_string, new ColorPickerClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors) {

                                            onchange_setting_ve_active_outline_color (selectedColor);
                                        }
                                    }
                )
                .setNegativeButton (negative_button_string, new DialogInterface.OnClickListener()
                                    {
                                        public void onClick(DialogInterface dialog, int whichButton)
                                        {

                                        }
                                    }
                )
                .build ();

        Window window = dialog.getWindow();
        window.setDimAmount (0.0f);

        dialog.show();


    }




    /**
     * Saves the held settings and then drops the subscriptions before the views go away; the saves
     * read only the TSETTING fields, not the views.
     */
    @Override
    public void onDestroyView () {
        update_setting_values ();

        clean ();

        super.onDestroyView ();
    }

    /**
     * Clears the subscriptions once more; clear() on an already empty container has no effect, so
     * repeating it after onPause or onDestroyView changes nothing.
     */
    @Override
    public void onDestroy () {
        clean ();
        super.onDestroy ();
    }
    /**
     * Writes every held setting through the database before the subscriptions are cleared, so
     * dialog edits are stored each time the page leaves the foreground.
     */
    @Override
    public void onPause () {
        update_setting_values ();
        clean ();
        super.onPause ();
    }
    /**
     * Subscribes again on every resume, because onPause cleared all subscriptions. The fields and
     * the UI are filled as each stream emits.
     */
    @Override
    public void onResume () {
        super.onResume ();
        begin ();
    }

    /**
     * Pairs with begin: the page holds subscriptions only between onResume and the next onPause.
     */
    private void clean (){
        disconnect_world ();
    }

    private void begin (){
        connect_world ();
    }






    /**
     * Builds one observer for each setting, fifteen in all, each forwarding an emitted TSETTING to
     * its on_change_ method, and subscribes each to the database's matching get_sc_value_ stream.
     * observeOn(mainThread) delivers every emission on the Android main thread, which the
     * on_change_ methods need because they touch views. Running this twice without a clear in
     * between would double every subscription.
     */
    private void connect_world ()
    {
        final DisposableObserver<TSETTING> observer_setting_ve_background_color = new DisposableObserver<TSETTING>() {

            @Override
            public void onNext(TSETTING aProperty)
            {
                on_change_ve_background_color (aProperty);
            }

            // onComplete and onError do nothing. An error still ends that stream's subscription,
            // after which the field keeps its last value until the next resume subscribes again.
            @Override public void onComplete() {}
            @Override public void onError(Throwable e) {}

        };


        final DisposableObserver<TSETTING> observer_setting_ve_normal_foreground_color = new DisposableObserver<TSETTING>() {

            @Override
            public void onNext(TSETTING aProperty)
            {
                on_change_ve_normal_foreground_color (aProperty);
            }

            @Override public void onComplete() {}
            @Override public void onError(Throwable e) {}

        };


        final DisposableObserver<TSETTING> observer_setting_ve_active_foreground_color = new DisposableObserver<TSETTING>() {

            @Override
            public void onNext(TSETTING aProperty)
            {
                on_change_ve_active_foreground_color (aProperty);
            }

            @Override public void onComplete() {}
            @Override public void onError(Throwable e) {}

        };


        final DisposableObserver<TSETTING> observer_setting_ve_normal_outline_color = new DisposableObserver<TSETTING>() {

            @Override
            public void onNext(TSETTING aProperty)
            {
                on_change_ve_normal_outline_color (aProperty);
            }

            @Override public void onComplete() {}
            @Override public void onError(Throwable e) {}

        };


        final DisposableObserver<TSETTING> observer_setting_ve_active_outline_color = new DisposableObserver<TSETTING>() {

            @Override
            public void onNext(TSETTING aProperty)
            {
                on_change_ve_active_outline_color (aProperty);
            }

            @Override public void onComplete() {}
            @Override public void onError(Throwable e) {}

        };


        final DisposableObserver<TSETTING> observer_setting_ve_normal_color_method = new DisposableObserver<TSETTING>() {

            @Override
            public void onNext(TSETTING aProperty)
            {
                on_change_ve_normal_color_method (aProperty);
            }

            @Override public void onComplete() {}
            @Override public void onError(Throwable e) {}

        };


        final DisposableObserver<TSETTING> observer_setting_ve_active_color_method = new DisposableObserver<TSETTING>() {

            @Override
            public void onNext(TSETTING aProperty)
            {
                on_change_ve_active_color_method (aProperty);
            }

            @Override public void onComplete() {}
            @Override public void onError(Throwable e) {}

        };


        final DisposableObserver<TSETTING> observer_setting_ve_normal_outline_color_method = new DisposableObserver<TSETTING>() {

            @Override
            public void onNext(TSETTING aProperty)
            {
                on_change_ve_normal_outline_color_method (aProperty);
            }

            @Override public void onComplete() {}
            @Override public void onError(Throwable e) {}

        };


        final DisposableObserver<TSETTING> observer_setting_ve_active_outline_color_method = new DisposableObserver<TSETTING>() {

            @Override
            public void onNext(TSETTING aProperty)
            {
                on_change_ve_active_outline_color_method (aProperty);
            }

            @Override public void onComplete() {}
            @Override public void onError(Throwable e) {}

        };


        final DisposableObserver<TSETTING> observer_setting_ve_normal_outline_size_method = new DisposableObserver<TSETTING>() {

            @Override
            public void onNext(TSETTING aProperty)
            {
                on_change_ve_normal_outline_size_method (aProperty);
            }

            @Override public void onComplete() {}
            @Override public void onError(Throwable e) {}

        };


        final DisposableObserver<TSETTING> observer_setting_ve_active_outline_size_method = new DisposableObserver<TSETTING>() {

            @Override
            public void onNext(TSETTING aProperty)
            {
                on_change_ve_active_outline_size_method (aProperty);
            }

            @Override public void onComplete() {}
            @Override public void onError(Throwable e) {}

        };


        final DisposableObserver<TSETTING> observer_setting_ve_normal_outline_size = new DisposableObserver<TSETTING>() {

            @Override
            public void onNext(TSETTING aProperty)
            {
                on_change_ve_normal_outline_size (aProperty);
            }

            @Override public void onComplete() {}
            @Override public void onError(Throwable e) {}

        };



        final DisposableObserver<TSETTING> observer_setting_ve_active_outline_size = new DisposableObserver<TSETTING>() {

            @Override
            public void onNext(TSETTING aProperty)
            {
                on_change_ve_active_outline_size (aProperty);
            }

            @Override public void onComplete() {}
            @Override public void onError(Throwable e) {}

        };


        final DisposableObserver<TSETTING> observer_setting_ve_active_color_random_dynamic_number = new DisposableObserver<TSETTING>() {

            @Override
            public void onNext(TSETTING aProperty)
            {
                on_change_ve_active_color_random_dynamic_number (aProperty);
            }

            @Override public void onComplete() {}
            @Override public void onError(Throwable e) {}

        };


        final DisposableObserver<TSETTING> observer_setting_ve_active_color_random_dynamic_speed_ratio = new DisposableObserver<TSETTING>() {

            @Override
            public void onNext(TSETTING aProperty)
            {
                on_change_ve_active_color_random_dynamic_speed_ratio (aProperty);
            }

            @Override public void onComplete() {}
            @Override public void onError(Throwable e) {}

        };




        // Each stream is taken from ThisDatabase.Companion.getInstance() when subscribing; the
        // instance must exist here, unlike in init, which checks it for null.
        compositeDisposable.add
                (
                        ThisDatabase.Companion.getInstance ().get_sc_value_ve_background_color()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(observer_setting_ve_background_color)
                )
        ;

        compositeDisposable.add
                (
                        ThisDatabase.Companion.getInstance ().get_sc_value_ve_normal_foreground_color()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(observer_setting_ve_normal_foreground_color)
                )
        ;

        compositeDisposable.add
                (
                        ThisDatabase.Companion.getInstance ().get_sc_value_ve_active_foreground_color()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(observer_setting_ve_active_foreground_color)
                )
        ;

        compositeDisposable.add
                (
                        ThisDatabase.Companion.getInstance ().get_sc_value_ve_normal_outline_color()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(observer_setting_ve_normal_outline_color)
                )
        ;

        compositeDisposable.add
                (
                        ThisDatabase.Companion.getInstance ().get_sc_value_ve_active_outline_color()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(observer_setting_ve_active_outline_color)
                )
        ;

        compositeDisposable.add
                (
                        ThisDatabase.Companion.getInstance ().get_sc_value_ve_normal_color_method()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(observer_setting_ve_normal_color_method)
                )
        ;

        compositeDisposable.add
                (
                        ThisDatabase.Companion.getInstance ().get_sc_value_ve_active_color_method()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(observer_setting_ve_active_color_method)
                )
        ;

        compositeDisposable.add
                (
                        ThisDatabase.Companion.getInstance ().get_sc_value_ve_normal_outline_color_method()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(observer_setting_ve_normal_outline_color_method)
                )
        ;

        compositeDisposable.add
                (
                        ThisDatabase.Companion.getInstance ().get_sc_value_ve_active_outline_color_method()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(observer_setting_ve_active_outline_color_method)
                )
        ;


        compositeDisposable.add
                (
                        ThisDatabase.Companion.getInstance ().get_sc_value_ve_normal_outline_size_method()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(observer_setting_ve_normal_outline_size_method)
                )
        ;

        compositeDisposable.add
                (
                        ThisDatabase.Companion.getInstance ().get_sc_value_ve_active_outline_size_method()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(observer_setting_ve_active_outline_size_method)
                )
        ;

        compositeDisposable.add
                (
                        ThisDatabase.Companion.getInstance ().get_sc_value_ve_normal_outline_size()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(observer_setting_ve_normal_outline_size)
                )
        ;

        compositeDisposable.add
                (
                        ThisDatabase.Companion.getInstance ().get_sc_value_ve_active_outline_size()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(observer_setting_ve_active_outline_size)
                )
        ;


        compositeDisposable.add
                (
                        ThisDatabase.Companion.getInstance ().get_sc_value_ve_active_color_random_dynamic_number()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(observer_setting_ve_active_color_random_dynamic_number)
                )
        ;




        compositeDisposable.add
                (
                        ThisDatabase.Companion.getInstance ().get_sc_value_ve_active_color_random_dynamic_speed_ratio()
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeWith(observer_setting_ve_active_color_random_dynamic_speed_ratio)
                )
        ;



    }

    /**
     * clear() disposes every subscription and empties the container, while keeping it able to
     * accept the next connect_world.
     */
    private void disconnect_world (){
        compositeDisposable.clear ();
    }




    /**
     * Replaces the held reference with the emitted object itself, so later setValue1 calls change
     * the object the stream delivered; then repaints.
     */
    public void on_change_ve_background_color (TSETTING aProperty)
    {
        setting_ve_background_color = aProperty;

        sync_ui_background_color ();
    }


    public void on_change_ve_normal_foreground_color (TSETTING aProperty)
    {
        setting_ve_normal_foreground_color = aProperty;

        sync_ui_normal_foreground_color ();
    }

    public void on_change_ve_active_foreground_color (TSETTING aProperty)
    {
        setting_ve_active_foreground_color = aProperty;

        sync_ui_active_foreground_color ();
    }



    public void on_change_ve_normal_outline_color (TSETTING aProperty)
    {
        setting_ve_normal_outline_color = aProperty;

        sync_ui_normal_outline_color ();
    }



    public void on_change_ve_active_outline_color (TSETTING aProperty)
    {
        setting_ve_active_outline_color = aProperty;

        sync_ui_active_outline_color ();
    }






    /**
     * Method changes relabel the button and reach both samples at once through the sync method.
     */
    public void on_change_ve_normal_color_method (TSETTING aProperty)
    {
        setting_ve_normal_color_method = aProperty;

        sync_ui_ve_normal_color_method ();
    }


    public void on_change_ve_active_color_method (TSETTING aProperty)
    {
        setting_ve_active_color_method = aProperty;

        sync_ui_ve_active_color_method ();
    }


    public void on_change_ve_normal_outline_color_method (TSETTING aProperty)
    {
        setting_ve_normal_outline_color_method = aProperty;

        sync_ui_ve_normal_outline_color_method ();
    }



    public void on_change_ve_active_outline_color_method (TSETTING aProperty)
    {

        setting_ve_active_outline_color_method = aProperty;

        sync_ui_ve_active_outline_color_method ();
    }





    /**
     * Outline size method changes only relabel the button; the samples pick them up at their next
     * full rebuild.
     */
    public void on_change_ve_normal_outline_size_method (TSETTING aProperty)
    {

        setting_ve_normal_outline_size_method = aProperty;

        sync_ui_by_setting_ve_normal_outline_size_method ();
    }






    public void on_change_ve_active_outline_size_method (TSETTING aProperty)
    {

        setting_ve_active_outline_size_method = aProperty;

        sync_ui_by_setting_ve_active_outline_size_method ();
    }










    /**
     * The sync gives the label and samples a clamped copy; the field keeps the raw value.
     */
    public void on_change_ve_active_color_random_dynamic_number (TSETTING aProperty)
    {
        setting_ve_active_color_random_dynamic_number = aProperty;

        sync_ui_ve_active_color_random_dynamic_number ();
    }


    public void on_change_ve_active_color_random_dynamic_speed_ratio (TSETTING aProperty)
    {
        setting_ve_active_color_random_dynamic_speed_ratio = aProperty;

        sync_ui_ve_active_color_random_dynamic_speed_ratio ();
    }






    /**
     * Stores the size and relabels the button as a percentage, passing the number to both samples.
     */
    public void on_change_ve_normal_outline_size (TSETTING aProperty)
    {

        setting_ve_normal_outline_size = aProperty;

        sync_ui_normal_outline_size ();
    }






    public void on_change_ve_active_outline_size (TSETTING aProperty)
    {

            setting_ve_active_outline_size = aProperty;

            sync_ui_active_outline_size ();
    }







    /**
     * Rebuilds the normal sample from all fifteen settings at once, with fixed fallbacks: white
     * background, black text and outlines, sizes 10, color methods 1 and 3, outline color methods
     * 1 and 2, size methods 1 and 2, count 5 and ratio 20. It ends with mode 1 and invalidate,
     * which schedules a redraw.
     */
    public void sync_ui_tv_normal_color_sample ()
    {

        int background = Color.WHITE;

        int normal_text = Color.BLACK;
        int active_text = Color.BLACK;

        int foreground_outline_normal = Color.BLACK;
        int foreground_outline_active = Color.BLACK;

        int outline_normal_size = 10;
        int outline_active_size = 10;

        int  color_method_normal = 1;

        int color_method_active  = 3;

        int  outline_method_normal = 1;


        int outline_method_active  = 2;

        int method_outline_size_method_normal = 1;

        int method_outline_size_method_active = 2;

        int outline_color_random_dynamic_number = 5;
        int outline_color_random_dynamic_speed_ratio = 20;

        // Values read before a failure are kept; the rest stay at their defaults.
        try
        {
            // Because the reads run in this order, a null background setting stops at the first
            // read and every value keeps its default, while a null speed ratio setting keeps all
            // values except that last one.
            background = setting_ve_background_color.getValue1 ();

            normal_text = setting_ve_normal_foreground_color.getValue1 ();
            active_text = setting_ve_active_foreground_color.getValue1 ();


            foreground_outline_normal = setting_ve_normal_outline_color.getValue1();
            foreground_outline_active = setting_ve_active_outline_color.getValue1();

            color_method_normal = setting_ve_normal_color_method.getValue1 ();
            color_method_active = setting_ve_active_color_method.getValue1 ();

            outline_method_normal= setting_ve_normal_outline_color_method.getValue1 ();
            outline_method_active= setting_ve_active_outline_color_method.getValue1 ();

            method_outline_size_method_normal  = setting_ve_normal_outline_size_method.getValue1 ();
            method_outline_size_method_active  = setting_ve_active_outline_size_method.getValue1 ();

            outline_normal_size = setting_ve_normal_outline_size.getValue1 ();

            outline_active_size = setting_ve_active_outline_size.getValue1 ();

            outline_color_random_dynamic_number = setting_ve_active_color_random_dynamic_number.getValue1 ();
            outline_color_random_dynamic_speed_ratio = setting_ve_active_color_random_dynamic_speed_ratio.getValue1 ();
        }
        catch ( Exception ex)
        {
        }

        // Only the reads are guarded; the sample itself must exist.
        tv_normal_color_sample.set_background_color (background);

        tv_normal_color_sample.set_normal_text_color (normal_text);
        tv_normal_color_sample.set_active_text_color (active_text);

        tv_normal_color_sample.set_outline_normal_color (foreground_outline_normal);
        tv_normal_color_sample.set_outline_active_color (foreground_outline_active);


        tv_normal_color_sample.set_normal_color_method (color_method_normal );
        tv_normal_color_sample.set_active_color_method (color_method_active);

        tv_normal_color_sample.set_outline_normal_color_method (outline_method_normal);
        tv_normal_color_sample.set_outline_active_color_method (outline_method_active);

        tv_normal_color_sample.set_outline_normal_size_method (method_outline_size_method_normal);
        tv_normal_color_sample.set_outline_active_size_method (method_outline_size_method_active);

        tv_normal_color_sample.set_outline_normal_size (outline_normal_size);
        tv_normal_color_sample.set_outline_active_size (outline_active_size);

        tv_normal_color_sample.set_outline_color_random_dynamic_number (outline_color_random_dynamic_number);
        tv_normal_color_sample.set_outline_color_random_dynamic_speed_ratio (outline_color_random_dynamic_speed_ratio);

        tv_normal_color_sample.set_text_mode (1);
        tv_normal_color_sample.invalidate ();

    }


    /**
     * Same fallbacks and reads as the normal sample rebuild. It differs only at the end, where it
     * sets mode 2 and calls beginActiveShow instead of invalidate.
     */
    public void sync_ui_tv_active_color_sample ()
    {

        int background = Color.WHITE;

        int normal_text = Color.BLACK;
        int active_text = Color.BLACK;

        int foreground_outline_normal = Color.BLACK;
        int foreground_outline_active = Color.BLACK;

        int outline_normal_size = 10;
        int outline_active_size = 10;

        int  color_method_normal = 1;

        int color_method_active  = 3;

        int  outline_method_normal = 1;


        int outline_method_active  = 2;

        int method_outline_size_method_normal = 1;

        int method_outline_size_method_active = 2;

        int outline_color_random_dynamic_number = 5;
        int outline_color_random_dynamic_speed_ratio = 20;

        // Values read before a failure are kept; the rest stay at their defaults.
        try
        {
            background = setting_ve_background_color.getValue1 ();

            normal_text = setting_ve_normal_foreground_color.getValue1 ();
            active_text = setting_ve_active_foreground_color.getValue1 ();


            foreground_outline_normal = setting_ve_normal_outline_color.getValue1();
            foreground_outline_active = setting_ve_active_outline_color.getValue1();

            color_method_normal = setting_ve_normal_color_method.getValue1 ();
            color_method_active = setting_ve_active_color_method.getValue1 ();

            outline_method_normal= setting_ve_normal_outline_color_method.getValue1 ();
            outline_method_active= setting_ve_active_outline_color_method.getValue1 ();

            method_outline_size_method_normal  = setting_ve_normal_outline_size_method.getValue1 ();
            method_outline_size_method_active  = setting_ve_active_outline_size_method.getValue1 ();

            outline_normal_size = setting_ve_normal_outline_size.getValue1 ();

            outline_active_size = setting_ve_active_outline_size.getValue1 ();

            outline_color_random_dynamic_number = setting_ve_active_color_random_dynamic_number.getValue1 ();
            outline_color_random_dynamic_speed_ratio = setting_ve_active_color_random_dynamic_speed_ratio.getValue1 ();
        }
        catch ( Exception ex)
        {
        }

        tv_active_color_sample.set_background_color (background);

        tv_active_color_sample.set_normal_text_color (normal_text);
        tv_active_color_sample.set_active_text_color (active_text);

        tv_active_color_sample.set_outline_normal_color (foreground_outline_normal);
        tv_active_color_sample.set_outline_active_color (foreground_outline_active);


        tv_active_color_sample.set_normal_color_method (color_method_normal );
        tv_active_color_sample.set_active_color_method (color_method_active);

        tv_active_color_sample.set_outline_normal_color_method (outline_method_normal);
        tv_active_color_sample.set_outline_active_color_method (outline_method_active);

        tv_active_color_sample.set_outline_normal_size_method (method_outline_size_method_normal);
        tv_active_color_sample.set_outline_active_size_method (method_outline_size_method_active);

        tv_active_color_sample.set_outline_normal_size (outline_normal_size);
        tv_active_color_sample.set_outline_active_size (outline_active_size);

        tv_active_color_sample.set_outline_color_random_dynamic_number (outline_color_random_dynamic_number);
        tv_active_color_sample.set_outline_color_random_dynamic_speed_ratio (outline_color_random_dynamic_speed_ratio);

        // Mode 2 is set after all values so that beginActiveShow starts with the complete new
        // state.
        tv_active_color_sample.set_text_mode (2);

        tv_active_color_sample.beginActiveShow ();



    }








    /**
     * Paints the swatch and both samples with the background color through
     * View.setBackgroundColor, not the samples' own set_background_color used in full rebuilds,
     * then calls ready on each. The setting and all three views must be non-null.
     */
    public void sync_ui_background_color ()
    {
        int color = setting_ve_background_color.getValue1 ();

        color_preview_background.setBackgroundColor (color);

        tv_normal_color_sample.setBackgroundColor (color);
        tv_active_color_sample.setBackgroundColor (color);

        tv_normal_color_sample.ready ();
        tv_active_color_sample.ready ();


    }






    /**
     * Each single-setting sync follows one pattern: read the setting, paint or label its control,
     * pass the value to both samples, and call ready after each sample is updated.
     */
    public void sync_ui_normal_foreground_color ()
    {


        int color = setting_ve_normal_foreground_color.getValue1();

        color_preview_normal_foreground.setBackgroundColor (color);

        tv_normal_color_sample.set_normal_text_color (color);

        tv_normal_color_sample.ready ();

        tv_active_color_sample.set_normal_text_color (color);

        tv_active_color_sample.ready ();
    }



    /**
     * Active text color: same pattern, using the active swatch and set_active_text_color.
     */
    public void sync_ui_active_foreground_color ()
    {


        int color = setting_ve_active_foreground_color.getValue1();

        color_preview_active_foreground.setBackgroundColor (color);

        tv_normal_color_sample.set_active_text_color (color);

        tv_normal_color_sample.ready ();

        tv_active_color_sample.set_active_text_color (color);

        tv_active_color_sample.ready ();
    }





    /**
     * Normal outline color: same pattern, painting the outline swatch.
     */
    public void sync_ui_normal_outline_color ()
    {


        int color = setting_ve_normal_outline_color.getValue1();

        color_preview_outline_foreground.setBackgroundColor (color);

        tv_normal_color_sample.set_outline_normal_color (color);

        tv_normal_color_sample.ready ();

        tv_active_color_sample.set_outline_normal_color (color);

        tv_active_color_sample.ready ();
    }






    /**
     * Active outline color: same pattern, painting the active outline swatch.
     */
    public void sync_ui_active_outline_color ()
    {


        int color = setting_ve_active_outline_color.getValue1();

        color_preview_outline_active.setBackgroundColor (color);

        tv_normal_color_sample.set_outline_active_color (color);

        tv_normal_color_sample.ready ();

        tv_active_color_sample.set_outline_active_color (color);

        tv_active_color_sample.ready ();
    }










    /**
     * Labels the size as a percentage, so 35 becomes "35%", and passes the raw number to both
     * samples. No range check is made here.
     */
    void sync_ui_normal_outline_size ()
    {


        int value = setting_ve_normal_outline_size.getValue1();


        String text = "";


        text = "" + value + "%";

        button_normal_outline_size.setText (text);


        tv_normal_color_sample.set_outline_normal_size (value);

        tv_normal_color_sample.ready ();

        tv_active_color_sample.set_outline_normal_size (value);

        tv_active_color_sample.ready ();
    }





    /**
     * Active counterpart: same label format and the same unchecked value sent to
     * set_outline_active_size.
     */
    void sync_ui_active_outline_size ()
    {


        int value = setting_ve_active_outline_size.getValue1();


        String text = "";


        text = "" + value + "%";

        button_active_outline_size.setText (text);


        tv_normal_color_sample.set_outline_active_size (value);

        tv_normal_color_sample.ready ();

        tv_active_color_sample.set_outline_active_size (value);

        tv_active_color_sample.ready ();
    }








    /**
     * Skips everything while the setting has not arrived. Otherwise it labels the button through
     * get_string_by_outline_size_method and passes the method number to both samples.
     */
    public void sync_ui_ve_normal_color_method ()
    {
        if ( setting_ve_normal_color_method == null )
            return;

        final int method = setting_ve_normal_color_method.getValue1 ();


        final String text = get_string_by_outline_size_method (method);

        button_method_color_normal.setText (text);

        tv_normal_color_sample.set_normal_color_method (method);
        tv_normal_color_sample.ready ();

        tv_active_color_sample.set_normal_color_method (method);
        tv_active_color_sample.ready ();


    }






    /**
     * Same null guard and pattern for the active text color method.
     */
    public void sync_ui_ve_active_color_method ()
    {
        if ( setting_ve_active_color_method == null )
            return;

        final int method = setting_ve_active_color_method.getValue1 ();

        final String text = get_string_by_outline_size_method (method);

        button_method_color_active.setText (text);




        tv_normal_color_sample.set_active_color_method (method);
        tv_normal_color_sample.ready ();

        tv_active_color_sample.set_active_color_method (method);
        tv_active_color_sample.ready ();
    }




    /**
     * Same null guard and pattern for the normal outline color method.
     */
    public void sync_ui_ve_normal_outline_color_method ()
    {
        if ( setting_ve_normal_outline_color_method == null )
            return;

        final int method = setting_ve_normal_outline_color_method.getValue1 ();

        final String text = get_string_by_outline_size_method (method);

        button_method_color_outline_normal.setText (text);


        tv_normal_color_sample.set_outline_normal_color_method (method);
        tv_normal_color_sample.ready ();

        tv_active_color_sample.set_outline_normal_color_method (method);
        tv_active_color_sample.ready ();

    }








    /**
     * Same null guard and pattern for the active outline color method.
     */
    public void sync_ui_ve_active_outline_color_method ()
    {
        if ( setting_ve_active_outline_color_method == null )
            return;

        final int method = setting_ve_active_outline_color_method.getValue1 ();

        final String text = get_string_by_outline_size_method (method);

        button_method_color_outline_active.setText (text);

        tv_normal_color_sample.set_outline_active_color_method (method);
        tv_normal_color_sample.ready ();

        tv_active_color_sample.set_outline_active_color_method (method);
        tv_active_color_sample.ready ();
    }






    /**
     * Clamps to 1..12 for display and samples only: 15 shows as 12, and 0 or a negative shows as
     * 1. The setting keeps the original value.
     */
    public void sync_ui_ve_active_color_random_dynamic_number ()
    {
        if ( setting_ve_active_color_random_dynamic_number == null )
            return;

        int number = setting_ve_active_color_random_dynamic_number.getValue1 ();

        if ( 12 < number )
            number = 12;

        if ( number < 1 )
            number = 1;

        String text = "";


        text = "" + number;

        button_color_number.setText (text);


        tv_normal_color_sample.set_outline_color_random_dynamic_number (number);
        tv_normal_color_sample.ready ();

        tv_active_color_sample.set_outline_color_random_dynamic_number (number);
        tv_active_color_sample.ready ();

    }








    /**
     * Clamps to 0..100 for display and samples: 150 becomes 100 and is shown as "100%", and -5
     * becomes 0, shown as "0%".
     */
    public void sync_ui_ve_active_color_random_dynamic_speed_ratio ()
    {
        if ( setting_ve_active_color_random_dynamic_speed_ratio == null )
            return;

        int number = setting_ve_active_color_random_dynamic_speed_ratio.getValue1 ();

        if ( 100 < number )
            number = 100;

        if ( number < 0 )
            number = 0;

        String text = "";


        text = "" + number + "%";

        button_speed_ratio.setText (text);


        tv_normal_color_sample.set_outline_color_random_dynamic_speed_ratio (number);
        tv_normal_color_sample.ready ();

        tv_active_color_sample.set_outline_color_random_dynamic_speed_ratio (number);
        tv_active_color_sample.ready ();

    }






    /**
     * Only relabels the method button. There is no null check, so the field must be set before
     * this runs.
     */
    void sync_ui_by_setting_ve_normal_outline_size_method ()
    {


        final int method = setting_ve_normal_outline_size_method.getValue1();

        final String text = get_string_by_outline_size_method  (method);



        button_method_normal_outline_size.setText (text);

    }









    /**
     * Active counterpart; it also needs its field set and touches only the button.
     */
    void sync_ui_by_setting_ve_active_outline_size_method ()
    {


        final int method = setting_ve_active_outline_size_method.getValue1 ();

        final String text = get_string_by_outline_size_method  (method);



        button_method_active_outline_size.setText (text);
    }






    /**
     * Hands all fifteen held settings to the database in a fixed order. Each update_setting_
     * method fetches the database instance itself and passes its field as it is, including null.
     */
    public void update_setting_values ()
    {
        update_setting_ve_background_color ();
        update_setting_ve_normal_foreground_color ();

        update_setting_ve_active_foreground_color ();

        update_setting_ve_normal_outline_color ();
        update_setting_ve_active_outline_color ();


        update_setting_ve_normal_color_method ();
        update_setting_ve_active_color_method ();
        update_setting_ve_normal_outline_color_method ();
        update_setting_ve_active_outline_color_method ();


        update_setting_ve_normal_outline_size_method ();
        update_setting_ve_active_outline_size_method ();


        update_setting_ve_normal_outline_size ();
        update_setting_ve_active_outline_size ();


        update_setting_ve_active_color_random_dynamic_number ();
        update_setting_ve_active_color_random_dynamic_speed_ratio ();
    }








    /**
     * One of fifteen writers of the same shape: fetch the instance and pass the held TSETTING to
     * the matching action_ method. What happens to the value after that is up to the database
     * class.
     */
    public void update_setting_ve_background_color ()
    {
        final ThisDatabase db = ThisDatabase.Companion.getInstance();

        db.action_setting_ve_background_color (setting_ve_background_color);
    }

    public void update_setting_ve_normal_foreground_color ()
    {
        final ThisDatabase db = ThisDatabase.Companion.getInstance();

        db.action_setting_ve_normal_foreground_color (setting_ve_normal_foreground_color);
    }



    public void update_setting_ve_active_foreground_color ()
    {
        final ThisDatabase db = ThisDatabase.Companion.getInstance();

        db.action_setting_ve_active_foreground_color (setting_ve_active_foreground_color);
    }


    public void update_setting_ve_normal_outline_color ()
    {
        final ThisDatabase db = ThisDatabase.Companion.getInstance();

        db.action_setting_ve_normal_outline_color (setting_ve_normal_outline_color);
    }



    public void update_setting_ve_active_outline_color ()
    {
        final ThisDatabase db = ThisDatabase.Companion.getInstance();

        db.action_setting_ve_active_outline_color (setting_ve_active_outline_color);
    }


    public void update_setting_ve_normal_color_method ()
    {
        final ThisDatabase db = ThisDatabase.Companion.getInstance();

        db.action_setting_ve_normal_color_method (setting_ve_normal_color_method);
    }





    public void update_setting_ve_active_color_method ()
    {
        final ThisDatabase db = ThisDatabase.Companion.getInstance();

        db.action_setting_ve_active_color_method (setting_ve_active_color_method);
    }


    public void update_setting_ve_normal_outline_color_method ()
    {
        final ThisDatabase db = ThisDatabase.Companion.getInstance();

        db.action_setting_ve_normal_outline_color_method (setting_ve_normal_outline_color_method);
    }



    public void update_setting_ve_active_outline_color_method ()
    {
        final ThisDatabase db = ThisDatabase.Companion.getInstance();

        db.action_setting_ve_active_outline_color_method (setting_ve_active_outline_color_method);
    }




    public void update_setting_ve_normal_outline_size_method ()
    {
        final ThisDatabase db = ThisDatabase.Companion.getInstance();

        db.action_setting_ve_normal_outline_size_method  (setting_ve_normal_outline_size_method);
    }



    public void update_setting_ve_active_outline_size_method ()
    {
        final ThisDatabase db = ThisDatabase.Companion.getInstance();

        db.action_setting_ve_active_outline_size_method  (setting_ve_active_outline_size_method);
    }








    public void update_setting_ve_active_color_random_dynamic_number ()
    {
        final ThisDatabase db = ThisDatabase.Companion.getInstance();

        db.action_setting_ve_active_color_random_dynamic_number (setting_ve_active_color_random_dynamic_number);
    }





    public void update_setting_ve_active_color_random_dynamic_speed_ratio ()
    {
        final ThisDatabase db = ThisDatabase.Companion.getInstance();

        db.action_setting_ve_active_color_random_dynamic_speed_ratio (setting_ve_active_color_random_dynamic_speed_ratio);
    }







    public void update_setting_ve_normal_outline_size ()
    {
        final ThisDatabase db = ThisDatabase.Companion.getInstance();

        db.action_setting_ve_normal_outline_size (setting_ve_normal_outline_size);
    }






    public void update_setting_ve_active_outline_size ()
    {

        final ThisDatabase db = ThisDatabase.Companion.getInstance();

        db.action_setting_ve_active_outline_size (setting_ve_active_outline_size);
    }





    /**
     * Public entry point that only delegates to beginSampleUpdateImple.
     */
    public void beginSampleUpdate ()
    {

        beginSampleUpdateImple ();

    }


    /**
     * Copies every held setting onto the active sample and starts its active display. It has none
     * of the fallbacks or the exception guard of sync_ui_tv_active_color_sample, so all fifteen
     * settings and the sample must be present.
     */
    public void beginSampleUpdateImple ()
    {


        int background = setting_ve_background_color.getValue1 ();

        int normal_text = setting_ve_normal_foreground_color.getValue1 ();
        int active_text = setting_ve_active_foreground_color.getValue1 ();



        int foreground_outline_normal = setting_ve_normal_outline_color.getValue1 ();
        int foreground_outline_active = setting_ve_active_outline_color.getValue1 ();


        int outline_normal_size = setting_ve_normal_outline_size.getValue1 ();

        int outline_active_size = setting_ve_active_outline_size.getValue1 ();



        int color_method_normal = setting_ve_normal_color_method.getValue1();
        int color_method_active = setting_ve_active_color_method.getValue1 ();


        // The outline size method values come from the size method settings and the outline color
        // method values from the color method settings, matching the setters they feed below.
        int outline_method_normal = setting_ve_normal_outline_size_method.getValue1 ();
        int outline_method_active = setting_ve_active_outline_size_method.getValue1 ();

        int outline_color_method_normal = setting_ve_normal_outline_color_method.getValue1();
        int outline_color_method_active = setting_ve_active_outline_color_method.getValue1();


        int outline_color_random_dynamic_number = setting_ve_active_color_random_dynamic_number.getValue1 ();
        int outline_color_random_dynamic_speed_ratio = setting_ve_active_color_random_dynamic_speed_ratio.getValue1 ();




        tv_active_color_sample.set_background_color (background);


        tv_active_color_sample.set_normal_text_color (normal_text);
        tv_active_color_sample.set_active_text_color (active_text);

        tv_active_color_sample.set_normal_color_method (color_method_normal);
        tv_active_color_sample.set_active_color_method (color_method_active);


        tv_active_color_sample.set_outline_normal_size (outline_normal_size);
        tv_active_color_sample.set_outline_normal_size_method (outline_method_normal);


        tv_active_color_sample.set_outline_active_size (outline_active_size);
        tv_active_color_sample.set_outline_active_size_method (outline_method_active);



        tv_active_color_sample.set_outline_normal_color (foreground_outline_normal);

        tv_active_color_sample.set_outline_active_color (foreground_outline_active);


        tv_active_color_sample.set_outline_normal_color_method (outline_color_method_normal);
        tv_active_color_sample.set_outline_active_color_method (outline_color_method_active);

        tv_active_color_sample.set_outline_color_random_dynamic_number (outline_color_random_dynamic_number);
        tv_active_color_sample.set_outline_color_random_dynamic_speed_ratio (outline_color_random_dynamic_speed_ratio);


        // Mode 2 and beginActiveShow come last, after every value has been set, as in
        // sync_ui_tv_active_color_sample.
        tv_active_color_sample.set_text_mode (2);

        tv_active_color_sample.beginActiveShow ();


    }

    /**
     * Sizes the dialog to 90% of the screen each way; a 1080 by 2340 pixel screen gives
     * Math.round(972.0f) = 972 by 2106. The dialog gets no title bar, no dimming, can be
     * cancelled, and is centered. The four booleans go to setVisibility in order and currentSelect
     * is preselected.
     */
    public void showSelectOutlineWidthMethod (boolean normal_mode, boolean active_mode, boolean none_method, boolean throughout_call_mode,  int currentSelect, SelectMethodClickListener positive_click_listener, SelectMethodClickListener negative_click_listener )
    {
        int width = Math.round(Screen.INSTANCE.getWidthPixels() * 0.90F);
        int height = Math.round(Screen.INSTANCE.getHeightPixels() * 0.90F);

        final DialogSelectOutlineWidthMethod alert = new DialogSelectOutlineWidthMethod (getContext());

        // Which methods the dialog offers is decided inside DialogSelectOutlineWidthMethod from
        // these four flags; both callers here pass true, true, true, false.
        alert.setVisibility (normal_mode, active_mode, none_method, throughout_call_mode);
        alert.setSelectedMethod (currentSelect);

        alert.setPositiveButton (positive_click_listener);
        alert.setNegativeButton (negative_click_listener);

        alert.getWindow().setLayout (width, height);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.getWindow().setDimAmount(0.0F);
        alert.setCancelable (true);
        alert.getWindow().setGravity(Gravity.CENTER);
        alert.show();
    }




    /**
     * Same 90% centered setup for the color method dialog; the four booleans go to setVisibility
     * in order and the current method is preselected.
     */
    public void showSelectColorMethod (boolean useful_only, boolean none_method, boolean one_color_wide, boolean calling_after_active,  int currentSelect, SelectMethodClickListener positive_click_listener, SelectMethodClickListener negative_click_listener )
    {
        int width = Math.round(Screen.INSTANCE.getWidthPixels() * 0.90F);
        int height = Math.round(Screen.INSTANCE.getHeightPixels() * 0.90F);

        final DialogSelectColorMethod alert = new DialogSelectColorMethod (getContext());

        alert.setVisibility (useful_only, none_method, one_color_wide, calling_after_active);
        alert.setSelectedMethod (currentSelect);

        alert.setPositiveButton (positive_click_listener);
        alert.setNegativeButton (negative_click_listener);

        alert.getWindow().setLayout (width, height);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.getWindow().setDimAmount(0.0F);
        alert.setCancelable (true);
        alert.getWindow().setGravity(Gravity.CENTER);
        alert.show();
    }







    /**
     * Same 90% centered setup, but with a single current value in place of visibility flags.
     */
    public void showOutlineSizeDialog (int currentSelect, SelectMethodClickListener positive_click_listener, SelectMethodClickListener negative_click_listener )
    {
        int width = Math.round(Screen.INSTANCE.getWidthPixels() * 0.90F);
        int height = Math.round(Screen.INSTANCE.getHeightPixels() * 0.90F);




        final DialogOutlineSize alert = new DialogOutlineSize (getContext());


        alert.setSelectedValue (currentSelect);

        alert.setPositiveButton (positive_click_listener);
        alert.setNegativeButton (negative_click_listener);

        alert.getWindow().setLayout (width, height);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.getWindow().setDimAmount(0.0F);
        alert.setCancelable (true);
        alert.getWindow().setGravity(Gravity.CENTER);
        alert.show();
    }



    /**
     * Same setup for the count dialog; the value is preselected as stored, unclamped.
     */
    public void showSelectColorNumber (int currentSelect, SelectMethodClickListener positive_click_listener, SelectMethodClickListener negative_click_listener )
    {
        int width = Math.round(Screen.INSTANCE.getWidthPixels() * 0.90F);
        int height = Math.round(Screen.INSTANCE.getHeightPixels() * 0.90F);




        final DialogColorNumber alert = new DialogColorNumber (getContext());


        alert.setSelectedValue (currentSelect);

        alert.setPositiveButton (positive_click_listener);
        alert.setNegativeButton (negative_click_listener);

        alert.getWindow().setLayout (width, height);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.getWindow().setDimAmount(0.0F);
        alert.setCancelable (true);
        alert.getWindow().setGravity(Gravity.CENTER);
        alert.show();
    }




    /**
     * Same setup for the speed ratio dialog; the value is preselected as stored, before the 0..100
     * clamp used for display.
     */
    public void showSelectSpeedRatio (int currentSelect, SelectMethodClickListener positive_click_listener, SelectMethodClickListener negative_click_listener )
    {
        int width = Math.round(Screen.INSTANCE.getWidthPixels() * 0.90F);
        int height = Math.round(Screen.INSTANCE.getHeightPixels() * 0.90F);




        final DialogSpeedRatio alert = new DialogSpeedRatio (getContext());


        alert.setSelectedValue (currentSelect);

        alert.setPositiveButton (positive_click_listener);
        alert.setNegativeButton (negative_click_listener);

        alert.getWindow().setLayout (width, height);
        alert.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alert.getWindow().setDimAmount(0.0F);
        alert.setCancelable (true);
        alert.getWindow().setGravity(Gravity.CENTER);
        alert.show();
    }









}
