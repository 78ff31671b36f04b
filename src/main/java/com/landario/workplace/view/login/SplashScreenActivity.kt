/*
 * Runs the launch screen that gates entry to the login flow. onCreate themes the screen from the
 * header colour and image stored in Hawk. Each onResume re-reads the deep link from the current
 * intent and blocks rooted devices. It then compares the server's latest version with the
 * installed version code before calling AuthManager.restoreLoginState. onUserLoaded routes each
 * ErrorCode to the alias, login or SSO screen, passing the stored deep link along. The activity
 * registers with NetworkManager in onCreate and unregisters in onDestroy.
 */
package com.landario.workplace.view.login

import android.app.AlertDialog
import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.transition.TransitionManager
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.landario.workplace.R
import com.landario.workplace.common.AppPreferences
import com.landario.workplace.common.AppSignatureHelper
import com.landario.workplace.common.base.ErrorCode
import com.landario.workplace.common.state.Language
import com.landario.workplace.common.util.AppUtils
import com.landario.workplace.common.util.NetworkUtils
import com.landario.workplace.model.ServiceErrorModel
import com.landario.workplace.model.response.VersionControl.VersionInfoModel
import com.scottyab.rootbeer.RootBeer
import com.wang.avi.AVLoadingIndicatorView
import me.leolin.shortcutbadger.ShortcutBadger
import net.ixrino.NetworkCallback
import net.ixrino.NetworkManager
import app.network.callback.TypedResponseHandler
import app.network.response.ApiResponse
import app.network.response.ErrorModel
import com.orhanobut.hawk.Hawk
import app.api.WorkplaceApi
import app.login.AuthManager
import app.login.LoginCallback
import modules.workplace.ui.image.loadImage
import java.util.Locale

class SplashScreenActivity : AppCompatActivity(), LoginCallback, NetworkCallback {

    /**
     * Holds the data URI of the intent last passed through onNewIntent, and may be null.
     * onUserLoaded forwards it to the AuthManager open methods.
     */
    private var dataUri: Uri? = null
    private var eventBus: NetworkManager? = null
    private var alertDialog: AlertDialog? = null
    private var loadingIndicator: AVLoadingIndicatorView? = null
    private var rootLayout: RelativeLayout? = null
    private var presenter: AuthManager? = null

    private fun bindViews() {
        loadingIndicator = findViewById(R.id.avi)
        rootLayout = findViewById(R.id.rootRl)
    }

    /**
     * Opens the login through openLogin with no URI, unlike onUserLoaded, which forwards dataUri.
     */
    override fun onStart2() {
        loadSplashData()
    }

    /**
     * Only shows the loading indicator again, after its 500 ms delay. It does not re-run the root
     * or version check.
     */
    override fun onRetry() {
        showLoadingIndicator()
    }

    /**
     * NEW_TASK with CLEAR_TASK starts LoginActivity in a fresh task, so the back stack holding
     * this splash is dropped.
     */
    override fun onCancel() {
        val intent = Intent(this@SplashScreenActivity, LoginActivity::class.java)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        // Registration here is paired with unregister in onDestroy, so the activity receives
        // network events only while it exists.
        eventBus = NetworkManager.getInstance()
        eventBus?.register(this)
        bindViews()
        presenter = AuthManager(this, this)

        // The colour is stored as hex digits without '#'; for example "1A2B3C" becomes "#1A2B3C".
        // A malformed value makes Color.parseColor throw. A null or empty value falls back to
        // mainColorPrimary.
        val color = Hawk.get<String>("headerColor")
        val image = Hawk.get<String>("headerImage")

        if (color != null && color.isNotEmpty()) {
            findViewById<LinearLayout>(R.id.backgroundView)!!.setBackgroundColor(Color.parseColor("#$color"))
        } else {
            findViewById<LinearLayout>(R.id.backgroundView)!!.setBackgroundColor(ContextCompat.getColor(this, R.color.mainColorPrimary))
        }

        findViewById<AppCompatImageView>(R.id.applogo)!!.loadImage(image, R.drawable.koc_hub_logo)

        logDeviceInfo()
    }

    private fun logDeviceInfo() {
        AppSignatureHelper(this).appSignatures.toString()
    }

    override fun onDestroy() {
        eventBus?.unregister(this)
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent?) {
        // Throws if intent is null. onResume passes the activity's current intent, so after a new
        // intent arrives dataUri reflects that intent's data.
        dataUri = intent!!.data
        setIntent(intent)
        super.onNewIntent(intent)
    }

    override fun onResume() {
        // Re-reads the current intent (the launch intent, or the last one delivered to
        // onNewIntent) on every resume so dataUri holds the current deep link before the login
        // flow forwards it.
        onNewIntent(intent)
        super.onResume()
        checkRootAndVersion()
        // By De Morgan, the badge count is cleared on every device except one that is both Android
        // 7 and Xiaomi.
        if (!AppUtils.isAndroid7Device() || !AppUtils.isXiaomiDevice())
            ShortcutBadger.removeCount(applicationContext)
        applyStoredLanguage()
    }

    // Blocks rooted devices, otherwise checks for a newer app version before continuing
    private fun checkRootAndVersion() {
        // A rooted device gets a non-cancelable dialog whose OK button finishes the activity.
        // Neither the version check nor proceed runs.
        if (RootBeer(this).isRooted()) {
            val builder = AlertDialog.Builder(this)
            builder.setPositiveButton(R.string.ok) { dialog, _ ->
                dialog.cancel()
                finish()
            }
            builder.setTitle(R.string.attention)
            builder.setMessage(R.string.rooted_device)
            builder.setCancelable(false)
            builder.create().show()
        } else if (NetworkUtils.isConnected(this)) {
            showLoadingIndicator()
            val workplaceApi = WorkplaceApi()
            workplaceApi.checkVersion(object: TypedResponseHandler<VersionInfoModel, ServiceErrorModel> {
                override fun onResponse(resultModel: ApiResponse<VersionInfoModel>) {
                    val model = resultModel.model
                    // latestAppVersion is parsed as an integer and compared with the version code.
                    // For example, "42" against 41 shows the update dialog. A value like "1.2.0"
                    // throws NumberFormatException, which the catch turns into proceed.
                    if (model?.latestAppVersion != null && model.latestAppVersion != "") {
                        try {
                            val newestVersion = Integer.valueOf(model.latestAppVersion)
                            val currentVersion = NetworkUtils.getVersionCode(this@SplashScreenActivity)
                            if (newestVersion > currentVersion) {
                                showUpdateDialog(model)
                                // The indicator is hidden only on the update path. When proceed
                                // runs, the indicator stays visible until onUserLoaded hides it.
                                hideLoadingIndicator()
                            } else {
                                proceed()
                            }
                        } catch (e: Exception) {
                            proceed()
                        }
                    } else {
                        proceed()
                    }
                }

                // A failed version request does not block the user; login restoration continues.
                override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {
                    hideLoadingIndicator()
                    proceed()
                }
            })
        } else {
            showErrorDialog()
        }
    }

    fun loadSplashData() {
        presenter!!.openLogin()
    }

    /**
     * Called from every non-blocking version-check outcome and from the Cancel button of an
     * optional update.
     */
    fun proceed() {
        presenter!!.restoreLoginState()
    }

    // Applies the language stored in preferences, falling back to Turkish
    private fun applyStoredLanguage() {
        // Turkish is the default when the key is missing. If the preferences are null, the chain
        // yields null, the locale falls to "tr" and nothing is written back.
        val language = AppPreferences.AppPrefs
                .getSharedPreferences(this)
                ?.getInt(AppPreferences.AppPrefs.languageKey(), Language.Turkish.id!!)
        val versionLocale = when(language) {
            Language.English.id -> "en"
            Language.Azerbaijani.id -> "az"
            Language.Arabic.id -> "ar"
            else -> "tr"
        }
        // Writing the value back persists the Turkish default on the first run.
        language?.also {
            AppPreferences.AppPrefs.getSharedPreferences(this)?.edit()?.putInt(AppPreferences.AppPrefs.languageKey(), it)?.apply()
        }
        applyLocale(versionLocale)
    }

    private fun applyLocale(language: String) {
        val resources = resources
        val displayMetrics = resources.displayMetrics
        val configuration = resources.configuration
        // Updates the resource configuration first, so strings loaded afterwards use the new
        // locale.
        configuration.setLocale(Locale(language.lowercase()))
        resources.updateConfiguration(configuration, displayMetrics)
        // The configuration passed to onConfigurationChanged carries only the locale, not a copy
        // of the full current configuration.
        val resConf = Configuration().apply {
            locale = Locale(language.lowercase())
        }
        onConfigurationChanged(resConf)
    }

    /**
     * Tries the store app's market scheme first. If no activity handles it, the web URL is used. A
     * failure of that second start is not caught.
     */
    private fun openPlayStore() {
        val appPackageName = packageName
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$appPackageName")))
        } catch (anfe: ActivityNotFoundException) {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=$appPackageName")))
        }
    }

    private fun showLoadingIndicator() {
        // The no-argument Handler posts to the current thread's looper, here the main thread, and
        // shows the indicator 500 ms later.
        Handler().postDelayed({
            TransitionManager.beginDelayedTransition(rootLayout)
            loadingIndicator?.visibility = View.VISIBLE
        }, 500)
    }

    private fun hideLoadingIndicator() {
        TransitionManager.beginDelayedTransition(rootLayout)
        loadingIndicator?.visibility = View.GONE
    }

    /**
     * model is non-null in the shown caller. A mandatory update offers only Download and cannot be
     * cancelled, so proceed is never reached from it. An optional update also offers Cancel, which
     * continues through proceed.
     */
    fun showUpdateDialog(model: VersionInfoModel?) {
        val builder = AlertDialog.Builder(this)
        builder.setPositiveButton(R.string.download) { dialog, _ ->
            dialog.cancel()
            openPlayStore()
        }
        if (!model!!.updateMandatory) {
            builder.setNegativeButton(R.string.cancel) { dialog, _ ->
                dialog.cancel()
                proceed()
            }
        }
        builder.setTitle(R.string.new_version_found)
        builder.setCancelable(false)
        builder.setMessage(R.string.have_to_update_application)
        // Skips showing the dialog on a finishing activity, whose window could no longer host it.
        if (!isFinishing) {
            builder.create().show()
        }
    }

    private fun showErrorDialog() {
        // Reuses one cached dialog instance, so repeated offline resumes show the same dialog
        // instead of stacking new ones.
        alertDialog = alertDialog ?: AppUtils.buildNoInternetDialog(this)
        if (!isFinishing) {
            alertDialog?.show()
        }
    }

    override fun onNetworkChanged(isConnected: Boolean) {

    }

    /**
     * AliasService, OTPLogin and any other code, including null, open the alias screen.
     * Authentication opens the login screen and SsoAuth opens the SSO login, each with dataUri.
     */
    override fun onUserLoaded(errorCode: ErrorCode?) {
        hideLoadingIndicator()
        assert(errorCode != null)
        when (errorCode) {
            ErrorCode.InternetConnectionError -> {
                showErrorDialog()
            }
            ErrorCode.AliasService -> {
                presenter!!.openAliasActivity(dataUri)
            }
            ErrorCode.Authentication -> {
                presenter!!.openLogin(dataUri)
            }
            ErrorCode.SsoAuth -> {
                presenter!!.openSsoLogin(dataUri)
            }
            ErrorCode.OTPLogin -> {
                presenter!!.openAliasActivity(dataUri)
            }
            else -> presenter!!.openAliasActivity(dataUri)
        }
    }

    override fun onError(message: String?) {
        TODO("Not yet implemented")
    }
}
