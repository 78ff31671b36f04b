package com.landario.workplace.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding2.LeaveSheetBaseBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.landario.workplace.R

/**
 * Asks before a member is removed: the member's name over a remove row, shown only to an admin.
 * The remove row runs onConfirm, then the sheet closes.
 */
class LeaveBottomSheet : BottomSheetDialogFragment() {

    /**
     * These fields are set only by newInstance and are not saved in the arguments. A sheet
     * recreated by the system has them unset, so the row is hidden and nothing runs.
     */
    private var isAdmin = false
    private var name: String? = null
    private var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: LeaveSheetBaseBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_bottom_sheet_leave, container, false)
        // leaveButtonText is the sheet's heading (bottomSheetTv), leaveRoot its action row.
        binding.leaveButtonText.text = name
        binding.leaveRoot.visibility = if (isAdmin) View.VISIBLE else View.GONE
        binding.leaveRoot.setOnClickListener {
            // The action runs before dismissing, while the sheet is still attached.
            onConfirm?.invoke()
            dismiss()
        }
        return binding.root
    }

    companion object {
        fun newInstance(isAdmin: Boolean, name: String, onConfirm: () -> Unit) = LeaveBottomSheet().apply {
            this.isAdmin = isAdmin
            this.name = name
            this.onConfirm = onConfirm
        }
    }
}
