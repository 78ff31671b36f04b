/*
 * The application object creates process-wide LiveData channels as static fields in its
 * constructor, so any screen or service can post to them or observe them through App or its
 * Companion accessors. Android calls attachBaseContext first, which installs MultiDex before any
 * other setup. Dagger setup runs through applicationInjector, which builds AppComponent with this
 * application and injects App itself. onCreate then stores the singleton and tags a crash from the
 * previous run with the stored user mail. It also starts the emoji, Firebase and Hawk libraries,
 * saves the Firebase token to shared preferences, sets a random session token and registers App as
 * a process lifecycle observer.
 */
package com.landario.workplace.app;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.emoji.bundled.BundledEmojiCompatConfig;
import androidx.emoji.text.EmojiCompat;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.multidex.MultiDex;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.iid.FirebaseInstanceId;
import com.landario.workplace.app.component.AppComponent;
import com.landario.workplace.app.component.AppComponentImpl;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.SingleLiveEvent;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.util.AppUtils;
import com.landario.workplace.model.kotlin.chat.TypingModel;
import com.landario.workplace.model.kotlin.question.QuestionModel;
import com.landario.workplace.offline.WorkPlaceDatabase;

import dagger.android.AndroidInjector;
import dagger.android.support.DaggerApplication;

import net.rentarex.AppContextHolder;
import com.orhanobut.hawk.Hawk;
import lib.startup.StartupInitializer;

public final class App extends DaggerApplication implements LifecycleObserver {

    /**
     * Assigned at the start of onCreate; until then getInstance, requireInstance and
     * Companion.getApp all return null.
     */
    public static App instance;
    /**
     * These channels are created in the App constructor, so they stay null until the application
     * object exists.
     */
    public static MutableLiveData<Integer> pushCount;
    public static SingleLiveEvent<String> otpMessage;
    public static SingleLiveEvent<String> navigate;
    public static SingleLiveEvent<QuestionModel> newQuestionPost;
    public static SingleLiveEvent<TypingModel> typing;
    public static MutableLiveData<Boolean> isSkillUpdated;
    /**
     * Has no getter of its own; callers read and write the static field directly.
     */
    public static MutableLiveData<Boolean> networkStatus;

    /**
     * Filled by AppMembersInjector.injectDatabase; it stays null until that runs.
     */
    public WorkPlaceDatabase database;

    /**
     * Companion repeats the static getters with typed return values in place of the raw types the
     * static methods return.
     */
    public static final Companion Companion = new Companion();

    public static final App getInstance() { return instance; }

    public static final SingleLiveEvent getNavigate() {
        return navigate;
    }

    public static final SingleLiveEvent getNewQuestionPost() {
        return newQuestionPost;
    }

    public static final SingleLiveEvent getOtpMessage() {
        return otpMessage;
    }

    public static final MutableLiveData getPushCount() {
        return pushCount;
    }

    public static final SingleLiveEvent getTyping() {
        return typing;
    }

    public static final MutableLiveData getSkillUpdated() {
        return isSkillUpdated;
    }

    public static final class Companion {
        private Companion() {
        }

        public final App getApp() {
            return App.getInstance();
        }

        public final SingleLiveEvent<String> getNavigate() {
            return App.getNavigate();
        }

        public final SingleLiveEvent<QuestionModel> getNewQuestionPost() {
            return App.getNewQuestionPost();
        }

        public final SingleLiveEvent<String> getOtpMessage() {
            return App.getOtpMessage();
        }

        public final MutableLiveData<Integer> getPushCount() {
            return App.getPushCount();
        }

        public final SingleLiveEvent<TypingModel> getTyping() {
            return App.getTyping();
        }

        public final MutableLiveData<Boolean> getSkillUpdated() {
            return App.getSkillUpdated();
        }
    }

    public App() {
        pushCount = new MutableLiveData<>();
        typing = new SingleLiveEvent<>();
        newQuestionPost = new SingleLiveEvent<>();
        isSkillUpdated = new MutableLiveData<>();
        otpMessage = new SingleLiveEvent<>();
        navigate = new SingleLiveEvent<>();
        networkStatus = new MutableLiveData<>();
    }

    /**
     * Does anything only when Crashlytics reports a crash in the previous run. It then attaches
     * the stored user mail, or "empty" when none is stored, under the custom key CrashedUser. If
     * there is no application context, a fixed explanatory string is attached instead.
     */
    private final void reportPreviousCrash() {
        if (FirebaseCrashlytics.getInstance().didCrashOnPreviousExecution()) {
            FirebaseCrashlytics crashlytics = FirebaseCrashlytics.getInstance();
            if (this.getApplicationContext() != null) {
                AppPreferences.Companion preferencesCompanion = AppPreferences.Companion;
                Context context = this.getApplicationContext();
                SharedPreferences preferences = preferencesCompanion.getOrInitSharedPreferences(context);
                String userMailKey = AppPreferences.Companion.getUserMail();
                String userMail = preferences.getString(userMailKey, "empty");
                if (userMail != null) {
                    crashlytics.setCustomKey("CrashedUser", userMail);
                }
            } else {
                crashlytics.setCustomKey("CrashedUser", "authentication model or applicationContext  null");
            }
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex must be installed here, before onCreate runs, so that classes in secondary dex
        // files can be loaded during startup.
        MultiDex.install(this);
    }

    @Override
    protected AndroidInjector<? extends DaggerApplication> applicationInjector() {
        // Builds the component around this application and calls inject(this) to fill App's own
        // members. The component is returned so Dagger can use it as the injector for everything
        // else.
        AppComponent.Builder builder = AppComponentImpl.builder();
        builder.application(this);
        AppComponent component = builder.build();
        component.inject(this);
        return component;
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so every later step and anything it triggers can already reach
        // App.getInstance.
        instance = this;
        this.reportPreviousCrash();
        StartupInitializer.init(this);
        EmojiCompat.init(new BundledEmojiCompatConfig(this));
        AppContextHolder.init(this.getBaseContext());
        FirebaseApp.initializeApp(this);
        AppPreferences.Companion preferencesCompanion = AppPreferences.Companion;
        Context context = this.getApplicationContext();
        SharedPreferences pref = preferencesCompanion.getOrInitSharedPreferences(context);
        SharedPreferences.Editor editor = pref.edit();
        String tokenKey = AppPreferences.Companion.getFirebaseToken();
        FirebaseInstanceId firebaseInstanceId = FirebaseInstanceId.getInstance();
        // Stores the current Firebase token under the firebase token key; apply writes to disk in
        // the background.
        editor.putString(tokenKey, firebaseInstanceId.getToken()).apply();
        // A new 16-letter session token is made on every process start, so it never survives a
        // restart.
        String sessionToken = AppUtils.randomLetters(16);
        SessionData.setToken(sessionToken);
        // Hawk must be initialised here, before any code reads or writes through it.
        Hawk.init(this).build();
        LifecycleOwner processOwner = ProcessLifecycleOwner.get();
        // Observes the lifecycle of the whole process, not of a single activity.
        processOwner.getLifecycle().addObserver(this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }

    /**
     * Same as getInstance; despite the name it returns null before onCreate.
     */
    public static final App requireInstance() {
        return instance;
    }
}
