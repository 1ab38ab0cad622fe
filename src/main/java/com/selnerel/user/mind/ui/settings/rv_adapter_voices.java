/*
 * Backs a picker of Locale choices, one row per locale with a radio button, where a null entry
 * stands for the system default language. The list is filled by one of the init_* methods or by
 * setData, and then initialize maps a stored language string to lastSelectedPosition.
 * onBindViewHolder uses that position to check the radio and tint the row. Tapping a radio in a
 * ViewHolder writes the new position back to the adapter through a weak reference and redraws
 * every row. getSelectedItem reads the chosen Locale back.
 */
package com.selnerel.user.mind.ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisColor;
import com.selnerel.user.mind.tts.AppTTS;
import com.selnerel.user.mind.ui.DialogLanguageVoice;
import com.selnerel.user.mind.util.Some;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public class rv_adapter_voices extends RecyclerView.Adapter<rv_adapter_voices.ViewHolder> {

    Context                 parentContext           = null;
    /**
     * Index into data of the checked row; -1 means nothing is checked, and getData turns it into
     * null.
     */
    private int             lastSelectedPosition    = -1;
    /**
     * May hold a null element, which the rows show as the system-language entry.
     */
    ArrayList<Locale> data                    = new ArrayList<>();
    DialogLanguageVoice dialogLanguageVoice     = null;

    public rv_adapter_voices( LinearLayoutManager aLayoutManager) {
        begin();
    }

    /**
     * Rebinds every row so each radio and background match lastSelectedPosition.
     */
    public void refresh() {
        notifyDataSetChanged();
        getData(lastSelectedPosition);
    }

    /**
     * Scans the current data, so fill the list first. language_canonical must not be null, since
     * equals is called on it. For example, with data [null, A, B] and the key "LANGUAGE_DEFAULT",
     * the first null is found at index 0. Any other key is converted to a Locale and matched with
     * equals, so if it equals B the position becomes 2.
     */
    public void initialize( String language_canonical) {
        int num_items = data.size();
        // Reset first so a key with no match leaves no row checked rather than a stale one.
        lastSelectedPosition = -1;

        if ( language_canonical.equals("LANGUAGE_DEFAULT")) {
            for ( int k = 0; k < num_items; k++) {
                Locale language = data.get(k);
                if ( language == null) {
                    //FOUND
                    lastSelectedPosition = k;
                    break;
                }
            }
        } else {
            Locale searchLanguage = Some.getLocaleFromLanguageString(language_canonical);
            for( int k = 0; k < num_items; k++) {
                Locale language = data.get(k);
                // Calling equals on the converted Locale means a null entry (the default row)
                // never matches here.
                if ( searchLanguage.equals(language)) {
                    //FOUND
                    lastSelectedPosition = k;
                    break;
                }
            }
        }
    }

    /**
     * Index 0 is always the null default row; the engine's locales follow in the set's iteration
     * order.
     */
    public void init_language_all() {
        data.clear();
        Set<java.util.Locale> availableLanguages = AppTTS.getInstance().getAvailableLanguages(); // set of all engine available languages

        // add system DEFAULT
        data.add(null);

        //add all locales
        for ( Locale aLocale : availableLanguages ) {
            data.add(aLocale);
        }
    }

    /**
     * The loop bound num_locales must equal the array length, here 4, or entries are skipped or
     * the index overruns.
     */
    public void init_letter_en() {
        data.clear();
        final int num_locales = 4;
        String[] str_locales = new String[] {"en_US","en_IN","en_AU","en_GB"};
        for ( int k = 0; k < num_locales; k++) {
            Locale aLocale = Some.getLocaleFromLanguageString(str_locales[k]);
            data.add(aLocale);
        }
    }
    public void init_letter_spanish() {
        data.clear();
        final int num_locales = 2;
        String[] str_locales = new String[] {"es_ES","es_US"};
        for ( int k = 0; k < num_locales; k++) {
            Locale aLocale = Some.getLocaleFromLanguageString(str_locales[k]);
            data.add(aLocale);
        }
    }

    public void init_letter_french() {
        data.clear();
        final int num_locales = 2;
        String[] str_locales = new String[] {"fr_FR","fr_BE"};
        for ( int k = 0; k < num_locales; k++) {
            Locale aLocale = Some.getLocaleFromLanguageString(str_locales[k]);
            data.add(aLocale);
        }
    }

    public void init_letter_portuguese() {
        data.clear();
        final int num_locales = 2;
        String[] str_locales = new String[] {"pt_PT","pt_BR"};
        for ( int k = 0; k < num_locales; k++) {
            Locale aLocale = Some.getLocaleFromLanguageString(str_locales[k]);
            data.add(aLocale);
        }
    }

    public void init_letter_bengali() {
        data.clear();
        final int num_locales = 2;
        String[] str_locales = new String[] {"bn_BD","bn_IN"};
        for ( int k = 0; k < num_locales; k++) {
            Locale aLocale = Some.getLocaleFromLanguageString(str_locales[k]);
            data.add(aLocale);
        }
    }

    /**
     * Mixes two Chinese locales with a Japanese one under the same key.
     */
    public void init_letter_hanzi() {
        data.clear();
        final int num_locales = 3;
        String[] str_locales = new String[] {"zh_CN","zh_TW","ja_JP"};
        for ( int k = 0; k < num_locales; k++) {
            Locale aLocale = Some.getLocaleFromLanguageString(str_locales[k]);
            data.add(aLocale);
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // clean runs before the base class handles the detach.
        clean();
        super.onDetachedFromRecyclerView(recyclerView);

    }
    /**
     * Returns null for a negative or too-large position. With a size of 3, for instance, position
     * 3 gives null. The default row also yields null, so a null result alone does not tell the two
     * cases apart.
     */
    public Locale getData( int position ) {
        if ( data == null ) {
            return ( null);
        }
        int size =  data.size() ;
        // out of range (including no selection) gives no item
        if ( position < 0 || size <= position) {
            return( null);
        }
        return ( data.get(position));
    }

    /**
     * Replaces the list with the set's elements in iteration order but keeps lastSelectedPosition,
     * so call initialize afterwards to re-point the selection.
     */
    public void setData(Set<Locale> languages_available) {
        int previous_size = data.size();

        data.clear();

        data = new ArrayList<Locale>();

        for ( Locale t : languages_available ) {
            data.add(t);
        }
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_voice, parent, false);

        // onBindViewHolder needs this context to load a string resource, and RecyclerView creates
        // a holder before binding it.
        parentContext = parent.getContext(); // get the ONLY ONE parentContext
        ViewHolder viewHolder = new ViewHolder(view, this);
        return viewHolder;

    }

    /**
     * Maps a letter key to a display label; any unknown key gives "NONE", and a null key throws.
     */
    public String getVisualStringFromLetterString(String letter_string) {
        if ( letter_string.equals("letter_number")) {
            return("1234567890");
        }
        if ( letter_string.equals("letter_hanzi")) {
            return("文字");
        }
        if ( letter_string.equals("letter_en")) {
            return("English");
        }
        if ( letter_string.equals("letter_spanish")) {
            return("Spanish");
        }
        if ( letter_string.equals("letter_french")) {
            return("French");
        }

        if ( letter_string.equals("letter_portuguese")) {
            return("Portuguese");
        }
        if ( letter_string.equals("letter_bengali")) {
            return("Bengali");
        }
        return("NONE");
    }
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // position comes from RecyclerView and lies within getItemCount, so get does not overrun.
        Locale anItem = data.get(position);

        holder.item = anItem;

        // The null entry shows the system-language resource string; other entries show their
        // Locale display name.
        if ( anItem == null ) {
            String default_string = parentContext.getString(R.string.use_system_language);
            holder.mTextViewVoiceName.setText(default_string);
        }
        else {
            String canonical_string_name = anItem.getDisplayName();
            holder.mTextViewVoiceName.setText(canonical_string_name);
        }
        holder.mTextViewVoiceName.setTextColor(Color.BLACK);

        // Views are recycled, so both the check state and the background are set on every bind;
        // otherwise a reused row would keep an old highlight.
        holder.radioSelect.setChecked(lastSelectedPosition == position);

        if ( lastSelectedPosition == position) {
            int color_id = ThisColor.getInstance().colorBlueGrey[1];
            holder.cl_rowLayoutBase.setBackgroundColor(color_id);
        }
        else {
            int color_id = ThisColor.getInstance().color000[0];
            holder.cl_rowLayoutBase.setBackgroundColor(color_id);
        }
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        }
        return 0;
    }


    private void clean() {
        disconnect_world();
    }

    private void begin() {
        connect_world();
    }

    /**
     * Null both when nothing is checked and when the system-default row is checked.
     */
    public Locale getSelectedItem() {
        return this.getData(lastSelectedPosition);
    }

    private void connect_world() {
    }


    private void disconnect_world() { }

    /* ###########################################################
    =============================================================
                                VIEW - HOLDER
    =============================================================
     ########################################################### */

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final WeakReference<rv_adapter_voices> adapterReference;
        /**
         * Set on each bind to the Locale shown in this row, or null for the default row.
         */
        public Locale item;
        public  ConstraintLayout cl_rowLayoutBase   = null;
        public  AppCompatTextView mTextViewVoiceName;
        RadioButton radioSelect;

        public ViewHolder(View itemView, rv_adapter_voices the_adapter) {
            super(itemView);

            // weak reference so the holder does not keep the adapter alive;
            // get() returns null once the adapter is gone
            adapterReference = new WeakReference<>(the_adapter);

            cl_rowLayoutBase = (ConstraintLayout) itemView.findViewById(R.id.row_layout_base);
            mTextViewVoiceName    = (AppCompatTextView) itemView.findViewById(R.id.id_name);

            radioSelect     = (RadioButton) itemView.findViewById(R.id.id_select);
            radioSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    rv_adapter_voices the_adapter = adapterReference.get();
                    if (the_adapter == null) {
                        //No longer attached
                        return;

                    }

                    // getAdapterPosition can be -1 while a row is being removed, which leaves no
                    // row checked.
                    the_adapter.lastSelectedPosition = getAdapterPosition();

                    // A full redraw is needed so the previously checked row gets unchecked and
                    // untinted.
                    the_adapter.notifyDataSetChanged();

                    the_adapter.getData(the_adapter.lastSelectedPosition);



                }
            });


        }
    }
}
