/*
 * Shows locales in a RecyclerView by their display names. setData copies a caller's set into a
 * list and refreshes the view. Each row holder keeps the locale it currently shows, and its
 * setLanguage hands that locale to the shared AppTTS instance. The constructor runs begin, which
 * calls connect_world, and disconnect_world clears the adapter's CompositeDisposable.
 */
package com.selnerel.user.mind.ui.settings;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.tts.AppTTS;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Set;

public class rv_adapter_languages extends RecyclerView.Adapter<rv_adapter_languages.ViewHolder> {
    private CompositeDisposable compositeDisposable =  new CompositeDisposable();

    /**
     * Replaced by setData rather than changed in place.
     */
    ArrayList<Locale> data = new ArrayList<Locale>();


    /**
     * The layout manager argument is not kept.
     */
    public rv_adapter_languages(LinearLayoutManager aLayoutManager) {
        begin();
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }


    public Locale getData(int id) {
        // Any index at or past the end gives null; a negative index is not checked and throws in
        // ArrayList.get.
        if (data == null) return null;
        if (data.size() <= id) return null;
        return data.get(id);
    }

    public void setData(Set<Locale> languages_available) {
        // A null set returns early and leaves the previous rows and display untouched.
        if (languages_available == null) return;
        data = new ArrayList<>();
        // Rows follow the set's iteration order. For a HashSet that order is unspecified, so the
        // same locales can land at different positions after another setData call.
        for (Locale aLocale : languages_available )
        {
            data.add( aLocale );
        }

        // Redraws every row, since the adapter does not compute which rows changed.
        notifyDataSetChanged();
    }


    @Override
    public rv_adapter_languages.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_lang, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        holder.item = data.get(position);
        // getDisplayName is rendered in the device's default locale; for example, Locale.FRANCE
        // shows as "French (France)" on an English device.
        holder.mTextView.setText(holder.item.getDisplayName());
        holder.mTextView.setTextColor(Color.BLACK);
        holder.mTextView.setTextColor(Color.BLACK);
    }

    @Override
    public int getItemCount() {
        if (data != null) {
            return data.size();
        } else {
            return 0;
        }
    }

    // Provide a reference to the views for each data item
    // Complex data items may need more than one view per item, and
    // you provide access to all the views for a data item in a view holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Overwritten at each bind, so in a reused holder it always names the locale on screen.
         */
        public Locale item;
        public LinearLayout mLinearLayout;
        public AppCompatTextView mTextView;

        public ViewHolder(View part_of_row) {
            super(part_of_row);
            mLinearLayout = (LinearLayout) part_of_row.findViewById(R.id.ll_lang);
            mTextView = (AppCompatTextView) part_of_row.findViewById(R.id.node_item_1_1);

            part_of_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });

        }

        public void openNextNode(View v) {

        }

        public void setLanguage(View v) {
            // Passes whatever locale is bound to the holder when this is called; if the holder has
            // not been bound yet, item is still null.
            AppTTS.getInstance().setLanguage( item );
        }


    }

    private void clean() {
        disconnect_world();
    }


    private void begin() {
        connect_world();
    }
    private void connect_world() {

    }
    private void disconnect_world() {
        // clear() disposes whatever was added but keeps the container usable for another
        // connect_world.
        compositeDisposable.clear();
    }

}
