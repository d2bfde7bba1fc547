/*
 * Shows themed alert dialogs: error messages, lists of choices, and a password prompt. Every
 * method does nothing if the context is null, except `getAlertBuilderWithChoices`, which still
 * returns a builder. `showAlertWithChoices` shows the builder that `getAlertBuilderWithChoices`
 * makes. `showPasswordAlert` inflates its own input view. It raises the keyboard once the dialog
 * is on screen and hides it again when the dialog is dismissed.
 */
package com.pridedex.note.helpers

import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.view.WindowManager
import android.widget.EditText
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.databinding.EditTextPasswordDialogBinding
import com.pridedex.note.ui.choice.Choice
import com.pridedex.note.ui.choice.ChoiceListAdapter

class AlertHelper {
    companion object {
        fun showError(context: Context?, message: String?) {
            // A null context or null message shows no dialog, and the caller gets no signal.
            context ?: return
            message ?: return
            val builder = AlertDialog.Builder(context, R.style.UpNoteAlertTheme)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
            builder.show()
        }

        /**
         * Same as the String overload, but `message` is a string resource id.
         */
        fun showError(context: Context?, message: Int?) {
            context ?: return
            message ?: return
            val builder = AlertDialog.Builder(context, R.style.UpNoteAlertTheme)
                .setTitle(R.string.error)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
            builder.show()
        }

        fun getAlertBuilderWithChoices(
            context: Context?,
            choices: List<Choice>,
        ): AlertDialog.Builder {
            // A builder is always returned; with a null context it is made on the app's context,
            // no adapter is set and it has no choices.
            val builder = AlertDialog.Builder(context ?: App.shared, R.style.UpNoteAlertTheme)
            context ?: return builder
            val adapter = ChoiceListAdapter(context, choices)
            // `which` is used as an index into `choices`, so it relies on the adapter listing rows
            // in list order. A choice with a null action only closes the dialog.
            builder.setAdapter(adapter) { _, which ->
                choices[which].action?.run()
            }
            return builder
        }

        fun showAlertWithChoices(
            context: Context?,
            choices: List<Choice>,
        ) {
            // Unlike the builder method, a null context here shows nothing at all.
            context ?: return
            val alertBuilder = getAlertBuilderWithChoices(context, choices)
            alertBuilder.show()
        }

        fun showPasswordAlert(
            context: Context?,
            title: String? = null,
            message: String? = null,
            okListener: (EditText) -> Unit,
        ) {
            context ?: return
            val binding = EditTextPasswordDialogBinding.inflate(LayoutInflater.from(context))

            val dialogBuilder = AlertDialog.Builder(context, R.style.UpNoteAlertTheme)
                .setView(binding.root)
                .setPositiveButton(R.string.ok) { _, _ -> okListener(binding.editText) }
                .setNegativeButton(R.string.cancel, null)
                .setOnDismissListener { hideKeyboardOnDismiss(context, binding, it) }

            title?.let {
                dialogBuilder.setTitle(it)
            }
            message?.let {
                dialogBuilder.setMessage(it)
            }

            // `show()` creates the window, so the window flags can only be changed after this
            // call.
            val dialog = dialogBuilder.show()
            val window = dialog.window
            if (window != null) {
                // when using input enabled edit text
                window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)
                // Both flags are cleared so the window can take focus and the input method can
                // attach to the EditText.
                window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM)

                // Focus and keyboard are requested only when a window exists; otherwise the dialog
                // shows without them.
                KeyboardHelper.focusEditText(context, binding.editText)
            }
        }

        private fun hideKeyboardOnDismiss(
            context: Context,
            binding: EditTextPasswordDialogBinding,
            di: DialogInterface,
        ) {
            KeyboardHelper.hideKeyboard(context, binding.editText)
        }
    }
}
