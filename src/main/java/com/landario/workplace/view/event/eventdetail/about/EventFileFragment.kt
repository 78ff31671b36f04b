/*
 * Lists the files in an event's or group's shared folder and lets the user download them.
 * onCreateView reads the folder id and group flag that newInstance stored and calls fetchFiles,
 * which sends a paged request through WorkplaceApi. The first page goes to showFiles, which sets
 * up the adapter and attaches a PaginationScrollListener; later pages are appended to that
 * adapter. The listener shares skipCount with this fragment, advances it and calls
 * fetchFiles(true). Tapping a file checks the storage permission, asks for confirmation, then
 * hands the download to the system DownloadManager after timed delays.
 */
package com.landario.workplace.view.event.eventdetail.about

import app.network.Hosts
import android.Manifest
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.Context
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapter.FileListAdapter
import app.api.WorkplaceApi
import app.databinding2.ContentRecyclerBinding
import app.ui.listener.CompletionListener
import com.landario.workplace.common.util.ViewUtils
import app.network.callback.TypedResponseHandler
import app.network.response.ApiResponse
import app.network.response.ErrorModel
import com.landario.workplace.R
import com.landario.workplace.common.AppPreferences
import com.landario.workplace.common.DialogUtils
import com.landario.workplace.common.base.Constants
import com.landario.workplace.common.base.TrackedFragment
import com.landario.workplace.common.state.NoticeLevel
import com.landario.workplace.common.util.UiHelper
import com.landario.workplace.model.ServiceErrorModel
import com.landario.workplace.model.response.File.FileRequestModel
import com.landario.workplace.model.response.File.FileResponseModel
import com.landario.workplace.view.file.FileActionsFragment
import java.util.Locale

/**
 * The fragment passes itself to FileListAdapter as the CompletionListener, and its onComplete does
 * nothing.
 */
class EventFileFragment : TrackedFragment(), CompletionListener {

    private var rootView: View? = null

    lateinit var binding: ContentRecyclerBinding

    private var folderId: String? = null
    private var isGroup: Boolean? = null

    /**
     * Guards onCreateView so the binding is inflated and the first page fetched once per fragment
     * instance; later calls return the same rootView.
     */
    private var viewCreated: Boolean = false
    var adapter: FileListAdapter? = null
        private set

    private val activityAlias = "activities"
    private val groupAlias = "groups"

    private val requestCode = 1

    private var handler = Handler()
    private var downloadManager: DownloadManager? = null

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Paging state shared with PaginationScrollListener: skipCount is the offset and pageSize the
     * limit of each request, so the third page is requested with skipCount 20 and limit 10.
     */
    val pageSize = 10
    var skipCount = 0

    /**
     * Handed to FileListAdapter: tapping a row leads to the permission check and download
     * confirmation, and the menu button opens FileActionsFragment as a dialog with the listener
     * the adapter supplies.
     */
    private val adapterListener = object : FileListAdapter.FileActionListener {
        override fun onFileClick(item: FileResponseModel) {
            showDownloadConfirm(item)

        }

        override fun onFileMenuClick(item: FileResponseModel, fileActionListener: CompletionListener) {
            val fragment = FileActionsFragment.newInstance(item, fileActionListener)
            (activity)?.let {
                it.supportFragmentManager?.let { it1 ->
                    fragment.show(it1, fragment.tag)
                }
            }
        }

    }

    companion object {

        /**
         * onCreateView reads these arguments back under the same ID and ISGROUP keys.
         */
        fun newInstance(ID: String, isGroup: Boolean): EventFileFragment {
            val fragment = EventFileFragment()
            val arguments = Bundle()
            arguments.putString("ID", ID)
            arguments.putBoolean("ISGROUP", isGroup)
            fragment.arguments = arguments
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (!viewCreated) {
            binding = DataBindingUtil.inflate(inflater, R.layout.fragment_event_file, container, false)
            rootView = binding.root
            folderId = arguments?.getString("ID")
            isGroup = arguments?.getBoolean("ISGROUP")
            // Because this runs only on the first view creation, coming back to the fragment shows
            // the list already loaded instead of fetching again.
            fetchFiles(false)
            viewCreated = true
        }

        return rootView
    }

    private fun showEmptyState() {
        binding.eventFileEmptyTv.visibility = View.VISIBLE
        binding.eventFileRv.visibility = View.GONE
        binding.eventFilePb.visibility = View.GONE
    }

    internal fun fetchFiles(loadMore: Boolean = false) {
        // A fresh load resets the offset to zero, while a load-more call keeps the offset
        // PaginationScrollListener has already advanced and shows the footer spinner.
        if (loadMore == false) skipCount = 0
        else {
            ViewUtils.show(binding.loadMorePb)
        }
        val preferences = AppPreferences.AppPrefs.getOrInitSharedPreferences(context!!)
        val modules = preferences?.getString(AppPreferences.AppPrefs.companyModules, "")

        // When the preferences can't supply a module string, no request is made.
        if (modules != null) {
            if (!(modules.contains("FileSharing"))) {

            }
            val authModel = Constants.getAuthenticationModel()
            // The request needs both the stored password and the user id; if either is missing,
            // the empty state is shown instead.
            if (!(authModel?.nuxeoPassword == null || authModel.id == null)) {
                val requestModel = FileRequestModel()
                // The alias selects the folder family: groups when isGroup is true, activities
                // when false, and it is left unset when isGroup is null.
                if (isGroup == true)
                    requestModel.alias = groupAlias
                else if (isGroup == false)
                    requestModel.alias = activityAlias
                // Folder name, password and user name are all sent upper-cased using the default
                // locale.
                requestModel.folderName = folderId?.uppercase(Locale.getDefault())
                requestModel.password = authModel.nuxeoPassword!!.uppercase(Locale.getDefault())
                requestModel.userName = authModel.id!!.uppercase(Locale.getDefault())
                requestModel.skipCount = skipCount
                requestModel.limit = pageSize
                val workplaceApi = WorkplaceApi()

                workplaceApi.listDocuments(
                    requestModel,
                    object : TypedResponseHandler<List<FileResponseModel>, ServiceErrorModel> {
                        // The result is routed by loadMore: the first page goes through showFiles,
                        // and later pages are appended to the existing adapter.
                        override fun onResponse(resultModel: ApiResponse<List<FileResponseModel>>) {
                            ViewUtils.hide(binding.loadMorePb)
                            if (!loadMore)
                                showFiles(resultModel.model)
                            else {
                                adapter?.addFiles(resultModel.model)
                            }
                        }

                        override fun onError(errorModel: ErrorModel<ServiceErrorModel>) {
                            // A failure on the first page switches the screen to the empty state
                            // and hides the list. A failed load-more page keeps the loaded files.
                            ViewUtils.hide(binding.loadMorePb)
                            if (!loadMore) showEmptyState()
                        }

                    }
                )
            } else {
                showEmptyState()
            }
        }

    }

    /**
     * A null or empty list shows the empty state. Otherwise an existing adapter gets its rows
     * replaced rather than being rebuilt, and a new LinearLayoutManager and
     * PaginationScrollListener are attached on each call.
     */
    private fun showFiles(list: List<FileResponseModel>?) {
        if (list == null) {
            showEmptyState()
        } else {
            if (list.isNotEmpty()) {

                layoutManager = LinearLayoutManager(activity)


                if (adapter != null) {
                    adapter?.replaceFiles(list)
                } else {
                    adapter = FileListAdapter(activity!!, list, adapterListener, this, false)
                }
                binding.eventFileRv.adapter = adapter
                binding.eventFileRv.layoutManager = layoutManager

                binding.eventFilePb.visibility = View.GONE

                // The listener keeps a reference to this fragment so it can advance skipCount and
                // call fetchFiles(true).
                val paginationScrollListener = PaginationScrollListener(layoutManager, this, list)

                binding.eventFileRv.addOnScrollListener(paginationScrollListener)
            } else
                showEmptyState()
        }
    }

    override fun onComplete() {

    }


    private fun showInfoMessage(message: String) {
        UiHelper.showSnackbar(activity, message, 1, NoticeLevel.Information)
    }

    /**
     * filePath becomes the path in the download URL, and title is used as both the notification
     * title and the saved file name. Exceptions thrown while setting up the download are printed
     * and dropped.
     */
    private fun startDownload(item: FileResponseModel) {
        try {
            val downloadUrl = item.filePath
            val email = item.title
            enqueueDownload(downloadUrl, email)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The request is built one second later on a new Handler. showDownloadConfirm has already
     * waited one second, so a confirmed download is queued about two seconds after the user
     * confirms.
     */
    private fun enqueueDownload(downloadUrl: String, email: String) {
        downloadManager =
            activity?.applicationContext?.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
        handler = Handler()
        handler.postDelayed({
            try {
                var url =
                    Hosts.resolve("https://dms.example/nuxeo/api/v1/path$downloadUrl/@blob/file:content")
                Environment.getExternalStoragePublicDirectory(
                    Environment.DIRECTORY_DOWNLOADS
                ).mkdirs()
                val request = DownloadManager.Request(Uri.parse(url))
                val credential =
                    "<nuxeo-client-id>" + ":" + "<nuxeo-client-secret>"

                // The credential pair is Base64-encoded without line breaks, saved to preferences
                // and sent as a Basic Authorization header on the download request.
                val auth = Base64.encodeToString(
                    credential.toByteArray(),
                    Base64.NO_WRAP
                )
                val preferences = AppPreferences.AppPrefs.getOrInitSharedPreferences(context!!)
                preferences?.edit()?.putString(AppPreferences.AppPrefs.nuxeoAuth, auth)?.apply()
                request.addRequestHeader("Authorization", "Basic $auth")
                request.setVisibleInDownloadsUi(true)
                // The download may use Wi-Fi or mobile data but not roaming, leaves a notification
                // after it completes, and is saved in the public Downloads folder under the name
                // from downloadFileName.
                request.setAllowedNetworkTypes(
                    DownloadManager.Request.NETWORK_WIFI or DownloadManager.Request.NETWORK_MOBILE
                ).setAllowedOverRoaming(false)
                    .setTitle(email)
                    .setDescription(activity!!.resources.getString(R.string.download_processing_title))
                    .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                    .setDestinationInExternalPublicDir(
                        Environment.DIRECTORY_DOWNLOADS,
                        downloadFileName(email)
                    )
                downloadManager?.enqueue(request)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }, 1000)

    }

    /**
     * Keeps only the text after the last forward slash or backslash, so the title
     * docs/sub\plan.pdf gives plan.pdf. require throws for a blank name, "." or "..", and the
     * catch in enqueueDownload's runnable prints that exception, so nothing is queued.
     */
    private fun downloadFileName(title: String): String {
        val name = title.substringAfterLast('/').substringAfterLast('\\')
        require(name.isNotBlank() && name != "." && name != "..") { "Invalid file name" }
        return name
    }

    /**
     * With write permission granted, a dialog asks to download the titled file, and confirming
     * shows an information snackbar and starts the download one second later. Without the
     * permission, a rationale dialog is shown first when the system asks for one, and in both
     * cases the permission is requested with requestCode.
     */
    private fun showDownloadConfirm(item: FileResponseModel) {
        try {
            if (ContextCompat.checkSelfPermission(
                    context!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
                == PackageManager.PERMISSION_GRANTED
            ) {
                DialogUtils.createConfirmDialog(
                    activity,
                    getString(R.string.download_question_file, item.title),
                    getString(R.string.download_lowercase),
                    DialogInterface.OnClickListener { dialogInterface, i ->
                        val str = this.resources.getString(R.string.download_processing)
                        showInfoMessage(str)
                        handler.postDelayed({
                            try {
                                startDownload(item)
                            } catch (e: Exception) {
                                e.printStackTrace()
                            }
                        }, 1000)
                    },
                    getString(R.string.cancel),
                    null
                )
                    .show()
            } else if (ActivityCompat.shouldShowRequestPermissionRationale(
                    activity!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            ) {
                val res = activity!!.resources
                val message = res.getString(
                    R.string.permission_storage,
                    res.getString(R.string.app_name)
                )
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(message)
                    .setPositiveButton(
                        R.string.ok,
                        object : DialogInterface.OnClickListener {
                            override fun onClick(dialog: DialogInterface, which: Int) {
                                this@EventFileFragment.requestPermissions(
                                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                                    requestCode
                                )
                            }
                        }).show()
            } else {
                requestPermissions(
                    arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE),
                    requestCode
                )
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun getScreenName(): String {
        return "Event Program"
    }
    override fun onDestroyView() {
        super.onDestroyView()
    }
}
