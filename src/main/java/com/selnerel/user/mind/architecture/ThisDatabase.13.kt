/*
 * Keeps the latest value of each display setting and content slot in paired RxJava subjects, and
 * re-emits every change. Each action method takes a TSETTING or TCONTENTS and ignores null. When
 * the slot's BehaviorSubject exists, it pushes the value first to that subject, which replays it
 * to later subscribers, and then to the matching PublishSubject, which reaches only current
 * subscribers. set_color_theme_json reads a JSON asset, parses fifteen theme fields, writes them
 * into the held TSETTING objects with setValue1 and then fires each action.
 * set_setting_ve_background_color follows the same write-then-emit order for a single field.
 */
package com.selnerel.user.mind.architecture

import android.content.res.AssetManager
import android.graphics.Color
import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import org.json.JSONException
import org.json.JSONObject

/**
 * Holds settings and content subjects.
 * This part covers the action methods that push values to their subjects, the color
 * theme loader that reads a JSON asset, and the setter for the background color.
 *
 * Members used here but declared in other parts of the class:
 * fun action_setting_ve_active_color_random_dynamic_speed_ratio(aProperty: TSETTING?)
 * fun action_setting_ve_normal_outline_size(aProperty: TSETTING?)
 * fun action_setting_ve_active_outline_size(aProperty: TSETTING?)
 */
public class ThisDatabase {
    /**
     * Filled by set_color_theme_json from n_active_color_random_dynamic_number and published
     * through the two subjects below.
     */
    private var setting_ve_active_color_random_dynamic_number : TSETTING? = null
    /**
     * While this is null, action_setting_ve_active_color_random_dynamic_number emits nothing to
     * either subject.
     */
    private var sc_value_ve_active_color_random_dynamic_number : BehaviorSubject<TSETTING>? = null
    /**
     * Being lateinit, reading this before it is assigned throws
     * UninitializedPropertyAccessException. An action reaches it only after its value subject
     * passes the null check.
     */
    private lateinit var sc_update_ve_active_color_random_dynamic_number : PublishSubject<TSETTING>
    /**
     * Filled from n_active_color_random_dynamic_speed_ratio and handed to
     * action_setting_ve_active_color_random_dynamic_speed_ratio by the theme loader.
     */
    private var setting_ve_active_color_random_dynamic_speed_ratio : TSETTING? = null

    /**
     * Each slot pairs a nullable BehaviorSubject holding its latest value with a lateinit
     * PublishSubject announcing each change. Pairs are matched only by their shared suffix, here
     * ar__shape.
     */
    private var sc_value_ar__shape : BehaviorSubject<TSETTING>? = null
    private lateinit var sc_update_ar__shape : PublishSubject<TSETTING>
    private var sc_value_ve_width_num : BehaviorSubject<TSETTING>? = null
    private lateinit var sc_update_ve_width_num : PublishSubject<TSETTING>
    /**
     * The content slots carry TCONTENTS instead of TSETTING. The sense__ and recall_ groups each
     * have a target, a cue and a tts slot.
     */
    private var sc_value_sense__target : BehaviorSubject<TCONTENTS>? = null
    private var sc_value_sense__cue : BehaviorSubject<TCONTENTS>? = null
    private var sc_value_sense__tts : BehaviorSubject<TCONTENTS>? = null
    private var sc_value_recall_target : BehaviorSubject<TCONTENTS>? = null
    private var sc_value_recall_cue : BehaviorSubject<TCONTENTS>? = null
    private var sc_value_recall_cue_tts : BehaviorSubject<TCONTENTS>? = null
    private lateinit var sc_update_sense__target : PublishSubject<TCONTENTS>
    private lateinit var sc_update_sense__cue : PublishSubject<TCONTENTS>
    private lateinit var sc_update_sense__tts : PublishSubject<TCONTENTS>
    private lateinit var sc_update_recall_target : PublishSubject<TCONTENTS>
    private lateinit var sc_update_recall_cue : PublishSubject<TCONTENTS>
    private lateinit var sc_update_recall_cue_tts : PublishSubject<TCONTENTS>

    /**
     * The value subject is updated before the update subject. A subscriber to sc_update_ar__shape
     * that reads sc_value_ar__shape therefore already sees the new setting.
     */
    fun action_setting_ar__shape(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        // Kotlin cannot smart-cast a mutable property, so the local copy lets the null check below
        // cover the onNext call.
        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ar__shape

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ar__shape.onNext(aProperty)

        }

    }

    /**
     * Same contract as the shape action: a null argument or a missing value subject means no
     * emission, otherwise value first and then update.
     */
    fun action_setting_ve_width_num(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_width_num

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_width_num.onNext(aProperty)

        }

    }

    /**
     * Content counterpart of the setting actions. A null TCONTENTS is dropped, and nothing is
     * published until sc_value_sense__target has been created.
     */
    fun action_contents_sense__target(aData: TCONTENTS?) {

        if(aData == null) {
            return
        }

        val lc_value : BehaviorSubject<TCONTENTS>? = sc_value_sense__target

        if(lc_value != null) {

            // Storing the value before announcing it keeps the replayed value and the announced
            // value identical when a listener reacts to the update.
            lc_value.onNext(aData)
            sc_update_sense__target.onNext(aData)

        }

    }

    /**
     * Publishes a cue to the sense__cue pair, using the same null checks and emission order as the
     * target slot.
     */
    fun action_contents_sense__cue(aData: TCONTENTS?) {

        if(aData == null) {
            return
        }

        val lc_value : BehaviorSubject<TCONTENTS>? = sc_value_sense__cue

        if(lc_value != null) {

            lc_value.onNext(aData)
            sc_update_sense__cue.onNext(aData)

        }

    }

    /**
     * Publishes to the sense__tts pair. A null argument or an absent value subject leaves both
     * subjects untouched.
     */
    fun action_contents_sense__tts(aData: TCONTENTS?) {

        if(aData == null) {
            return
        }

        val lc_value : BehaviorSubject<TCONTENTS>? = sc_value_sense__tts

        if(lc_value != null) {

            lc_value.onNext(aData)
            sc_update_sense__tts.onNext(aData)

        }

    }

    /**
     * First of the recall_ slots, behaving like the sense__ ones: drop null, then value subject,
     * then update subject.
     */
    fun action_contents_recall_target(aData: TCONTENTS?) {

        if(aData == null) {
            return
        }

        val lc_value : BehaviorSubject<TCONTENTS>? = sc_value_recall_target

        if(lc_value != null) {

            lc_value.onNext(aData)
            sc_update_recall_target.onNext(aData)

        }

    }

    /**
     * Publishes the recall cue. The update subject fires only after sc_value_recall_cue holds the
     * new data.
     */
    fun action_contents_recall_cue(aData: TCONTENTS?) {

        if(aData == null) {
            return
        }

        val lc_value : BehaviorSubject<TCONTENTS>? = sc_value_recall_cue

        if(lc_value != null) {

            lc_value.onNext(aData)
            sc_update_recall_cue.onNext(aData)

        }

    }

    /**
     * Publishes to the recall_cue_tts pair. As in every action, the PublishSubject is read only
     * when the BehaviorSubject is non-null.
     */
    fun action_contents_recall_cue_tts(aData: TCONTENTS?) {

        if(aData == null) {
            return
        }

        val lc_value : BehaviorSubject<TCONTENTS>? = sc_value_recall_cue_tts

        if(lc_value != null) {

            lc_value.onNext(aData)
            sc_update_recall_cue_tts.onNext(aData)

        }

    }

    /**
     * Held theme settings. set_color_theme_json writes into them through setValue1. Any that are
     * still null are skipped there, and their actions return at the null check.
     */
    private var setting_ve_background_color                 : TSETTING? = null
    private var setting_ve_normal_foreground_color          : TSETTING? = null
    private var setting_ve_active_foreground_color          : TSETTING? = null
    private var setting_ve_normal_outline_color             : TSETTING? = null
    private var setting_ve_active_outline_color             : TSETTING? = null
    private var setting_ve_normal_color_method              : TSETTING? = null
    private var setting_ve_active_color_method              : TSETTING? = null
    private var setting_ve_normal_outline_color_method      : TSETTING? = null
    private var setting_ve_active_outline_color_method      : TSETTING? = null
    private var setting_ve_normal_outline_size_method       : TSETTING? = null
    private var setting_ve_active_outline_size_method       : TSETTING? = null
    private var setting_ve_normal_outline_size              : TSETTING? = null
    private var setting_ve_active_outline_size              : TSETTING? = null

    /**
     * Value subjects for the theme settings. A null entry silences that setting's action
     * completely, including its update subject.
     */
    private var sc_value_ve_background_color : BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_normal_foreground_color : BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_foreground_color : BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_normal_outline_color : BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_outline_color : BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_normal_color_method : BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_color_method : BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_normal_outline_color_method : BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_outline_color_method : BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_normal_outline_size_method : BehaviorSubject<TSETTING>? = null
    private var sc_value_ve_active_outline_size_method : BehaviorSubject<TSETTING>? = null

    /**
     * Update subjects pair with the value subjects by name only. Their declaration order differs
     * from the block above, which has no effect on behaviour.
     */
    private lateinit var sc_update_ve_background_color : PublishSubject<TSETTING>
    private lateinit var sc_update_ve_normal_foreground_color : PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_foreground_color : PublishSubject<TSETTING>
    private lateinit var sc_update_ve_normal_outline_color : PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_outline_color : PublishSubject<TSETTING>
    private lateinit var sc_update_ve_normal_color_method : PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_color_method : PublishSubject<TSETTING>
    private lateinit var sc_update_ve_normal_outline_color_method : PublishSubject<TSETTING>
    private lateinit var sc_update_ve_normal_outline_size_method : PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_outline_color_method : PublishSubject<TSETTING>
    private lateinit var sc_update_ve_active_outline_size_method : PublishSubject<TSETTING>

    /**
     * Reached from both set_setting_ve_background_color and set_color_theme_json, so subscribers
     * see an emission from either path.
     */
    fun action_setting_ve_background_color(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_background_color

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_background_color.onNext(aProperty)

        }

    }

    /**
     * Emits the normal foreground color, value subject first and then update subject. A null
     * setting is ignored.
     */
    fun action_setting_ve_normal_foreground_color(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_normal_foreground_color

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_normal_foreground_color.onNext(aProperty)

        }

    }

    /**
     * Emits the active foreground color with the same ordering and null handling as the normal
     * one.
     */
    fun action_setting_ve_active_foreground_color(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_active_foreground_color

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_active_foreground_color.onNext(aProperty)

        }

    }

    /**
     * Publishes the normal outline color. Nothing happens while its value subject is null.
     */
    fun action_setting_ve_normal_outline_color(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_normal_outline_color

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_normal_outline_color.onNext(aProperty)

        }

    }

    /**
     * Publishes the active outline color through its subject pair.
     */
    fun action_setting_ve_active_outline_color(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_active_outline_color

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_active_outline_color.onNext(aProperty)

        }

    }

    /**
     * Publishes the normal color method. The theme loader's parseInt gives it a plain integer
     * rather than a color.
     */
    fun action_setting_ve_normal_color_method(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_normal_color_method

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_normal_color_method.onNext(aProperty)

        }

    }

    /**
     * Publishes the active color method, using the same path as the normal one.
     */
    fun action_setting_ve_active_color_method(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_active_color_method

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_active_color_method.onNext(aProperty)

        }

    }

    /**
     * Publishes the normal outline color method with the shared null-drop, value-then-update
     * contract.
     */
    fun action_setting_ve_normal_outline_color_method(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_normal_outline_color_method

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_normal_outline_color_method.onNext(aProperty)

        }

    }

    /**
     * Publishes the active outline color method.
     */
    fun action_setting_ve_active_outline_color_method(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_active_outline_color_method

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_active_outline_color_method.onNext(aProperty)

        }

    }

    /**
     * Publishes the normal outline size method. Its update subject fires only after the value
     * subject has taken the setting.
     */
    fun action_setting_ve_normal_outline_size_method(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_normal_outline_size_method

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_normal_outline_size_method.onNext(aProperty)

        }

    }

    /**
     * Publishes the active outline size method, the last of the method settings loaded from the
     * theme.
     */
    fun action_setting_ve_active_outline_size_method(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_active_outline_size_method

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_active_outline_size_method.onNext(aProperty)

        }

    }

    /**
     * Replaces only the background color and republishes it, without rereading the theme asset.
     */
    fun set_setting_ve_background_color(aValue : Int) {

        // The local shadows the field so that setValue1 and the action act on the same object. If
        // the setting is null, setValue1 is skipped and the action returns early, so nothing is
        // emitted.
        val setting_ve_background_color = setting_ve_background_color
        setting_ve_background_color?.setValue1(aValue)

        // For aValue = Color.BLACK, setValue1 receives that int and the same TSETTING object is
        // then passed to both background subjects.
        action_setting_ve_background_color(setting_ve_background_color)
    }

    /**
     * Loads a color theme from an asset file named by str_json_file and publishes every parsed
     * setting. Reading and parsing happen in separate try blocks, so each kind of failure stops at
     * its own stage.
     */
    fun set_color_theme_json(str_json_file : String?) {

        val gc_color_0 : Int = Color.parseColor("#FFFFFFFF")
        val gc_color_1 : Int = Color.parseColor("#FF000000")
        val gc_color_2 : Int = Color.parseColor("#FF000000")
        val gc_color_3 : Int = Color.parseColor("#FF000000")
        val gc_color_4 : Int = Color.parseColor("#FF000000")


        var s_org_json : String = ""

        try {

            // The assets come from World's singleton application. A null str_json_file makes the
            // !! throw NullPointerException, which the IOException catch does not handle.
            val lc_asset : AssetManager = World.getInstance().getApplication().getAssets()
            val s_org_stream = lc_asset.open(str_json_file!!)
            val lc_reader: InputStreamReader = InputStreamReader(s_org_stream)
            val lc_buffer_reader: BufferedReader = BufferedReader(lc_reader)
            val lc_string_buffer: StringBuffer = StringBuffer()
            // Reads line by line and joins the lines with no separator. JSON whitespace between
            // tokens is insignificant, so dropping the newlines keeps the text parseable.
            var line : String? = lc_buffer_reader.readLine()

            while (line != null) {

                // On a single line, trimIndent strips leading indentation, so "    \"a\": 1,"
                // becomes "\"a\": 1,". A blank line becomes empty.
                lc_string_buffer.append(line.trimIndent())

                line = lc_buffer_reader.readLine()

            }

            s_org_json = lc_string_buffer.toString()

        } catch (e : IOException) {

            // A missing or unreadable asset ends the method before any setting is written or
            // emitted.
            return

        }

        try {

            // A JSONException from malformed text or a missing key is caught silently. Every
            // getString runs before the first setValue1, so such a failure leaves all settings
            // unchanged and emits nothing.
            val lo_org_json : JSONObject = JSONObject(s_org_json)


            // All fifteen keys are required. Android's getString coerces non-string values to
            // text, so a number such as 3 reads the same as "3".
            val s_ve_background_color : String                = lo_org_json.getString("n_background_color")
            val s_ve_normal_foreground_color : String         = lo_org_json.getString("n_normal_foreground_color")
            val s_ve_active_foreground_color : String         = lo_org_json.getString("n_active_foreground_color")
            val s_ve_normal_outline_color : String            = lo_org_json.getString("n_normal_outline_color")
            val s_ve_active_outline_color : String            = lo_org_json.getString("n_active_outline_color")
            val s_ve_normal_color_method : String             = lo_org_json.getString("n_normal_color_method")
            val s_ve_active_color_method : String             = lo_org_json.getString("n_active_color_method")
            val s_ve_normal_outline_color_method : String     = lo_org_json.getString("n_normal_outline_color_method")
            val s_ve_active_outline_color_method : String     = lo_org_json.getString("n_active_outline_color_method")
            val s_ve_normal_outline_size_method : String      = lo_org_json.getString("n_normal_outline_size_method")
            val s_ve_active_outline_size_method : String      = lo_org_json.getString("n_active_outline_size_method")
            val s_ve_normal_outline_size : String             = lo_org_json.getString("n_normal_outline_size")
            val s_ve_active_outline_size : String             = lo_org_json.getString("n_active_outline_size")
            val s_ve_active_color_random_dynamic_number : String        = lo_org_json.getString("n_active_color_random_dynamic_number")
            val s_ve_active_color_random_dynamic_speed_ratio : String   = lo_org_json.getString("n_active_color_random_dynamic_speed_ratio")


            // Color values are stored without the hash, so "FF336699" becomes "#FF336699".
            // Color.parseColor accepts six or eight hex digits after the hash.
            val vl_ve_background_color : Int =                  Color.parseColor("#" + s_ve_background_color)
            val vl_ve_normal_foreground_color : Int =           Color.parseColor("#" + s_ve_normal_foreground_color)
            val vl_ve_active_foreground_color : Int =           Color.parseColor("#" + s_ve_active_foreground_color)
            val vl_ve_normal_outline_color : Int =              Color.parseColor("#" + s_ve_normal_outline_color)
            val vl_ve_active_outline_color : Int =              Color.parseColor("#" + s_ve_active_outline_color)
            // Method, size and dynamic fields must be decimal integer text. Integer.parseInt
            // throws NumberFormatException otherwise, and Color.parseColor throws
            // IllegalArgumentException for bad color text. Neither type is caught below, so both
            // reach the caller before any setting has been written.
            val vl_ve_normal_color_method : Int =               Integer.parseInt(s_ve_normal_color_method)
            val vl_ve_active_color_method : Int =               Integer.parseInt(s_ve_active_color_method)
            val vl_ve_normal_outline_color_method : Int =       Integer.parseInt(s_ve_normal_outline_color_method)
            val vl_ve_active_outline_color_method : Int =       Integer.parseInt(s_ve_active_outline_color_method)
            val vl_ve_normal_outline_size_method : Int =        Integer.parseInt(s_ve_normal_outline_size_method)
            val vl_ve_active_outline_size_method : Int =        Integer.parseInt(s_ve_active_outline_size_method)
            val vl_ve_normal_outline_size : Int =               Integer.parseInt(s_ve_normal_outline_size)
            val vl_ve_active_outline_size : Int =               Integer.parseInt(s_ve_active_outline_size)
            val vl_ve_active_color_random_dynamic_number : Int =        Integer.parseInt(s_ve_active_color_random_dynamic_number)
            val vl_ve_active_color_random_dynamic_speed_ratio : Int =   Integer.parseInt(s_ve_active_color_random_dynamic_speed_ratio)


            // Every setValue1 runs before the first action fires, so all writes are done before
            // any subscriber is notified. The safe calls skip settings that are still null.
            setting_ve_background_color?.setValue1(vl_ve_background_color)
            setting_ve_normal_foreground_color?.setValue1(vl_ve_normal_foreground_color)
            setting_ve_active_foreground_color?.setValue1(vl_ve_active_foreground_color)
            setting_ve_normal_outline_color?.setValue1(vl_ve_normal_outline_color)
            setting_ve_active_outline_color?.setValue1(vl_ve_active_outline_color)
            setting_ve_normal_color_method?.setValue1(vl_ve_normal_color_method)
            setting_ve_active_color_method?.setValue1(vl_ve_active_color_method)
            setting_ve_normal_outline_color_method?.setValue1(vl_ve_normal_outline_color_method)
            setting_ve_active_outline_color_method?.setValue1(vl_ve_active_outline_color_method)
            setting_ve_normal_outline_size_method?.setValue1(vl_ve_normal_outline_size_method)
            setting_ve_active_outline_size_method?.setValue1(vl_ve_active_outline_size_method)
            setting_ve_normal_outline_size?.setValue1(vl_ve_normal_outline_size)
            setting_ve_active_outline_size?.setValue1(vl_ve_active_outline_size)
            setting_ve_active_color_random_dynamic_number?.setValue1(vl_ve_active_color_random_dynamic_number)
            setting_ve_active_color_random_dynamic_speed_ratio?.setValue1(vl_ve_active_color_random_dynamic_speed_ratio)

            // Emits in the same order as the writes. Each action repeats its own null check, so a
            // setting skipped above is not emitted either.
            action_setting_ve_background_color(setting_ve_background_color)
            action_setting_ve_normal_foreground_color(setting_ve_normal_foreground_color)
            action_setting_ve_active_foreground_color(setting_ve_active_foreground_color)
            action_setting_ve_normal_outline_color(setting_ve_normal_outline_color)
            action_setting_ve_active_outline_color(setting_ve_active_outline_color)
            action_setting_ve_normal_color_method(setting_ve_normal_color_method)
            action_setting_ve_active_color_method(setting_ve_active_color_method)
            action_setting_ve_normal_outline_color_method(setting_ve_normal_outline_color_method)
            action_setting_ve_active_outline_color_method(setting_ve_active_outline_color_method)
            action_setting_ve_normal_outline_size_method(setting_ve_normal_outline_size_method)
            action_setting_ve_active_outline_size_method(setting_ve_active_outline_size_method)
            // The two outline sizes go through action_setting_ve_normal_outline_size and
            // action_setting_ve_active_outline_size with the integers parsed above.
            action_setting_ve_normal_outline_size(setting_ve_normal_outline_size)
            action_setting_ve_active_outline_size(setting_ve_active_outline_size)
            // The random-dynamic pair is emitted last. The speed ratio goes through
            // action_setting_ve_active_color_random_dynamic_speed_ratio.
            action_setting_ve_active_color_random_dynamic_number(setting_ve_active_color_random_dynamic_number)
            action_setting_ve_active_color_random_dynamic_speed_ratio(setting_ve_active_color_random_dynamic_speed_ratio)

        } catch (e : JSONException) {

        } catch (e : IOException) {

        }

    }

    /**
     * Publishes the random dynamic count using the shared contract: drop null, then update the
     * value subject before the update subject. It is called by set_color_theme_json second to
     * last.
     */
    fun action_setting_ve_active_color_random_dynamic_number(aProperty: TSETTING?) {

        if(aProperty == null) {
            return
        }

        val lc_value : BehaviorSubject<TSETTING>? = sc_value_ve_active_color_random_dynamic_number

        if(lc_value != null) {

            lc_value.onNext(aProperty)
            sc_update_ve_active_color_random_dynamic_number.onNext(aProperty)

        }

    }


}
