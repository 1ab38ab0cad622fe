/*
 * Loads named settings, contents records and language records through the lookup methods and
 * republishes each one found on its BehaviorSubject, so observers of those subjects see the stored
 * values; the last record loaded is also kept in a matching nullable field.
 * synchronize_World_with_Database does all of this synchronously on the calling thread, and it
 * also sizes the stage from the width setting. The four update methods take the other direction:
 * each one hands a single record to a matching *_and_Broadcast call, which runs later on the
 * RxJava io scheduler. The subjects are lateinit, so they must be assigned before either path
 * reaches them.
 */
package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TSETTING
import com.selnerel.user.mind.entity.TSettingDateTime
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.concurrent.Callable
import java.util.concurrent.atomic.AtomicInteger

/**
 * Copies the settings, languages and contents read from the database into their
 * subjects, and starts the background updates of each kind of value.
 *
 * Members used here, declared elsewhere in the class:
 * private var onUpdateContentsValue: Observable<Int>?
 * private var onUpdateLanguageValue: Observable<Int>?
 * private var onUpdateSettingDateTimeValue: Observable<Int>?
 * private var onUpdateSettingValue: Observable<Int>?
 * private lateinit var sc_value_ar____ae_tts: BehaviorSubject<TSETTING>
 * fun setStageSize(aStageSize: Int)
 * fun getLanguageValue(letterName: String): TLANGUAGE?
 * fun getSettingValue(setting_name: String): TSETTING?
 * fun getContentsValue(contents_name: String): TCONTENTS?
 */
class ThisDatabase {
    /**
     * Holds the last record loaded for each setting by synchronize_World_with_Database. Most
     * fields are overwritten on every sync and become null when the lookup returns null.
     * setting_contents_type and setting_recall_enable are the exceptions: they keep their old
     * value in that case.
     */
    private var setting_ar_ae_tts: TSETTING? = null
    private var setting_as_ae_tts: TSETTING? = null
    private var setting_ms_text_size: TSETTING? = null
    private var setting_as_text_size: TSETTING? = null
    private var setting_ms_shape: TSETTING? = null
    private var setting_as_shape: TSETTING? = null
    private var setting_ve_item_shape: TSETTING? = null
    private var setting_ve_text_align: TSETTING? = null
    private var setting_ve_number_of_item_in_width: TSETTING? = null
    private var setting_contents_type: TSETTING? = null
    private var setting_recall_enable: TSETTING? = null
    private var setting_item_range: TSETTING? = null
    private var setting_page_margin: TSETTING? = null
    private var setting_ve_background_color: TSETTING? = null
    private var setting_ve_normal_foreground_color: TSETTING? = null
    private var setting_ve_active_foreground_color: TSETTING? = null
    private var setting_ve_normal_outline_color: TSETTING? = null
    private var setting_ve_active_outline_color: TSETTING? = null
    private var setting_ve_normal_outline_size: TSETTING? = null
    private var setting_ve_active_outline_size: TSETTING? = null
    private var setting_ve_normal_color_method: TSETTING? = null
    private var setting_ve_active_color_method: TSETTING? = null
    private var setting_ve_normal_outline_color_method: TSETTING? = null
    private var setting_ve_active_outline_color_method: TSETTING? = null
    private var setting_ve_normal_outline_size_method: TSETTING? = null
    private var setting_ve_active_outline_size_method: TSETTING? = null
    private var setting_ve_active_color_random_dynamic_number: TSETTING? = null
    private var setting_ve_active_color_random_dynamic_speed_ratio: TSETTING? = null
    private var setting_ar_shape: TSETTING? = null
    private var setting_as_sense_time: TSETTING? = null
    private var setting_as_time_margin_between_page: TSETTING? = null
    private var setting_as_show_sense_cue: TSETTING? = null
    private var setting_ar_recall_time: TSETTING? = null
    private var setting_ar_show_recall_cue: TSETTING? = null
    private var setting_ar_sense__time: TSETTING? = null
    private var setting_as_sense_time_tts_done: TSETTING? = null
    private var setting_ar_recall_time_tts_done: TSETTING? = null
    private var setting_num_device_small_length: TSETTING? = null
    /**
     * Holds the contents records from the last sync. Each one is overwritten on every call, so it
     * becomes null when its lookup finds nothing.
     */
    private var contents_sense_target: TCONTENTS? = null
    private var contents_sense_cue: TCONTENTS? = null
    private var contents_sense_tts: TCONTENTS? = null
    private var contents_recall_target: TCONTENTS? = null
    private var contents_recall_cue: TCONTENTS? = null
    private var contents_recall_cue_tts: TCONTENTS? = null
    /**
     * Holds the language records from the last sync. They follow the same overwrite-on-every-call
     * rule as the contents fields.
     */
    private var language_letter_number: TLANGUAGE? = null
    private var language_letter_hanzi: TLANGUAGE? = null
    private var language_letter_en: TLANGUAGE? = null
    private var language_letter_spanish: TLANGUAGE? = null
    private var language_letter_french: TLANGUAGE? = null
    private var language_letter_portuguese: TLANGUAGE? = null
    private var language_letter_bengali: TLANGUAGE? = null
    /**
     * Each subject holds the latest record for one value. A BehaviorSubject gives its current
     * value to every new subscriber at once, and it delivers each later onNext to current
     * subscribers on the caller's thread. Because these are lateinit, using one before it is
     * assigned throws UninitializedPropertyAccessException.
     */
    private lateinit var sc_value_num_devide_small_length: BehaviorSubject<TSETTING>
    private lateinit var sc_value_page_margin: BehaviorSubject<TSETTING>
    private lateinit var sc_value_item_range: BehaviorSubject<TSETTING>
    private lateinit var sc_value_tts_speech_rate: BehaviorSubject<TSETTING>
    private lateinit var sc_value_tts_speech_pitch: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ms__text_size: BehaviorSubject<TSETTING>
    private lateinit var sc_value_as__text_size: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ar__text_size: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_item_shape: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_text_align: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ms__shape: BehaviorSubject<TSETTING>
    private lateinit var sc_value_as__shape: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ar__shape: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_width_num: BehaviorSubject<TSETTING>
    private lateinit var sc_value_sense__target: BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_sense__cue: BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_sense__tts: BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_recall_target: BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_recall_cue: BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_recall_cue_tts: BehaviorSubject<TCONTENTS>
    private lateinit var sc_value_ve_background_color: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_normal_foreground_color: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_foreground_color: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_normal_outline_color: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_outline_color: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_normal_outline_size: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_outline_size: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_normal_color_method: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_active_color_method: BehaviorSubject<TSETTING>
    private lateinit var sc_value_ve_normal_outline_color_method: BehaviorSubject<TSETTING>
    /**
     * This is compared with 4 when the width setting is synced. It starts at 0, which leads to the
     * setStageSize(1) branch. As an AtomicInteger, it makes a value set on one thread visible to a
     * sync running on another.
     */
    private var n_playMethod = AtomicInteger(0)

    /**
     * Reads every known name once. Each record found is stored and pushed with onNext, so
     * subscribers react inside this call, on this thread. When a lookup returns null, nothing is
     * pushed, and the subject keeps its previous record even though the matching field becomes
     * null. The subjects must be assigned before any non-null record reaches them.
     */
    fun synchronize_World_with_Database(){

        //Setting Start
        val _setting_contents_type = getSettingValue("contents_type")
        // Unlike most settings below, a null lookup here leaves the earlier record in place.
        // Neither contents_type nor recall_enable has a subject in this method, so nothing is
        // emitted for them.
        if(_setting_contents_type != null) {
            setting_contents_type = _setting_contents_type
        }
        val _setting_recall_enable = getSettingValue("recall_enable")
        if(_setting_recall_enable != null) {
            setting_recall_enable = _setting_recall_enable
        }
        //Setting End

        //Setting Start
        val _setting_tts_speech_rate: TSETTING? = getSettingValue("tts_speech_rate")
        // Speech rate and pitch are only emitted, not kept in a field. The pitch comes from the
        // key "tts_pitch", not "tts_speech_pitch".
        if(_setting_tts_speech_rate != null) {
            sc_value_tts_speech_rate.onNext(_setting_tts_speech_rate!!)
        }
        val _setting_tts_speech_pitch: TSETTING? = getSettingValue("tts_pitch")
        if(_setting_tts_speech_pitch != null) {
            sc_value_tts_speech_pitch.onNext(_setting_tts_speech_pitch!!)
        }

        // The key "text_volume" feeds both the num_device_small_length field and the
        // sc_value_num_devide_small_length subject. This local val shadows the field of the same
        // name, which is why the code below uses the this. prefix.
        val setting_num_device_small_length: TSETTING? = getSettingValue("text_volume");
        // value1 is converted to Float only for the range test. If the record or its value1 is
        // null, the test is skipped and the record is passed on unchanged.
        val __setting_num_device_small_length_value = setting_num_device_small_length?.value1?.toFloat()
        // values outside 2..49 are reset to 49
        if(null != setting_num_device_small_length && __setting_num_device_small_length_value != null
            && !(2 <= __setting_num_device_small_length_value && __setting_num_device_small_length_value <= 49)) {
            // The correction is made on the returned record object itself, before it is stored or
            // emitted, so the emitted record already carries the corrected number. For example, a
            // value1 of 60 or 1 becomes 49, while 2 and 49 stay as they are. round(49f).toInt() is
            // simply 49.
            setting_num_device_small_length!!.value1 = kotlin.math.round(49f).toInt()
        }
        this.setting_num_device_small_length = setting_num_device_small_length
        if(this.setting_num_device_small_length != null)
            sc_value_num_devide_small_length.onNext(this.setting_num_device_small_length!!)

        // item_range and page_margin follow the common pattern: store the record first, then emit
        // only when it is non-null.
        val setting_item_range = getSettingValue("item_range")
        this.setting_item_range = setting_item_range
        if(this.setting_item_range !=null)
            sc_value_item_range.onNext(this.setting_item_range!!)

        val setting_page_margin = getSettingValue("page_margin")
        this.setting_page_margin = setting_page_margin
        if( this.setting_page_margin != null)
            sc_value_page_margin.onNext(this.setting_page_margin!!)

        // All three text sizes are looked up before any is emitted. ar__text_size is emitted but
        // has no field in this class, so only its subject remembers it.
        val setting_ms_text_size = getSettingValue("ms__text_size")
        val setting_as_text_size = getSettingValue("as__text_size")
        val setting_ar_text_size = getSettingValue("ar__text_size")
        this.setting_ms_text_size = setting_ms_text_size
        if(this.setting_ms_text_size != null)
            sc_value_ms__text_size.onNext(this.setting_ms_text_size!!)
        this.setting_as_text_size = setting_as_text_size
        if(this.setting_as_text_size != null)
            sc_value_as__text_size.onNext(this.setting_as_text_size!!)
        if(setting_ar_text_size != null)
            sc_value_ar__text_size.onNext(setting_ar_text_size!!)

        val setting_ve_item_shape = getSettingValue("ve_item_shape")
        this.setting_ve_item_shape = setting_ve_item_shape
        if(this.setting_ve_item_shape != null)
            sc_value_ve_item_shape.onNext(this.setting_ve_item_shape!!)
        // The key "ve_text_alignment" maps to setting_ve_text_align and sc_value_ve_text_align.
        val _setting_ve_text_alignment = getSettingValue("ve_text_alignment")
        this.setting_ve_text_align = _setting_ve_text_alignment
        if(this.setting_ve_text_align != null)
            sc_value_ve_text_align.onNext(this.setting_ve_text_align!!)
        // The ms, as and ar shapes are stored and emitted independently, so a missing name affects
        // only its own field and subject.
        val _ms__shape: TSETTING? = getSettingValue("ms__shape")
        val _as__shape: TSETTING? = getSettingValue("as__shape")
        val _ar__shape: TSETTING? = getSettingValue("ar__shape")
        this.setting_ms_shape = _ms__shape
        if(this.setting_ms_shape != null)
            sc_value_ms__shape.onNext(this.setting_ms_shape!!)
        this.setting_as_shape = _as__shape
        if(this.setting_as_shape != null)
            sc_value_as__shape.onNext(this.setting_as_shape!!)
        this.setting_ar_shape = _ar__shape

        if(this.setting_ar_shape != null)
            sc_value_ar__shape.onNext(this.setting_ar_shape!!)

        // The key is "ve_width_num". The stage size changes only when this record exists;
        // otherwise setStageSize is not called during the sync and the stage keeps its previous
        // size.
        val setting_ve_number_of_item_in_width: TSETTING? = getSettingValue("ve_width_num")
        this.setting_ve_number_of_item_in_width = setting_ve_number_of_item_in_width
        if(this.setting_ve_number_of_item_in_width != null) {
            sc_value_ve_width_num.onNext(this.setting_ve_number_of_item_in_width!!)
            // Reading back from the subject returns the record just pushed, because a
            // BehaviorSubject's value is its latest onNext.
            val _value_ve_width_num = sc_value_ve_width_num.value
            //for square size


            if(4 == n_playMethod.get()){
                // A null value1 becomes 0 here, and the clamp below then raises it to 1.
                val elem_ve_width_num = _value_ve_width_num?.value1 ?: 0
                // Values below 1 give 1, values above 3 give 3, and 1 through 3 pass through
                // unchanged.
                val elem_ve_width_num_filtered = if(1 <= elem_ve_width_num) (if(3 < elem_ve_width_num) {
                    3
                }else{
                    elem_ve_width_num
                }) else 1
                setStageSize(elem_ve_width_num_filtered * elem_ve_width_num_filtered)
            }else{
                setStageSize(1)
            }
        }
        //Setting End


        //Contents Start
        val _contents_sense_target = getContentsValue("contents_sense_target_node")
        val _contents_sense_cue = getContentsValue("contents_sense_cue_node")
        val _contents_sense_tts = getContentsValue("contents_sense_tts_node")
        val _contents_recall_target = getContentsValue("contents_recall_target_node")
        val _contents_recall_cue = getContentsValue("contents_recall_cue_node")
        val _contents_recall_cue_tts = getContentsValue("contents_recall_cue_tts_node")
        this.contents_sense_target = _contents_sense_target
        if(this.contents_sense_target != null)
            sc_value_sense__target.onNext(this.contents_sense_target!!)
        this.contents_sense_cue = _contents_sense_cue
        if(this.contents_sense_cue != null)
            sc_value_sense__cue.onNext(this.contents_sense_cue!!)
        this.contents_sense_tts = _contents_sense_tts
        if(this.contents_sense_tts != null)
            sc_value_sense__tts.onNext(this.contents_sense_tts!!)
        this.contents_recall_target = _contents_recall_target
        if(this.contents_recall_target != null)
            sc_value_recall_target.onNext(this.contents_recall_target!!)
        this.contents_recall_cue = _contents_recall_cue
        if(this.contents_recall_cue != null)
            sc_value_recall_cue.onNext(this.contents_recall_cue!!)
        this.contents_recall_cue_tts = _contents_recall_cue_tts
        if(this.contents_recall_cue_tts != null)
            sc_value_recall_cue_tts.onNext(this.contents_recall_cue_tts!!)
        //Contents End

        val setting_ve_background_color = getSettingValue("ve_background_color")
        val setting_ve_normal_foreground_color = getSettingValue("ve_normal_foreground_color")
        val setting_ve_active_foreground_color = getSettingValue("ve_active_foreground_color")
        val setting_ve_normal_color_method = getSettingValue("ve_normal_color_method")
        val setting_ve_active_color_method = getSettingValue("ve_active_color_method")
        val setting_ve_normal_outline_color_method = getSettingValue("ve_normal_outline_color_method")
        val setting_ve_active_outline_color_method = getSettingValue("ve_active_outline_color_method")
        val setting_ve_normal_outline_size_method = getSettingValue("ve_normal_outline_size_method")
        val setting_ve_active_outline_size_method = getSettingValue("ve_active_outline_size_method")
        // The key ends in "_color_number", while the field and subject names end in "_number".
        val setting_ve_active_color_random_dynamic_number = getSettingValue("ve_active_color_random_dynamic_color_number")
        val setting_ve_active_color_random_dynamic_speed_ratio = getSettingValue("ve_active_color_random_dynamic_speed_ratio")
        val setting_ve_normal_outline_color = getSettingValue("ve_normal_outline_color")
        val setting_ve_active_outline_color = getSettingValue("ve_active_outline_color")
        val setting_ve_normal_outline_size = getSettingValue("ve_normal_outline_size")
        val setting_ve_active_outline_size = getSettingValue("ve_active_outline_size")
        this.setting_ve_background_color = setting_ve_background_color
        if(this.setting_ve_background_color != null)
            sc_value_ve_background_color.onNext(this.setting_ve_background_color!!)
        this.setting_ve_normal_foreground_color = setting_ve_normal_foreground_color
        if(this.setting_ve_normal_foreground_color != null)
            sc_value_ve_normal_foreground_color.onNext(this.setting_ve_normal_foreground_color!!)
        this.setting_ve_active_foreground_color = setting_ve_active_foreground_color
        if(this.setting_ve_active_foreground_color != null)
            sc_value_ve_active_foreground_color.onNext(this.setting_ve_active_foreground_color!!)
        this.setting_ve_normal_outline_color = setting_ve_normal_outline_color
        if(this.setting_ve_normal_outline_color != null)
            sc_value_ve_normal_outline_color.onNext(this.setting_ve_normal_outline_color!!)
        this.setting_ve_active_outline_color = setting_ve_active_outline_color
        if(this.setting_ve_active_outline_color != null)
            sc_value_ve_active_outline_color.onNext(this.setting_ve_active_outline_color!!)
        this.setting_ve_normal_color_method = setting_ve_normal_color_method
        if(this.setting_ve_normal_color_method != null)
            sc_value_ve_normal_color_method.onNext(this.setting_ve_normal_color_method!!)
        this.setting_ve_active_color_method = setting_ve_active_color_method
        if(this.setting_ve_active_color_method != null)
            sc_value_ve_active_color_method.onNext(this.setting_ve_active_color_method!!)
        this.setting_ve_normal_outline_color_method = setting_ve_normal_outline_color_method
        if(this.setting_ve_normal_outline_color_method != null)
            sc_value_ve_normal_outline_color_method.onNext(this.setting_ve_normal_outline_color_method!!)
        this.setting_ve_active_outline_color_method = setting_ve_active_outline_color_method
        if(this.setting_ve_active_outline_color_method != null)
            sc_value_ve_active_outline_color_method.onNext(this.setting_ve_active_outline_color_method!!)
        this.setting_ve_normal_outline_size_method = setting_ve_normal_outline_size_method
        if(this.setting_ve_normal_outline_size_method != null)
            sc_value_ve_normal_outline_size_method.onNext(this.setting_ve_normal_outline_size_method!!)
        this.setting_ve_active_outline_size_method = setting_ve_active_outline_size_method
        if(this.setting_ve_active_outline_size_method != null)
            sc_value_ve_active_outline_size_method.onNext(this.setting_ve_active_outline_size_method!!)
        this.setting_ve_active_color_random_dynamic_number = setting_ve_active_color_random_dynamic_number
        if(this.setting_ve_active_color_random_dynamic_number != null)
            sc_value_ve_active_color_random_dynamic_number.onNext(this.setting_ve_active_color_random_dynamic_number!!)
        this.setting_ve_active_color_random_dynamic_speed_ratio = setting_ve_active_color_random_dynamic_speed_ratio
        if(this.setting_ve_active_color_random_dynamic_speed_ratio != null)
            sc_value_ve_active_color_random_dynamic_speed_ratio.onNext(this.setting_ve_active_color_random_dynamic_speed_ratio!!)
        this.setting_ve_normal_outline_size = setting_ve_normal_outline_size
        if(this.setting_ve_normal_outline_size != null)
            sc_value_ve_normal_outline_size.onNext(this.setting_ve_normal_outline_size!!)
        this.setting_ve_active_outline_size = setting_ve_active_outline_size
        if(this.setting_ve_active_outline_size != null)
            sc_value_ve_active_outline_size.onNext(this.setting_ve_active_outline_size!!)

        // The keys "show_sense_cue" and "show_recall_cue" carry no as or ar prefix, unlike their
        // fields and subjects.
        val setting_as__show_sense_cue = getSettingValue("show_sense_cue")
        this.setting_as_show_sense_cue = setting_as__show_sense_cue
        if(this.setting_as_show_sense_cue != null)
            sc_value_as_show_sense_cue.onNext(this.setting_as_show_sense_cue!!)
        val setting_ar__show_recall_cue = getSettingValue("show_recall_cue")
        this.setting_ar_show_recall_cue = setting_ar__show_recall_cue
        if(this.setting_ar_show_recall_cue != null)
            sc_value_ar_show_recall_cue.onNext(this.setting_ar_show_recall_cue!!)
        // Of the three tts records, only the as and ar ones are kept in fields. The ms record goes
        // only to its subject.
        val setting_ms____ae_tts = getSettingValue("ms____ae_tts")
        val setting_as____ae_tts = getSettingValue("as____ae_tts")
        val setting_ar____ae_tts = getSettingValue("ar____ae_tts")

        if(setting_ms____ae_tts != null)
            sc_value_ms____ae_tts.onNext(setting_ms____ae_tts!!)
        this.setting_as_ae_tts = setting_as____ae_tts
        if(setting_as____ae_tts != null)
            sc_value_as____ae_tts.onNext(setting_as____ae_tts!!)
        this.setting_ar_ae_tts = setting_ar____ae_tts
        if(setting_ar____ae_tts != null)
            sc_value_ar____ae_tts.onNext(setting_ar____ae_tts!!)


        // Timings are split the same way. The ms sense time is only emitted, while the as and ar
        // times and the page margin time are both stored and emitted.
        val setting_ms__sense__time = getSettingValue("ms__sense__time")
        val setting_as__sense__time = getSettingValue("as__sense__time")
        val setting_as_time_margin_between_page = getSettingValue("as_time_margin_between_page")
        val setting_ar__recall_time = getSettingValue("ar__recall_time")
        val setting_ar__sense__time = getSettingValue("ar__sense__time")

        if(setting_ms__sense__time != null)
            sc_value_ms__sense__time.onNext(setting_ms__sense__time!!)
        this.setting_as_sense_time = setting_as__sense__time
        if(setting_as__sense__time != null)
            sc_value_as__sense__time.onNext(setting_as__sense__time!!)
        this.setting_as_time_margin_between_page = setting_as_time_margin_between_page
        if(setting_as_time_margin_between_page != null)
            sc_value_as_time_margin_between_page .onNext(setting_as_time_margin_between_page!!)
        this.setting_ar_recall_time = setting_ar__recall_time
        if(setting_ar__recall_time != null)
            sc_value_ar__recall_time.onNext(setting_ar__recall_time!!)
        this.setting_ar_sense__time = setting_ar__sense__time
        if(setting_ar__sense__time != null)
            sc_value_ar__sense__time.onNext(setting_ar__sense__time!!)

        // Same split for the tts_done timings: ms is only emitted, while as and ar are stored and
        // emitted.
        val setting_ms__sense__time_tts_done = getSettingValue("ms__sense__time_tts_done")
        val setting_as__sense__time_tts_done = getSettingValue("as__sense__time_tts_done")
        val setting_ar__recall_time_tts_done = getSettingValue("ar__recall_time_tts_done")

        if(setting_ms__sense__time_tts_done != null)
            sc_value_ms__sense__time_tts_done.onNext(setting_ms__sense__time_tts_done!!)
        this.setting_as_sense_time_tts_done = setting_as__sense__time_tts_done
        if(setting_as__sense__time_tts_done != null)
            sc_value_as__sense__time_tts_done.onNext(setting_as__sense__time_tts_done!!)
        this.setting_ar_recall_time_tts_done = setting_ar__recall_time_tts_done
        if(setting_ar__recall_time_tts_done != null)
            sc_value_ar__recall_time_tts_done .onNext(setting_ar__recall_time_tts_done!!)

        // Seven language records are looked up, then each is stored and, when found, emitted. As
        // with the contents, a null lookup clears the field but keeps the subject's last record.
        val _letter_number = getLanguageValue("letter_number")
        val _letter_hanzi = getLanguageValue("letter_hanzi")
        val _letter_en = getLanguageValue("letter_en")
        val _letter_spanish = getLanguageValue("letter_spanish")
        val _letter_french = getLanguageValue("letter_french")
        val _letter_portuguese = getLanguageValue("letter_portuguese")
        val _letter_bengali = getLanguageValue("letter_bengali")

        this.language_letter_number = _letter_number
        if(this.language_letter_number != null)
            sc_value_letter_number.onNext(this.language_letter_number!!)
        this.language_letter_hanzi = _letter_hanzi
        if(this.language_letter_hanzi != null)
            sc_value_letter_hanzi.onNext(this.language_letter_hanzi!!)
        this.language_letter_en = _letter_en
        if(this.language_letter_en != null)
            sc_value_letter_en.onNext(this.language_letter_en!!)
        this.language_letter_spanish = _letter_spanish
        if(this.language_letter_spanish != null)
            sc_value_letter_spanish.onNext(this.language_letter_spanish!!)
        this.language_letter_french = _letter_french
        if(this.language_letter_french != null)
            sc_value_letter_french.onNext(this.language_letter_french!!)
        this.language_letter_portuguese = _letter_portuguese
        if(this.language_letter_portuguese != null)
            sc_value_letter_portuguese.onNext(this.language_letter_portuguese!!)
        this.language_letter_bengali = _letter_bengali
        if(this.language_letter_bengali != null)
            sc_value_letter_bengali.onNext(this.language_letter_bengali!!)
    }

    /**
     * Returns the subject itself rather than a snapshot. A caller that subscribes gets the current
     * record at once plus every later one, including the record adjusted to 49 during a sync.
     * Calling this before the subject is assigned throws.
     */
    fun get_s_num_devide_small_length(): BehaviorSubject<TSETTING> {
        return sc_value_num_devide_small_length
    }

    /**
     * Runs the update of setting_item on the io scheduler.
     */
    fun updateSettingDateTimeValue(setting_item: TSettingDateTime){

        // The field is replaced on each call. Any earlier subscription keeps running, because its
        // Disposable is not stored.
        onUpdateSettingDateTimeValue = null

        // fromCallable defers the call until subscription and then emits its Int result once. In
        // RxJava 2, a null result is delivered to onError as a NullPointerException.
        onUpdateSettingDateTimeValue = Observable.fromCallable(Callable {
            delete_OldEvent_and_Broadcast(setting_item)
        })

        // Every callback is empty, so the Int result, completion and any error from the callable
        // all end here with no effect on the caller.
        var o_onUpdateSettingDateTimeValue = object: Observer<Int> {
            override fun onComplete() {
            }
            override fun onSubscribe(d: Disposable) {
            }
            override fun onError(e: Throwable) {
            }
            override fun onNext(t: Int) {
            }
        }

        // subscribeOn moves the callable onto an io thread, and observeOn delivers its result on
        // io as well. The method returns before delete_OldEvent_and_Broadcast runs. Calls made
        // close together may run on different io threads at the same time, so their order is not
        // fixed.
        onUpdateSettingDateTimeValue?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(o_onUpdateSettingDateTimeValue)
    }

    /**
     * Follows the same pattern as updateSettingDateTimeValue, for one TSETTING handed to
     * update_Setting_and_Broadcast. No subject is touched here, so a change reaches subscribers
     * only through that call.
     */
    fun updateSettingValue(setting_item: TSETTING){

        onUpdateSettingValue = null

        // The lambda captures the record reference and reads it when the io thread runs, so any
        // change the caller makes to setting_item before then is included in the update.
        onUpdateSettingValue = Observable.fromCallable(Callable {
            update_Setting_and_Broadcast(setting_item)
        })

        // Like the other observers, this one ignores the Int result and any error.
        var o_onUpdateSettingValue = object: Observer<Int> {
            override fun onComplete() {
            }
            override fun onSubscribe(d: Disposable) {
            }
            override fun onError(e: Throwable) {
            }
            override fun onNext(t: Int) {
            }
        }

        // The work runs on the io scheduler, so the caller returns before the setting is updated.
        onUpdateSettingValue?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(o_onUpdateSettingValue)
    }

    /**
     * This is the language counterpart: language_item goes to update_Language_and_Broadcast on an
     * io thread after this method returns.
     */
    fun updateLanguageValue(language_item: TLANGUAGE){

        onUpdateLanguageValue = null

        // The record is used only when the io thread calls the lambda, not at the moment this line
        // runs.
        onUpdateLanguageValue = Observable.fromCallable(Callable {
            update_Language_and_Broadcast(language_item)
        })

        var o_onUpdateLanguageValue = object: Observer<Int> {
            override fun onComplete() {
            }
            override fun onSubscribe(d: Disposable) {
            }
            override fun onError(e: Throwable) {
            }
            override fun onNext(t: Int) {
            }
        }

        // Each call starts a new, independent subscription; overlapping updates for the same
        // language may finish in either order.
        onUpdateLanguageValue?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(o_onUpdateLanguageValue)
    }

    /**
     * This is the contents counterpart: contents_item goes to update_Contents_and_Broadcast on an
     * io thread, and the caller gets no result or error back.
     */
    fun updateContentsValue(contents_item: TCONTENTS){

        onUpdateContentsValue = null

        // As in the other update methods, the callable runs only once the subscription below is
        // made.
        onUpdateContentsValue = Observable.fromCallable(Callable {
            update_Contents_and_Broadcast(contents_item)
        })

        var o_onUpdateContentsValue = object: Observer<Int> {
            override fun onComplete() {
            }
            override fun onSubscribe(d: Disposable) {
            }
            override fun onError(e: Throwable) {
            }
            override fun onNext(t: Int) {
            }
        }

        // As above, both subscribing and observing happen on io, so no callback ever runs on the
        // calling thread.
        onUpdateContentsValue?.subscribeOn(Schedulers.io())
            ?.observeOn(Schedulers.io())
            ?.subscribe(o_onUpdateContentsValue)
    }
}
