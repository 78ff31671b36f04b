/*
 * Runs the second step of consumer sign-up. It takes a validation result passed in through the
 * launching Intent, then asks for name, surname, phone, job title and, when no company matches, a
 * company name. On submit it either creates a trial company or joins the user to the matched
 * company. It stores the returned token and chains into an SSO authentication call, which saves
 * user, company and analytics settings to preferences and Hawk. It then asks a routing service
 * whether to show a consent form in a web view or go straight to MainActivity. Each network step
 * shows the shared progress dialog, hides it when its callback arrives, and starts the next step
 * only from that callback.
 */
package com.landario.workplace.view.login.b2c

import app.network.Hosts
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.text.Editable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.isVisible

import com.google.android.gms.analytics.GoogleAnalytics
import com.google.android.gms.analytics.HitBuilders
import com.google.android.gms.analytics.Tracker
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.iid.FirebaseInstanceId
import com.google.gson.Gson
import com.landario.workplace.R
import com.landario.workplace.common.AppPreferences
import com.landario.workplace.common.base.DebouncedClickListener
import com.landario.workplace.common.base.SessionData
import com.landario.workplace.common.base.SimpleTextWatcher
import com.landario.workplace.common.state.Language
import com.landario.workplace.common.state.LoginMethod
import com.landario.workplace.common.state.NoticeLevel
import com.landario.workplace.common.util.AppUtils
import com.landario.workplace.common.util.UiHelper
import com.landario.workplace.common.view.TooltipPopup
import com.landario.workplace.model.ServiceErrorModel
import com.landario.workplace.model.kotlin.log.LoginLogModel
import com.landario.workplace.model.response.Alias.AliasModel
import com.landario.workplace.model.response.Alias.UserAgreementModel
import com.landario.workplace.model.response.Sso.AuthCompleteModel
import com.landario.workplace.model.response.b2c.B2cCreateCompanyRequestModel
import com.landario.workplace.model.response.b2c.B2cJoinUserRequestModel
import com.landario.workplace.model.response.b2c.B2cValidationResponseModel
import com.landario.workplace.model.response.b2c.iys.IYSRouteRequestModel
import com.landario.workplace.model.response.b2c.iys.IYSRouteResponseModel
import com.landario.workplace.view.MainActivity
import com.landario.workplace.view.login.ConditionsActivity
import com.landario.workplace.view.login.iys.WebViewActivity

import app.json.JsonHelper
import app.api.WorkplaceApi
import app.error.route.IysRouteRepository
import app.network.callback.TypedResponseHandler
import app.network.response.ApiResponse
import app.network.response.ErrorModel
import com.orhanobut.hawk.Hawk
import org.json.JSONObject

/**
 * Builds everything from findViewById lookups with !!, so each view ID used here must exist in
 * activity_b2c_register or the call throws.
 */
class B2cRegisterActivity : AppCompatActivity() {

    /**
     * Set once in onCreate from whether the validation result carries a company name, and read by
     * layout setup and submission to pick between the two flows.
     */
    private var hasDomain = false
    /**
     * Intent extra key under which the launching screen must put a serialized
     * B2cValidationResponseModel; onCreate casts it without a null check.
     */
    private val validationExtraKey = "b2CValidationRequestModel"
    /**
     * Extra key that carries the form URL to WebViewActivity; it is public, so the receiving
     * screen can read it by the same name.
     */
    val iysFormsUrlKey = "IysFormsUrl"
    /**
     * Assigned in onCreate before any view setup reads it; its emailAddress is the address sent in
     * every request, and its id is the company joined in the domain flow.
     */
    private lateinit var validationResponse: B2cValidationResponseModel

    /**
     * Created once in onCreate and reused by showProgress/hideProgress around each network call.
     */
    private lateinit var progressDialog: Dialog
    private val englishCode = "en"
    private val turkishCode = "tr"

    /**
     * Called only after validateForm succeeds, so the required fields are already non-blank; the
     * phone is normalised through formatPhoneNumber before it is sent.
     */
    private fun submitRegistration() {
        val emailAddress: String
        val name = findViewById<TextInputEditText>(R.id.NameEtB2cReg)!!.text!!.toString()
        val surname = findViewById<TextInputEditText>(R.id.SurnameEtB2cReg)!!.text!!.toString()
        val phoneNumber =
            formatPhoneNumber(findViewById<TextInputEditText>(R.id.PhoneNumberEtB2cReg)!!.text!!.toString())
        var companyName = ""
        // The company name field is hidden in the domain flow, so in that case companyName stays
        // an empty string, though that flow never uses it.
        if (findViewById<TextInputLayout>(R.id.CompanyNameTiB2cReg)!!.isVisible) {
            companyName =
                findViewById<TextInputEditText>(R.id.CompanyNameEtB2cReg)!!.text!!.toString()
        }
        val jobTitle = findViewById<TextInputEditText>(R.id.JobTitleEtB2cReg)!!.text!!.toString()
        // The address comes from the validation result, not from the email field; the email field
        // is only checked by validateForm and is never read here.
        emailAddress = validationResponse.emailAddress
        // With no matched company a new one is created from the typed company name; otherwise the
        // user joins the company whose id came back from validation.
        if (!hasDomain) {
            createCompany(
                B2cCreateCompanyRequestModel(
                    name,
                    surname,
                    emailAddress,
                    jobTitle,
                    phoneNumber,
                    companyName
                )
            )
        } else {
            val companyId = validationResponse.id
            joinUser(
                B2cJoinUserRequestModel(
                    name,
                    surname,
                    emailAddress,
                    jobTitle,
                    phoneNumber,
                    companyId,
                    2
                )
            )
        }
    }

    /**
     * Sends a login audit record and ignores the reply, because NoOpResponseCallback drops both
     * success and error.
     */
    fun logLogin(model: LoginLogModel) {
        val responseHandler = NoOpResponseCallback()
        WorkplaceApi().logLogin(model, responseHandler)
    }

    /**
     * Overwritten on each pass of the analytics loop in requestSsoLogin, so after it runs they
     * hold the tracker for the last code in the list.
     */
    lateinit var gAnalytics: GoogleAnalytics
    lateinit var gTracker: Tracker
    /**
     * Authenticates with the token stored by createCompany or joinUser. On a usable response it
     * saves the file size limit, analytics codes, session user, company settings and login type,
     * then logs the login. A null response logs a failure and shows an error. Both of these paths
     * go on to requestIysRoute; onError stops after logging.
     */
    private fun requestSsoLogin() {
        showProgress()

        WorkplaceApi().ssoAuthenticate(object : TypedResponseHandler<AuthCompleteModel, ServiceErrorModel> {
            override fun onResponse(resultModel: ApiResponse<AuthCompleteModel>?) {
                hideProgress()
                // Both the wrapper and its model must be present; anything else takes the
                // failure-logging branch below.
                if (resultModel != null && resultModel.model != null) {
                    val authCompleteModel: AuthCompleteModel = resultModel.model!!
                    // The !! here makes a missing preferences object throw, unlike the ?. calls
                    // used elsewhere, which skip the write.
                    val preferences = AppPreferences.AppPrefs.getPreferences(this@B2cRegisterActivity)!!
                    preferences.edit().putInt(AppPreferences.AppPrefs.maxFileSizeKey,
                        authCompleteModel.user.maxAllowedFileSize)
                        .apply()

                    // Every exception from the analytics block is swallowed, so a failure in it
                    // never stops the session from being saved below.
                    try {
                        val codeListModel = resultModel.model!!.companyAnalyticsCode
                        // An empty code list skips all analytics, including the Firebase user id
                        // and company property.
                        if (codeListModel.isNotEmpty()) {
                            val gson = Gson()
                            val analyticsCodesJsonList: String = gson.toJson(codeListModel)
                            AppPreferences.AppPrefs.getPreferences(this@B2cRegisterActivity)
                                ?.edit()
                                ?.putString(AppPreferences.AppPrefs.analyticCodesKey,
                                    analyticsCodesJsonList)
                                ?.apply()

                            // Firebase gets the user id and the company alias as the user_company
                            // property, once per login, before the per-code trackers.
                            FirebaseAnalytics.getInstance(this@B2cRegisterActivity).setUserId(authCompleteModel.user.id)
                            FirebaseAnalytics.getInstance(this@B2cRegisterActivity).setUserProperty("user_company", authCompleteModel.company.alias)

                            // For each analytics code a tracker sends one event with the user id
                            // in custom dimension 1 and one with the company alias in custom
                            // dimension 2.
                            for (analyticCode in codeListModel) {
                                gAnalytics =
                                    GoogleAnalytics.getInstance(this@B2cRegisterActivity)
                                gTracker = gAnalytics.newTracker(analyticCode.analyticsCode)
                                gTracker.send(HitBuilders.EventBuilder()
                                    .setCustomDimension(1, authCompleteModel.user.id).build())

                                gAnalytics =
                                    GoogleAnalytics.getInstance(this@B2cRegisterActivity)
                                gTracker = gAnalytics.newTracker(analyticCode.analyticsCode)
                                gTracker.send(HitBuilders.EventBuilder()
                                    .setCustomDimension(2, authCompleteModel.company.alias).build())
                            }
                        }
                    } catch (e: Exception) {
                    }
                    // The token is read from the raw body, outside the try block, so the body must
                    // be JSON with a token field or JSONObject/get throws here.
                    val model =
                        LoginLogModel(
                            authCompleteModel.user.id,
                            authCompleteModel.user.name,
                            authCompleteModel.user.lastName,
                            authCompleteModel.user.emailAddress,
                            true,
                            "",
                            AppUtils.getLocalIpAddress(true),
                            JSONObject(resultModel.body).get("token").toString(),
                            "2"
                        )

                    // Fire-and-forget; the session setup below does not wait for this call or
                    // depend on it.
                    logLogin(model)

                    // saveAliasPreferences runs before saveLoginType stores SSO, so the login type
                    // it reads back is the one stored before this call.
                    SessionData.setAuthentication(authCompleteModel.user)
                    saveAliasPreferences(authCompleteModel.company)
                    saveLoginType(LoginMethod.SSO)
                } else {
                    // The failure record has no user identity; only the mail address saved earlier
                    // under userMailKey, read back with an empty default, says who tried.
                    val model =
                        LoginLogModel("",
                            "",
                            "",
                            AppPreferences.AppPrefs.getPreferences(this@B2cRegisterActivity)
                                ?.getString(AppPreferences.AppPrefs.userMailKey, ""),
                            false,
                            "Response model from the SsoAuthentication service is null",
                            AppUtils.getLocalIpAddress(true),
                            "",
                            "2")

                    logLogin(model)
                    showGenericError()
                }
                // Reached on both success and null-response paths, so the consent routing runs
                // even after a generic error has been shown.
                requestIysRoute()
            }

            // Transport or service errors show a snackbar and log the exception message; the flow
            // ends here without routing or navigation.
            override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {
                hideProgress()
                UiHelper.showSnackbar(this@B2cRegisterActivity,
                    getString(R.string.error),
                    1,
                    NoticeLevel.Error)

                // errorBody may be null, in which case the logged message is null too.
                val errorBody = errorModel.error
                val model =
                    LoginLogModel("",
                        "",
                        "",
                        AppPreferences.AppPrefs.getPreferences(this@B2cRegisterActivity)
                            ?.getString(AppPreferences.AppPrefs.userMailKey, ""),
                        false,
                        errorBody?.exceptionMessage,
                        AppUtils.getLocalIpAddress(true),
                        null,
                        "2")

                logLogin(model)
            }
        })
    }

    /**
     * Maps the method to its id under loginTypeKey; OTP and SSO store their own ids, and every
     * other value is stored as Exchange.
     */
    private fun saveLoginType(loginMethod: LoginMethod) {
        if (loginMethod === LoginMethod.OTP) {
            AppPreferences.AppPrefs.getPreferences(this)?.edit()
                ?.putInt(AppPreferences.AppPrefs.loginTypeKey(), LoginMethod.OTP.id)?.apply()
        } else if (loginMethod === LoginMethod.SSO) {
            AppPreferences.AppPrefs.getPreferences(this)?.edit()
                ?.putInt(AppPreferences.AppPrefs.loginTypeKey(), LoginMethod.SSO.id)?.apply()
        } else {
            AppPreferences.AppPrefs.getPreferences(this)?.edit()
                ?.putInt(AppPreferences.AppPrefs.loginTypeKey(), LoginMethod.Exchange.id)?.apply()
        }
    }

    /**
     * Copies company settings from the auth response into SharedPreferences and Hawk, one editor
     * per key. aliasModel.id must be non-null or the first write throws.
     */
    private fun saveAliasPreferences(aliasModel: AliasModel) {
        AppPreferences.AppPrefs.getPreferences(this)?.edit()
            ?.putString(AppPreferences.AppPrefs.companyIdKey, aliasModel.id!!.toString())?.apply()
        AppPreferences.AppPrefs.getPreferences(this)?.edit()
            ?.putString(AppPreferences.AppPrefs.companyAliasKey, aliasModel.alias)?.apply()
        AppPreferences.AppPrefs.getPreferences(this)?.edit()
            ?.putString(AppPreferences.AppPrefs.companyName, aliasModel.name)?.apply()
        AppPreferences.AppPrefs.getPreferences(this)?.edit()
            ?.putString(AppPreferences.AppPrefs.companyLogo, aliasModel.image)?.apply()
        // Stores the current Firebase instance token next to the company settings; this value
        // comes from the Firebase SDK, not from aliasModel.
        AppPreferences.AppPrefs.getPreferences(this)?.edit()
            ?.putString(AppPreferences.AppPrefs.firebaseToken,
                FirebaseInstanceId.getInstance().token)?.apply()
        AppPreferences.AppPrefs.getPreferences(this)?.edit()
            ?.putInt(AppPreferences.AppPrefs.alertCount, aliasModel.alertCount)?.apply()
        AppPreferences.AppPrefs.getPreferences(this)?.edit()
            ?.putInt(AppPreferences.AppPrefs.maxAnswerCountKey, aliasModel.maxAnswerCount)?.apply()

        // The Hawk header colour and image are written only when non-empty, so an empty value
        // leaves any earlier stored value in place.
        if (!aliasModel.headerColor.isNullOrEmpty()) {
            Hawk.put("headerColor", aliasModel.headerColor)
        }
        if (!aliasModel.image.isNullOrEmpty()) {
            Hawk.put("headerImage", aliasModel.image)
        }
        Hawk.put("companyId", aliasModel.id)
        // A null surveyLastDayValue is stored as 7.
        Hawk.put("surveyLastDayValue", aliasModel.surveyLastDayValue ?: 7)
        // Falls back to NotLoggedIn when no type is stored; the !! only throws if the preferences
        // object itself is null.
        val loginType = AppPreferences.AppPrefs.getPreferences(this)
            ?.getInt(AppPreferences.AppPrefs.loginTypeKey(), LoginMethod.NotLoggedIn.id)!!
        // The SSO URL is kept only when the stored login type is SSO; in every other case an empty
        // string replaces any earlier URL.
        if (loginType == LoginMethod.SSO.id) {
            AppPreferences.AppPrefs.getPreferences(this)?.edit()
                ?.putString(AppPreferences.AppPrefs.ssoUrlKey, aliasModel.ssoLoginUrl)?.apply()
        } else {
            AppPreferences.AppPrefs.getPreferences(this)?.edit()
                ?.putString(AppPreferences.AppPrefs.ssoUrlKey, "")?.apply()
        }
        // Agreements are stored as one JSON string built by JsonHelper.
        val userAgreementsJsonList = JsonHelper<UserAgreementModel>().toJsonList(aliasModel.userAgreements)
        AppPreferences.AppPrefs.getPreferences(this)?.edit()
            ?.putString(AppPreferences.AppPrefs.agreementsKey, userAgreementsJsonList)?.apply()

        // Modules are joined with a trailing comma, for example ["a","b"] becomes "a,b,". When
        // modules is null the key is not written, so an older list stays.
        if (aliasModel.modules != null) {
            val modules = aliasModel.modules
            val modulesBuilder = StringBuilder()
            for (module in modules!!) {
                modulesBuilder.append(module).append(",")
            }

            AppPreferences.AppPrefs.getPreferences(this)?.edit()
                ?.putString(AppPreferences.AppPrefs.modulesKey,
                    modulesBuilder.toString())?.apply()
        }
        // Portal and network company count go to Hawk with no null check, so null values are
        // stored as they are.
        Hawk.put("Portal", aliasModel.portal)
        Hawk.put("networkCompanyCount", aliasModel.networkCompanyCount)
    }

    /**
     * Sends the user's name, normalised phone and validated email with a language code to the
     * routing service. The reply decides between opening the consent form in WebViewActivity and
     * going straight to MainActivity. Names are read again from the form fields, which still hold
     * what was submitted.
     */
    private fun requestIysRoute() {
        var languageCode = turkishCode
        val currentLanguageId = AppPreferences.AppPrefs.getPreferences(this)?.getInt(
            AppPreferences.AppPrefs.languageKey(),
            Language.Turkish.id!!
        )

        // Both languages currently request the Turkish form
        currentLanguageId?.let {
            languageCode = if (it == Language.Turkish.id!!) {
                turkishCode
            } else {
                turkishCode
            }
        }
        val firstName = findViewById<TextInputEditText>(R.id.NameEtB2cReg)!!.text!!.toString()
        val lastName = findViewById<TextInputEditText>(R.id.SurnameEtB2cReg)!!.text!!.toString()
        val phoneNumber = formatPhoneNumber(findViewById<TextInputEditText>(R.id.PhoneNumberEtB2cReg)!!.text!!.toString())
        val emailAddress = validationResponse.emailAddress
        // Argument order follows the IYSRouteRequestModel constructor: language, first name, last
        // name, phone, email.
        val requestModel = IYSRouteRequestModel(languageCode,
            firstName,
            lastName,
            phoneNumber,
            emailAddress)
        // Uses its own repository instead of WorkplaceApi, with the same callback type as the
        // other calls.
        val repository = IysRouteRepository()
        showProgress()
        repository.fetchIysRoute(requestModel, object : TypedResponseHandler<IYSRouteResponseModel, ServiceErrorModel> {
            override fun onResponse(resultModel: ApiResponse<IYSRouteResponseModel>?) {
                hideProgress()
                if (resultModel != null && resultModel.model != null) {
                    // Type 3 opens the returned URL in WebViewActivity with request code 111; Type
                    // 2 goes straight to main; any other type shows an error and still goes to
                    // main.
                    if (resultModel.model!!.Type == 3) {
                        intent = Intent(this@B2cRegisterActivity,
                            WebViewActivity()::class.java).putExtra(iysFormsUrlKey,
                            resultModel.model!!.Url)
                        startActivityForResult(intent, 111)
                    } else if (resultModel.model!!.Type == 2) {
                        openMainWithUri()
                    } else {
                        showGenericError()
                        openMainWithUri()
                    }
                } else {
                    // A missing response also ends in openMainWithUri, which only navigates if a
                    // token was stored earlier.
                    showGenericError()
                    openMainWithUri()
                }
            }

            // Errors here are silent: no snackbar is shown, and the user is sent on to main just
            // as on success.
            override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {
                hideProgress()
                openMainWithUri()
            }
        })
    }

    /**
     * Discards both outcomes; logLogin uses it so audit calls never affect the UI.
     */
    class NoOpResponseCallback : TypedResponseHandler<String, ServiceErrorModel> {
        override fun onError(errorModel: ErrorModel<ServiceErrorModel>?) {
        }

        override fun onResponse(model: ApiResponse<String>?) {
        }
    }

    /**
     * Navigates on when the returned resultCode is 111; any other result leaves the user on this
     * screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 111) {
            openMainWithUri()
        }
    }

    /**
     * Order matters: the content view must be set before any findViewById, and validationResponse
     * must be assigned before configureLayoutByMode reads its name.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_b2c_register)
        // The dialog is hidden right after it is created, so the form starts with no dialog
        // showing.
        progressDialog = UiHelper.showProgressDialog(this)

        hideProgress()
        setupErrorClearingWatchers()

        // The cast has no null check; launching without this extra makes onCreate throw.
        validationResponse = intent.getSerializableExtra(validationExtraKey)
                as B2cValidationResponseModel

        // An empty company name from validation means no matching company and selects the
        // create-company flow.
        hasDomain = validationResponse.name.isNotEmpty()
        configureLayoutByMode()

        setupRegisterButton()
        setupInfoIcon()
        setupPrivacyPolicyLink()
        setupMembershipPolicyLink()

        // The back button only goes back; it does not touch any request in progress.
        findViewById<ImageButton>(R.id.BackBtnB2cReg)!!.setOnClickListener {
            onBackPressed()
        }
        setupPhoneNumberFormatting()
    }

    /**
     * Checks every field instead of stopping at the first failure, so all errors show at once, and
     * returns false if any check failed. The policy checkbox gives a snackbar; field failures set
     * the error on their TextInputLayout.
     */
    private fun validateForm(): Boolean {
        var isValid = true
        // Leaving the policy box unchecked blocks submission but does not stop the other field
        // checks.
        val isPolicyChecked = findViewById<CheckBox>(R.id.PolicyCheckBoxB2cReg)!!.isChecked
        if (!isPolicyChecked) {
            UiHelper.showSnackbar(this, getString(R.string.b2c_privacy_policy_error),
                1, NoticeLevel.Error)
            isValid = false
        }

        // Email is checked only when its layout is visible; configureLayoutByMode hides it when
        // there is no matching company. A blank value and an invalid value get different error
        // messages.
        if (findViewById<TextInputLayout>(R.id.EmailTiB2cReg)!!.isVisible) {
            if (findViewById<TextInputEditText>(R.id.EmailEtB2cReg)!!.text!!.trim().isEmpty()) {
                findViewById<TextInputLayout>(R.id.EmailTiB2cReg)!!.error = getString(R.string.enter_email)
                isValid = false
            } else if (!AppUtils.isValidEmail(findViewById<TextInputEditText>(R.id.EmailEtB2cReg)!!.text!!.trim().toString())) {
                findViewById<TextInputLayout>(R.id.EmailTiB2cReg)!!.error = getString(R.string.chech_your_company_name)
                isValid = false
            }
        }

        // Values are trimmed before the empty check, so input made only of spaces counts as
        // missing.
        if (findViewById<TextInputEditText>(R.id.NameEtB2cReg)!!.text!!.trim().isEmpty()) {
            findViewById<TextInputLayout>(R.id.NameTiB2cReg)!!.error = getString(R.string.enter_name)
            isValid = false
        }
        if (findViewById<TextInputEditText>(R.id.SurnameEtB2cReg)!!.text!!.trim().isEmpty()) {
            findViewById<TextInputLayout>(R.id.SurnameTiB2cReg)!!.error = getString(R.string.enter_surname)
            isValid = false
        }

        // Only emptiness is checked here; the digit count is not.
        if (findViewById<TextInputEditText>(R.id.PhoneNumberEtB2cReg)!!.text!!.trim().isEmpty()) {
            findViewById<TextInputLayout>(R.id.PhoneNumberTiB2cReg)!!.error =
                getString(R.string.enter_phone_number)
            isValid = false
        }

        // Company name is required only when its field is visible, which is the create-company
        // flow.
        if (findViewById<TextInputLayout>(R.id.CompanyNameTiB2cReg)!!.isVisible) {
            if (findViewById<TextInputEditText>(R.id.CompanyNameEtB2cReg)!!.text!!.trim()
                    .isEmpty()) {
                findViewById<TextInputLayout>(R.id.CompanyNameTiB2cReg)!!.error =
                    getString(R.string.enter_company_name)
                isValid = false
            }
        }

        // Job title is never validated, so it may be sent empty.
        return isValid
    }

    /**
     * Switches the screen between the two flows using hasDomain. The domain flow shows the matched
     * company name and hides the company name input and info context. The no-domain flow hides the
     * email field and the company code info.
     */
    private fun configureLayoutByMode() {
        if (hasDomain) {
            findViewById<TextView>(R.id.TitleB2cReg)!!.text =
                getString(R.string.b2c_register_btn_domain)
            findViewById<TextView>(R.id.CompanyNameB2cReg)!!.text = validationResponse.name
            // Hiding this layout also makes validateForm skip the company name check and makes
            // submitRegistration send an empty company name.
            findViewById<TextInputLayout>(R.id.CompanyNameTiB2cReg)!!.isVisible = false

            findViewById<Button>(R.id.RegisterBtnB2cReg)!!.text = getString(R.string.b2c_register_button_with_domain)
            findViewById<LinearLayout>(R.id.InfoContextLayoutB2cReg)!!.isVisible = false
        } else {
            // In this flow the email field is hidden, so the address comes only from
            // validationResponse.
            findViewById<TextView>(R.id.TitleB2cReg)!!.text =
                getString(R.string.b2c_register_btn_no_domain)
            findViewById<TextInputLayout>(R.id.EmailTiB2cReg)!!.isVisible = false
            findViewById<LinearLayout>(R.id.CompanyCodeInfoLayoutB2cReg)!!.isVisible = false
            findViewById<Button>(R.id.RegisterBtnB2cReg)!!.text =
                getString(R.string.b2c_register_button_no_domain)
            findViewById<TextView>(R.id.InformationContextB2cReg)!!.text =
                getString(R.string.b2c_register_no_domain_info_context)
        }
    }

    /**
     * A click submits only if validateForm passes; onSingleClick is the hook
     * DebouncedClickListener calls.
     */
    private fun setupRegisterButton() {
        findViewById<Button>(R.id.RegisterBtnB2cReg)!!.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                if (validateForm()) {
                    submitRegistration()
                }
            }
        })
    }

    private fun setupInfoIcon() {
        findViewById<ImageButton>(R.id.InfoIcB2cReg)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // A new popup is built on each tap with the info icon as its anchor; no reference
                // to it is kept.
                TooltipPopup(
                    findViewById<ImageButton>(R.id.InfoIcB2cReg),
                    getString(R.string.b2c_register_info_icon)
                )
            }
        })
    }

    /**
     * Clears a field's error as soon as its text changes, so the message from validateForm
     * disappears once the user edits. The email field gets no watcher here.
     */
    private fun setupErrorClearingWatchers() {
        findViewById<TextInputEditText>(R.id.NameEtB2cReg)!!.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextInputLayout>(R.id.NameTiB2cReg)!!.error = null
            }
        })
        findViewById<TextInputEditText>(R.id.SurnameEtB2cReg)!!.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextInputLayout>(R.id.SurnameTiB2cReg)!!.error = null
            }
        })

        findViewById<TextInputEditText>(R.id.PhoneNumberEtB2cReg)!!.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextInputLayout>(R.id.PhoneNumberTiB2cReg)!!.error = null
            }
        })

        findViewById<TextInputEditText>(R.id.CompanyNameEtB2cReg)!!.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextInputLayout>(R.id.CompanyNameTiB2cReg)!!.error = null
            }
        })

        findViewById<TextInputEditText>(R.id.JobTitleEtB2cReg)!!.addTextChangedListener(object : SimpleTextWatcher() {
            override fun afterTextChanged(s: Editable?) {
                findViewById<TextInputLayout>(R.id.JobTitleTiB2cReg)!!.error = null
            }
        })
    }

    /**
     * Removes parentheses and spaces and puts +90 in front, for example "(532) 123 4567" becomes
     * "+905321234567". Other characters such as dashes are left as they are.
     */
    private fun formatPhoneNumber(phoneNumber: String): String {
        return "+90" + phoneNumber.replace("(", "")
            .replace(")", "")
            .replace(" ", "")
    }

    /**
     * Both document URLs go through Hosts.resolve before use, and each is opened by its own link
     * handler below.
     */
    private val privacyPolicyUrl = Hosts.resolve("https://docs.portal.example/docs/b2c-kvkk.html")
    private val membershipAgreementUrl = Hosts.resolve("https://docs.portal.example/docs/b2c-uyelik-sozlesmesi.html")

    /**
     * Opens ConditionsActivity with the privacy policy URL in the "URL" extra; the view is looked
     * up with ?., so a layout without it simply gets no handler.
     */
    private fun setupPrivacyPolicyLink() {
        findViewById<TextView>(R.id.PrivacyPolicyTextB2cReg)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(this@B2cRegisterActivity, ConditionsActivity::class.java).apply {
                    putExtra("URL", privacyPolicyUrl)
                }
                startActivity(intent)
            }
        })
    }

    /**
     * Same as the privacy link, but passes the membership agreement URL.
     */
    private fun setupMembershipPolicyLink() {
        findViewById<TextView>(R.id.MembershipPolicyTextB2cReg)?.setOnClickListener(object : DebouncedClickListener() {
            override fun onSingleClick(v: View?) {
                val intent = Intent(this@B2cRegisterActivity, ConditionsActivity::class.java).apply {
                    putExtra("URL", membershipAgreementUrl)
                }
                startActivity(intent)
            }
        })
    }

    /**
     * Formats the phone field as the user types, grouping digits as "(xxx) xxx xxxx". None of the
     * overrides calls super, so the platform watcher's own formatting does not run; only this code
     * reshapes the text.
     */
    private fun setupPhoneNumberFormatting() {
        findViewById<TextInputEditText>(R.id.PhoneNumberEtB2cReg)?.addTextChangedListener(object :
            PhoneNumberFormattingTextWatcher() {
            // Guards against re-entry: setText inside afterTextChanged fires the watcher again,
            // and that nested call sees true, resets it to false and leaves the text alone.
            private var isFormatted = false
            // Distance from the cursor to the end of the text before the edit; it is used to put
            // the cursor back at the same distance from the end after reformatting.
            private var cursorOffset = 0
            // True when the edit removes more characters than it adds; deletions are never
            // reformatted, so the user can backspace through the brackets and spaces.
            private var isDeleting = false

            // Runs before each change, so cursorOffset and isDeleting describe the edit that
            // afterTextChanged is about to handle.
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                cursorOffset = s.length - findViewById<TextInputEditText>(R.id.PhoneNumberEtB2cReg)!!.selectionStart
                isDeleting = count > after
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable) {
                // A lone leading 0 is cleared, so the number cannot start with it.
                if (s.toString().length == 1 && s.toString().startsWith("0")) {
                    s.clear()
                }
                // Removes everything but digits, so each reformat starts from the raw number,
                // whatever grouping is already present.
                var cleanString = s.toString().replace("[^\\d]".toRegex(), "")

                // Tried from most to fewest digits. With 6 or more digits, "5321234567" becomes
                // "(532) 123 4567". With 3 to 5 digits, "5321" becomes "(532) 1". Fewer than 3
                // digits are left as typed.
                if (!isFormatted) {
                    if (cleanString.length >= 6 && !isDeleting) {
                        isFormatted = true
                        val formattedPhoneNumber =
                            "(" + cleanString.substring(0, 3) + ") " +
                                    cleanString.substring(
                                        3,
                                        6
                                    ) + " " + cleanString.substring(6)
                        // setText calls this watcher again at once; the nested call sees
                        // isFormatted true and only resets it.
                        findViewById<TextInputEditText>(R.id.PhoneNumberEtB2cReg)!!.setText(
                            formattedPhoneNumber
                        )
                        // Puts the cursor back cursorOffset characters from the new end; when the
                        // cursor was at the end, it stays at the end.
                        findViewById<TextInputEditText>(R.id.PhoneNumberEtB2cReg)!!.setSelection(
                            findViewById<TextInputEditText>(R.id.PhoneNumberEtB2cReg)!!.text!!.length - cursorOffset
                        )
                    } else if (cleanString.length >= 3 && !isDeleting) {
                        isFormatted = true
                        val formattedPhoneNumber =
                            "(" + cleanString.substring(0, 3) + ") " + cleanString.substring(3)
                        findViewById<TextInputEditText>(R.id.PhoneNumberEtB2cReg)!!.setText(
                            formattedPhoneNumber
                        )
                        findViewById<TextInputEditText>(R.id.PhoneNumberEtB2cReg)!!.setSelection(
                            findViewById<TextInputEditText>(R.id.PhoneNumberEtB2cReg)!!.text!!.length - cursorOffset
                        )
                    }
                } else {
                    // Reached by the nested call from setText; the reset lets the next keystroke
                    // be formatted again.
                    isFormatted = false
                }
            }
        })
    }

    /**
     * Creates a trial company and user. On any non-null response it saves the singleData field of
     * the JSON body as the session token, then calls requestSsoLogin.
     */
    private fun createCompany(model: B2cCreateCompanyRequestModel) {
        showProgress()
        WorkplaceApi().createTrialUser(model, object: TypedResponseHandler<String, ServiceErrorModel> {
            override fun onResponse(resultModel: ApiResponse<String>?) {
                hideProgress()
                // requestSsoLogin is called even when the response is null, in which case no token
                // is saved here.
                if (resultModel != null) {
                    AppPreferences.AppPrefs.getPreferences(this@B2cRegisterActivity)!!.edit()
                        .putString(
                            AppPreferences.AppPrefs.tokenKey,
                            JSONObject(resultModel.body).get("singleData").toString()
                        ).apply()
                }
                requestSsoLogin()
            }

            override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {
                hideProgress()
                showGenericError()
            }
        })
    }

    /**
     * Joins the user to the matched company. The token from singleData is saved, and SSO login
     * follows only when a response arrives; a null response stops the flow with no message.
     */
    private fun joinUser(model: B2cJoinUserRequestModel) {
        showProgress()
        WorkplaceApi().joinTrialUser(model, object: TypedResponseHandler<String, ServiceErrorModel> {
            override fun onResponse(resultModel: ApiResponse<String>?) {
                hideProgress()
                // The body must be a JSON object with a singleData field, or JSONObject/get throws
                // inside this callback.
                if (resultModel != null) {
                    AppPreferences.AppPrefs.getPreferences(this@B2cRegisterActivity)!!.edit()
                        .putString(
                            AppPreferences.AppPrefs.tokenKey,
                            JSONObject(resultModel.body).get("singleData").toString()
                        ).apply()
                    requestSsoLogin()
                }
            }

            // Errors hide the dialog and show the generic snackbar; the user stays on the form and
            // can submit again.
            override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {
                hideProgress()
                showGenericError()
            }
        })
    }

    /**
     * Each network call pairs one show with a hide in its callbacks, so the dialog stays up across
     * the chained calls only between steps.
     */
    private fun showProgress() = progressDialog.show()
    private fun hideProgress() = progressDialog.hide()
    /**
     * Shared error feedback for failed or unusable responses, using the same snackbar arguments as
     * the other error paths.
     */
    private fun showGenericError(): Unit = UiHelper.showSnackbar(this, getString(R.string.error), 1, NoticeLevel.Error)

    /**
     * Opens MainActivity only if a non-empty token is stored under tokenKey; otherwise it shows
     * the error snackbar and stays here. uri defaults to null, so the Intent carries no data.
     */
    fun openMainWithUri(uri: Uri? = null) {
        val headerToken = AppPreferences.AppPrefs.getPreferences(this)?.getString(AppPreferences.AppPrefs.tokenKey, "")
        if (!headerToken.isNullOrEmpty()) {
            val mainIntent = Intent(this, MainActivity::class.java)
            // NEW_TASK with CLEAR_TASK removes the registration screens from the back stack, so
            // Back from main does not return here.
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            mainIntent.data = uri
            startActivity(mainIntent)
        } else {
            UiHelper.showSnackbar(this, getString(R.string.error), 1, NoticeLevel.Error)
        }
    }
}
