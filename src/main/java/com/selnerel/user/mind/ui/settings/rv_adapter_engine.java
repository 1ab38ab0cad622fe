/*
 * Shows text-to-speech engines in a RecyclerView. setData copies a caller's engine list into the
 * adapter and refreshes it, and onBindViewHolder writes each engine's label into a row_lang row.
 * Each holder keeps the engine it currently shows. A tap on a row calls that holder's
 * set_TTS_Engine with the tapped view. The constructor runs begin, which calls connect_world, and
 * clean calls disconnect_world.
 */
package com.selnerel.user.mind.ui.settings;

import android.graphics.Color;
import android.speech.tts.TextToSpeech;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;

import java.util.ArrayList;
import java.util.List;

public class rv_adapter_engine extends RecyclerView.Adapter<rv_adapter_engine.ViewHolder> {
    /**
     * Replaced with a new list on each setData call rather than changed in place, so the caller's
     * list never becomes the adapter's backing store.
     */
    ArrayList<TextToSpeech.EngineInfo> data = new ArrayList<TextToSpeech.EngineInfo>();


    /**
     * The layout manager argument is not kept.
     */
    public rv_adapter_engine(LinearLayoutManager aLayoutManager) {
        begin();
    }


    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
    }


    public TextToSpeech.EngineInfo getData(int id) {
        // Returns null for any index at or past the end. A negative index is not checked and
        // reaches ArrayList.get, which throws.
        if (data == null) return null;
        if (data.size() <= id) return null;
        return data.get(id);
    }

    public void setData(List<TextToSpeech.EngineInfo> engines_available) {
        // The engines are copied into a fresh list, so later changes to the caller's list do not
        // change the rows until setData is called again. A null argument throws in the loop.
        data = new ArrayList<>();
        for (TextToSpeech.EngineInfo aEngineInfo : engines_available )
        {
            data.add( aEngineInfo );
        }
        // Rebinds every visible row, since the adapter does not compute which rows changed.
        notifyDataSetChanged();
    }


    @Override
    public rv_adapter_engine.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_lang, parent, false);
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The holder keeps the engine so its click handler acts on the row as bound now; holders
        // are reused for other positions as the list scrolls.
        holder.item = data.get(position);
        holder.mTextView.setText(holder.item.label);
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
    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Overwritten at each bind, so in a recycled holder it always matches the row on screen.
         */
        public TextToSpeech.EngineInfo item;
        public LinearLayout mLinearLayout;
        public AppCompatTextView mTextView;

        public ViewHolder(View part_of_row) {
            super(part_of_row);
            mLinearLayout = (LinearLayout) part_of_row.findViewById(R.id.ll_lang);
            mTextView = (AppCompatTextView) part_of_row.findViewById(R.id.node_item_1_1);

            // Installed once when the row view is created; it reads the holder's current state at
            // click time rather than capturing a position.
            part_of_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    set_TTS_Engine(v);
                }
            });

        }

        public void openNextNode(View v) {

        }

        public void set_TTS_Engine(View v) {

        }

        public void setLanguage(View v) {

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

    }

}
