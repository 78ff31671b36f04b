/*
 * Holds the app's one SharedPreferences file, named WORKPLACE and opened in private mode, and the
 * string keys that screens use to read and write their settings. The Companion object does the
 * setup. getOrCreateInstance or getOrInitSharedPreferences opens the file once and stores it in a
 * shared volatile field, and later calls reuse it. Most Companion getters only hand out key names,
 * often several aliases for one key, and callers then read and write through the returned
 * SharedPreferences. The instance methods getInt, getString, getLanguage and clearCredentials read
 * that field directly, so one of the setup calls must have run before them.
 */
package com.landario.workplace.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.landario.workplace.app.App;
import com.landario.workplace.common.state.Language;
import com.landario.workplace.common.state.LoginMethod;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * Shared preferences variables must be defined as private static final String parameters
 * e.g.;
 * private static final String SHARED_SESSION_KEY = "SHARED_SESSION_KEY"
 */
@SuppressWarnings("ALL")
public final class AppPreferences {

    /**
     * INSTANCE and AppPrefs below point at this same object, so all three names reach the same
     * methods and the same static preferences field.
     */
    public static final Companion Companion = new Companion(null);
    public static final Companion INSTANCE = Companion;
    // The companion under the name the Kotlin screens reach it by (Kotlin resolves AppPreferences.Companion to the class).
    public static final Companion AppPrefs = Companion;

    /**
     * The string value of each constant, not its Java name, is the key in the stored file.
     * Changing a value makes data saved under the old text unreadable, while renaming the constant
     * is harmless.
     */
    private static  final  String COMPANY_ALIAS = "CompanyAlias";
    /**
     * The value is used as the stored key exactly as written. getEncodedCredential,
     * getCredentialPref, getStoredIdKey and getCompanyIdKey all return it, and clearCredentials
     * blanks it.
     */
    private static  final  String ENCODED_CREDENTIAL = "Y2NiZzBo";
    private static  final  String COMPANY_NAME = "CompanyName";
    private static final  String COMPANY_LOGO = "CompanyLogo";
    private static  final  String UserMail = "UserMail";
    private static  final  String FIREBASE_TOKEN = "Firebase_TOKEN";
    private static  final  String CURRENT_USER_SMTP = "CurrentUserSmtp";
    private static  final  String ISDEFAULTUSER = "isDefaultUser";
    private static  final  String USERFULLNAME = "UserFullName";
    private static  final  String ANDROIDVERSION = "AndroidVersion";
    private static  final  String COMPANYMODULES = "CompanyModules";
    private static  final  String TOKEN = "Token";
    /**
     * getEncodedSessionKey and getSessionKeyPref return this key, and clearCredentials blanks it.
     */
    private static  final  String ENCODEDSESSIONKEY = "bG1iZuZo";
    /**
     * getEncodedAuthKey and getAuthKeyPref return this key, and clearCredentials blanks it.
     */
    private static  final  String ENCODEDAUTHKEY = "an4nKzFu";
    private static  final  String CHECKBLUETOOTH = "CheckBlueTooth";
    private static  final  String ALERTCOUNT = "AlertCount";
    private static  final  String APPLANGUAGE = "AppLanguage";
    /**
     * getNuxeoAuth, getBasicAuthKey, getAuthorizationKey and getEncodedCredentialKey all return
     * this key. clearCredentials does not touch it.
     */
    private static  final  String NuxeoAuth = "NuxeoAuth";
    private static final String AGREEMENTS = "Agreements";
    /**
     * The stored text differs from the constant name. IntroSequenceRunner reads and sets this flag
     * through getSwipeTutorialShown, so the text must stay as it is for flags already saved to
     * keep counting.
     */
    private static final String SwipeTutorialShown = "SwipeTutorialSwowed";
    /**
     * Holds an int login-method id, and clearCredentials resets it to the id of
     * LoginMethod.NotLoggedIn. getLoginType, loginTypeKey, getLoginTypeKey, getLoginTypePref and
     * getLoginMethodKey all return it.
     */
    private static final String LoginType  = "LoginType";
    private static final String SsoUrl  = "SsoUrl";
    private static final String  BlockDetector  = "BlockDetector";
    /**
     * getNuxeoLimit, getMaxFileSizeKey and getUploadLimitKey return this key.
     */
    private static final String  NuxeoLimit  = "NuxeoLimit";
    private static final String  OtpExpireTime  = "OtpExpireTime";
    /**
     * getCallingLog and getCallSwitchKey return this key.
     */
    private static final String CALLINGLOG = "CallingLog";
    /**
     * Stored as an int. clearCredentials resets it to 5 and does not remove it.
     */
    private static final String MAX_ANSWER_COUNT = "MaxAnswerCount";
    private static final String COMPANY_ANALYTIC_CODES = "CompanyAnalyticCodes";
    /**
     * getLoginStateKey is the one getter for this key, and clearCredentials leaves it as it is.
     */
    private static final String LOGIN_STATE = "LoginState";
    /**
     * clearCredentials blanks both Exchange keys. They are also reached through getUsernameKey and
     * getPasswordKey.
     */
    private static final String EXCHANGE_USER = "ExchangeUser";
    private static final String EXCHANGE_PASSWORD = "ExchangePassword";
    /**
     * Each key from here through LAUNCHED has exactly one getter near the end of the Companion,
     * and clearCredentials does not reset any of them.
     */
    private static final String USER_ID = "UserId";
    private static final String USER_NAME = "UserName";
    private static final String DEPARTMENT = "Department";
    private static final String TITLE = "Title";
    private static final String PROFILE_IMAGE = "ProfileImage";
    private static final String PHONE = "Phone";
    private static final String REMEMBER_ME = "RememberMe";
    private static final String REFRESH_TOKEN = "RefreshToken";
    private static final String BIOMETRIC_ENABLED = "BiometricEnabled";
    private static final String NAVIGATION_MODE = "NavigationMode";
    private static final String LAUNCHED = "Launched";

    /**
     * The Companion setup methods set this field, and the instance methods read it without
     * locking. Because it is volatile, those readers on other threads see the stored reference.
     */
    private static volatile SharedPreferences sharedPreferences;

    /**
     * The single AppPreferences object, built when the class loads. It holds no state of its own,
     * because every instance method works on the static sharedPreferences field.
     */
    private static final AppPreferences instance = new AppPreferences();

    /**
     * Both setup paths open this name with MODE_PRIVATE, so they end up with the same file
     * whichever runs first.
     */
    private static final String PREFS_NAME = "WORKPLACE";



    /**
     * Private, so the object above is the only instance; callers get it from getOrCreateInstance
     * or getInstance.
     */
    private AppPreferences(){

    }

    public static final class Companion {

        private Companion() {
        }

        /**
         * The marker argument is ignored. The static Companion field is built through this
         * constructor.
         */
        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }

        public final String getUserFullName() {
            return AppPreferences.USERFULLNAME;
        }

        public final String getUserMail() {
            return AppPreferences.UserMail;
        }

        public final String getEncodedSessionKey() {
            return AppPreferences.ENCODEDSESSIONKEY;
        }

        public final String getIsDefaultUser() {
            return AppPreferences.ISDEFAULTUSER;
        }

        public final String getCompanyAnalyticCodes() {
            return AppPreferences.COMPANY_ANALYTIC_CODES;
        }

        //Returns instance of App Preferences using application context
        public final synchronized AppPreferences getOrCreateInstance() {
            final Context context = App.Companion.getApp().getApplicationContext();
            // Locks on the class as well as on the Companion monitor taken by the synchronized
            // method, so the null check and the store happen as one step.
            synchronized (AppPreferences.class) {
                // The file is opened only while the field is still null, and once it is set, later
                // calls reuse it. If the application context is null, null is stored and the next
                // call tries again.
                if(AppPreferences.Companion.getSharedPreferences() == null)
                    AppPreferences.Companion.setSharedPreferences(context != null ? context.getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE) : null);
            }
            // Returns the same object whether or not the file could be opened, so the result does
            // not tell a caller whether sharedPreferences is set.
            return instance;
        }

        /**
         * Returns the cached file, or null before setup. It never opens the file itself.
         */
        public final SharedPreferences getSharedPreferences() {
            return AppPreferences.sharedPreferences;
        }

        public final String getCallingLog() {
            return AppPreferences.CALLINGLOG;
        }

        public final String getAlertCount() {
            return AppPreferences.ALERTCOUNT;
        }

        public final String getAndroidVersion() {
            return AppPreferences.ANDROIDVERSION;
        }

        public final String getBlockDetector() {
            return AppPreferences.BlockDetector;
        }

        public final String getCheckBluetooth() {
            return AppPreferences.CHECKBLUETOOTH;
        }

        public final String getCompanyAlias() {
            return AppPreferences.COMPANY_ALIAS;
        }

        public final String getEncodedCredential() {
            return AppPreferences.ENCODED_CREDENTIAL;
        }

        public final String getCompanyLogo() {
            return AppPreferences.COMPANY_LOGO;
        }

        public final String getCompanyModules() {
            return AppPreferences.COMPANYMODULES;
        }

        public final String getCompanyName() {
            return AppPreferences.COMPANY_NAME;
        }

        public final String getCurrentUserSmtp() {
            return AppPreferences.CURRENT_USER_SMTP;
        }

        public final String getFirebaseToken() {
            return AppPreferences.FIREBASE_TOKEN;
        }

        public final String getAppLanguage() {
            return AppPreferences.APPLANGUAGE;
        }

        public final String getLoginType() {
            return AppPreferences.LoginType;
        }

        public final String getMaxAnswerCount() {
            return AppPreferences.MAX_ANSWER_COUNT;
        }

        public final String getNuxeoAuth() {
            return AppPreferences.NuxeoAuth;
        }

        public final String getNuxeoLimit() {
            return AppPreferences.NuxeoLimit;
        }

        public final String getOtpExpireTime() {
            return AppPreferences.OtpExpireTime;
        }

        public final String getEncodedAuthKey() {
            return AppPreferences.ENCODEDAUTHKEY;
        }

        public final String getSsoUrl() {
            return AppPreferences.SsoUrl;
        }

        public final String getSwipeTutorialShown() {
            return AppPreferences.SwipeTutorialShown;
        }

        public final String getToken() {
            return AppPreferences.TOKEN;
        }

        public final String getAgreements() {
            return AppPreferences.AGREEMENTS;
        }

        /**
         * Overwrites the cached file without a null check. Storing null makes the next setup call
         * open the file again.
         */
        public final void setSharedPreferences(final SharedPreferences sharedPreferences) {
            AppPreferences.sharedPreferences = sharedPreferences;
        }

        /**
         * Synchronized on the Companion, like getOrCreateInstance, so the two setup paths cannot
         * open and store the file at the same time. The given context is used only while nothing
         * is cached; after that it is ignored.
         */
        public synchronized SharedPreferences getOrInitSharedPreferences(Context context) {
            // A null context is rejected with an exception before anything else, even when the
            // file is already cached.
            Intrinsics.checkNotNullParameter(context, "context");

            if (getSharedPreferences() == null)
                setSharedPreferences(context.getSharedPreferences(PREFS_NAME, android.content.Context.MODE_PRIVATE));
            return getSharedPreferences();
        }

        // The same preferences and keys under the names the screens call them by.
        public final SharedPreferences getPrefs(Context context) { return getOrInitSharedPreferences(context); }
        /**
         * Like getPrefs, opens the file through getOrInitSharedPreferences on first use and
         * returns the cached file afterwards.
         */
        public final SharedPreferences getPreferences(Context context) { return getOrInitSharedPreferences(context); }
        /**
         * This Context overload opens the file if needed. The no-argument getSharedPreferences
         * above only returns what is cached.
         */
        public final SharedPreferences getSharedPreferences(Context context) { return getOrInitSharedPreferences(context); }
        /**
         * Takes no context and gets it from App through getOrCreateInstance, unlike
         * getInstance(Context) further down.
         */
        public final AppPreferences getInstance() { return getOrCreateInstance(); }
        /**
         * Each alias from here on returns one of the constants above. Several names share a key,
         * so writes through different aliases of the same key overwrite each other.
         */
        public final String languageKey() { return AppPreferences.APPLANGUAGE; }
        public final String getLanguageKey() { return AppPreferences.APPLANGUAGE; }
        public final String loginTypeKey() { return AppPreferences.LoginType; }
        public final String getLoginTypeKey() { return AppPreferences.LoginType; }
        public final String getLoginTypePref() { return AppPreferences.LoginType; }
        public final String getLoginMethodKey() { return AppPreferences.LoginType; }
        public final String getLoginStateKey() { return AppPreferences.LOGIN_STATE; }
        public final String getSsoUrlKey() { return AppPreferences.SsoUrl; }
        public final String getSsoUrlPref() { return AppPreferences.SsoUrl; }
        public final String emailKey() { return AppPreferences.UserMail; }
        public final String getEmailKey() { return AppPreferences.UserMail; }
        public final String getUserMailKey() { return AppPreferences.UserMail; }
        public final String getUserMailPref() { return AppPreferences.UserMail; }
        public final String otpExpireKey() { return AppPreferences.OtpExpireTime; }
        public final String getOtpExpireKey() { return AppPreferences.OtpExpireTime; }
        public final String getTokenKey() { return AppPreferences.TOKEN; }
        public final String getTokenPref() { return AppPreferences.TOKEN; }
        public final String getAuthKeyPref() { return AppPreferences.ENCODEDAUTHKEY; }
        public final String getSessionKeyPref() { return AppPreferences.ENCODEDSESSIONKEY; }
        /**
         * getCredentialPref, getStoredIdKey and getCompanyIdKey all map to ENCODED_CREDENTIAL, not
         * to COMPANY_ALIAS.
         */
        public final String getCredentialPref() { return AppPreferences.ENCODED_CREDENTIAL; }
        public final String getStoredIdKey() { return AppPreferences.ENCODED_CREDENTIAL; }
        public final String getCompanyIdKey() { return AppPreferences.ENCODED_CREDENTIAL; }
        public final String getCompanyAliasKey() { return AppPreferences.COMPANY_ALIAS; }
        public final String getCompanyKey() { return AppPreferences.COMPANY_ALIAS; }
        public final String getCompanyNamePref() { return AppPreferences.COMPANY_NAME; }
        public final String getModulesKey() { return AppPreferences.COMPANYMODULES; }
        public final String getCompanyModulesPref() { return AppPreferences.COMPANYMODULES; }
        public final String getAgreementsKey() { return AppPreferences.AGREEMENTS; }
        public final String getAnalyticCodesKey() { return AppPreferences.COMPANY_ANALYTIC_CODES; }
        public final String getMaxAnswerCountKey() { return AppPreferences.MAX_ANSWER_COUNT; }
        public final String getMaxAnswerCountPref() { return AppPreferences.MAX_ANSWER_COUNT; }
        /**
         * Both names map to NuxeoLimit, the same key as getNuxeoLimit.
         */
        public final String getMaxFileSizeKey() { return AppPreferences.NuxeoLimit; }
        public final String getUploadLimitKey() { return AppPreferences.NuxeoLimit; }
        public final String getUserFullNamePref() { return AppPreferences.USERFULLNAME; }
        public final String getFullNameKey() { return AppPreferences.USERFULLNAME; }
        public final String getIsDefaultUserPref() { return AppPreferences.ISDEFAULTUSER; }
        public final String getCurrentUserSmtpPref() { return AppPreferences.CURRENT_USER_SMTP; }
        public final String getCheckBluetoothPref() { return AppPreferences.CHECKBLUETOOTH; }
        public final String getAndroidVersionKey() { return AppPreferences.ANDROIDVERSION; }
        public final String getExchangeUserKey() { return AppPreferences.EXCHANGE_USER; }
        public final String getExchangePasswordKey() { return AppPreferences.EXCHANGE_PASSWORD; }
        public final String getUserIdKey() { return AppPreferences.USER_ID; }
        public final String getUserNameKey() { return AppPreferences.USER_NAME; }
        public final String getDepartmentKey() { return AppPreferences.DEPARTMENT; }
        public final String getTitleKey() { return AppPreferences.TITLE; }
        public final String getProfileImageKey() { return AppPreferences.PROFILE_IMAGE; }
        public final String getPhoneKey() { return AppPreferences.PHONE; }
        public final String getRememberMeKey() { return AppPreferences.REMEMBER_ME; }
        public final String getRefreshTokenKey() { return AppPreferences.REFRESH_TOKEN; }
        public final String getBiometricEnabledKey() { return AppPreferences.BIOMETRIC_ENABLED; }
        public final String getNavigationModeKey() { return AppPreferences.NAVIGATION_MODE; }
        public final String getLaunchedKey() { return AppPreferences.LAUNCHED; }
        /**
         * Opens the file from the given context if needed and returns the single instance, without
         * going through App.
         */
        public final AppPreferences getInstance(Context context) { getOrInitSharedPreferences(context); return instance; }
        public final String getLanguageIdKey() { return AppPreferences.APPLANGUAGE; }
        public final String getAnalyticsCodesKey() { return AppPreferences.COMPANY_ANALYTIC_CODES; }
        public final String getAliasKey() { return AppPreferences.COMPANY_ALIAS; }
        /**
         * Maps to ALERTCOUNT, the same key as getAlertCount.
         */
        public final String getAlertCountLimitKey() { return AppPreferences.ALERTCOUNT; }
        /**
         * getUsernameKey and getPasswordKey return the same keys as getExchangeUserKey and
         * getExchangePasswordKey.
         */
        public final String getUsernameKey() { return AppPreferences.EXCHANGE_USER; }
        public final String getPasswordKey() { return AppPreferences.EXCHANGE_PASSWORD; }
        /**
         * These three map to NuxeoAuth. getEncodedCredentialKey does not return
         * ENCODED_CREDENTIAL.
         */
        public final String getBasicAuthKey() { return AppPreferences.NuxeoAuth; }
        public final String getAuthorizationKey() { return AppPreferences.NuxeoAuth; }
        public final String getEncodedCredentialKey() { return AppPreferences.NuxeoAuth; }
        /**
         * Maps to CALLINGLOG, the same key as getCallingLog.
         */
        public final String getCallSwitchKey() { return AppPreferences.CALLINGLOG; }
    }

    /**
     * Both readers use the static field directly, so setup must have run first. defValue comes
     * back when the key is missing, and the Android getters throw ClassCastException if the key
     * holds a value of another type.
     */
    public int getInt(String key, int defValue) { return AppPreferences.sharedPreferences.getInt(key, defValue); }
    public String getString(String key, String defValue) { return AppPreferences.sharedPreferences.getString(key, defValue); }

    public int  getLanguage(){
        // When nothing is stored, the id of Language.Turkish is returned.
        return AppPreferences.sharedPreferences.getInt(AppPreferences.APPLANGUAGE, Language.Turkish.getId());
    }

    /**
     * Goes through getLanguage, so the same Turkish default applies when nothing is stored.
     */
    public String getLanguageCode(){
        return Language.fromId(getLanguage()).getCode();
    }

    /**
     * Resets login data by writing blank strings and defaults instead of removing keys, so later
     * reads get those values and not the callers' own defaults. Each line is a separate edit and
     * apply, so the in-memory changes land one at a time.
     */
    public void clearCredentials(){
        AppPreferences.sharedPreferences.edit().putString(AppPreferences.COMPANY_ALIAS, "").apply();
        AppPreferences.sharedPreferences.edit().putString(AppPreferences.ENCODED_CREDENTIAL, "").apply();
        AppPreferences.sharedPreferences.edit().putString(AppPreferences.CURRENT_USER_SMTP, "").apply();
        AppPreferences.sharedPreferences.edit().putString(AppPreferences.COMPANY_NAME, "").apply();
        AppPreferences.sharedPreferences.edit().putString(AppPreferences.ENCODEDSESSIONKEY, "").apply();
        AppPreferences.sharedPreferences.edit().putString(AppPreferences.ENCODEDAUTHKEY, "").apply();
        AppPreferences.sharedPreferences.edit().putString(AppPreferences.TOKEN, "").apply();
        AppPreferences.sharedPreferences.edit().putString(AppPreferences.EXCHANGE_USER, "").apply();
        AppPreferences.sharedPreferences.edit().putString(AppPreferences.EXCHANGE_PASSWORD, "").apply();
        // The login type is an int, so it is reset to the id of NotLoggedIn rather than blanked.
        AppPreferences.sharedPreferences.edit().putInt(AppPreferences.LoginType, LoginMethod.NotLoggedIn.getId()).apply();
        // The Bluetooth flag goes back to false and the answer limit back to 5, and both keys stay
        // present.
        AppPreferences.sharedPreferences.edit().putBoolean(AppPreferences.CHECKBLUETOOTH, false).apply();
        AppPreferences.sharedPreferences.edit().putInt(AppPreferences.MAX_ANSWER_COUNT, 5).apply();
    }

}
