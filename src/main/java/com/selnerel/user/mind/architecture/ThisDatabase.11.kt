/*
 * Routes setting, content and language updates from PublishSubjects to three update methods, with
 * one observer for each kind of update. Each sc_update_* subject pairs with the on_update_*
 * observer that has the same suffix. initObserver builds every observer and subscribes it through
 * observeOn(Schedulers.io()), so a value pushed into a subject reaches update_setting_property,
 * update_contents_link or update_language_property on an io pool thread. TSETTING observers call
 * update_setting_property, TCONTENTS observers call update_contents_link and TLANGUAGE observers
 * call update_language_property. The subjects exist from construction, but values reach an
 * observer only after initObserver has subscribed it, because a PublishSubject keeps nothing for
 * later subscribers.
 */
package com.selnerel.user.mind.architecture

import com.selnerel.user.mind.entity.TCONTENTS
import com.selnerel.user.mind.entity.TLANGUAGE
import com.selnerel.user.mind.entity.TSETTING
import io.reactivex.observers.DisposableObserver
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

/**
 * Each instance creates its own subjects and observers, so separate ThisDatabase objects have
 * independent streams, and a value pushed into one instance's subject never reaches another
 * instance's observers.
 */
class ThisDatabase {

    // Creates the observers that forward setting, language and content updates,
    // and subscribes each one to its subject on the io scheduler.
    private fun initObserver() {
        // Every observer built below has this shape. onNext passes the received value unchanged to
        // one update method, and onError and onComplete have empty bodies. Under the Rx contract,
        // once either terminal call arrives, the observer gets nothing more, so later values on
        // that subject are not forwarded.
        on_update_zoom = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                // Runs on an io scheduler thread, not on the thread that pushed the value, because
                // the subscription goes through observeOn. Values from one subject still arrive
                // one at a time and in the order they were pushed.
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // Forwards to the same update_setting_property as zoom. The method receives only the
        // TSETTING, so it cannot tell which subject delivered it, and anything that distinguishes
        // zoom from item range must be carried inside the value itself.
        on_update_item_range = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_page_margin = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The speech rate and speech pitch observers follow the same pattern. The only thing that
        // separates them from the others is the subject each one is later subscribed to.
        on_update_tts_speech_rate = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_tts_speech_pitch = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The ms__, as__ and ar__ text size observers handle values identically. They exist as
        // three objects only because each listens to its own subject.
        on_update_ms__text_size = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_as__text_size = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ar__text_size = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // Shape and alignment observers continue the TSETTING group, and all of them end in the
        // single update_setting_property call.
        on_update_ve_item_shape = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_text_align = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ms__shape = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_as__shape = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ar__shape = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // This is the last observer of the first TSETTING run. The next six are typed TCONTENTS
        // and forward to a different method.
        on_update_ve_width_num = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The content observers use the same pattern, but they are typed TCONTENTS and call
        // update_contents_link. Their paired subjects must therefore be PublishSubject<TCONTENTS>,
        // or subscribeWith will not compile.
        on_update_sense__target = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                // Content and setting subjects are observed on independent io workers. An
                // update_contents_link call here can therefore run at the same time as an
                // update_setting_property call coming from another subject.
                update_contents_link(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_sense__cue = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                update_contents_link(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_sense__tts = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                update_contents_link(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The recall target, recall cue and recall cue tts observers complete the six TCONTENTS
        // observers, and each one forwards straight to update_contents_link.
        on_update_recall_target = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                update_contents_link(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_recall_cue = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                update_contents_link(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_recall_cue_tts = object : DisposableObserver<TCONTENTS>() {
            override fun onNext(value: TCONTENTS) {
                update_contents_link(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // From here down to on_update_ve_active_outline_size, every colour, colour method and
        // outline observer forwards to update_setting_property. Normal and active variants are
        // separate observers on separate subjects, so their updates are not ordered relative to
        // each other.
        on_update_ve_background_color = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_normal_foreground_color = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_active_foreground_color = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_normal_outline_color = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_active_outline_color = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_normal_color_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_active_color_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_normal_outline_color_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_active_outline_color_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_normal_outline_size_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_active_outline_size_method = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The random dynamic number and speed ratio observers are two more TSETTING forwarders.
        // What they mean is decided only by update_setting_property and by the value they carry.
        on_update_ve_active_color_random_dynamic_number = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The declaration wraps onto two lines only because of its length. It behaves exactly like
        // the other setting observers.
        on_update_ve_active_color_random_dynamic_speed_ratio =
            object : DisposableObserver<TSETTING>() {
                override fun onNext(value: TSETTING) {
                    update_setting_property(value)
                }

                override fun onError(e: Throwable) {

                }

                override fun onComplete() {

                }
            }

        on_update_ve_normal_outline_size = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ve_active_outline_size = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The show sense cue and show recall cue observers forward TSETTING values like the rest.
        // Nothing in the observer checks or changes the value before it is passed on.
        on_update_as_show_sense_cue = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ar_show_recall_cue = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The three ae_tts observers, one each for ms, as and ar, are independent streams that
        // feed the same update_setting_property.
        on_update_ms____ae_tts = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_as____ae_tts = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ar____ae_tts = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The timing observers, covering the sense times, the page margin time and the recall
        // time, forward to update_setting_property. Each one has its own subject, so a burst on
        // one timing subject does not delay delivery on another.
        on_update_ms__sense__time = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_as__sense__time = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_as_time_margin_between_page = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ar__recall_time = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ar__sense__time = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The three tts_done timing observers close the TSETTING group.
        on_update_ms__sense__time_tts_done = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_as__sense__time_tts_done = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_ar__recall_time_tts_done = object : DisposableObserver<TSETTING>() {
            override fun onNext(value: TSETTING) {
                update_setting_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // The language observers are typed TLANGUAGE and call update_language_property. There are
        // seven of them, from number through bengali, and each is subscribed to its own subject
        // below.
        on_update_letter_number = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                // Runs on an io thread, like the setting and content forwarders, so
                // update_language_property can run alongside the other two update methods.
                update_language_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_letter_hanzi = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_letter_en = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_letter_spanish = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_letter_french = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        on_update_letter_portuguese = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // This is the last observer assigned. The subscriptions that follow come after every
        // observer field has been set, so subscribeWith never reads a lateinit field that is still
        // uninitialised.
        on_update_letter_bengali = object : DisposableObserver<TLANGUAGE>() {
            override fun onNext(value: TLANGUAGE) {
                update_language_property(value)
            }

            override fun onError(e: Throwable) {

            }

            override fun onComplete() {

            }
        }

        // Each subscription chains observeOn(Schedulers.io()) and then subscribeWith. For example,
        // pushing s1 and then s2 into sc_update_zoom from any thread leads to
        // on_update_zoom.onNext(s1) and then onNext(s2) on an io worker, and each call reaches
        // update_setting_property. subscribeWith returns the same observer, and that result is
        // dropped because the field already holds it.
        sc_update_zoom.observeOn(Schedulers.io()).subscribeWith(on_update_zoom)
        sc_update_item_range.observeOn(Schedulers.io()).subscribeWith(on_update_item_range)
        sc_update_page_margin.observeOn(Schedulers.io()).subscribeWith(on_update_page_margin)
        sc_update_tts_speech_rate.observeOn(Schedulers.io())
            .subscribeWith(on_update_tts_speech_rate)
        sc_update_tts_speech_pitch.observeOn(Schedulers.io())
            .subscribeWith(on_update_tts_speech_pitch)
        sc_update_ms__text_size.observeOn(Schedulers.io()).subscribeWith(on_update_ms__text_size)
        sc_update_as__text_size.observeOn(Schedulers.io()).subscribeWith(on_update_as__text_size)
        sc_update_ar__text_size.observeOn(Schedulers.io()).subscribeWith(on_update_ar__text_size)
        sc_update_ve_item_shape.observeOn(Schedulers.io()).subscribeWith(on_update_ve_item_shape)
        sc_update_ve_text_align.observeOn(Schedulers.io()).subscribeWith(on_update_ve_text_align)
        sc_update_ms__shape.observeOn(Schedulers.io()).subscribeWith(on_update_ms__shape)
        sc_update_as__shape.observeOn(Schedulers.io()).subscribeWith(on_update_as__shape)
        sc_update_ar__shape.observeOn(Schedulers.io()).subscribeWith(on_update_ar__shape)
        sc_update_ve_width_num.observeOn(Schedulers.io()).subscribeWith(on_update_ve_width_num)
        // Content subscriptions connect each TCONTENTS subject to the observer with the matching
        // suffix. A value pushed before this line runs is lost rather than delivered later.
        sc_update_sense__target.observeOn(Schedulers.io()).subscribeWith(on_update_sense__target)
        sc_update_sense__cue.observeOn(Schedulers.io()).subscribeWith(on_update_sense__cue)
        sc_update_sense__tts.observeOn(Schedulers.io()).subscribeWith(on_update_sense__tts)
        sc_update_recall_target.observeOn(Schedulers.io()).subscribeWith(on_update_recall_target)
        sc_update_recall_cue.observeOn(Schedulers.io()).subscribeWith(on_update_recall_cue)
        sc_update_recall_cue_tts.observeOn(Schedulers.io()).subscribeWith(on_update_recall_cue_tts)
        // Colour and outline subscriptions wrap across two lines only because of their length, and
        // they work the same as the single-line ones.
        sc_update_ve_background_color.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_background_color)
        sc_update_ve_normal_foreground_color.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_foreground_color)
        sc_update_ve_active_foreground_color.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_foreground_color)
        sc_update_ve_normal_outline_color.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_outline_color)
        sc_update_ve_active_outline_color.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_outline_color)
        sc_update_ve_normal_color_method.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_color_method)
        sc_update_ve_active_color_method.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_color_method)
        sc_update_ve_normal_outline_color_method.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_outline_color_method)
        sc_update_ve_active_outline_color_method.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_outline_color_method)
        sc_update_ve_normal_outline_size_method.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_outline_size_method)
        sc_update_ve_active_outline_size_method.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_outline_size_method)
        sc_update_ve_active_color_random_dynamic_number.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_color_random_dynamic_number)
        sc_update_ve_active_color_random_dynamic_speed_ratio.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_color_random_dynamic_speed_ratio)
        sc_update_ve_normal_outline_size.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_normal_outline_size)
        sc_update_ve_active_outline_size.observeOn(Schedulers.io())
            .subscribeWith(on_update_ve_active_outline_size)
        sc_update_as_show_sense_cue.observeOn(Schedulers.io())
            .subscribeWith(on_update_as_show_sense_cue)
        sc_update_ar_show_recall_cue.observeOn(Schedulers.io())
            .subscribeWith(on_update_ar_show_recall_cue)
        // The ae_tts and timing subscriptions each pair one subject with the observer of the same
        // suffix. The pairing is by name alone, so a mismatched pair would still compile as long
        // as both are TSETTING.
        sc_update_ms____ae_tts.observeOn(Schedulers.io()).subscribeWith(on_update_ms____ae_tts)
        sc_update_as____ae_tts.observeOn(Schedulers.io()).subscribeWith(on_update_as____ae_tts)
        sc_update_ar____ae_tts.observeOn(Schedulers.io()).subscribeWith(on_update_ar____ae_tts)
        sc_update_ms__sense__time.observeOn(Schedulers.io())
            .subscribeWith(on_update_ms__sense__time)
        sc_update_as__sense__time.observeOn(Schedulers.io())
            .subscribeWith(on_update_as__sense__time)
        sc_update_as_time_margin_between_page.observeOn(Schedulers.io())
            .subscribeWith(on_update_as_time_margin_between_page)
        sc_update_ar__recall_time.observeOn(Schedulers.io())
            .subscribeWith(on_update_ar__recall_time)
        sc_update_ar__sense__time.observeOn(Schedulers.io())
            .subscribeWith(on_update_ar__sense__time)
        sc_update_ms__sense__time_tts_done.observeOn(Schedulers.io())
            .subscribeWith(on_update_ms__sense__time_tts_done)
        sc_update_as__sense__time_tts_done.observeOn(Schedulers.io())
            .subscribeWith(on_update_as__sense__time_tts_done)
        sc_update_ar__recall_time_tts_done.observeOn(Schedulers.io())
            .subscribeWith(on_update_ar__recall_time_tts_done)
        // Language subscriptions come last. Their types must be PublishSubject<TLANGUAGE> to match
        // the TLANGUAGE observers.
        sc_update_letter_number.observeOn(Schedulers.io()).subscribeWith(on_update_letter_number)
        sc_update_letter_hanzi.observeOn(Schedulers.io()).subscribeWith(on_update_letter_hanzi)
        sc_update_letter_en.observeOn(Schedulers.io()).subscribeWith(on_update_letter_en)
        sc_update_letter_spanish.observeOn(Schedulers.io()).subscribeWith(on_update_letter_spanish)
        sc_update_letter_french.observeOn(Schedulers.io()).subscribeWith(on_update_letter_french)
        sc_update_letter_portuguese.observeOn(Schedulers.io())
            .subscribeWith(on_update_letter_portuguese)
        // Once this line has run, every observer is attached. Pushes on any of the subjects from
        // then on are forwarded until the observer is disposed or its subject terminates.
        sc_update_letter_bengali.observeOn(Schedulers.io()).subscribeWith(on_update_letter_bengali)
    }

    /**
     * The observer fields are lateinit because they are built in initObserver rather than at
     * construction. Reading one before initObserver has run throws
     * UninitializedPropertyAccessException. Keeping the observer lets it be disposed, which
     * detaches it from its subject.
     */
    private lateinit var on_update_zoom: DisposableObserver<TSETTING>
    private lateinit var on_update_item_range: DisposableObserver<TSETTING>
    private lateinit var on_update_page_margin: DisposableObserver<TSETTING>
    private lateinit var on_update_tts_speech_rate: DisposableObserver<TSETTING>
    private lateinit var on_update_tts_speech_pitch: DisposableObserver<TSETTING>
    private lateinit var on_update_ms__text_size: DisposableObserver<TSETTING>
    private lateinit var on_update_as__text_size: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__text_size: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_item_shape: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_text_align: DisposableObserver<TSETTING>
    private lateinit var on_update_ms__shape: DisposableObserver<TSETTING>
    private lateinit var on_update_as__shape: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__shape: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_width_num: DisposableObserver<TSETTING>
    /**
     * These fields hold the TCONTENTS observers that forward to update_contents_link.
     */
    private lateinit var on_update_sense__target: DisposableObserver<TCONTENTS>
    private lateinit var on_update_sense__cue: DisposableObserver<TCONTENTS>
    private lateinit var on_update_sense__tts: DisposableObserver<TCONTENTS>
    private lateinit var on_update_recall_target: DisposableObserver<TCONTENTS>
    private lateinit var on_update_recall_cue: DisposableObserver<TCONTENTS>
    private lateinit var on_update_recall_cue_tts: DisposableObserver<TCONTENTS>
    private lateinit var on_update_ve_background_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_foreground_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_foreground_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_outline_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_outline_color: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_color_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_color_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_outline_color_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_outline_color_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_outline_size_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_outline_size_method: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_color_random_dynamic_number: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_color_random_dynamic_speed_ratio: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_normal_outline_size: DisposableObserver<TSETTING>
    private lateinit var on_update_ve_active_outline_size: DisposableObserver<TSETTING>
    private lateinit var on_update_as_show_sense_cue: DisposableObserver<TSETTING>
    private lateinit var on_update_ar_show_recall_cue: DisposableObserver<TSETTING>
    private lateinit var on_update_ms____ae_tts: DisposableObserver<TSETTING>
    private lateinit var on_update_as____ae_tts: DisposableObserver<TSETTING>
    private lateinit var on_update_ar____ae_tts: DisposableObserver<TSETTING>
    private lateinit var on_update_ms__sense__time: DisposableObserver<TSETTING>
    private lateinit var on_update_as__sense__time: DisposableObserver<TSETTING>
    private lateinit var on_update_as_time_margin_between_page: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__recall_time: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__sense__time: DisposableObserver<TSETTING>
    private lateinit var on_update_ms__sense__time_tts_done: DisposableObserver<TSETTING>
    private lateinit var on_update_as__sense__time_tts_done: DisposableObserver<TSETTING>
    private lateinit var on_update_ar__recall_time_tts_done: DisposableObserver<TSETTING>
    /**
     * These fields hold the TLANGUAGE observers that forward to update_language_property.
     */
    private lateinit var on_update_letter_number: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_hanzi: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_en: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_spanish: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_french: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_portuguese: DisposableObserver<TLANGUAGE>
    private lateinit var on_update_letter_bengali: DisposableObserver<TLANGUAGE>


    /**
     * Subjects are created at construction, before any observer exists. A PublishSubject replays
     * nothing, so a value pushed into it before initObserver subscribes is lost rather than
     * queued.
     */
    private var sc_update_zoom: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_item_range: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_page_margin: PublishSubject<TSETTING> = PublishSubject.create()
    /**
     * The subject fields are var. Assigning a new subject after initObserver would leave the
     * observer attached to the old instance, and pushes into the replacement would reach no
     * observer.
     */
    private var sc_update_tts_speech_rate: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_tts_speech_pitch: PublishSubject<TSETTING> = PublishSubject.create()
    /**
     * The Rx contract requires that onNext calls on one subject never overlap. observeOn orders
     * delivery to the observer, but it does not make pushes from several threads into the same
     * subject acceptable.
     */
    private var sc_update_ms__text_size: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_as__text_size: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ar__text_size: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ve_item_shape: PublishSubject<TSETTING> = PublishSubject.create()
    private var sc_update_ve_text_align: PublishSubject<TSETTING> = PublishSubject.create()
    /**
     * The element type must match the paired observer: sc_update_ms__shape emits TSETTING, which
     * is what on_update_ms__shape expects when subscribeWith attaches it.
     */
    private var sc_update_ms__shape: PublishSubject<TSETTING> = PublishSubject.create()


}
