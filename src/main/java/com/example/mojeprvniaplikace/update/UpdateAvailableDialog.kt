/*
 * Shows a dialog about an available update and reports the user's choice through the fragment
 * result API under REQUEST_KEY, with RESULT_KEY holding ACTION_UPDATE or ACTION_SKIP.
 */
package com.example.mojeprvniaplikace.update

import android.app.Dialog
import android.os.Bundle

import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.setFragmentResult

import com.google.android.material.dialog.MaterialAlertDialogBuilder

class UpdateAvailableDialog : DialogFragment() {

    companion object {
        const val REQUEST_KEY = "UpdateDialogRequest"
        const val RESULT_KEY = "UpdateDialogResultKey"
        const val ACTION_UPDATE = "actionUpdate"
        const val ACTION_SKIP = "actionSkip"

        private const val ARG_UPDATE_INFO = "arg_update_info"

        /**
         * Create the dialog through this factory rather than the constructor, because the
         * UpdateInfo has to be in the arguments, which the framework restores when it recreates
         * the fragment.
         */
        fun newInstance(updateInfo: UpdateInfo): UpdateAvailableDialog {
            return UpdateAvailableDialog().apply {
                arguments = Bundle().apply {
                    putParcelable(ARG_UPDATE_INFO, updateInfo)
                }
            }
        }
    }

    /**
     * Read lazily on first use in onCreateDialog, so a dialog created without newInstance fails
     * here with IllegalStateException.
     */
    private val updateInfo: UpdateInfo by lazy {
        requireArguments().getParcelable<UpdateInfo>(ARG_UPDATE_INFO)
            ?: throw IllegalStateException("UpdateInfo not provided to UpdateAvailableDialog")
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return MaterialAlertDialogBuilder(requireContext())
            .setTitle("Nová verze k dispozici: ${updateInfo.versionName}")
            .setMessage(updateInfo.changeLog)
            .setPositiveButton("Aktualizovat") { _, _ ->
                setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to ACTION_UPDATE))
            }
            .setNegativeButton("Přeskočit") { _, _ ->
                setFragmentResult(REQUEST_KEY, bundleOf(RESULT_KEY to ACTION_SKIP))
            }
            .setNeutralButton("Později", null)
            .create()
    }
}
