/*
 * Lists the seven letter sets stored in ThisDatabase, each with its assigned voice language, and
 * opens a DialogLanguageVoice for the tapped row. The constructor first subscribes to one
 * BehaviorSubject per letter set (begin, then connect_world) and then loads the rows (init). Every
 * emission from any subject goes through on_change_letter, which reloads all seven rows from the
 * database and redraws the list. All subscriptions live in one CompositeDisposable, which is
 * cleared when the adapter is detached from its RecyclerView. Holders reach the adapter through a
 * weak reference, and the adapter reaches its dialog context through another.
 */
package com.selnerel.user.mind.ui.settings;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnerel.user.mind.R;
import com.selnerel.user.mind.architecture.ThisDatabase;
import com.selnerel.user.mind.entity.LanguageNodeCollection;
import com.selnerel.user.mind.entity.TLANGUAGE;
import com.selnerel.user.mind.ui.DialogLanguageVoice;
import com.selnerel.user.mind.ui.Screen;
import com.selnerel.user.mind.util.Some;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.subjects.BehaviorSubject;

import java.lang.ref.WeakReference;

public class rv_adapter_language_voice extends RecyclerView.Adapter<rv_adapter_language_voice.ViewHolder> {
    /**
     * Holds the seven subscriptions made in connect_world. clear() in disconnect_world disposes
     * them but leaves the container usable, so begin could subscribe again later.
     */
    private CompositeDisposable compositeDisposable =  new CompositeDisposable();


    /**
     * Held weakly so the adapter does not keep the context alive. get() can return null once the
     * context has been collected, and that value goes straight to the dialog constructor.
     */
    private final WeakReference<Context> rootViewContext;


    LinearLayoutManager layoutManager = null;
    /**
     * Rows in the fixed order set by init; the list is refilled in place rather than replaced.
     */
    LanguageNodeCollection data = new LanguageNodeCollection();


    public rv_adapter_language_voice(Context theContext, LinearLayoutManager aLayoutManager) {
        rootViewContext = new WeakReference<Context>(theContext);
        // Subscribing comes before init. A BehaviorSubject replays its latest value to each new
        // subscriber, so every subject that already holds a value later delivers one emission on
        // the main thread, and each emission runs init again.
        begin();
        init();
    }


    public void init() {
        // Cleared first so that repeated calls from on_change_letter never duplicate rows. If the
        // database instance is null the list stays empty and getItemCount returns 0.
        data.clear();
        ThisDatabase db = ThisDatabase.Companion.getInstance();
        if (db == null) return;
        TLANGUAGE aLetterNumber = db.getLanguage_letter_number();
        TLANGUAGE aLetterHanzi = db.getLanguage_letter_hanzi();
        TLANGUAGE aEn = db.getLanguage_letter_en();
        TLANGUAGE aSpanish = db.getLanguage_letter_spanish();
        TLANGUAGE aFrench = db.getLanguage_letter_french();
        TLANGUAGE aPortuguese = db.getLanguage_letter_portuguese();
        TLANGUAGE aBengali = db.getLanguage_letter_bengali();
        // The order fixes the row positions: 0 numbers, 1 hanzi, 2 English, 3 Spanish, 4 French, 5
        // Portuguese, 6 Bengali.
        data.add( aLetterNumber );
        data.add( aLetterHanzi );
        data.add( aEn );
        data.add( aSpanish );
        data.add( aFrench );
        data.add( aPortuguese );
        data.add( aBengali );
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        // Disposing before super stops database emissions from calling init and
        // notifyDataSetChanged on an adapter that is no longer attached.
        clean();
        super.onDetachedFromRecyclerView(recyclerView);
    }

    public TLANGUAGE getData(int id) {
        // Same bounds rule as the other list adapters: any index at or past the end gives null,
        // and a negative index throws.
        if (data == null) return null;
        if (data.size() <= id) return null;
        return data.get(id);
    }

    public void showLanguageVoiceDialog( TLANGUAGE aItem ) {
        // The dialog is sized to 90% of the screen in each dimension, rounded. For example, a 1080
        // by 1920 pixel screen gives 972 by 1728.
        int mWidth = Math.round( Screen.INSTANCE.getWidthPixels() * 0.9f);
        int mHeight = Math.round( Screen.INSTANCE.getHeightPixels() * 0.9f);
        DialogLanguageVoice dialog = new DialogLanguageVoice(rootViewContext.get());
        dialog.SetType( aItem );
        dialog.getWindow().setLayout(mWidth, mHeight);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A dim amount of 0 leaves the screen behind the dialog undimmed.
        dialog.getWindow().setDimAmount(0f);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
    }

    @Override
    public rv_adapter_language_voice.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_language_voice, parent, false);
        // The holder receives the adapter so that its click can call showLanguageVoiceDialog on
        // it.
        ViewHolder vh = new ViewHolder(v, this);
        return vh;
    }


    /**
     * Maps a letter-set name stored in TLANGUAGE to the label shown in the row's first column; for
     * example, "letter_en" becomes "English". An unknown name gives "NONE", and a null name throws
     * because equals is called on it.
     */
    public String getVisualStringFromLetterString( String aString ) {
        if (aString.equals("letter_number")) return "1234567890";
        if (aString.equals("letter_hanzi")) return "文字";
        if (aString.equals("letter_en")) return "English";
        if (aString.equals("letter_spanish")) return "Spanish";
        if (aString.equals("letter_french")) return "French";
        if (aString.equals("letter_portuguese")) return "Portuguese";
        if (aString.equals("letter_bengali")) return "Bengali";
        return "NONE";
    }

    @Override
    public void onBindViewHolder(final rv_adapter_language_voice.ViewHolder holder, int position) {
        TLANGUAGE aItem = data.get(position);
        holder.item = aItem;
        String aLetterDisplay = getVisualStringFromLetterString( aItem.getName() );
        holder.mTextViewLetter.setText(aLetterDisplay);
        // The second column shows the voice language assigned to that letter set, converted for
        // display by Some.
        String aLanguageVoiceDisplay = Some.getVisualStringFromLanguageString( aItem.getLang() );
        holder.mTextViewLanguageVoice.setText(aLanguageVoiceDisplay);
        holder.mTextViewLetter.setTextColor(Color.BLACK);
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
         * Held weakly so a holder does not keep the adapter alive. If the adapter has been
         * collected, a tap does nothing.
         */
        private final WeakReference<rv_adapter_language_voice> adapterReference;
        /**
         * Set at each bind; the click reads it at tap time, so the dialog opens for the row
         * currently shown.
         */
        public TLANGUAGE item;
        private AppCompatTextView mTextViewLetter;
        private AppCompatTextView mTextViewLanguageVoice;

        public ViewHolder(View part_of_row, rv_adapter_language_voice theAdapter) {
            super(part_of_row);
            adapterReference = new WeakReference<rv_adapter_language_voice>( theAdapter );
            mTextViewLetter = (AppCompatTextView) part_of_row.findViewById(R.id.node_item_1_1);
            mTextViewLanguageVoice = (AppCompatTextView)  part_of_row.findViewById(R.id.node_item_1_2);

            part_of_row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showLanguageVoiceDialog();
                }
            });

        }

        public void showLanguageVoiceDialog() {
            rv_adapter_language_voice ptr = adapterReference.get();
            if (ptr == null) return;
            ptr.showLanguageVoiceDialog( item );
        }

        public void openNextNode(View v) {

        }

        public void setLanguage(View v) {

        }
    }

    public void clean() {
        disconnect_world();
    }


    public void begin() {
        connect_world();
    }
    public void connect_world() {

        // Each of the seven observers forwards its value to its own on_change_letter_* handler.
        // onError and onComplete are empty, and after an error that subject's subscription ends,
        // so that letter set stops triggering refreshes.
        DisposableObserver obEn = new DisposableObserver<TLANGUAGE>() {
            @Override
            public void onNext(TLANGUAGE it) {
                on_change_letter_en( it );
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        DisposableObserver obHanzi = new DisposableObserver<TLANGUAGE>() {
            @Override
            public void onNext(TLANGUAGE it) {
                on_change_letter_hanzi( it );
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        DisposableObserver obLetterNumber = new DisposableObserver<TLANGUAGE>() {
            @Override
            public void onNext(TLANGUAGE it) {
                on_change_letter_number( it );
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        DisposableObserver obSpanish = new DisposableObserver<TLANGUAGE>() {
            @Override
            public void onNext(TLANGUAGE it) {
                on_change_letter_spanish( it );
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        DisposableObserver obFrench = new DisposableObserver<TLANGUAGE>() {
            @Override
            public void onNext(TLANGUAGE it) {
                on_change_letter_french( it );
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        DisposableObserver obPortuguese = new DisposableObserver<TLANGUAGE>() {
            @Override
            public void onNext(TLANGUAGE it) {
                on_change_letter_portuguese( it );
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        DisposableObserver obBengali = new DisposableObserver<TLANGUAGE>() {
            @Override
            public void onNext(TLANGUAGE it) {
                on_change_letter_bengali( it );
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {
            }
        };

        // With the raw BehaviorSubject type, subscribeWith returns its argument typed only as
        // Observer. The cast to Disposable is needed to add it, and it holds because
        // DisposableObserver implements Disposable.
        BehaviorSubject sc_value_letter_en = ThisDatabase.Companion.getInstance().get_sc_value_letter_en();
        compositeDisposable.add(
                (Disposable) sc_value_letter_en
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(obEn)
        );

        BehaviorSubject sc_value_letter_hanzi = ThisDatabase.Companion.getInstance().get_sc_value_letter_hanzi();
        compositeDisposable.add(
                (Disposable) sc_value_letter_hanzi
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(obHanzi)
        );

        BehaviorSubject sc_value_letter_number = ThisDatabase.Companion.getInstance().get_sc_value_letter_number();
        compositeDisposable.add(
                (Disposable) sc_value_letter_number
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(obLetterNumber)
        );

        BehaviorSubject sc_value_letter_spanish = ThisDatabase.Companion.getInstance().get_sc_value_letter_spanish();
        compositeDisposable.add(
                (Disposable) sc_value_letter_spanish
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(obSpanish)
        );

        BehaviorSubject sc_value_letter_french = ThisDatabase.Companion.getInstance().get_sc_value_letter_french();
        compositeDisposable.add(
                (Disposable) sc_value_letter_french
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(obFrench)
        );

        BehaviorSubject sc_value_letter_portuguese = ThisDatabase.Companion.getInstance().get_sc_value_letter_portuguese();
        compositeDisposable.add(
                (Disposable) sc_value_letter_portuguese
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(obPortuguese)
        );

        BehaviorSubject sc_value_letter_bengali = ThisDatabase.Companion.getInstance().get_sc_value_letter_bengali();
        compositeDisposable.add(
                (Disposable) sc_value_letter_bengali
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeWith(obBengali)
        );

    }


    /**
     * The emitted value is ignored. All seven rows are reread from the database, so a change to
     * any single letter set redraws the whole list.
     */
    public void on_change_letter( TLANGUAGE aContents ) {
        init();
        notifyDataSetChanged();
    }

    /**
     * All seven per-language handlers are the same; separate entry points keep each subscription
     * tied to its own handler.
     */
    public void on_change_letter_en( TLANGUAGE aContents ) {
        on_change_letter( aContents );
    }

    public void on_change_letter_hanzi( TLANGUAGE aContents ) {
        on_change_letter( aContents );
    }

    public void on_change_letter_number( TLANGUAGE aContents ) {
        on_change_letter( aContents );
    }

    public void on_change_letter_spanish( TLANGUAGE aContents ) {
        on_change_letter( aContents );
    }

    public void on_change_letter_french( TLANGUAGE aContents ) {
        on_change_letter( aContents );
    }

    public void on_change_letter_portuguese( TLANGUAGE aContents ) {
        on_change_letter( aContents );
    }

    public void on_change_letter_bengali( TLANGUAGE aContents ) {
        on_change_letter( aContents );
    }

    public void disconnect_world() {
        // clear() disposes every subscription but, unlike dispose(), still accepts new ones
        // afterward.
        compositeDisposable.clear();
    }

}
