/*
 * Static Android helpers grouped around a few jobs: formatting and checking strings and phone
 * numbers, reading device and locale facts, loading images into circular views with Glide,
 * colouring mentions and hashtags in spannable text, building and saving vCards to the device
 * contacts, and logging analytics events. Shared state lives in three places: the app preferences
 * (read by the module checks and by the two analytics loggers), the static analytics fields
 * (rewritten on each log call), and an atomic id counter. Several helpers call each other.
 * saveContact parses with parseContactCard and checks findContactPhone before inserting. The
 * highlight methods take their colours from getMentionSpan. setFormattedPhone falls back to
 * setPhoneWithPlus, and buildVCard passes the title through toAsciiUpperCase.
 */
package com.landario.workplace.common.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.ContentProviderOperation;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.RemoteException;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.provider.Settings;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.integration.android.IntentIntegrator;
import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.base.SessionData;
import com.landario.workplace.common.state.NoticeLevel;
import com.landario.workplace.common.state.NotificationType;
import com.landario.workplace.model.response.Media.MediaModel;
import com.landario.workplace.model.response.Sso.CompanyAnalyticsCode;
import com.landario.workplace.model.response.community.CommunityGroupModel;
import com.landario.workplace.model.response.communityuser.CommunityUserModel;
import com.landario.workplace.view.community.post.PostDraft;


import ezvcard.property.Telephone;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AppUtils {

    /**
     * The three analytics fields are reassigned on every logAnalyticsEvent and logScreenView call,
     * so they only ever hold the instance or tracker from the most recent call; no other method in
     * this class reads them.
     */
    private static GoogleAnalytics googleAnalytics;
    private static Tracker analyticsTracker;
    private static FirebaseAnalytics firebaseAnalytics;
    /**
     * Boxed Byte constants 1 and 0, for places that hold a flag as a Byte rather than a boolean.
     */
    public static final Byte byteTrue = (byte) 1;
    public static final Byte byteFalse = (byte) 0;


    /**
     * Returns the text after the last dot, or "" when there is no dot or the only dot is at index
     * 0: "a.b.c" gives "c", ".gitignore" gives "", and "file." gives "" because nothing follows
     * the dot.
     */
    public static String getSuffixAfterDot(String name) {
        if (name.lastIndexOf(".") == -1 || name.lastIndexOf(".") == 0) {
            return "";
        }
        return name.substring(name.lastIndexOf(".") + 1);
    }

    public static Locale getCurrentLocale(Context context) {
        Configuration config = context.getResources().getConfiguration();
        Locale sysLocale = null;

        // From API 24 the configuration carries a ranked locale list, so the first entry is the
        // user's primary choice; older releases expose only the single legacy locale field.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            sysLocale = getLocaleFromList(config);
        } else {
            sysLocale = getLocaleLegacy(config);
        }

        return sysLocale;
    }

    /**
     * The annotation marks this as API 24 code because Configuration.getLocales exists only from
     * there; getCurrentLocale reaches it only behind that version check.
     */
    @TargetApi(Build.VERSION_CODES.N)
    private static Locale getLocaleFromList(Configuration config) {
        return config.getLocales().get(0);
    }

    /**
     * Pre-API 24 path; reads the deprecated single-locale field, which is the only source on those
     * releases.
     */
    private static Locale getLocaleLegacy(Configuration config) {
        return config.locale;
    }

    /**
     * Lower-cases the build manufacturer and compares it with one fixed name; any other
     * manufacturer string returns false.
     */
    public static boolean isXiaomiDevice() {
        return Build.MANUFACTURER.toLowerCase().equals("xiaomi");
    }

    /**
     * Writes a display form of the phone into the view, grouping numbers that carry the 90 country
     * code and only prefixing "+" for everything else. Example: "905321234567" (12 digits) becomes
     * "+90 (532) 123 45 67", and "+905321234567" gives the same text through the 13-character
     * branch.
     */
    public static void setFormattedPhone(TextView textView, String phone) {
        try {
            if (!isNullOrEmpty(phone)) {

                // The 12-character branch requires digits only and no "+", so after "90" the
                // substrings cut 3, 3, 2 and 2 digits for the area code and three groups.
                if (phone.length() == 12 && !phone.contains("+") && phone.matches("[0-9]+")) {
                    if (phone.startsWith("90")) {
                        String startCode = phone.substring(0, 2);
                        String middleCode = phone.substring(2, 5);
                        String partOne = phone.substring(5, 8);
                        String partTwo = phone.substring(8, 10);
                        String partThree = phone.substring(10, 12);
                        String formattedPhone = String.format("+%s (%s) %s %s %s", startCode, middleCode,
                                partOne, partTwo, partThree);
                        textView.setText(formattedPhone);
                    } else {
                        setPhoneWithPlus(textView, phone);
                    }
                } else if (phone.length() == 13) {
                    if (phone.startsWith("+90")) {
                        String startCode = phone.substring(1, 3);
                        String middleCode = phone.substring(3, 6);
                        String partOne = phone.substring(6, 9);
                        String partTwo = phone.substring(9, 11);
                        String partThree = phone.substring(11, 13);
                        String formattedPhone = String.format("+%s (%s) %s %s %s", startCode, middleCode,
                                partOne, partTwo, partThree);
                        textView.setText(formattedPhone);
                    } else {
                        setPhoneWithPlus(textView, phone);
                    }
                } else {
                    // Any other length, such as a 10-digit local number, is shown unchanged apart
                    // from a "+" prefix when none is present.
                    setPhoneWithPlus(textView, phone);
                }

            } else {
                textView.setText("-");
            }
        } catch (Exception e) {
            textView.setText("-");
        }

    }

    /**
     * Accepts only letters, digits, "_" and "-". Following the InputFilter contract, returning ""
     * drops the whole inserted chunk and returning null keeps it unchanged. So pasting "ab c"
     * inserts nothing, because one space rejects the entire paste rather than only that character.
     */
    public static InputFilter getAlphanumericInputFilter() {
        return (charSequence, start, end, spanned, dstart, dend) -> {
            for (int j = start; j < end; j++) {
                if (!Character.isLetterOrDigit(charSequence.charAt(j)) && !Character.toString(charSequence.charAt(j)).equals("_") && !Character.toString(charSequence.charAt(j)).equals("-")) {
                    return "";
                }
            }
            return null;
        };
    }

    public static boolean isValidEmail(String emailInput) {
        Pattern pattern = Pattern.compile("^[\\w\\.-]+@([\\w\\-]+\\.)+[A-Z]{2,4}$", Pattern.CASE_INSENSITIVE);
        return pattern.matcher(emailInput).matches();
    }

    /**
     * equalsIgnoreCase("") is true only for the empty string, so whitespace such as " " counts as
     * non-empty.
     */
    public static Boolean isNullOrEmpty(String param) {

        if (param == null) {
            return true;
        }
        return param.equalsIgnoreCase("");

    }

    /** The first letter of a name part, or "" for a missing or empty one. */
    public static String initial(String name) {
        return isNullOrEmpty(name) ? "" : name.substring(0, 1);
    }

    /**
     * Returns the JSON array of analytics codes stored in preferences, or "" when nothing was
     * stored; both analytics loggers parse this value.
     */
    private static String getStoredSession(Context context) {
        String json = AppPreferences.Companion.getPreferences(context).getString(AppPreferences.Companion.getAnalyticsCodesKey(), "");
        return json;
    }

    /**
     * The result is the prefix followed by whatever AesCipher.encrypt returns for the name.
     */
    public static String buildPrefixedName(String name, String prefix) {
        return prefix + AesCipher.encrypt(name);
    }

    /**
     * Uses the legacy NetworkInfo API: there must be an active network, and it must be both
     * connected and available.
     */
    public static boolean isNetworkAvailable(Context context) {

        // A null context reports the network as available instead of querying the connectivity
        // service.
        if (context == null) return true;

        ConnectivityManager cm = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check if we are connected
        if (activeNetwork == null) {
            return false;
        }

        if (!activeNetwork.isConnected()) return false;

        return activeNetwork.isAvailable();
    }

    /**
     * Removes the last dot and everything after it when no further dot follows. "a/b.tar.gz"
     * becomes "a/b.tar". Slashes are not excluded, so "dir.v1/file" becomes "dir".
     */
    public static String removeExtension(String filePath) {
        return filePath.replaceAll("\\.[^.]*$", "");
    }

    /**
     * Removes the last "(" and everything after it, so "Name (Admin)" becomes "Name " with its
     * trailing space kept.
     */
    public static String removeTrailingParenthesis(String text) {
        return text.replaceAll("\\([^(]*$", "");
    }

    /**
     * Upper-cases with the Turkish locale, so a dotted "i" turns into "İ", then maps the six
     * Turkish capitals to plain ASCII. "istanbul" becomes "İSTANBUL" and then "ISTANBUL", and
     * "çağ" becomes "CAG".
     */
    public static String toAsciiUpperCase(String param) {
        return param.toUpperCase(new Locale("tr", "TR"))
              .replace("Ç", "C")
              .replace("Ğ", "G")
              .replace("İ", "I")
              .replace("Ö", "O")
              .replace("Ş", "S")
              .replace("Ü", "U");
    }

    /**
     * Takes the text after the fixed host prefix as the video id; any exception during the cut
     * returns "".
     */
    public static String getVideoIdFromUrl(String url) {
        try {
            // 41 is the length of the host prefix
            return url.substring(url.indexOf("https://video-media-staging-files.example") + 41, url.length());
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * applyDimension scales dp by the screen density and the cast truncates: 10 dp at density
     * 2.625 gives 26.25, returned as 26.
     */
    public static int dpToPx(Context context, int dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, displayMetrics);
        return px;
    }

    /**
     * Trims the ends, then collapses any run of two or more whitespace characters into one space.
     * "a \n b" becomes "a b", while a single tab between words stays a tab.
     */
    public static String normalizeSpaces(String text) {
        return text.trim().replaceAll("\\s{2,}", " ");
    }

    /**
     * Returns the index of the first whitespace character, or 0 when the text is null or has none.
     * Callers therefore cannot tell a leading space at index 0 from no space at all.
     */
    public static Integer findFirstWhitespaceIndex(String text) {
        int position = 0;

        if (text != null) {
            for (int i = 0; i < text.length(); i++) {
               if (Character.isWhitespace(text.charAt(i))) {
                   position = i;
                   break;
               }
            }
        }

        return position;
    }

    /**
     * The counter is atomic, so concurrent callers get distinct ids. The first id handed out is 1,
     * and the sequence lives only as long as the process.
     */
    private static final AtomicInteger idCounter = new AtomicInteger(0);
    public static int nextUniqueId() { return idCounter.incrementAndGet(); }

    /**
     * Splits the stored comma-separated module list without trimming. When nothing is stored,
     * "".split(",") yields one empty element, so the list is [""] rather than empty. Arrays.asList
     * returns a fixed-size list, so callers cannot add or remove entries.
     */
    public static List<String> getEnabledModules(Context context) {
        String json = AppPreferences.Companion.getPreferences(context).getString(AppPreferences.Companion.getModulesKey(), "");
        List<String> resultList = Arrays.asList(json.split(","));

        return resultList;
    }

    /**
     * The caller must show the returned dialog. It cannot be dismissed by back press or an outside
     * tap, so the OK button is the only way out.
     */
    public static AlertDialog buildNoInternetDialog(Context context) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

        dialogBuilder.setPositiveButton(R.string.ok, (dialog, id) -> {
            dialog.cancel();

            // Open the WIFI settings so the user can make changes
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            // NEW_TASK lets the settings screen start even when the context passed in is not an
            // Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
        dialogBuilder.setTitle(R.string.attention);
        dialogBuilder.setMessage(R.string.error_no_internet);

        final AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.setCancelable(false);

        return alertDialog;
    }

    /**
     * Matching is exact and case-sensitive, and entries are not trimmed: with a stored value of
     * "IM, SkillSet", the entry " SkillSet" does not match. hasImModule and hasInterestModule
     * follow the same rule for their own names.
     */
    public static boolean hasSkillSetModule(Context context) {
        String json = AppPreferences.Companion.getPreferences(context).getString(AppPreferences.Companion.getModulesKey(), "");
        String[] enrolledModules = json.split(",");
        boolean hasSkillSetModule = false;

        for (String module : enrolledModules) {
            if (module.equals("SkillSet")) {
                hasSkillSetModule = true;
            }
        }

        return hasSkillSetModule;
    }

    /**
     * MimeTypeMap works from the extension of the absolute path; the result is null when no type
     * is mapped for that extension.
     */
    public static String getMimeType(File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getAbsolutePath());
        if (extension != null) {
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        }
        return null;
    }

    /**
     * Joins name, middle name and last name from the session, skipping null parts. A space follows
     * the first two, so null middle gives "Ada Lovelace", and a null last name leaves a trailing
     * space. Empty strings are not skipped.
     */
    public static String getCurrentUserFullName() {

        String fullName = "";

        if (SessionData.getAuthentication().getName() != null) {
            fullName = SessionData.getAuthentication().getName() + " ";
        }

        if (SessionData.getAuthentication().getMiddleName() != null) {
            fullName += SessionData.getAuthentication().getMiddleName() + " ";
        }

        if (SessionData.getAuthentication().getLastName() != null) {
            fullName += SessionData.getAuthentication().getLastName();
        }

        return fullName;
    }

    public static boolean hasImModule(Context context) {
        String json = AppPreferences.Companion.getPreferences(context).getString(AppPreferences.Companion.getModulesKey(), "");
        String[] enrolledModules = json.split(",");
        boolean hasImModule = false;

        for (String module : enrolledModules) {
            if (module.equals("IM")) {
                hasImModule = true;
            }
        }

        return hasImModule;
    }

    /**
     * The target URL is appended as it is, without encoding, after the viewer's url parameter.
     */
    public static String buildDriveViewerUrl(String url) {
        String DRIVE_VIEWER_URL = "http://drive.google.com/viewerng/viewer?embedded=true&url=";
        return DRIVE_VIEWER_URL + url;
    }

    /**
     * Collects each "#" followed by 2 to 50 ASCII letters, digits or Turkish letters and ending at
     * a word boundary. "#ab" and "#teamA" match, "#a" does not, and a run of more than 50 allowed
     * ASCII characters after "#" gives no match because no boundary falls inside it.
     */
    public static List<String> extractHashtags(String text) {
        Matcher matcher = Pattern.compile("(#[a-zA-Z0-9ğüşöçıİĞÜŞÖÇ]{2,50}\\b)").matcher(text);

        List<String> list = new ArrayList<>();

        while (matcher.find()) {
            list.add(matcher.group(1));
        }

        return list;
    }

    public static boolean hasInterestModule(Context context) {
        String json = AppPreferences.Companion.getPreferences(context).getString(AppPreferences.Companion.getModulesKey(), "");
        String[] enrolledModules = json.split(",");
        boolean hasInterestModule = false;

        for (String module : enrolledModules) {
            if (module.equals("Interest")) {
                hasInterestModule = true;
            }
        }

        return hasInterestModule;
    }

    /**
     * Only the first card in the text is returned; any later cards are ignored.
     */
    public static ezvcard.VCard parseContactCard(String vCard) {
        return ezvcard.Ezvcard.parse(vCard).first();
    }

    /**
     * Uses a new java.util.Random per call. A length of zero or less yields "".
     */
    public static String randomLetters(int length) {
        char[] chars = "abcdefghijklmnopqrstuvwxyz".toCharArray();
        StringBuilder sb = new StringBuilder();
        Random random = new Random();
        for (int i = 0; i < length; i++) {
            char c = chars[random.nextInt(chars.length)];
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * Compares the release string with four exact values, so only those spellings count as Android
     * 7.
     */
    public static boolean isAndroid7Device() {
        return (getAndroidVersion().equals("7.0") ||
                getAndroidVersion().equals("7.1") ||
                getAndroidVersion().equals("7.1.1") ||
                getAndroidVersion().equals("7.1.2"));
    }

    /**
     * Limits the ZXing intent scanner to QR codes. The result arrives through the activity's
     * onActivityResult, not as a return value.
     */
    public static void startQrScan(Activity activity) {
        IntentIntegrator integrator = new IntentIntegrator(activity);

        Collection<String> formats = new ArrayList<String>();
        formats.add(BarcodeFormat.QR_CODE.name());
        integrator.initiateScan(formats);
    }

    public static void setTextOrFallback(TextView textView, String text, String fallback) {
        if (!isNullOrEmpty(text)) {
            textView.setText(text);
        } else {
            textView.setText(fallback);
        }
    }

    /**
     * A "+" anywhere in the text leaves the text unchanged; otherwise one "+" is prefixed.
     */
    public static void setPhoneWithPlus(TextView textView, String phone) {
        if (!phone.contains("+")) {
            String formattedPhone = String.format("+%s", phone);
            textView.setText(formattedPhone);
        } else {
            textView.setText(phone);
        }
    }

    /**
     * String.valueOf turns a null versionName into the text "null". Null is returned only when the
     * package lookup itself fails.
     */
    public static String getAppVersionName(Context context) {
        try {
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * False for a null list as well as an empty one.
     */
    public static Boolean isNotEmpty(List list) {
        if (list != null && list.size() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Returns null for null or empty input. Otherwise the Base64 text is decoded and turned into a
     * bitmap through BitmapFactory and Bitmap.createBitmap.
     */
    public static Bitmap decodeBase64Bitmap(String base64Image) {
        Bitmap bitmapImage = null;

        if (!AppUtils.isNullOrEmpty(base64Image)) {
            byte[] decodedString = Base64.decode(base64Image, Base64.DEFAULT);
            bitmapImage = Bitmap.createBitmap(BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length));
        }

        return bitmapImage;
    }

    /**
     * API 26 and later need a VibrationEffect; older releases use the duration overload.
     * requireNonNull throws if the device offers no vibrator service.
     */
    public static void vibrate2(Context context, long milliseconds) {
        Vibrator v = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Objects.requireNonNull(v).vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            //deprecated in API 26
            Objects.requireNonNull(v).vibrate(milliseconds);
        }
    }

    /**
     * Clears every notification this app has posted. The class-based getSystemService lookup needs
     * API 23.
     */
    public static void cancelAllNotifications(Activity activity) {
        Objects.requireNonNull(activity.getSystemService(NotificationManager.class)).cancelAll();
    }

    /**
     * Returns a value from 0 inclusive to the given value exclusive. ThreadLocalRandom throws
     * IllegalArgumentException when the value is 0 or negative.
     */
    public static int randomUpTo(int value) {
        return java.util.concurrent.ThreadLocalRandom.current().nextInt(0, value);
    }

    /**
     * EXCLUSIVE_EXCLUSIVE means text typed at either edge of the range is not coloured. An
     * out-of-range start or end throws inside setSpan and is only printed.
     */
    public static void applyBlueSpan(Context context, Spannable textToSpan, String text, int start, int end) {
        try {
            textToSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.blueish)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The soft keyboard is hidden only while it is accepting text.
     */
    public static void hideKeyboard(Activity activity) {
        try {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if (imm != null && imm.isAcceptingText()) {
                // requireNonNull throws when no view has focus, and the surrounding catch turns
                // that into a printed stack trace instead of a crash.
                imm.hideSoftInputFromWindow(Objects.requireNonNull(activity.getCurrentFocus()).getWindowToken(), 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles, so it shows a hidden keyboard but hides one that is already open.
     */
    public static void toggleKeyboard(Context context) {
        InputMethodManager imm = (InputMethodManager) context
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Posts the toggle to the main looper after the delay, so the caller's thread may be any
     * thread. Because it toggles, a keyboard that is already visible is closed instead.
     */
    public static void showKeyboardDelayed(Context context, long delayMillis) {
        new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(() -> toggleKeyboard(context), delayMillis);
    }

    /**
     * Builds a formatter per call using the configuration's legacy locale field; a null date gives
     * "".
     */
    public static String formatDate(Date date, String format, Context context) {
        if (date != null) {
            SimpleDateFormat s = new SimpleDateFormat(format, context.getResources().getConfiguration().locale);
            return s.format(date);
        }
        return "";
    }

    /**
     * Each option call configures the same Glide request before into() starts it. The red circle
     * is shown while loading and on failure, and the loaded bitmap is wrapped as a circular
     * RoundedBitmapDrawable. The view is made visible first, so a hidden view shows the
     * placeholder at once.
     */
    public static void loadImageFromUrl(Context context, String url, ImageView imageView){
        imageView.setVisibility(View.VISIBLE);

        try {
            com.bumptech.glide.BitmapTypeRequest<String> bitmapRequest = com.bumptech.glide.Glide.with(context).load(url).asBitmap();
            bitmapRequest.centerCrop();
            bitmapRequest.placeholder(R.drawable.circlered);
            bitmapRequest.error(R.drawable.circlered);
            bitmapRequest.dontAnimate();
            // Overriding setResource replaces Glide's direct bitmap display with the circular
            // drawable; without it the image would appear square.
            bitmapRequest.into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    drawable.setCircular(true);
                    imageView.setImageDrawable(drawable);
                }
            });
            imageView.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same circular pipeline as loadImageFromUrl, but Glide loads from a Drawable model instead of
     * a URL.
     */
    public static void loadDrawableInto(Context context, Drawable drawable, ImageView imageView){
        imageView.setVisibility(View.VISIBLE);

        try {
            com.bumptech.glide.BitmapTypeRequest bitmapRequest = com.bumptech.glide.Glide.with(context).load(drawable).asBitmap();
            bitmapRequest.centerCrop();
            bitmapRequest.placeholder(R.drawable.circlered);
            bitmapRequest.error(R.drawable.circlered);
            bitmapRequest.dontAnimate();
            bitmapRequest.into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    drawable.setCircular(true);
                    imageView.setImageDrawable(drawable);
                }
            });
            imageView.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same circular pipeline, loading from raw encoded image bytes.
     */
    public static void loadBytesInto(Context context, byte[] imageBytes, ImageView imageView){
        imageView.setVisibility(View.VISIBLE);

        try {
            com.bumptech.glide.BitmapTypeRequest bitmapRequest = com.bumptech.glide.Glide.with(context).load(imageBytes).asBitmap();
            bitmapRequest.centerCrop();
            bitmapRequest.placeholder(R.drawable.circlered);
            bitmapRequest.error(R.drawable.circlered);
            bitmapRequest.dontAnimate();
            bitmapRequest.into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    drawable.setCircular(true);
                    imageView.setImageDrawable(drawable);
                }
            });
            imageView.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same circular pipeline, loading from a Bitmap already in memory.
     */
    public static void loadBitmapInto(Context context, Bitmap bitmap, ImageView imageView){
        imageView.setVisibility(View.VISIBLE);

        try {
            com.bumptech.glide.BitmapTypeRequest bitmapRequest = com.bumptech.glide.Glide.with(context).load(bitmap).asBitmap();
            bitmapRequest.centerCrop();
            bitmapRequest.placeholder(R.drawable.circlered);
            bitmapRequest.error(R.drawable.circlered);
            bitmapRequest.dontAnimate();
            bitmapRequest.into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    drawable.setCircular(true);
                    imageView.setImageDrawable(drawable);
                }
            });
            imageView.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns false at the first EditText or TextView whose text trims to empty; any other view
     * type is skipped. With no views, the result is true.
     */
    public static boolean areFieldsFilled(View... views) {
        for (int i = 0; i < views.length; i++) {
            // EditText extends TextView, so this branch must come first, although both branches
            // apply the same check.
            if (views[i] instanceof EditText) {
                EditText editText = (EditText) views[i];
                if (editText == null || editText.getText().toString().trim().equals("")) {
                    return false;
                }
            } else if (views[i] instanceof TextView) {
                TextView textView = (TextView) views[i];
                if (textView == null || textView.getText().toString().trim().equals("")) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Loads the URL at full size after a 10% thumbnail pass and caches both source and result on
     * disk. No loading placeholder is set; the large placeholder appears only on error.
     */
    public static void loadImageWithPlaceholder(Context context, ImageView imageView, String url) {
        com.bumptech.glide.DrawableTypeRequest<String> imageRequest = com.bumptech.glide.Glide.with(context).load(url);
        imageRequest.error(R.drawable.ic_big_placeholder);
        imageRequest.thumbnail(0.1f);
        imageRequest.skipMemoryCache(false);
        imageRequest.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL);
        imageRequest.into(imageView);
    }

    /**
     * Returns whatever fragment sits in the main content container, or null when none is attached
     * there.
     */
    public static Fragment getMainFragment(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.content_main);
    }

    /**
     * Tries the YouTube app's scheme first and falls back to the web URL when no activity handles
     * it. If the fallback also has no handler, that exception is not caught.
     */
    public static void openYoutube(Context context, String videoId) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + videoId));
        Intent webIntent = new Intent(Intent.ACTION_VIEW,
                Uri.parse("http://www.youtube.com/watch?v=" + videoId));
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            context.startActivity(webIntent);
        }
    }

    /**
     * Ids are compared case-insensitively against the logged-in user's id.
     */
    public static Boolean isGroupCreator(CommunityGroupModel group) {
        if (group.getCreatorCommunityUserId().equalsIgnoreCase(SessionData.getAuthentication().getId())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Sends one event to Firebase and then one to each Google Analytics code stored in
     * preferences. Every exception is swallowed, so a failure on the Google Analytics side leaves
     * the Firebase event already logged.
     */
    public static void logAnalyticsEvent(Context context, String action, String category, String label, Long value) {
        try {
            firebaseAnalytics = FirebaseAnalytics.getInstance(context);
            Bundle bundle = new Bundle();
            bundle.putString("event_category", category);
            bundle.putString("event_label", label);
            // The value goes into the Firebase bundle only when it is non-null, and it is stored
            // as a string.
            if(value != null){
                bundle.putString("current_time", String.valueOf(value));
            }
            firebaseAnalytics.logEvent(action, bundle);

            // With nothing stored, Gson parses "" to null and Arrays.asList then throws, so only
            // the Firebase event is sent and the catch block hides the error.
            String json = getStoredSession(context);
            for (CompanyAnalyticsCode analytics : Arrays.asList(new Gson().fromJson(json, CompanyAnalyticsCode[].class))) {

                googleAnalytics = GoogleAnalytics.getInstance(context);
                // A new tracker is created for each stored code on every call, so each code
                // receives its own copy of the event.
                analyticsTracker = googleAnalytics.newTracker(analytics.getAnalyticsCode());

                analyticsTracker.send(new HitBuilders.EventBuilder()
                      .setCategory(category)
                      .setAction(action)
                      .setLabel(label)
                      .setValue(value)
                      .build());
            }

        } catch (Exception e) {
        }
    }

    /**
     * The fragment's simple class name is used as both screen name and screen class, for Firebase
     * and for each stored Google Analytics code.
     */
    public static void logScreenView(Activity activity, Fragment fragment) {
        try {

            Bundle bundle = new Bundle();
            bundle.putString("screen_name", fragment.getClass().getSimpleName());
            bundle.putString("screen_class", fragment.getClass().getSimpleName());
            FirebaseAnalytics.getInstance(activity).logEvent("screen_view", bundle);
            FirebaseAnalytics.getInstance(activity).setCurrentScreen(activity, fragment.getClass().getSimpleName(), fragment.getClass().getSimpleName());

            String json = getStoredSession(activity);

            // The stored codes are parsed as in logAnalyticsEvent; each gets a fresh tracker with
            // auto activity tracking enabled, and a screen-view hit is sent. Any failure is
            // swallowed.
            for (CompanyAnalyticsCode analytics : Arrays.asList(new Gson().fromJson(json, CompanyAnalyticsCode[].class))) {


                googleAnalytics = GoogleAnalytics.getInstance(activity);
                analyticsTracker = googleAnalytics.newTracker(analytics.getAnalyticsCode());

                analyticsTracker.enableAutoActivityTracking(true);
                analyticsTracker.setScreenName(fragment.getClass().getSimpleName());
                analyticsTracker.send(new HitBuilders.ScreenViewBuilder().build());
            }
        } catch (Exception e) {
        }
    }

    private static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * Picks the localized template for the notification type and fills it with the placeholders.
     * Which ones are used depends on the case: RequestAcceptedByAdmin uses only the second,
     * several cases use only the first, and any type without a case returns "".
     */
    public static String getNotificationMessage(Context context, String firstPlaceHolder, String secondPlaceHolder, Integer notificationType) {

        String message = "";

        switch (NotificationType.fromId(notificationType)) {
            case GroupJoinRequest: {
                message = context.getResources().getString(R.string.pn_group_join_request, firstPlaceHolder, secondPlaceHolder);
                break;
            }
            case MentionInComment:
                message = context.getResources().getString(R.string.pn_mentioned_you_in_comment, firstPlaceHolder);
                break;
            case InternalCommunicationMessage:
                message = context.getResources().getString(R.string.pn_internal_communication_message, firstPlaceHolder);
                break;
            case EventInvitation:
                message = context.getResources().getString(R.string.pn_event_invite, firstPlaceHolder, secondPlaceHolder);
                break;
            case GroupInvitation: {
                message = context.getResources().getString(R.string.pn_group_invite, firstPlaceHolder, secondPlaceHolder);
                break;
            }
            case Follow:
                message = context.getResources().getString(R.string.pn_followed_you, firstPlaceHolder);
                break;
            case NewComment:
                message = context.getResources().getString(R.string.pn_comment, firstPlaceHolder);
                break;
            case RequestAcceptedByAdmin:
                message = context.getResources().getString(R.string.pn_request_accepted_by_admin, secondPlaceHolder);
                break;
            case EndorseMent:
                message = context.getResources().getString(R.string.pn_post_single_endorsement, firstPlaceHolder, secondPlaceHolder);
                break;
            case MentionInPost:
                message = context.getResources().getString(R.string.pn_mentioned_you_in_post, firstPlaceHolder);
                break;
            case NewLikeForComment:
                message = context.getResources().getString(R.string.pn_single_like_to_comment, firstPlaceHolder);
                break;
            case NewLikeForPost:
                message = context.getResources().getString(R.string.pn_single_like_to_post, firstPlaceHolder);
                break;
            case NewPostToEvent:
                message = context.getResources().getString(R.string.pn_post_share_in_event, firstPlaceHolder, secondPlaceHolder);
                break;
            case NewPostToGroup:
                message = context.getResources().getString(R.string.pn_post_share_in_group, firstPlaceHolder, secondPlaceHolder);
                break;
            case NewProfilePost:
                message = context.getResources().getString(R.string.pn_post_share_in_wall, firstPlaceHolder);
                break;
            default:
                break;
        }

        return message;

    }

    public static int getMentionTriggerType(String text, boolean disableCommaCheck, int wordLimit) {

        int result = 0;
        int mentionResult = 0;
        int hashtagResult = 0;

        if (text.length() > wordLimit && wordLimit > 0) {
            text = text.substring(0, wordLimit);
        }

        mentionResult = text.lastIndexOf("@");
        hashtagResult = text.lastIndexOf("#");

        // Words come from the trimmed text split on single spaces. Empty text still yields one
        // empty word, so the last-word lookup below has an element.
        String [] words = text.trim().split(" ");

        String lastWord = words[words.length - 1];
        String secondToLastWord = "";
        String thirdToLastWord = "";
        String forthToLastWord = "";

        if (words.length >= 2) {
            secondToLastWord = words[words.length - 2];
        }

        if (words.length >= 3) {
            thirdToLastWord = words[words.length - 3];
        }

        if (words.length >= 4) {
            forthToLastWord = words[words.length - 4];
        }

        // A mention counts if "@" appears in any of the last four words, which allows names with
        // spaces. A hashtag must be in the very last word. Passing true for disableCommaCheck
        // skips both checks and returns 0.
        if (!disableCommaCheck && mentionResult > hashtagResult && text.length() > mentionResult + 3) {
            if (lastWord.contains("@") ||
                secondToLastWord.contains("@") ||
                thirdToLastWord.contains("@") ||
                forthToLastWord.contains("@")
            ) {
                result = -1;
            }
        } else if (!disableCommaCheck && hashtagResult > mentionResult && text.length() > hashtagResult + 3) {
            if (lastWord.contains("#")) {
                result = 1;
            }
        }

        return result;
    }

    /**
     * Colours every occurrence of each hashtag with the non-mention colour from getMentionSpan.
     * Occurrences inside longer words also match, because indexOf finds substrings. Only hashtags
     * of at most 50 characters, "#" included, are coloured, but the search still moves past longer
     * ones.
     */
    public static void applyHashtagHighlights(String text, Spannable textToSpan, List<String> hashtags, Context context, PostDraft draftToEdit) {
        for (int i = 0; i < hashtags.size(); i++) {
            String hashtag = hashtags.get(i);
            int indexOfText = 0;
            while (text.indexOf(hashtag, indexOfText) != -1) {
                int start = text.indexOf(hashtag, indexOfText);
                int end = start + hashtag.length();
                // Restarting the search at the end of the previous match stops it from finding the
                // same occurrence again.
                indexOfText = end;
                if (end - start <= 50) {
                    textToSpan.setSpan(getMentionSpan(context.getResources(), false), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                }
            }
        }
    }

    /**
     * Colours each occurrence of "@" plus the full name of every mention in the draft with the
     * mention colour. INCLUSIVE_INCLUSIVE makes text typed at either edge take on the colour as
     * well.
     */
    public static void applyMentionHighlights(String text, Spannable textToSpan, Context context, PostDraft draftToEdit) {
        for (int i = 0; i < draftToEdit.getMentions().size(); i++) {
            String name = "@" + draftToEdit.getMentions().get(i).getFullName();
            int indexOfText = 0;
            while (text.indexOf(name, indexOfText) != -1) {
                int start = text.indexOf(name, indexOfText);
                int end = start + name.length();
                indexOfText = end;
                textToSpan.setSpan(getMentionSpan(context.getResources(), true), start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

            }
        }
    }

    /**
     * Same as applyBlueSpan with black, for resetting a range to normal text colour.
     */
    public static void applyBlackSpan(Context context, Spannable textToSpan, String text, int start, int end) {
        try {
            textToSpan.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.black)), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Searches Maps with the media content as the query and the media link as the place id. The
     * values are inserted without encoding, and the intent is limited to the Maps app. When that
     * app cannot handle it, nothing happens.
     */
    public static void openMapForMedia(MediaModel model, Context context) {
        String location =
              String.format("https://www.google.com/maps/search/?api=1&query=%s&query_place_id=%s", model.getMediaContent(), model.getMediaLink());
        Uri gmmIntentUri = Uri.parse(location);
        Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
        mapIntent.setPackage("com.google.android.apps.maps");
        if (mapIntent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(mapIntent);
        }
    }

    /**
     * Same circular Glide pipeline as loadImageFromUrl, typed for AppCompatImageView.
     */
    public static void loadImageIntoAppCompat(Context context, String url, AppCompatImageView imageView) {
        imageView.setVisibility(View.VISIBLE);

        try {
            com.bumptech.glide.BitmapTypeRequest<String> bitmapRequest = com.bumptech.glide.Glide.with(context).load(url).asBitmap();
            bitmapRequest.centerCrop();
            bitmapRequest.placeholder(R.drawable.circlered);
            bitmapRequest.error(R.drawable.circlered);
            bitmapRequest.dontAnimate();
            bitmapRequest.into(new com.bumptech.glide.request.target.BitmapImageViewTarget(imageView) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                    drawable.setCircular(true);
                    imageView.setImageDrawable(drawable);
                }
            });
            imageView.invalidate();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a vCard 3.0 text with CRLF line endings, as the format requires. The N field is
     * family name, then given name, then three empty parts. String concatenation writes any null
     * field as the text "null", and the title is passed through toAsciiUpperCase first.
     */
    public static String buildVCard(CommunityUserModel userModel) {

        return "BEGIN:VCARD" + "\r\n" +
              "VERSION:3.0" + "\r\n" +
              "FN;CHARSET=UTF-8:" + userModel.getFullname() + "\r\n" +
              "N;CHARSET=UTF-8:"+ userModel.getLastName() +";"+ userModel.getName()+ ";;;" + "\r\n" +
              "TITLE;CHARSET=UTF-8:" + toAsciiUpperCase(userModel.getTitle()) + "\r\n" +
              "ORG;CHARSET=UTF-8:" + userModel.getCompanyName() + "\r\n" +
              "EMAIL;CHARSET=UTF-8;type=WORK,INTERNET:" + userModel.getEmailAddress() + "\r\n" +
              "PHOTO;TYPE=JPEG:" + userModel.getPhotoUrl() + "\r\n" +
              "TEL;TYPE=CELL:" + userModel.getMobile() + "\r\n" +
              "TEL;TYPE=WORK,VOICE:" + userModel.getPhone() + "\r\n" +
              "END:VCARD" + "\r\n";
    }

    /**
     * Writes the bitmap as a JPEG at quality 85 under external storage, then registers it with
     * MediaStore and returns the URI string that insertImage gives back. On an IOException, for
     * example when the target folder does not exist, it returns "".
     */
    public static String saveVCardImage(Context context, Bitmap bitmap, String fullName) {

        String savedImageUrl="";

        String extStorageDirectory = Environment.getExternalStorageDirectory().toString();
        OutputStream outStream;

        // The full name goes into the file name as it is, so a second save for the same name
        // writes over the first file.
        File file = new File(extStorageDirectory, "acmecorp/vCard_"+ fullName +".jpg");
        try {
            outStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, outStream);
            outStream.flush();
            outStream.close();

            savedImageUrl = MediaStore.Images.Media.insertImage(context.getContentResolver(),
                  file.getAbsolutePath(), file.getName(),
                  file.getName());

        } catch (IOException e) {
            e.printStackTrace();
        }

        return  savedImageUrl;
    }

    /**
     * Adds the card as a new device contact unless a contact already stores its first phone
     * number, and shows a notice in either case. The card must contain at least one phone,
     * organization value, title and email, because each list is read at index 0.
     */
    public static void saveContact(Activity activity, String vCard){

        try {

            ezvcard.VCard vcardV3 = parseContactCard(vCard);

            Telephone firstPhone = vcardV3.getTelephoneNumbers().get(0);

            // A null result, which findContactPhone also returns after a failed query, is treated
            // as "no existing contact", so the insert is attempted.
            String existingContact = findContactPhone(firstPhone.getText(), activity);

            if (existingContact == null) {

                ArrayList<ContentProviderOperation> ops = new ArrayList<>();

                // Taken before the first add, this is 0, the index of the raw-contact insert. The
                // back references below use it to fill RAW_CONTACT_ID with the id that first
                // operation creates.
                int id = ops.size();

                // A null account type and name create a local, device-only raw contact that is not
                // tied to any sync account.
                ops.add(ContentProviderOperation.newInsert(ContactsContract.RawContacts.CONTENT_URI)
                      .withValue(ContactsContract.RawContacts.ACCOUNT_TYPE, null)
                      .withValue(ContactsContract.RawContacts.ACCOUNT_NAME, null)
                      .build());

                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                      .withValueBackReference(ContactsContract.CommonDataKinds.StructuredName.RAW_CONTACT_ID, id)
                      .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME, vcardV3.getStructuredName().getGiven())
                      .withValue(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME, vcardV3.getStructuredName().getFamily()).build());

                // Phone
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                      .withValueBackReference(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID, id)
                      .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Phone.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Phone.NUMBER, vcardV3.getTelephoneNumbers().get(0).getText())
                      .withValue(ContactsContract.CommonDataKinds.Phone.TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE).build());

                // The company and title go into the organization row, and the first email entry
                // into its own email row.
                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                      .withValueBackReference(ContactsContract.CommonDataKinds.Organization.RAW_CONTACT_ID, id)
                      .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Organization.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Organization.COMPANY, vcardV3.getOrganization().getValues().get(0))
                      .withValue(ContactsContract.CommonDataKinds.Organization.TITLE, vcardV3.getTitles().get(0).getValue()).build());

                ops.add(ContentProviderOperation.newInsert(ContactsContract.Data.CONTENT_URI)
                      .withValueBackReference(ContactsContract.CommonDataKinds.Email.RAW_CONTACT_ID, id)
                      .withValue(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Email.CONTENT_ITEM_TYPE)
                      .withValue(ContactsContract.CommonDataKinds.Email.ADDRESS, vcardV3.getEmails().get(0).getValue())
                      .withValue(ContactsContract.CommonDataKinds.Email.TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK).build());

                // applyBatch runs all five inserts in one batch, so the data rows can resolve
                // their back reference to the new raw contact.
                activity.getContentResolver().applyBatch(ContactsContract.AUTHORITY, ops);

                UiHelper.showNotice(activity,activity.getResources().getString(R.string.contact_added),1,NoticeLevel.Success);
            } else {
                UiHelper.showNotice(activity,activity.getResources().getString(R.string.contact_already_added),1,NoticeLevel.Information);
            }

        } catch (OperationApplicationException | RemoteException e) {
            // Only these two batch exceptions are caught here, and the message is read and
            // dropped; other runtime exceptions propagate to the caller.
            e.getMessage();
        }
    }

    /**
     * Returns the first stored phone number that contains the given number as a substring, or
     * null. The LIKE with % on both sides compares raw stored text, so a number saved with spaces
     * does not contain the same digits written without them.
     */
    public static String findContactPhone(String phoneNumber, Activity activity) {

        // the number is passed as a selection argument instead of being concatenated into the query
        String param = "data1 like ?";
        String[] selectionArgs = new String[]{"%" + phoneNumber + "%"};
        String[] projection = new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER};

        String contacts = null;
        Cursor cursor = null;

        try {

            cursor = activity.getContentResolver().query(
                  ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                  projection,
                  param,
                  selectionArgs,
                  null);

            // Only the first matching row is read; it is the single NUMBER column requested in the
            // projection.
            if (cursor.moveToFirst()) {
                contacts = cursor.getString(0);
            }

            cursor.close();

        } catch (Exception e) {
            // Any failure, including a missing contacts permission, shows the permission notice
            // and returns null.
            UiHelper.showNotice(activity,activity.getString(R.string.permission_contact),1,NoticeLevel.Error);
        }

        return contacts;
    }

    /**
     * Returns the time left until the given epoch millis in its largest whole unit, using integer
     * division. A value 90 minutes ahead gives 1 plus the hour string, and 45 days gives 1 month.
     * A past time, or less than one second left, gives "".
     */
    public static String formatTimeLeft(Context context, Long time) {
        if (time == null){
            return "";
        }
        long diffInMillisec = time - System.currentTimeMillis();
        long diffInSec = TimeUnit.MILLISECONDS.toSeconds(diffInMillisec);
        long diffInMin  = diffInSec / 60;
        long diffInHours  = diffInMin / 60;
        long diffInDays  = diffInHours / 24;
        // A month is counted as 30 days.
        long diffInMonths  = diffInDays / 30;

        if (diffInMonths > 0) {
            return diffInMonths + " " + context.getString(R.string.month_left);
        } else if (diffInDays > 0) {
            return diffInDays + " " + context.getString(R.string.day_left);
        } else if (diffInHours > 0) {
            return diffInHours + " " + context.getString(R.string.hour_left);
        } else if (diffInMin > 0) {
            return diffInMin + " " + context.getString(R.string.minute_left);
        } else if (diffInSec > 0) {
            return diffInSec + " " + context.getString(R.string.seconds_left);
        } else {
            return "";
        }
    }

    /**
     * Once the URL ends in ".svg", every ".svg" in it is replaced, not only the final one.
     */
    public static String svgToPng(String url) {

        if (url.endsWith(".svg")) {
            return url.replace(".svg", ".png");
        }

        return url;
    }

     /**
      * Walks the network interfaces in enumeration order and returns the first non-loopback
      * address of the requested family, or "" when none exists or the lookup throws.
      */
     public static String getLocalIpAddress(boolean useIPv4) {
        try {
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface intf : interfaces) {
                List<InetAddress> addrs = Collections.list(intf.getInetAddresses());
                for (InetAddress addr : addrs) {
                    if (!addr.isLoopbackAddress()) {
                        String sAddr = addr.getHostAddress();
                        // A colon appears only in IPv6 text, so its absence marks IPv4.
                        boolean isIPv4 = sAddr.indexOf(':')<0;
                        if (useIPv4) {
                            if (isIPv4)
                                return sAddr;
                        } else {
                            if (!isIPv4) {
                                // Drops the zone suffix after "%" and upper-cases the rest:
                                // "fe80::1%wlan0" becomes "FE80::1".
                                int delim = sAddr.indexOf('%');
                                return delim<0 ? sAddr.toUpperCase() : sAddr.substring(0, delim).toUpperCase();
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * True selects the mention colour and false the hashtag colour. A new span is returned per
     * call because one span object can mark only one range.
     */
    public static ForegroundColorSpan getMentionSpan(Resources resources, Boolean isMention) {

        return (isMention) ?
              new ForegroundColorSpan(resources.getColor(R.color.red10)) :
              new ForegroundColorSpan(resources.getColor(R.color.blueish));

    }
}
