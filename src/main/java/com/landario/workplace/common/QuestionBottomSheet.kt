package com.landario.workplace.common

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import app.databinding2.ItemFooterBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.landario.workplace.R

/**
 * Asks "are you sure?" about a group: its name and the question over a yes row. The yes row runs
 * onConfirm, then the sheet closes.
 */
class QuestionBottomSheet : BottomSheetDialogFragment() {

    /**
     * These fields are set only by newInstance and are not saved in the arguments. A recreated
     * sheet keeps the layout's text, and its yes row does nothing.
     */
    private var name: String? = null
    private var onConfirm: (() -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: ItemFooterBinding =
            DataBindingUtil.inflate(inflater, R.layout.layout_bottom_sheet_question, container, false)
        // loadingText is the sheet's heading (bottomSheetTv), contentLayout its action row.
        if (name != null) binding.loadingText.text = name + "\n" + getString(R.string.are_u_sure)
        // The safe call skips the label if the layout has no such view.
        binding.root.findViewById<TextView>(R.id.bottomSheetLeaveTv)?.setText(R.string.yes)
        binding.contentLayout.setOnClickListener {
            onConfirm?.invoke()
            dismiss()
        }
        return binding.root
    }

    companion object {
        fun newInstance(name: String?, onConfirm: () -> Unit) = QuestionBottomSheet().apply {
            this.name = name
            this.onConfirm = onConfirm
        }
    }
}
