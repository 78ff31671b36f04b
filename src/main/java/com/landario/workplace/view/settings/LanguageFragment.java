/*
 * Lets the user pick the app language. setupView binds the rows and flag icons, updateSelection
 * marks the stored language and records it in selectedLanguage, and setClickListeners then wires
 * the other rows to a confirmation dialog. Confirming writes the Language id under the language
 * key and restarts MainActivity so the new setting is read afresh. Any configuration change that
 * reaches this fragment restarts it too.
 */
package com.landario.workplace.view.settings;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.landario.workplace.R;
import com.landario.workplace.common.AppPreferences;
import com.landario.workplace.common.annotations.Priority;
import com.landario.workplace.common.base.LayoutFragment;
import com.landario.workplace.common.state.Language;
import com.landario.workplace.view.MainActivity;

import java.util.Locale;
import java.util.Objects;

@Priority(R.layout.fragment_language)
public class LanguageFragment extends LayoutFragment {

    private RelativeLayout turkishButton, englishButton, azerbaijaniButton, arabicButton;
    private ImageView turkishFlag, englishFlag, azerbaijaniFlag, arabicFlag;
    /**
     * selectedLanguage is 0 until updateSelection matches a stored language; 1 to 5 are this
     * screen's own codes, compared only with each other and not with the Language ids.
     */
    private int selectedLanguage = 0, turkishIndex = 1, azerbaijaniIndex = 2, englishIndex = 3, russianIndex = 4, arabicIndex = 5;

    public static LanguageFragment newInstance() {
        return new LanguageFragment();
    }

    /**
     * The stored id is read once into lang, so a value saved by the device-locale branch is not
     * seen on this pass. Example: nothing is stored and the device language is "tr". saveTurkish
     * writes the Turkish id, but lang stays NoLang, so no branch below matches and
     * selectedLanguage stays 0. Every row then gets a listener, and Turkish is marked the next
     * time the screen opens.
     */
    private void updateSelection() {
        //get language
        int lang = AppPreferences.INSTANCE.getPrefs(getContext())
                .getInt(AppPreferences.INSTANCE.getLanguageKey(), Language.NoLang.getId());
        // Device languages other than en, tr, az and ar leave the preference unset.
        if (lang == Language.NoLang.getId()) {
            //no language saved yet: store the device language if it is supported
            if (Locale.getDefault().getLanguage().equals("en"))
                saveEnglish();
            else if (Locale.getDefault().getLanguage().equals("tr"))
                saveTurkish();
            else if (Locale.getDefault().getLanguage().equals("az"))
                saveAzerbaijani();
            else if (Locale.getDefault().getLanguage().equals("ar"))
                saveArabic();
        }

        // Each matched branch makes one of the four flag icons visible and hides the rest.
        if (lang == Language.Turkish.getId()) { //turkish selected
            turkishFlag.setVisibility(View.VISIBLE);
            englishFlag.setVisibility(View.GONE);
            azerbaijaniFlag.setVisibility(View.GONE);
            arabicFlag.setVisibility(View.GONE);
            selectedLanguage = turkishIndex;
        } else if (lang == Language.English.getId()) { //english selected
            turkishFlag.setVisibility(View.GONE);
            englishFlag.setVisibility(View.VISIBLE);
            azerbaijaniFlag.setVisibility(View.GONE);
            arabicFlag.setVisibility(View.GONE);
            selectedLanguage = englishIndex;
        } else if (lang == Language.Azerbaijani.getId()) { //azerbaijani selected
            turkishFlag.setVisibility(View.GONE);
            englishFlag.setVisibility(View.GONE);
            azerbaijaniFlag.setVisibility(View.VISIBLE);
            arabicFlag.setVisibility(View.GONE);
            selectedLanguage = azerbaijaniIndex;
        } else if (lang == Language.Russian.getId()) {
            turkishFlag.setVisibility(View.GONE);
            englishFlag.setVisibility(View.GONE);
            azerbaijaniFlag.setVisibility(View.VISIBLE);
            arabicFlag.setVisibility(View.GONE);
            selectedLanguage = russianIndex;
        } else if (lang == Language.Arabic.getId()) {
            turkishFlag.setVisibility(View.GONE);
            englishFlag.setVisibility(View.GONE);
            azerbaijaniFlag.setVisibility(View.GONE);
            arabicFlag.setVisibility(View.VISIBLE);
            selectedLanguage = arabicIndex;
        }
    }

    /**
     * Finishing before starting the new MainActivity leaves no old copy behind, so the restarted
     * one is built with the newly saved language.
     */
    private void restartActivity() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        getActivity().finish();
        startActivity(intent);
    }

    /**
     * Only rows other than the current selection get a listener, so tapping the marked language
     * does nothing. This relies on updateSelection having set selectedLanguage first. The Russian
     * row gets no listener here.
     */
    private void setClickListeners() {
        if (selectedLanguage != englishIndex)
            englishButton.setOnClickListener(view -> confirmLanguageChange(Language.English));
        if (selectedLanguage != turkishIndex)
            turkishButton.setOnClickListener(view -> confirmLanguageChange(Language.Turkish));
        if (selectedLanguage != azerbaijaniIndex)
            azerbaijaniButton.setOnClickListener(view -> confirmLanguageChange(Language.Azerbaijani));
        if (selectedLanguage != arabicIndex)
            arabicButton.setOnClickListener(view -> confirmLanguageChange(Language.Arabic));
    }

    /**
     * Each save helper writes one Language id under the language key with apply, which updates the
     * in-memory preferences at once and writes to disk in the background.
     */
    private void saveArabic() {
        AppPreferences.INSTANCE.getPrefs(getActivity()).edit().putInt(
                AppPreferences.INSTANCE.getLanguageKey(), Language.Arabic.getId()).apply();
    }

    private void saveAzerbaijani() {
        AppPreferences.INSTANCE.getPrefs(getActivity()).edit().putInt(
                AppPreferences.INSTANCE.getLanguageKey(), Language.Azerbaijani.getId()).apply();
    }

    private void saveEnglish() {
        AppPreferences.INSTANCE.getPrefs(getActivity()).edit().putInt(
                AppPreferences.INSTANCE.getLanguageKey(), Language.English.getId()).apply();
    }

    private void saveTurkish() {
        AppPreferences.INSTANCE.getPrefs(getActivity()).edit().putInt(
                AppPreferences.INSTANCE.getLanguageKey(), Language.Turkish.getId()).apply();
    }

    @Override
    public void reloadContent() {
        ((MainActivity) Objects.requireNonNull(getActivity()))
                .setOtherTitle(getResources().getString(R.string.settings_language));
    }

    /**
     * Restarting on any configuration change delivered here rebuilds the activity with the current
     * resources.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        restartActivity();
    }

    /**
     * Only the positive button changes anything; cancel just closes the dialog and leaves the
     * stored language as it was.
     */
    private void confirmLanguageChange(final Language language) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
        dialog.setTitle(R.string.settings_warning);
        dialog.setMessage(R.string.settings_language_message);
        dialog.setPositiveButton(R.string.settings_ok, (dialogInterface, i) -> applyLanguage(language));
        dialog.setNegativeButton(R.string.settings_cancel, (dialogInterface, i) -> dialogInterface.dismiss());
        dialog.show();
    }

    /**
     * The id is stored before the restart so the new MainActivity reads the chosen language.
     */
    private void applyLanguage(final Language language) {
        AppPreferences.INSTANCE.getPrefs(getActivity()).edit().putInt(
                AppPreferences.INSTANCE.getLanguageKey(), language.getId()).apply();
        restartActivity();
    }

    @Override
    public void setupView(View v) {
        turkishButton = v.findViewById(R.id.lang_tr_ll);
        englishButton = v.findViewById(R.id.lang_en_ll);
        azerbaijaniButton = v.findViewById(R.id.lang_az_ll);
        RelativeLayout russianButton = v.findViewById(R.id.lang_ru_ll);
        turkishFlag = v.findViewById(R.id.lang_tr_iv);
        englishFlag = v.findViewById(R.id.lang_en_iv);
        azerbaijaniFlag = v.findViewById(R.id.lang_az_iv);
        ImageView russianFlag = v.findViewById(R.id.lang_ru_iv);
        arabicButton = v.findViewById(R.id.lang_ar_ll);
        arabicFlag = v.findViewById(R.id.lang_ar_iv);
        v.setOnTouchListener((view, event) -> true); //consume touches so they don't reach views below
        // updateSelection must run before setClickListeners, because the rows that get listeners
        // depend on selectedLanguage.
        updateSelection();
        setClickListeners();
        reloadContent();
    }

    @Override
    public String getScreenName() {
        return "Language Settings";
    }
}
