/*
 * Application subclass that publishes itself through the companion at construction, then in
 * onCreate sets up the database, the mobile ads SDK, Screen, ThisColor and World, in that order.
 * Companion helpers expose the app context and show one toast at a time. The database and
 * repository properties call getInstance on every access.
 */
package com.selnerel.app.mind.architecture

import android.content.Context
import android.content.res.Configuration
import android.widget.Toast

import androidx.multidex.MultiDexApplication

import com.selnerel.user.mind.architecture.ThisColor
import com.selnerel.user.mind.architecture.World
import com.selnerel.user.mind.database.AppDatabase
import com.selnerel.user.mind.repository.AppRepository
import com.selnerel.user.mind.tts.AppTTS
import com.selnerel.user.mind.ui.Screen
import com.google.android.gms.ads.MobileAds

/**
 * アプリケーションクラス
 */
class ThisApplication: MultiDexApplication() {
    companion object {
        /**
         * Because this is lateinit, any companion call made before the application object is
         * constructed throws UninitializedPropertyAccessException.
         */
        private lateinit var sInstance: ThisApplication
        fun applicationContext(): Context { return sInstance.applicationContext }
        fun getInstance(): ThisApplication { return sInstance }

        internal var toast: Toast? = null
        /**
         * Cancels the toast shown last before showing the new one, so rapid calls replace the
         * message instead of queuing behind it.
         */
        fun Toast(msg: String) {
            if (toast != null) {
                toast?.cancel()
                toast = null
            }
            toast = Toast.makeText(applicationContext(), msg, Toast.LENGTH_SHORT)
            toast?.setText(msg)
            toast?.show()
        }
    }

    init {
        // Runs at construction, before onCreate, so the companion helpers already work inside
        // onCreate.
        sInstance = this
    }

    override fun onCreate() {
        super.onCreate()

        AppDatabase.init(this)
        AppDatabase.installOrUpdateIfNecessary(this)

        MobileAds.initialize(this) { }

        Screen.init(this)

        ThisColor.getInstance().init()

        // set_ad hands World the three ids from the getters below before World.init runs.
        World.getInstance().set_ad(get_AD_APP_ID(), get_AD_UNIT_ID(), get_INTERSTITIAL_AD_UNIT_ID())
        World.getInstance().init(this)
    }

    override fun onTerminate() {
        AppTTS.getInstance().initQueue("")
        World.getInstance().clean()

        super.onTerminate()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
    }

    val database: AppDatabase?
        get() {
            // This property is nullable, and the repository below is built from it even when it is
            // null.
            return AppDatabase.getInstance(this)
        }

    val repository: AppRepository
        get() {
            return AppRepository.getInstance(database)
        }

    fun TTS(): AppTTS {
        return AppTTS.getInstance()
    }

    fun get_AD_APP_ID(): String {
        return "ca-app-pub-0000000000000000~0000000000"
    }
    fun get_AD_UNIT_ID(): String {
        return "ca-app-pub-0000000000000000/0000000000"
    }
    fun get_INTERSTITIAL_AD_UNIT_ID(): String {
        return ""
    }
}
