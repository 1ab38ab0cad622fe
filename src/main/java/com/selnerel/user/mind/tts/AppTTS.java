/*
 * Wraps one Android TextToSpeech engine behind a lazily created singleton and relays its state and
 * playback events to World. setEngine builds the engine with onInitListener. A successful init
 * runs onTtsEngineChanged, which refreshes the engine list, installs the utterance listener,
 * reapplies currentLanguage, sets isLoaded and then tells World. Speech and query methods return
 * early, or give null or false, while mTTS is null. setLanguage records its result in nTTSState
 * and stores a successful locale both here and in World. Every event passes mNode, so setNode
 * should run before speaking.
 */
package com.selnerel.user.mind.tts;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Build;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;
import android.speech.tts.Voice;
import android.text.TextUtils;

import com.selnerel.user.mind.architecture.World;
import com.selnerel.user.mind.entity.TN;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Only getInstance constructs this class, and the constructor creates no engine, so a setEngine
 * call is needed before anything can speak.
 */
public class AppTTS {

    private static final String TAG = "AppTTS";

    private static AppTTS sInstance;
    /**
     * Static, so the one engine binding is shared class-wide; each setEngine call shuts the
     * previous binding down before replacing it.
     */
    private static TextToSpeech mTTS;
    /**
     * Node passed with every World playback event; it stays null until setNode runs, and events
     * then carry null.
     */
    private TN mNode;

    /**
     * Last TextToSpeech LANG_ code chosen by setLanguage; the initial 0 equals LANG_AVAILABLE, and
     * the default branch of setLanguage leaves the value unchanged.
     */
    int nTTSState = 0;

    /**
     * Becomes true only after a successful init finds a default engine; shutdown or engine
     * replacement clears it, and addQueue and stop check it.
     */
    private boolean isLoaded = false;
    private List<TextToSpeech.EngineInfo> availableEngines;
    TextToSpeech.EngineInfo currentEngine;
    private Set<Locale> availableLanguages;
    private Set<Locale> installedLanguages;
    private Set<Locale> contentsLanguages;
    /**
     * Starts as the device default, is reapplied after each engine init, and is updated by
     * onSetLanguage.
     */
    private Locale currentLanguage;

    private AppTTS() {
        availableEngines = new ArrayList<TextToSpeech.EngineInfo>();
        currentEngine = new TextToSpeech.EngineInfo();
        availableLanguages = new HashSet<Locale>();
        installedLanguages = new HashSet<Locale>();
        contentsLanguages = new HashSet<Locale>();
        currentLanguage = Locale.getDefault();
    }

    /**
     * Runs asynchronously after the TextToSpeech constructor returns; any status other than
     * SUCCESS leaves isLoaded false and World is never notified.
     */
    private TextToSpeech.OnInitListener onInitListener = new TextToSpeech.OnInitListener() {
        @Override
        public void onInit(int nStatus) {
            if (mTTS != null) {
                mTTS.getDefaultEngine();
            }
            if (nStatus == TextToSpeech.SUCCESS) {
                onTtsEngineChanged();
            }
        }
    };

    /**
     * Creates the instance on first use; the second null check inside the lock stops two threads
     * that both saw null from each building an instance.
     */
    public static AppTTS getInstance() {
        if (sInstance == null) {
            synchronized (AppTTS.class) {
                if (sInstance == null) {
                    sInstance = new AppTTS();
                }
            }
        }
        return sInstance;

    }

    /**
     * Binds to the engine whose package is given, using World's application context. Exceptions
     * are printed and swallowed, so a failed construction leaves mTTS null.
     */
    public void setEngine(String strPackage) {
        try {
            if (mTTS != null) {
                mTTS.shutdown();
                mTTS = null;
                isLoaded = false;
            }
            mTTS = new TextToSpeech(World.getInstance().getApplication(), onInitListener, strPackage);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Binds to the system default engine with the caller's context; locking on TextToSpeech.class
     * keeps two callers from both constructing inside the block.
     */
    public void setEngine(Context context) {
        try {
            if (mTTS != null) {
                mTTS.shutdown();
                mTTS = null;
                isLoaded = false;
            }

            synchronized (TextToSpeech.class) {
                if (mTTS == null) {
                    mTTS = new TextToSpeech(context, onInitListener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A null default engine name counts as no usable engine. setLanguage can fire error events
     * before the initialize-complete event, and isLoaded is already true when World is notified.
     */
    private void onTtsEngineChanged() {
        if (mTTS == null) {
            isLoaded = false;
        } else {
            if (mTTS.getDefaultEngine() == null) {
                isLoaded = false;
            } else {
                getEngines();
                setOnUtteranceProgressListener();
                setLanguage(currentLanguage);
                isLoaded = true;
                World.getInstance().event_tts_initialize_complete();
            }
        }

    }

    public int getTTSState() {
        return nTTSState;
    }

    public boolean isLoaded() {
        return isLoaded;
    }

    /**
     * Relies on availableEngines, which getEngines fills, so this reports false until a successful
     * init has run.
     */
    public boolean isEngineExist() {
        return getAvailableEngineNumber() > 0;
    }

    public int getAvailableEngineNumber() {
        if (availableEngines != null) {
            return availableEngines.size();
        }
        return 0;
    }

    public int getAvailableLanguageNumber() {
        if (availableLanguages != null) {
            return availableLanguages.size();
        }
        return 0;
    }

    public int getInstalledLanguageNumber() {
        if (installedLanguages != null) {
            return installedLanguages.size();
        }
        return 0;
    }

    public void getEngines() {
        if (mTTS == null) {
            return;
        }
        availableEngines = mTTS.getEngines();
    }

    /**
     * Returns the cached list and asks the engine only when the cache is empty; null while no
     * engine exists.
     */
    public List<TextToSpeech.EngineInfo> getAvailableEngines() {
        if (mTTS == null) {
            return null;
        }

        if (availableEngines.size() <= 0) {
            availableEngines = mTTS.getEngines();
        }
        return availableEngines;
    }

    public String getCurrentEngineName() {
        if (mTTS == null) {
            return null;
        }
        return mTTS.getDefaultEngine();
    }

    /**
     * Null when no engine exists or the default engine name matches no entry in the engine list.
     */
    public String getCurrentEngineLabel() {
        if (mTTS == null) {
            return null;
        }
        TextToSpeech.EngineInfo engineInfo = getCurrentEngine();
        if (engineInfo == null) {
            return null;
        }

        return engineInfo.label;
    }

    /**
     * 1.0 is the normal rate; the value goes straight to the engine.
     */
    public void setSpeechRate(float fRate) {
        if (mTTS == null) {
            return;
        }
        mTTS.setSpeechRate(fRate);
    }

    public void setSpeechPitch(float fPitch) {
        if (mTTS == null) {
            return;
        }
        mTTS.setPitch(fPitch);
    }

    /**
     * Matches the default engine name against a fresh engine list rather than the cache.
     */
    public TextToSpeech.EngineInfo getCurrentEngine() {
        if (mTTS == null) {
            return null;
        }

        String engineName = mTTS.getDefaultEngine();
        List<TextToSpeech.EngineInfo> list = mTTS.getEngines();

        for (int i = 0; i < list.size(); i++) {
            TextToSpeech.EngineInfo engineInfo = list.get(i);
            if (engineInfo.name.equals(engineName)) {
                return engineInfo;
            }
        }
        return null;
    }

    /**
     * On API 21 and up the locale comes from the active Voice and is null if there is none;
     * earlier releases use getLanguage.
     */
    public Locale getCurrentLanguage() {
        if (Build.VERSION.SDK_INT >= 21) {
            return getCurrentLanguage_21();
        } else {
            return getCurrentLanguage_15();
        }
    }


    public Locale getCurrentLanguage_15() {

        if (mTTS == null) {
            return null;
        }

        return mTTS.getLanguage();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public Locale getCurrentLanguage_21() {
        if (mTTS == null) {
            return null;
        }
        Voice voice = mTTS.getVoice();
        if (voice == null) {
            return null;
        }
        return voice.getLocale();
    }


    /**
     * Overwrites the cached availableLanguages with the result, which is null while no engine
     * exists.
     */
    public Set<Locale> getAvailableLanguages() {

        String strVersion = Build.VERSION.RELEASE;
        int sdk = Build.VERSION.SDK_INT;

        if (Build.VERSION.SDK_INT >= 21) {
            availableLanguages = getAvailableLanguages_21();
        } else {
            availableLanguages = getAvailableLanguages_15();
        }
        return availableLanguages;
    }


    /**
     * Probes every locale the JVM knows; locales whose getISO3Country throws are skipped before
     * being probed.
     */
    protected Set<Locale> getAvailableLanguages_15() {
        if (mTTS == null) {
            return null;
        }
        Locale[] availableLocales = Locale.getAvailableLocales();


        availableLanguages = new HashSet<Locale>();
        for (Locale locale : availableLocales) {
            try {
                locale.getISO3Country();
            } catch (Exception nfe) {
                continue;
            }
            // Accepts LANG_AVAILABLE (0), LANG_COUNTRY_AVAILABLE (1) and
            // LANG_COUNTRY_VAR_AVAILABLE (2); LANG_MISSING_DATA (-1) and LANG_NOT_SUPPORTED (-2)
            // are left out.
            if (mTTS.isLanguageAvailable(locale) >= TextToSpeech.LANG_AVAILABLE) {
                availableLanguages.add(locale);
            }
        }

        return availableLanguages;
    }

    protected Set<Locale> getAvailableLanguages_21() {
        if (mTTS == null) {
            return null;
        }
        availableLanguages = mTTS.getAvailableLanguages();
        return availableLanguages;
    }

    public int isLanguageAvailable(Locale locale) {
        if (mTTS == null) {
            return TextToSpeech.LANG_NOT_SUPPORTED;
        }
        return mTTS.isLanguageAvailable(locale);
    }

    public void setNode(TN tn) {
        mNode = tn;
    }

    /**
     * The engine created here is shut down at once by setEngine, which creates the instance that
     * is kept.
     */
    public void xxx_init(Context context) {
        mTTS = new TextToSpeech(context, onInitListener);
        setEngine(context);
    }

    public void test() {
    }

    /**
     * Builds engine info from a resolved service entry without touching mTTS; the label falls back
     * to the package name when the loaded label is empty, and the result is null when there is no
     * ServiceInfo.
     */
    public TextToSpeech.EngineInfo getThisEngineInfo(ResolveInfo resolveInfo, final PackageManager pm) {
        ServiceInfo serviceInfo = resolveInfo.serviceInfo;

        if (serviceInfo != null) {
            TextToSpeech.EngineInfo engineInfo = new TextToSpeech.EngineInfo();
            engineInfo.name = serviceInfo.packageName;
            CharSequence charSequence = serviceInfo.loadLabel(pm);

            if (TextUtils.isEmpty(charSequence)) {
                engineInfo.label = engineInfo.name;
            } else {
                engineInfo.label = charSequence.toString();
            }
            engineInfo.icon = serviceInfo.getIconResource();
            return engineInfo;
        }
        return null;
    }

    /**
     * Switches the engine to the locale to inspect its Voice, then switches back. Below API 21 the
     * result is always false. A null voice, null features or a notInstalled feature each count as
     * not installed.
     */
    public boolean isLanguageInstalled(Locale locale) {

        if (mTTS == null) {
            return false;
        }

        if (locale == null) {
            return false;
        }

        boolean isInstalled = false;
        try {
            int result = TextToSpeech.LANG_NOT_SUPPORTED;
            result = mTTS.isLanguageAvailable(locale);
            if (result == TextToSpeech.LANG_AVAILABLE || result == TextToSpeech.LANG_COUNTRY_AVAILABLE || result == TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    mTTS.setLanguage(locale);
                    Voice voice = mTTS.getVoice();
                    if (voice != null) {
                        Set<String> features = voice.getFeatures();
                        if (features == null) {
                            isInstalled = false;
                        } else {
                            if (features.contains("notInstalled")) {
                                isInstalled = false;
                            } else {
                                isInstalled = true;
                            }
                        }
                    }
                    // Puts back the tracked language so the probe does not change later speech; an
                    // exception thrown before this line skips the restore.
                    mTTS.setLanguage(currentLanguage);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isInstalled;
    }


    public boolean isLanguageInstalled(String strLocale) {
        Locale locale = getLocaleFromString(strLocale);
        return isLanguageInstalled(locale);
    }

    /**
     * Splits on underscore first, otherwise on hyphen, into language, country and variant: "en_US"
     * gives Locale("en", "US"), and parts past the third are dropped. A string with neither
     * separator becomes a language-only locale. "_" alone splits into zero parts and returns null,
     * and a null argument throws NullPointerException.
     */
    public static Locale getLocaleFromString(String strValue) {
        Locale retLocale = null;

        // eng-US
        // eng_US
        if (strValue.contains("_")) {
            String[] values = strValue.split("_");
            if (values.length > 2) {
                retLocale = new Locale(values[0], values[1], values[2]);
            } else if (values.length > 1) {
                retLocale = new Locale(values[0], values[1]);
            } else if (values.length == 1) {
                retLocale = new Locale(values[0]);
            }
        } else if (strValue.contains("-")) {
            String[] values = strValue.split("-");
            if (values.length > 2) {
                retLocale = new Locale(values[0], values[1], values[2]);
            } else if (values.length > 1) {
                retLocale = new Locale(values[0], values[1]);
            } else if (values.length == 1) {
                retLocale = new Locale(values[0]);
            }
        } else {
            retLocale = new Locale(strValue);
        }

        return retLocale;

    }


    public void setLanguage(String strLanguage) {
        Locale locale = getLocaleFromString(strLanguage);
        setLanguage(locale);
    }

    /**
     * Returns -2, the value of LANG_NOT_SUPPORTED, with no events when no engine exists. For
     * example, if the request checks as -2 but the default checks as 0, the default is set, the
     * LANG_AVAILABLE branch runs, and currentLanguage becomes the default. If both checks fail,
     * the availability code itself is the result.
     */
    public int setLanguage(Locale locale) {
        if (mTTS == null) {
            return -2;
        }

        int result = TextToSpeech.LANG_NOT_SUPPORTED;

        // fall back to the default locale when the requested one is unavailable
        if (mTTS.isLanguageAvailable(locale) >= 0) {
            result = mTTS.setLanguage(locale);
        } else {
            locale = Locale.getDefault();
            result = mTTS.isLanguageAvailable(locale);

            if (result >= 0) {
                result = mTTS.setLanguage(locale);
            }
        }

        // Failure codes fire a specific World callback and a play error for mNode. Success codes
        // store the locale through onSetLanguage, which may be the fallback default rather than
        // the requested one.
        switch (result) {
            case TextToSpeech.LANG_NOT_SUPPORTED:
                nTTSState = TextToSpeech.LANG_NOT_SUPPORTED;
                World.getInstance().on_TTS_LANG_NOT_SUPPORTED();
                World.getInstance().event_tts_play_error(mNode);
                break;
            case TextToSpeech.LANG_MISSING_DATA:
                nTTSState = TextToSpeech.LANG_MISSING_DATA;
                World.getInstance().on_TTS_LANG_MISSING_DATA();
                World.getInstance().event_tts_play_error(mNode);
                break;
            case TextToSpeech.LANG_AVAILABLE:
                nTTSState = TextToSpeech.LANG_AVAILABLE;
                onSetLanguage(locale);
                break;
            case TextToSpeech.LANG_COUNTRY_AVAILABLE:
                nTTSState = TextToSpeech.LANG_COUNTRY_AVAILABLE;
                onSetLanguage(locale);

                break;
            case TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE:
                nTTSState = TextToSpeech.LANG_COUNTRY_VAR_AVAILABLE;
                onSetLanguage(locale);
                break;
            default:
                World.getInstance().event_tts_play_error(mNode);
                break;
        }

        return result;
    }

    /**
     * Keeps this class's copy and World's copy of the current language in step.
     */
    protected void onSetLanguage(Locale locale) {
        currentLanguage = locale;
        World.getInstance().setCurrentLanguage(locale);
    }


    /**
     * Utterance ids are ignored: each callback names whatever mNode holds when it fires, so
     * changing the node mid-utterance changes which node later events report.
     */
    public void setOnUtteranceProgressListener() {
        if (mTTS == null) {
            return;
        }

        UtteranceProgressListener listener = new UtteranceProgressListener() {
            @Override
            public void onStart(String s) {
                World.getInstance().event_tts_play_start(mNode);
            }

            @Override
            public void onDone(String s) {
                World.getInstance().event_tts_play_done(mNode);
            }

            @Override
            public void onError(String s) {
                World.getInstance().event_tts_play_error(mNode);
            }
        };
        mTTS.setOnUtteranceProgressListener(listener);

    }

    public boolean isSpeaking() {
        if (mTTS == null) {
            return false;
        }

        return mTTS.isSpeaking();
    }


    public Locale get_current_language() {
        return currentLanguage;
    }

    public void set_current_language(Locale locale) {
        currentLanguage = locale;
    }

    /**
     * Unlike getCurrentLanguage_21, falls back to getLanguage when the engine has no active Voice.
     */
    Locale getLanguage() {
        if (mTTS == null) {
            return null;
        }

        if (Build.VERSION.SDK_INT >= 21) {
            Voice voice = mTTS.getVoice();
            if (voice == null) {
                return mTTS.getLanguage();
            }
            return voice.getLocale();
        }
        return mTTS.getLanguage();
    }

    /**
     * Tells World before the engine is released; isLoaded is cleared even if no engine existed,
     * and a new setEngine call is needed before speaking again.
     */
    public void shutDown() {
        World.getInstance().event_tts_shutdown();
        if (mTTS != null) {
            mTTS.shutdown();
            mTTS = null;
        }
        isLoaded = false;
    }

    /**
     * Adds to the end of the engine queue, and does nothing before init completes; the HashMap
     * speak overload with the fixed id MessageId is used on every API level.
     */
    public void addQueue(String strData) {
        if (mTTS == null) {
            return;
        }

        if (isLoaded) {
            HashMap<String, String> map = new HashMap<String, String>();
            map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
            mTTS.speak(strData, TextToSpeech.QUEUE_ADD, map);
        }
    }

    /**
     * Flushes anything queued or playing; unlike addQueue it does not check isLoaded, so a call
     * made before init completes still reaches the engine.
     */
    public void initQueue(String strData) {
        if (mTTS == null) {
            return;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            ttsGreater21(strData);
        } else {
            ttsUnder20(strData);
        }

    }

    public void stop() {
        if (mTTS == null) {
            return;
        }

        if (isLoaded) {
            mTTS.stop();
        }
    }

    @SuppressWarnings("deprecation")
    private void ttsUnder20(String text) {
        if (mTTS == null) {
            return;
        }
        HashMap<String, String> map = new HashMap<String, String>();
        map.put(TextToSpeech.Engine.KEY_PARAM_UTTERANCE_ID, "MessageId");
        mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, map);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void ttsGreater21(String text) {
        if (mTTS == null) {
            return;
        }
        // Built from this singleton's hash code, so every utterance sent this way shares one id.
        final String utteranceId = this.hashCode() + "";
        mTTS.speak(text, TextToSpeech.QUEUE_FLUSH, null, utteranceId);
    }


}
