/*
 * Keeps three groups of nullable cached entries (languages, settings and contents), each addressed
 * by the entry's name, and pushes changes to them through three internal update methods. Each
 * update method first looks up the stored entry by name with a get…Value call and does nothing
 * when that lookup returns null. When the lookup finds an entry, the method swaps the matching
 * cache field through a private instantUpdate… chain, then passes an entry to the matching
 * update…Value call. Language and setting updates copy the new fields onto the looked-up entry and
 * pass that on, while contents updates pass the caller's own object after giving it the stored i0.
 * The cache swap always comes before the write, inside the same call.
 */
package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TSETTING

/**
 * Holds cached entries for languages, settings and contents, and the code that
 * swaps in updated entries and writes them back.
 */
class ThisDatabase {

    /**
     * Language cache slots start as null and are reassigned only by instantUpdateLanguage, which
     * matches on the name each slot already holds.
     */
    private var language_letter_number: TLANGUAGE? = null
    private var language_letter_en: TLANGUAGE? = null
    private var language_letter_hanzi: TLANGUAGE? = null
    private var language_letter_french: TLANGUAGE? = null
    private var language_letter_spanish: TLANGUAGE? = null
    private var language_letter_portuguese: TLANGUAGE? = null
    private var language_letter_bengali: TLANGUAGE? = null

    // Replaces the cached language entry whose name matches the new one.
    private fun instantUpdateLanguage(newLang: TLANGUAGE) {
        // The chain stops at the first slot whose name matches, so if two slots held the same name
        // only the earlier one in this order (number, hanzi, en, spanish, french, portuguese,
        // bengali) is replaced. A null slot yields null from ?.name, so it can match only a new
        // entry whose name is also null.
        if(newLang.name == language_letter_number?.name) {
            language_letter_number = newLang
        }else if(newLang.name == language_letter_hanzi?.name) {
            language_letter_hanzi = newLang
        }else if(newLang.name == language_letter_en?.name) {
            language_letter_en = newLang
        }else if(newLang.name == language_letter_spanish?.name) {
            language_letter_spanish = newLang
        }else if(newLang.name == language_letter_french?.name) {
            language_letter_french = newLang
        }else if(newLang.name == language_letter_portuguese?.name) {
            language_letter_portuguese = newLang
        }else if(newLang.name == language_letter_bengali?.name) {
            language_letter_bengali = newLang
        }
    }
    /**
     * Entry point for a language change; it returns without effect on a null argument or when no
     * stored entry exists under the new name.
     */
    internal fun update_language_property(newLang: TLANGUAGE?) {
        if(newLang == null) return
        // The lookup key is the new entry's name, so renaming cannot happen here: the entry found
        // already carries newLang.name.
        val ds =  getLanguageValue(newLang.name)
        if(ds != null) {
            // The cache swap runs only after a stored entry is found, so an unknown name leaves
            // both the cache and storage untouched.
            instantUpdateLanguage(newLang)
            // Only name and lang are copied onto the looked-up entry, so any other fields it has
            // keep their stored values when updateLanguageValue receives it.
            ds.name = newLang.name
            ds.lang = newLang.lang
            updateLanguageValue(ds)
        }
    }

    /**
     * Setting cache slots, like the language ones, start as null and change only through
     * instantUpdateSetting.
     */
    private var setting_num_device_small_length: TSETTING? = null
    private var setting_ms_text_size: TSETTING? = null
    private var setting_ve_text_align: TSETTING? = null
    private var setting_ve_item_shape: TSETTING? = null
    private var setting_ve_number_of_item_in_width: TSETTING? = null
    private var setting_ms_shape: TSETTING? = null
    private var setting_ve_background_color: TSETTING? = null
    private var setting_ve_normal_foreground_color: TSETTING? = null
    private var setting_ve_active_foreground_color: TSETTING? = null
    private var setting_ve_normal_outline_color: TSETTING? = null
    private var setting_ve_active_outline_color: TSETTING? = null
    private var setting_ve_normal_color_method: TSETTING? = null
    private var setting_ve_active_color_method: TSETTING? = null
    private var setting_ve_normal_outline_color_method: TSETTING? = null
    private var setting_ve_active_outline_color_method: TSETTING? = null
    private var setting_ve_normal_outline_size_method: TSETTING? = null
    private var setting_ve_active_outline_size_method: TSETTING? = null
    private var setting_ve_active_color_random_dynamic_number: TSETTING? = null
    private var setting_ve_active_color_random_dynamic_speed_ratio: TSETTING? = null
    private var setting_ve_normal_outline_size: TSETTING? = null
    private var setting_ve_active_outline_size: TSETTING? = null
    private var setting_page_margin: TSETTING? = null
    private var setting_item_range: TSETTING? = null
    private var setting_as_text_size: TSETTING? = null
    private var setting_as_shape: TSETTING? = null
    private var setting_as_ae_tts: TSETTING? = null
    private var setting_as_sense_time_tts_done: TSETTING? = null
    private var setting_as_sense_time: TSETTING? = null
    private var setting_as_time_margin_between_page: TSETTING? = null
    private var setting_as_show_sense_cue: TSETTING? = null
    private var setting_ar_show_recall_cue: TSETTING? = null
    private var setting_ar_shape: TSETTING? = null
    private var setting_ar_ve_color: TSETTING? = null
    private var setting_ar_ae_tts: TSETTING? = null
    private var setting_ar_recall_time_tts_done: TSETTING? = null
    private var setting_ar_recall_time: TSETTING? = null
    private var setting_ar_sense__time: TSETTING? = null

    // Replaces the cached setting entry whose name matches the new one.
    private fun instantUpdateSetting(newValue: TSETTING) {
        // First match wins: for example, if setting_ms_text_size holds an entry named X and
        // newValue.name is X, the second branch assigns it and every later branch is skipped. A
        // name held by no slot leaves the whole cache unchanged.
        if(newValue.name == setting_num_device_small_length?.name) {
            setting_num_device_small_length = newValue
        }else if(newValue.name == setting_ms_text_size?.name) {
            setting_ms_text_size = newValue
        }else if(newValue.name == setting_ve_text_align?.name) {
            setting_ve_text_align = newValue
        }else if(newValue.name == setting_ve_item_shape?.name) {
            setting_ve_item_shape = newValue
        }else if(newValue.name == setting_ve_number_of_item_in_width?.name) {
            setting_ve_number_of_item_in_width = newValue
        }else if(newValue.name == setting_ms_shape?.name) {
            setting_ms_shape = newValue
        }else if(newValue.name == setting_ve_background_color?.name) {
            setting_ve_background_color = newValue
        }else if(newValue.name == setting_ve_normal_foreground_color?.name) {
            setting_ve_normal_foreground_color = newValue
        }else if(newValue.name == setting_ve_active_foreground_color?.name) {
            setting_ve_active_foreground_color = newValue
        }else if(newValue.name == setting_ve_normal_outline_color?.name) {
            setting_ve_normal_outline_color = newValue
        }else if(newValue.name == setting_ve_active_outline_color?.name) {
            setting_ve_active_outline_color = newValue
        }else if(newValue.name == setting_ve_normal_color_method?.name) {
            setting_ve_normal_color_method = newValue
        }else if(newValue.name == setting_ve_active_color_method?.name) {
            setting_ve_active_color_method = newValue
        }else if(newValue.name == setting_ve_normal_outline_color_method?.name) {
            setting_ve_normal_outline_color_method = newValue
        }else if(newValue.name == setting_ve_active_outline_color_method?.name) {
            setting_ve_active_outline_color_method = newValue
        }else if(newValue.name == setting_ve_normal_outline_size_method?.name) {
            setting_ve_normal_outline_size_method = newValue
        }else if(newValue.name == setting_ve_active_outline_size_method?.name) {
            setting_ve_active_outline_size_method = newValue
        }else if(newValue.name == setting_ve_active_color_random_dynamic_number?.name) {
            setting_ve_active_color_random_dynamic_number = newValue
        }else if(newValue.name == setting_ve_active_color_random_dynamic_speed_ratio?.name) {
            setting_ve_active_color_random_dynamic_speed_ratio = newValue
        }else if(newValue.name == setting_ve_normal_outline_size?.name) {
            setting_ve_normal_outline_size = newValue
        }else if(newValue.name == setting_ve_active_outline_size?.name) {
            setting_ve_active_outline_size = newValue
        }else if(newValue.name == setting_page_margin?.name) {
            setting_page_margin = newValue
        }else if(newValue.name == setting_item_range?.name) {
            setting_item_range = newValue
        }else if(newValue.name == setting_as_text_size?.name) {
            setting_as_text_size = newValue
        }else if(newValue.name == setting_as_shape?.name) {
            setting_as_shape = newValue
        } else if(newValue.name == setting_as_ae_tts?.name) {
            setting_as_ae_tts = newValue
        } else if(newValue.name == setting_as_sense_time_tts_done?.name) {
            setting_as_sense_time_tts_done = newValue
        } else if(newValue.name == setting_as_sense_time?.name) {
            setting_as_sense_time = newValue
        } else if(newValue.name == setting_as_time_margin_between_page?.name) {
            setting_as_time_margin_between_page = newValue
        } else if(newValue.name == setting_as_show_sense_cue?.name) {
            setting_as_show_sense_cue = newValue
        } else if(newValue.name == setting_ar_show_recall_cue?.name) {
            setting_ar_show_recall_cue = newValue
        } else if(newValue.name == setting_ar_shape?.name) {
            setting_ar_shape = newValue
        } else if(newValue.name == setting_ar_ve_color?.name) {
            setting_ar_ve_color = newValue
        } else if(newValue.name == setting_ar_ae_tts?.name) {
            setting_ar_ae_tts = newValue
        } else if(newValue.name == setting_ar_recall_time_tts_done?.name) {
            setting_ar_recall_time_tts_done = newValue
        } else if(newValue.name == setting_ar_recall_time?.name) {
            setting_ar_recall_time = newValue
        } else if(newValue.name == setting_ar_sense__time?.name) {
            setting_ar_sense__time = newValue
        }
    }
    /**
     * Entry point for a setting change; a null argument or a name with no stored entry makes it
     * return without changing anything.
     */
    internal fun update_setting_property(newValue: TSETTING?) {
        if(newValue == null) return
        val ds =  getSettingValue(newValue.name)
        if(ds != null) {
            // The cache slot receives the caller's object itself, so later changes the caller
            // makes to newValue are visible through that slot.
            instantUpdateSetting(newValue)
            // Only the four value slots are copied; the looked-up entry keeps its own name and any
            // other fields before it goes to updateSettingValue.
            ds.value0 = newValue.value0
            ds.value1 = newValue.value1
            ds.value2 = newValue.value2
            ds.value3 = newValue.value3
            updateSettingValue(ds)
        }
    }

    /**
     * Contents cache slots start as null and change only through instantUpdateContents.
     */
    private var contents_sense_target: TCONTENTS? = null
    private var contents_sense_cue: TCONTENTS? = null
    private var contents_sense_tts: TCONTENTS? = null
    private var contents_recall_target: TCONTENTS? = null
    private var contents_recall_cue: TCONTENTS? = null
    private var contents_recall_cue_tts: TCONTENTS? = null

    // Replaces the cached contents entry whose name matches the new one.
    private fun instantUpdateContents(newContentsLink: TCONTENTS) {
        // Same first-match rule as the other chains, in the order sense target, sense cue, sense
        // tts, recall target, recall cue, recall cue tts.
        if(newContentsLink.name == contents_sense_target?.name) {
            contents_sense_target = newContentsLink
        }else if(newContentsLink.name == contents_sense_cue?.name) {
            contents_sense_cue = newContentsLink
        }else if(newContentsLink.name == contents_sense_tts?.name) {
            contents_sense_tts = newContentsLink
        }else if(newContentsLink.name == contents_recall_target?.name) {
            contents_recall_target = newContentsLink
        }else if(newContentsLink.name == contents_recall_cue?.name) {
            contents_recall_cue = newContentsLink
        }else if(newContentsLink.name == contents_recall_cue_tts?.name) {
            contents_recall_cue_tts = newContentsLink
        }

    }
    /**
     * Unlike the language and setting paths, the parameter is non-null and there is no early null
     * return; the caller's object, not the looked-up one, is what gets written.
     */
    internal fun update_contents_link(newContentsLink: TCONTENTS) {
        // A missing stored entry for this name makes the whole call a no-op, leaving the cache
        // slot and the caller's object unchanged.
        val ds =  getContentsValue(newContentsLink.name)
        if(ds != null) {
            // The slot is swapped before i0 is overwritten below, but since it holds the same
            // reference, the cached entry also ends up with the stored i0.
            instantUpdateContents(newContentsLink)
            // The stored i0 overrides whatever the caller put there: for example, if the stored
            // entry has i0 = 7 and the caller passes i0 = 0, the written entry has i0 = 7. This
            // mutates the caller's object.
            newContentsLink.i0 = ds.i0
            // The write receives the caller's object with every field except i0 taken from the
            // caller.
            updateContentsValue(newContentsLink)
        }
    }

}
