/*
 * Lets the user edit a formula, previews it as SVG, and sends the result back to the note editor.
 * Arguments are read in onCreateView before setup, because setup depends on them. Each text change
 * queues a preview on a debounced task. previewFormula asks the NoteDetailFragment registered in
 * NoteDetailFragmentEventCenter for SVG. A success stores the formula and SVG together and shows
 * them in a WebView; an error clears both. Done and copy act only on the last successful pair.
 */
package com.pridedex.note.ui.home.noteDetail

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.databinding.FragmentFormulaBinding
import com.pridedex.note.helpers.DebouncedTask
import com.pridedex.note.helpers.KeyboardHelper
import com.pridedex.note.helpers.ToastHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.BaseFragment

class FormulaFragment : BaseFragment() {

    /**
     * Null after onDestroyView, so every method checks it before use.
     */
    private var binding: FragmentFormulaBinding? = null
    /**
     * Done stays disabled while the current formula equals this value.
     */
    private var originalFormula: String? = null
    /**
     * This and formulaSVG are set together on success and cleared together on error or blank
     * input, so they are either both null or a matching pair.
     */
    private var currentFormula: String? = null
    private var formulaSVG: String? = null
    /**
     * Every text change queues the preview here, so fast typing does not request an SVG for each
     * keystroke.
     */
    private var previewTask: DebouncedTask = DebouncedTask(500)
    private var editable = true

    companion object {

        /**
         * The keys must match those read in onCreateView. A null formula omits its key, so
         * getString yields null and setup focuses the empty edit text.
         */
        fun newBundle(originalFormula: String?, editable: Boolean = true): Bundle {
            val bundle = Bundle()
            originalFormula?.let {
                bundle.putString("ORIGINAL_FORMULA", it)
            }
            bundle.putBoolean("EDITABLE", editable)
            return bundle
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        arguments?.let {
            originalFormula = it.getString("ORIGINAL_FORMULA")
            editable = it.getBoolean("EDITABLE")
        }
        binding = FragmentFormulaBinding.inflate(inflater, container, false)
        setup()
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        binding = null
    }

    private fun setup() {
        binding ?: return

        FontManager.setBoldTypeface(
            binding!!.titleTextView,
            binding!!.doneTextView
        )

        FontManager.setNormalTypeface(
            binding!!.formulaEditText,
            binding!!.previewPlaceholderTextView,
        )

        // Back

        binding!!.backImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            KeyboardHelper.hideKeyboard(requireActivity())
            back()
        }

        // Done

        binding!!.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            KeyboardHelper.hideKeyboard(requireActivity())
            updateFormula()
        }

        // Copy

        binding!!.copyImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            copyFormula()
        }

        // WebView

        binding!!.previewWebView.setBackgroundColor(Color.TRANSPARENT)

        // Formula EditText

        binding!!.formulaEditText.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                previewTask.queue {
                    previewFormula()
                }
            }

            override fun afterTextChanged(s: Editable?) {}
        })

        // Original Formula

        originalFormula?.let {
            if (it.isNotBlank()) {
                binding!!.formulaEditText.setText(it)
                previewFormula()
            } else {
                KeyboardHelper.focusEditText(requireContext(), binding!!.formulaEditText)
            }
        } ?: KeyboardHelper.focusEditText(requireContext(), binding!!.formulaEditText)

        // Editable

        binding!!.formulaEditText.isEnabled = editable
        // Read-only mode disables the field and gives it the text_input_bg background.
        if (!editable) {
            binding?.formulaEditText?.setBackgroundResource(R.drawable.text_input_bg)
        }
    }

    /**
     * Wraps the SVG in a page with no margin or padding and no text selection. The base font size
     * and the note-title theme color make the formula match the note text.
     */
    private fun getPreviewHTML(svg: String): String {
        val previewHTML = """
<!doctype html>
<html>
<head>
<meta name="viewport" content="width=device-width,initial-scale=1,maximum-scale=1,user-scalable=no,shrink-to-fit=no"/>
</head>
<body style="font-size:${Settings.baseFontSize}px;-webkit-user-select:none;padding:0px;margin:0px;color:${toHexColor(ThemeManager.themeColors.colorNoteTitle)};">
${svg.trim()}
</body>
</html>
""".trim()
        return previewHTML
    }

    /**
     * Done is enabled only for a successful, non-blank formula that differs from the original. For
     * example, with original "x^2", retyping "x^2" leaves it disabled, while "x^3" enables it.
     */
    private fun updateDoneButton() {
        binding ?: return

        if (currentFormula.isNullOrBlank()) {
            binding!!.doneTextView.isEnabled = false
            return
        }

        if (currentFormula == originalFormula) {
            binding!!.doneTextView.isEnabled = false
            return
        }

        binding!!.doneTextView.isEnabled = true
    }

    /**
     * Also called with null for blank input. In that case it shows the default preview label
     * instead of an error message.
     */
    private fun handleFormulaError(error: String?) {
        binding ?: return

        currentFormula = null
        formulaSVG = null
        updateDoneButton()

        binding!!.previewWebView.visibility = View.GONE
        binding!!.previewPlaceholderTextView.visibility = View.VISIBLE
        binding!!.copyImageView.visibility = View.GONE

        error?.let {
            binding!!.previewPlaceholderTextView.text = it
        } ?: run {
            binding!!.previewPlaceholderTextView.text = getString(R.string.preview)
        }
    }

    /**
     * The formula is captured before the async call, so currentFormula always matches the text
     * that produced the SVG.
     */
    private fun previewFormula() {
        val bind = binding ?: return

        val formula = bind.formulaEditText.text.toString()
        if (formula.trim().isBlank()) {
            handleFormulaError(null)
            return
        }

        // If no note fragment is registered or it has been collected, the preview and the stored
        // pair stay as they were.
        val weakRef = NoteDetailFragmentEventCenter.listener ?: return
        val fragment = weakRef.get() ?: return

        // An error takes precedence over the SVG. If both are null, nothing changes.
        fragment.getSVG(formula) { svg, error ->
            error?.let {
                handleFormulaError(it)
            } ?: svg?.let {
                currentFormula = formula
                formulaSVG = it
                updateDoneButton()

                val previewHTML = getPreviewHTML(it)
                bind.previewWebView.loadDataWithBaseURL(null, previewHTML, "text/html", "UTF-8", null)
                bind.previewWebView.visibility = View.VISIBLE
                bind.previewPlaceholderTextView.visibility = View.GONE
                bind.copyImageView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * The update runs 100 after the dismissal is requested. The fragment is looked up inside the
     * delayed block, so the one registered at that moment is used.
     */
    private fun updateFormula() {
        val formula = currentFormula ?: return
        val svgContent = formulaSVG  ?: return

        App.shared.mainHandler.postDelayed({
            val weakRef = NoteDetailFragmentEventCenter.listener ?: return@postDelayed
            val fragment = weakRef.get() ?: return@postDelayed
            fragment.updateFormula(formula, svgContent)
        }, 100)

        dismissEmbeddedFragment()
    }

    private fun copyFormula() {
        val formula = currentFormula ?: return
        val svgContent = formulaSVG  ?: return

        val fragment = NoteDetailFragmentEventCenter.listener?.get()
        fragment?.copyFormula(formula, svgContent)
        // The toast shows even when no note fragment is registered to receive the copy.
        ToastHelper.show(R.string.copied, 1500)
    }
}
