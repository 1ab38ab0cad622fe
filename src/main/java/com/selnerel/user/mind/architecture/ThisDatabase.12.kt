/*
 * Keeps the current value of each setting, content item and language in an RxJava BehaviorSubject,
 * so any subscriber gets the latest value at once and every later one. Readers reach those
 * subjects through the get_ methods, which hand back the subject itself rather than a snapshot of
 * its value. Writers go through the action_ methods, which push the new value into the matching
 * BehaviorSubject first and then into a PublishSubject that tells only current subscribers that a
 * change happened. Because of that order, a listener on an update subject that reads the value
 * subject's current value already sees the new one. getTheLanguage turns a language key into the
 * getLang() text of the stored language value.
 */
package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

// Holds the subjects for language and setting values, their getters, and the
// actions that push new values into them.
class ThisDatabase {

    /**
     * Setting subjects keep their latest TSETTING and replay it to each new subscriber, so a
     * screen that subscribes late still starts from the current setting without waiting for a
     * change.
     */
    private lateinit var sc_value_num_devide_small_length : BehaviorSubject<TSETTING>
    private lateinit var sc_value_page_margin: BehaviorSubject<TSETTING>
    private lateinit var sc_value_tts_speech_rate : BehaviorSubject<TSETTING>
    private lateinit var sc_value_tts_speech_pitch : BehaviorSubject<TSETTING>

    // text size
    private lateinit var sc_value_ms__text_size: BehaviorSubject<TSETTING>
    /**
     * The ms, as and ar text sizes are three separate subjects, so a change to one never reaches
     * subscribers of the other two.
     */
    private lateinit var sc_value_as__text_size: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ar__text_size: BehaviorSubject<TSETTING>

    /**
     * Written by action_setting_ve_item_shape and action_setting_ve_text_alignment; note the
     * alignment action's name differs from this field's name.
     */
    private lateinit var sc_value_ve_item_shape: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_text_align: BehaviorSubject<TSETTING>

    /**
     * Like the text sizes, each shape variant has its own subject and its own action method, so
     * updating one variant leaves the others as they were.
     */
    private lateinit var sc_value_ms__shape: BehaviorSubject<TSETTING>
    private lateinit var sc_value_as__shape: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ar__shape: BehaviorSubject<TSETTING>

    private lateinit var sc_value_ve_width_num: BehaviorSubject<TSETTING>

    /**
     * These six hold TCONTENTS rather than TSETTING values, so subscribers to them receive content
     * items, not settings; in this class they are reached only through their getters.
     */
    private lateinit var sc_value_sense__target: BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_sense__cue: BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_sense__tts: BehaviorSubject<TCONTENTS>

    private lateinit var sc_value_recall_target: BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_recall_cue: BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_recall_cue_tts: BehaviorSubject<TCONTENTS>

    private lateinit var sc_value_ve_background_color: BehaviorSubject<TSETTING>

    /**
     * Each attribute has separate normal and active subjects; nothing here ties one to the other,
     * so updating the active value leaves the normal value unchanged.
     */
    private lateinit var sc_value_ve_normal_foreground_color: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_foreground_color: BehaviorSubject<TSETTING>

    private lateinit var sc_value_ve_normal_outline_color: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_outline_color: BehaviorSubject<TSETTING>

    private lateinit var sc_value_ve_normal_outline_size: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_outline_size: BehaviorSubject<TSETTING>

    private lateinit var sc_value_ve_normal_color_method: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_color_method: BehaviorSubject<TSETTING>

    private lateinit var sc_value_ve_normal_outline_color_method: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_outline_color_method: BehaviorSubject<TSETTING>

    private lateinit var sc_value_ve_normal_outline_size_method: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_outline_size_method: BehaviorSubject<TSETTING>

    /**
     * Both are plain TSETTING subjects read through their getters; any meaning of the stored
     * numbers is left to the code that reads them.
     */
    private lateinit var sc_value_ve_active_color_random_dynamic_number : BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_color_random_dynamic_speed_ratio : BehaviorSubject<TSETTING>

    /**
     * The as and ar show-cue flags are independent subjects; changing one does not emit on the
     * other.
     */
    private lateinit var sc_value_as_show_sense_cue: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ar_show_recall_cue: BehaviorSubject<TSETTING>

    private lateinit var sc_value_ms____ae_tts: BehaviorSubject<TSETTING>
    private lateinit var sc_value_as____ae_tts: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ar____ae_tts: BehaviorSubject<TSETTING>

    /**
     * Timing settings per variant; the tts_done variants below are separate subjects, so they do
     * not follow changes to these.
     */
    private lateinit var sc_value_ms__sense__time: BehaviorSubject<TSETTING>
    private lateinit var sc_value_as__sense__time: BehaviorSubject<TSETTING>
    private lateinit var sc_value_as_time_margin_between_page: BehaviorSubject<TSETTING>

    private lateinit var sc_value_ar__recall_time: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ar__sense__time: BehaviorSubject<TSETTING>

    private lateinit var sc_value_ms__sense__time_tts_done: BehaviorSubject<TSETTING>
    private lateinit var sc_value_as__sense__time_tts_done: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ar__recall_time_tts_done: BehaviorSubject<TSETTING>

    /**
     * One value subject per language; getTheLanguage reads their current values directly with no
     * subscription.
     */
    private lateinit var sc_value_letter_number: BehaviorSubject<TLANGUAGE>
    private lateinit var sc_value_letter_hanzi: BehaviorSubject<TLANGUAGE>
    private lateinit var sc_value_letter_en: BehaviorSubject<TLANGUAGE>
    private lateinit var sc_value_letter_spanish: BehaviorSubject<TLANGUAGE>
    private lateinit var sc_value_letter_french: BehaviorSubject<TLANGUAGE>
    private lateinit var sc_value_letter_portuguese: BehaviorSubject<TLANGUAGE>
    private lateinit var sc_value_letter_bengali: BehaviorSubject<TLANGUAGE>

    // The subjects that publish language changes.
    private lateinit var sc_update_letter_number: PublishSubject<TLANGUAGE>
    /**
     * Unlike the value subjects these do not replay, so a subscriber added after a change never
     * receives it; to start from the current language, read the value subject.
     */
    private lateinit var sc_update_letter_hanzi: PublishSubject<TLANGUAGE>
    private lateinit var sc_update_letter_en: PublishSubject<TLANGUAGE>
    private lateinit var sc_update_letter_spanish: PublishSubject<TLANGUAGE>
    private lateinit var sc_update_letter_french: PublishSubject<TLANGUAGE>
    private lateinit var sc_update_letter_portuguese: PublishSubject<TLANGUAGE>
    private lateinit var sc_update_letter_bengali: PublishSubject<TLANGUAGE>
    
    // --------------------------------------------------------------------

    // One action per language; keep in step with getTheLanguage.
    fun action_language_letter_en(aProperty: TLANGUAGE) {
        // Stores the language first, then announces it, so a listener on sc_update_letter_en that
        // reads get_sc_value_letter_en().value sees aProperty. Sending the same value twice emits
        // twice, since neither subject filters duplicates.
        if (sc_value_letter_en == null) return

        sc_value_letter_en.onNext(aProperty)
        sc_update_letter_en.onNext(aProperty)
    }

    fun action_language_letter_spanish(aProperty: TLANGUAGE) {
        // Same two-step order as the English action: value subject first, then the update subject.
        if (sc_value_letter_spanish == null) return

        sc_value_letter_spanish.onNext(aProperty)
        sc_update_letter_spanish.onNext(aProperty)
    }

    fun action_language_letter_french(aProperty: TLANGUAGE) {
        // Same store-then-announce order; subscribers of other languages receive nothing from this
        // call.
        if (sc_value_letter_french == null) return

        sc_value_letter_french.onNext(aProperty)
        sc_update_letter_french.onNext(aProperty)
    }

    fun action_language_letter_portuguese(aProperty: TLANGUAGE) {
        // Same store-then-announce order as the other language actions.
        if (sc_value_letter_portuguese == null) return

        sc_value_letter_portuguese.onNext(aProperty)
        sc_update_letter_portuguese.onNext(aProperty)
    }

    fun action_language_letter_bengali(aProperty: TLANGUAGE) {
        // Same store-then-announce order as the other language actions.
        if (sc_value_letter_bengali == null) return

        sc_value_letter_bengali.onNext(aProperty)
        sc_update_letter_bengali.onNext(aProperty)
    }

    fun action_language_letter_hanzi(aProperty: TLANGUAGE) {
        // Writes the hanzi subjects, which getTheLanguage reads for the key "letter_moonza".
        if (sc_value_letter_hanzi == null) return

        sc_value_letter_hanzi.onNext(aProperty)
        sc_update_letter_hanzi.onNext(aProperty)
    }

    fun action_language_letter_number(aProperty: TLANGUAGE) {
        // Same store-then-announce order; the value subject must be updated before the publish so
        // listeners read the new value.
        if (sc_value_letter_number == null) return

        sc_value_letter_number.onNext(aProperty)
        // publish changed
        sc_update_letter_number.onNext(aProperty)
    }

    /**
     * Returns the live subject, so callers can subscribe for the current and later values or read
     * .value once. Calling onNext through this reference skips sc_update_letter_number, so
     * listeners on that subject would not hear of it.
     */
    fun get_sc_value_letter_number() : BehaviorSubject<TLANGUAGE>{
        return sc_value_letter_number
    }

    fun get_sc_value_letter_hanzi() : BehaviorSubject<TLANGUAGE>{
        return sc_value_letter_hanzi
    }

    fun get_sc_value_letter_en() : BehaviorSubject<TLANGUAGE>{
        return sc_value_letter_en
    }

    fun get_sc_value_letter_spanish() : BehaviorSubject<TLANGUAGE>{
        return sc_value_letter_spanish
    }

    fun get_sc_value_letter_french() : BehaviorSubject<TLANGUAGE>{
        return sc_value_letter_french
    }

    fun get_sc_value_letter_portuguese() : BehaviorSubject<TLANGUAGE>{
        return sc_value_letter_portuguese
    }

    fun get_sc_value_letter_bengali() : BehaviorSubject<TLANGUAGE> {
        return sc_value_letter_bengali
    }

    /**
     * Matches the key exactly against the cases below and returns getLang() of that subject's
     * current value. Example: "letter_en" with a stored value returns its getLang(); with no value
     * yet, or a null getLang(), it returns an empty string. "letter_moonza" reads the hanzi
     * subject; there is no "letter_hanzi" case, so that key comes back unchanged as
     * "letter_hanzi", as does "LETTER_EN" since matching is case-sensitive.
     */
    fun getTheLanguage(strLanguage: String) : String {

        when(strLanguage) {
            "letter_number" -> {
                // value is null until something has been pushed into the subject, which is why
                // both nulls fall back to an empty string.
                return sc_value_letter_number.value?.getLang() ?: ""
            }
            "letter_moonza" -> {
                return sc_value_letter_hanzi.value?.getLang() ?: ""
            }
            "letter_en" -> {
                return sc_value_letter_en.value?.getLang() ?: ""
            }
            "letter_spanish" -> {
                return sc_value_letter_spanish.value?.getLang() ?: ""
            }
            "letter_french" -> {
                return sc_value_letter_french.value?.getLang() ?: ""
            }
            "letter_portuguese" -> {
                return sc_value_letter_portuguese.value?.getLang() ?: ""
            }
            "letter_bengali" -> {
                return sc_value_letter_bengali.value?.getLang() ?: ""
            }
        }
        // Unknown key: return it unchanged.
        return strLanguage
    }

    /**
     * Reading a lateinit property before it has been assigned throws
     * UninitializedPropertyAccessException, so each getter here requires its subject to be
     * assigned first.
     */
    fun get_sc_value_page_margin() : BehaviorSubject<TSETTING>{
        return sc_value_page_margin
    }

    // --------------------------------------------------------------------

    fun get_sc_value_tts_speech_rate() : BehaviorSubject<TSETTING>{
        // Speech rate and pitch are separate subjects; action_setting_tts_pitch is the method that
        // writes the pitch one.
        return sc_value_tts_speech_rate
    }

    fun get_sc_value_tts_speech_pitch() : BehaviorSubject<TSETTING>{
        return sc_value_tts_speech_pitch
    }

    /**
     * The three text-size getters return three different subjects; subscribe to the one that
     * matches the variant being shown.
     */
    fun get_sc_value_ms__text_size() : BehaviorSubject<TSETTING>{
        return sc_value_ms__text_size
    }

    fun get_sc_value_as__text_size() : BehaviorSubject<TSETTING>{
        return sc_value_as__text_size
    }

    fun get_sc_value_ar__text_size() : BehaviorSubject<TSETTING>{
        return sc_value_ar__text_size
    }

    fun get_sc_value_ve_item_shape() : BehaviorSubject<TSETTING>{
        return sc_value_ve_item_shape
    }

    fun get_sc_value_ve_text_align() : BehaviorSubject<TSETTING>{
        return sc_value_ve_text_align
    }

    // get shape
    fun get_sc_value_ms__shape() : BehaviorSubject<TSETTING>{
        return sc_value_ms__shape
    }

    fun get_sc_value_as__shape() : BehaviorSubject<TSETTING>{
        return sc_value_as__shape
    }

    fun get_sc_value_ar__shape() : BehaviorSubject<TSETTING>{
        return sc_value_ar__shape
    }

    fun get_sc_value_ve_width_num() : BehaviorSubject<TSETTING>{
        return sc_value_ve_width_num
    }

    /**
     * The content getters return subjects of TCONTENTS, so a subscriber sees the latest content
     * item on subscribe and each later one.
     */
    fun get_sc_value_sense__target() : BehaviorSubject<TCONTENTS>{
        return sc_value_sense__target
    }

    fun get_sc_value_sense__cue() : BehaviorSubject<TCONTENTS>{
        return sc_value_sense__cue
    }

    fun get_sc_value_sense__tts() : BehaviorSubject<TCONTENTS>{
        return sc_value_sense__tts
    }

    fun get_sc_value_recall_target() : BehaviorSubject<TCONTENTS>{
        return sc_value_recall_target
    }

    fun get_sc_value_recall_cue() : BehaviorSubject<TCONTENTS>{
        return sc_value_recall_cue
    }

    fun get_sc_value_recall_cue_tts() : BehaviorSubject<TCONTENTS>{
        return sc_value_recall_cue_tts
    }

    /**
     * Color getters return live subjects; reading .value gives the latest TSETTING or null if none
     * has been pushed.
     */
    fun get_sc_value_ve_background_color() : BehaviorSubject<TSETTING>{
        return sc_value_ve_background_color
    }

    fun get_sc_value_ve_normal_foreground_color() : BehaviorSubject<TSETTING>{
        return sc_value_ve_normal_foreground_color
    }

    fun get_sc_value_ve_active_foreground_color() : BehaviorSubject<TSETTING>{
        return sc_value_ve_active_foreground_color
    }

    fun get_sc_value_ve_normal_outline_color() : BehaviorSubject<TSETTING>{
        return sc_value_ve_normal_outline_color
    }

    fun get_sc_value_ve_active_outline_color() : BehaviorSubject<TSETTING>{
        return sc_value_ve_active_outline_color
    }

    fun get_sc_value_ve_normal_color_method() : BehaviorSubject<TSETTING>{
        return sc_value_ve_normal_color_method
    }

    fun get_sc_value_ve_active_color_method() : BehaviorSubject<TSETTING>{
        return sc_value_ve_active_color_method
    }

    fun get_sc_value_ve_normal_outline_color_method() : BehaviorSubject<TSETTING>{
        return sc_value_ve_normal_outline_color_method
    }

    fun get_sc_value_ve_active_outline_color_method() : BehaviorSubject<TSETTING>{
        return sc_value_ve_active_outline_color_method
    }

    fun get_sc_value_ve_normal_outline_size_method() : BehaviorSubject<TSETTING>{
        return sc_value_ve_normal_outline_size_method
    }

    fun get_sc_value_ve_active_outline_size_method() : BehaviorSubject<TSETTING>{
        return sc_value_ve_active_outline_size_method
    }

    fun get_sc_value_ve_active_color_random_dynamic_number() : BehaviorSubject<TSETTING> {
        return sc_value_ve_active_color_random_dynamic_number
    }

    fun get_sc_value_ve_active_color_random_dynamic_speed_ratio() : BehaviorSubject<TSETTING> {
        return sc_value_ve_active_color_random_dynamic_speed_ratio
    }

    /**
     * Outline size subjects are separate from the outline size method subjects above, so both must
     * be read to get a complete outline setup.
     */
    fun get_sc_value_ve_normal_outline_size() : BehaviorSubject<TSETTING>{
        return sc_value_ve_normal_outline_size
    }

    fun get_sc_value_ve_active_outline_size() : BehaviorSubject<TSETTING>{
        return sc_value_ve_active_outline_size
    }

    fun get_sc_value_as_show_sense_cue() : BehaviorSubject<TSETTING>{
        return sc_value_as_show_sense_cue
    }

    fun get_sc_value_ar_show_recall_cue() : BehaviorSubject<TSETTING>{
        return sc_value_ar_show_recall_cue
    }

    fun get_sc_value_ms____ae_tts() : BehaviorSubject<TSETTING>{
        return sc_value_ms____ae_tts
    }

    fun get_sc_value_as____ae_tts() : BehaviorSubject<TSETTING>{
        return sc_value_as____ae_tts
    }

    fun get_sc_value_ar____ae_tts() : BehaviorSubject<TSETTING>{
        return sc_value_ar____ae_tts
    }

    /**
     * Time getters return independent subjects; reading one does not imply the tts_done
     * counterpart has a value.
     */
    fun get_sc_value_ms__sense__time() : BehaviorSubject<TSETTING>{
        return sc_value_ms__sense__time
    }

    fun get_sc_value_as__sense__time() : BehaviorSubject<TSETTING>{
        return sc_value_as__sense__time
    }

    fun get_sc_value_as_time_margin_between_page() : BehaviorSubject<TSETTING>{
        return sc_value_as_time_margin_between_page
    }

    fun get_sc_value_ar__recall_time() : BehaviorSubject<TSETTING>{
        return sc_value_ar__recall_time
    }

    fun get_sc_value_ar__sense__time() : BehaviorSubject<TSETTING>{
        return sc_value_ar__sense__time
    }

    fun get_sc_value_ms__sense__time_tts_done() : BehaviorSubject<TSETTING>{
        return sc_value_ms__sense__time_tts_done
    }

    fun get_sc_value_as__sense__time_tts_done() : BehaviorSubject<TSETTING>{
        return sc_value_as__sense__time_tts_done
    }

    fun get_sc_value_ar__recall_time_tts_done() : BehaviorSubject<TSETTING>{
        return sc_value_ar__recall_time_tts_done
    }

    // --------------------------------------------------------------------

    fun action_setting_num_devide_small_length(aProperty: TSETTING?) {
        // A null property returns before anything is emitted, so neither subject nor the zoom step
        // sees it.
        if (aProperty == null) return
        if (sc_value_num_devide_small_length == null) return

        // Order matters: store the value, push it on sc_update_zoom, then call fireEventChangeZoom
        // with 0; listeners on sc_update_zoom that read this subject already see the new value.
        sc_value_num_devide_small_length.onNext(aProperty)
        sc_update_zoom.onNext(aProperty)
        fireEventChangeZoom(0)
    }

    fun action_setting_item_range(aProperty: TSETTING?) {
        // Same null guard as the other setting actions; this one pairs sc_value_item_range with
        // sc_update_item_range.
        if (aProperty == null) return
        if (sc_value_item_range == null) return

        sc_value_item_range.onNext(aProperty)
        sc_update_item_range.onNext(aProperty)
    }

    /**
     * Stores the margin, then announces it on sc_update_page_margin, so listeners there read the
     * new value.
     */
    fun action_setting_page_margin(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_page_margin == null) return

        sc_value_page_margin.onNext(aProperty)
        sc_update_page_margin.onNext(aProperty)
    }

    /**
     * Null input emits nothing; otherwise the value subject is updated before the update subject
     * fires.
     */
    fun action_setting_tts_speech_rate(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_tts_speech_rate == null) return

        sc_value_tts_speech_rate.onNext(aProperty)
        sc_update_tts_speech_rate.onNext(aProperty)
    }

    /**
     * Writes the pitch subject returned by get_sc_value_tts_speech_pitch, then announces it on
     * sc_update_tts_speech_pitch.
     */
    fun action_setting_tts_pitch(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_tts_speech_pitch == null) return

        sc_value_tts_speech_pitch.onNext(aProperty)
        sc_update_tts_speech_pitch.onNext(aProperty)
    }

    /**
     * Each text-size action writes only its own variant's pair of subjects.
     */
    fun action_setting_ms__text_size(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ms__text_size == null) return

        sc_value_ms__text_size.onNext(aProperty)
        sc_update_ms__text_size.onNext(aProperty)
    }

    /**
     * Same pattern as the ms text size: null is ignored, value first, then the update subject.
     */
    fun action_setting_as__text_size(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_as__text_size == null) return

        sc_value_as__text_size.onNext(aProperty)
        sc_update_as__text_size.onNext(aProperty)
    }

    /**
     * Same pattern as the other text-size actions.
     */
    fun action_setting_ar__text_size(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ar__text_size == null) return

        sc_value_ar__text_size.onNext(aProperty)
        sc_update_ar__text_size.onNext(aProperty)
    }

    /**
     * Stores the item shape and then announces it, so late subscribers get it by replay and
     * current ones by both subjects.
     */
    fun action_setting_ve_item_shape(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ve_item_shape == null) return

        sc_value_ve_item_shape.onNext(aProperty)
        sc_update_ve_item_shape.onNext(aProperty)
    }

    /**
     * Writes sc_value_ve_text_align, the subject returned by get_sc_value_ve_text_align, then
     * sc_update_ve_text_align.
     */
    fun action_setting_ve_text_alignment(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_ve_text_align == null) return

        sc_value_ve_text_align.onNext(aProperty)
        sc_update_ve_text_align.onNext(aProperty)
    }

    // action setting
    fun action_setting_ms__shape(aProperty: TSETTING?) {
        // Each shape action writes only its own variant's value and update subjects.
        if (aProperty == null) return
        if (sc_value_ms__shape == null) return

        sc_value_ms__shape.onNext(aProperty)
        sc_update_ms__shape.onNext(aProperty)
    }

    /**
     * Same order as the ms shape action: null is ignored, value first, then the update subject.
     */
    fun action_setting_as__shape(aProperty: TSETTING?) {
        if (aProperty == null) return
        if (sc_value_as__shape == null) return

        sc_value_as__shape.onNext(aProperty)
        sc_update_as__shape.onNext(aProperty)
    }
}
