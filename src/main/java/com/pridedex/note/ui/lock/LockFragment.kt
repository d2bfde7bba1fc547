/*
 * A six-digit number pad that creates, changes or verifies a passcode and reports the outcome to
 * its hosting activity. Arguments read in onCreate set the mode. Each digit press goes through
 * handleClickNumber, which acts once six digits are in: it checks them against the stored bcrypt
 * hash, opens a new LockFragment for the next step, or saves the hash. Changing runs verify, then
 * create, then confirm. Creating passes the first entry as NEW_PASSCODE to a confirm screen, which
 * saves only on a match. Success ends the activity with RESULT_OK and cancel with RESULT_CANCELED.
 * A failed entry shakes the dots and clears the input.
 */
package com.pridedex.note.ui.lock

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.appcompat.content.res.AppCompatResources
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import at.favre.lib.crypto.bcrypt.BCrypt
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStore
import com.pridedex.note.databinding.FragmentLockBinding
import com.pridedex.note.firebase.FirebaseManager
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.BiometricHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.managers.LockManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.settings.verifyPassCode

class LockFragment : Fragment() {
    /**
     * Set only when the arguments carry LOCK_MODE; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var lockMode: LockMode
    private var binding: FragmentLockBinding? = null
    /**
     * Digits typed so far, never longer than six; reset to empty when a shake animation ends.
     */
    private var passcode: String = ""
    private var blockDismiss: Boolean = false
    /**
     * When non-blank, this instance is a confirm screen holding the digits typed on the previous
     * screen, and it takes precedence over lockMode for the title and for digit handling.
     */
    private var newPasscode: String? = null
    private var autoHandleCancel: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // valueOf throws IllegalArgumentException if the stored string is not an exact
            // LockMode name.
            it.getString(LOCK_MODE)?.let { mode -> lockMode = LockMode.valueOf(mode) }
            // Without a stored passcode there is nothing to verify, so a new one is created instead
            if (Settings.shared.passcodeHash.isEmpty()) {
                if (lockMode == LockMode.VERIFY_PASS_CODE) {
                    lockMode = LockMode.CREATE_PASS_CODE
                }
            }
            blockDismiss = it.getBoolean(BLOCK_DISMISS)
            newPasscode = it.getString(NEW_PASSCODE)
            autoHandleCancel = it.getBoolean(AUTO_HANDLE_CANCEL)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // setup reads this binding, and onDestroyView clears it, so view work after the view is
        // gone returns early.
        binding = FragmentLockBinding.inflate(inflater, container, false)
        setup()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun setup() {
        val binding = this.binding ?: return

        binding.titleTextView.text = getLockTitle(lockMode)

        // Order matters: the list index equals the digit on the key, so index 0 is the zero key
        // and handleClickNumber receives the digit value directly.
        val numericViews = arrayListOf(
            binding.zeroTextView,
            binding.oneTextView,
            binding.twoTextView,
            binding.threeTextView,
            binding.fourTextView,
            binding.fiveTextView,
            binding.sixTextView,
            binding.sevenTextView,
            binding.eightTextView,
            binding.nineTextView,
        )

        FontManager.setBoldTypeface(binding.titleTextView)
        // One colour state list, picked by theme, is shared by the digit keys and the biometric
        // and delete icons.
        val textColor = if (ThemeManager.displayDarkMode()) {
            R.drawable.number_pad_text_color_dark
        } else {
            R.drawable.number_pad_text_color_light
        }
        val colorStateList =
            AppCompatResources.getColorStateList(requireContext(), textColor)
        numericViews.forEachIndexed { index, numericView ->
            FontManager.setBoldTypeface(numericView)
            numericView.setTextColor(colorStateList)
            numericView.setOnClickListener { handleClickNumber(index) }
        }

        binding.biometricImageView.imageTintList = colorStateList
        binding.deleteImageView.imageTintList = colorStateList
        FontManager.setNormalTypeface(binding.cancelTextView, binding.forgotPasscodeTextView)

        binding.biometricImageView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }

            promptBiometricIfNeeded()
        }

        // The biometric icon is only made visible here, when the setting is on and BiometricHelper
        // reports that the device can authenticate.
        if (Settings.shared.enableBiometricAuthentication) {
            BiometricHelper.canAuthenticate(requireContext()) {
                if (it) {
                    binding.biometricImageView.visibility = View.VISIBLE
                }
            }
        }

        binding.deleteImageView.setOnClickListener {
            handleDelete()
        }

        binding.cancelTextView.setOnClickListener {
            handleCancel()
        }

        binding.forgotPasscodeTextView.setOnClickListener {
            handleForgotPassword()
        }
        // Only verify screens offer the forgot link, since signing out is the way out when the
        // current passcode is unknown.
        binding.forgotPasscodeTextView.visibility =
            if (lockMode == LockMode.VERIFY_PASS_CODE) View.VISIBLE else View.GONE

        if (blockDismiss) {
            binding.cancelTextView.visibility = View.GONE
        }
        else {
            binding.cancelTextView.visibility = View.VISIBLE
        }

        // Verify screens open the biometric prompt at once; the icon's click listener lets the
        // user reopen it after dismissing it.
        if (lockMode == LockMode.VERIFY_PASS_CODE && Settings.shared.enableBiometricAuthentication) {
            promptBiometricIfNeeded()
        }
    }

    private fun getLockTitle(lockMode: LockMode): String {
        // A confirm screen keeps its creation mode, so this check must come before the mode switch
        // to show the confirm title.
        if (!newPasscode.isNullOrBlank()) {
            return App.shared.getString(R.string.please_confirm_your_passcode)
        }

        val title = when (lockMode) {
            LockMode.CREATE_PASS_CODE -> App.shared.getString(R.string.create_new_passcode)
            LockMode.CHANGE_PASS_CODE -> App.shared.getString(R.string.enter_your_current_passcode)
            LockMode.VERIFY_PASS_CODE -> App.shared.getString(R.string.enter_your_current_passcode)
        }

        return title
    }

    private fun handleDelete() {
        val currentLength = passcode.length
        // Delete on an empty entry does nothing.
        if (currentLength > 0) {
            passcode = passcode.substring(0, currentLength - 1)
            updatePinViews()
        }
    }

    private fun signOut() {
        // The callback gets an error to show, or null once sign-out went through.
        FirebaseManager.confirmSignOut(requireContext()) {
            if (it != null) {
                AlertHelper.showError(requireContext(), it)
            }
            else {
                val intent = Intent()
                // The ACTION extra lets the caller tell a sign-out from a normal unlock, since
                // both finish with RESULT_OK.
                intent.putExtra("ACTION", "SIGN_OUT")
                activity?.setResult(Activity.RESULT_OK, intent)
                activity?.finish()
            }
        }
    }

    private fun handleForgotPassword() {
        if (ViewHelper.isClickTooFast()) {
            return
        }

        AlertDialog.Builder(requireContext(), R.style.UpNoteAlertTheme)
            .setTitle(R.string.forgot_passcode)
            .setMessage(R.string.if_you_forgot_passcode_please_sign_out)
            .setNegativeButton(R.string.cancel, null)
            .setPositiveButton(R.string.sign_out) { _, _ -> signOut() }.show()
    }

    private fun handleCancel() {
        if (ViewHelper.isClickTooFast()) {
            return
        }

        // Cancel does nothing unless the host is a LockActivity.
        if (activity !is LockActivity) return
        val activity = activity as LockActivity

        val backStackCount = activity.supportFragmentManager.backStackEntryCount
        // A back stack entry means an earlier lock screen is underneath, so cancel steps back to
        // it instead of ending the activity.
        if (backStackCount > 0) {
            activity.onBackPressed()
        }
        else {
            if (autoHandleCancel) {
                // Before cancelling, navigation in DataStore is reset to the value LockManager
                // recorded at the last unlock.
                DataStore.shared.navigation = LockManager.lastUnlockedNavigation
            }

            activity.setResult(Activity.RESULT_CANCELED)
            activity.finish()
        }
    }

    // Stores a bcrypt hash (cost 10) of the passcode
    private fun savePassCode(passcode: String) {
        Settings.shared.passcodeHash =
            BCrypt.withDefaults().hash(10, passcode.toByteArray()).toString(Charsets.UTF_8)
    }

    fun handleClickNumber(number: Int) {
        // Extra presses after six digits are not appended. The sixth press is evaluated in the
        // same call: with "12345" entered, pressing 6 makes "123456" and the check runs at once.
        if (passcode.length < 6) {
            passcode += "$number"
            updatePinViews()
        }

        if (passcode.length == 6) {
            // Confirm screen: a match saves the hash and finishes. A mismatch shakes and clears
            // the input, and the user stays on this screen to retry.
            if (!newPasscode.isNullOrBlank()) {
                if (newPasscode == passcode) {
                    savePassCode(passcode)
                    handleUnlockSuccessful()
                }
                else {
                    shakePinViews()
                }

                return
            }

            when (lockMode) {
                LockMode.CREATE_PASS_CODE -> {
                    // The first entry is not saved; it travels to the confirm screen as
                    // NEW_PASSCODE.
                    showConfirmPasscodeScreen()
                }
                LockMode.CHANGE_PASS_CODE -> {
                    // Changing needs the current passcode before a create screen is shown.
                    if (Settings.shared.verifyPassCode(passcode)) {
                        showCreatePasscodeScreen()
                    }
                    else {
                        handleUnlockFailed()
                    }
                }
                LockMode.VERIFY_PASS_CODE -> {
                    if (Settings.shared.verifyPassCode(passcode)) {
                        handleUnlockSuccessful()
                    }
                    else {
                        handleUnlockFailed()
                    }
                }
            }
        }
    }

    private fun handleUnlockSuccessful() {
        val intent = Intent()
        // The mode name lets the caller tell which flow finished. A change flow ends on a confirm
        // screen that inherited CREATE_PASS_CODE, so it reports CREATE_PASS_CODE.
        intent.putExtra(LOCK_MODE, lockMode.name)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
    }

    private fun updatePinViews() {
        val binding = this.binding ?: return

        val pinViews = arrayListOf(
            binding.dotOneView,
            binding.dotTwoView,
            binding.dotThreeView,
            binding.dotFourView,
            binding.dotFiveView,
            binding.dotSixView,
        )
        val length = passcode.length
        pinViews.forEachIndexed { index, numericView ->
            numericView.isSelected = index <= length - 1
        }
    }

    private fun handleUnlockFailed() {
        shakePinViews()
    }

    private fun shakePinViews() {
        val binding = this.binding ?: return

        val shakeAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.shake)
        binding.pinLayout.startAnimation(shakeAnimation)

        // Input is cleared only when the shake ends, so the full row of dots stays visible while
        // it plays.
        shakeAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {

            }

            override fun onAnimationEnd(animation: Animation?) {
                passcode = ""
                updatePinViews()
            }

            override fun onAnimationRepeat(animation: Animation?) {

            }
        })
    }

    private fun showCreatePasscodeScreen() {
        if (activity == null) return

        val createPasscodeFragment = LockFragment()
        // blockDismiss is false, so the new screen shows Cancel and the user can step back.
        createPasscodeFragment.arguments = newBundle(LockMode.CREATE_PASS_CODE, false)
        if (activity is LockActivity) {
            (activity as LockActivity).showFragment(createPasscodeFragment)
        }
    }

    private fun showConfirmPasscodeScreen() {
        if (activity == null) return

        val confirmPasscodeFragment = LockFragment()
        // Passes on the current mode and the six digits just typed as NEW_PASSCODE, which turns
        // the new instance into a confirm screen.
        confirmPasscodeFragment.arguments = newBundle(
            lockMode,
            false,
            passcode,
            false,
        )
        if (activity is LockActivity) {
            (activity as LockActivity).showFragment(confirmPasscodeFragment)
        }
    }

    private fun promptBiometricIfNeeded() {
        if (!Settings.shared.enableBiometricAuthentication) {
            return
        }

        val executor = ContextCompat.getMainExecutor(requireContext())
        // A new prompt is built on every call, and its callbacks run on the main thread through
        // the main executor.
        val biometricPrompt = BiometricPrompt(this, executor,
            object : BiometricPrompt.AuthenticationCallback() {
                override fun onAuthenticationError(
                    errorCode: Int,
                    errString: CharSequence
                ) {
                    // Errors, including a tap on the negative button, are passed to the base class
                    // and leave the pad in place for manual entry.
                    super.onAuthenticationError(errorCode, errString)
                }

                override fun onAuthenticationSucceeded(
                    result: BiometricPrompt.AuthenticationResult
                ) {
                    super.onAuthenticationSucceeded(result)
                    // Biometrics only stand in for verifying; create, change and confirm need the pad.
                    if (lockMode == LockMode.VERIFY_PASS_CODE && newPasscode.isNullOrBlank()) {
                        handleUnlockSuccessful()
                    }
                }

            })

        val promptInfo = BiometricPrompt.PromptInfo.Builder()
            .setTitle(getString(R.string.unlock))
            .setSubtitle(getString(R.string.use_touch_id_to_access_upnote))
            .setNegativeButtonText(getString(R.string.cancel))
            .build()

        biometricPrompt.authenticate(promptInfo)
    }

    companion object {
        const val LOCK_MODE = "LOCK_MODE"
        const val BLOCK_DISMISS = "BLOCK_DISMISS"
        const val NEW_PASSCODE = "NEW_PASSCODE"
        const val AUTO_HANDLE_CANCEL = "AUTO_HANDLE_CANCEL"

        fun newBundle(
            lockMode: LockMode,
            blockDismiss: Boolean,
            newPasscode: String? = null,
            autoHandleCancel: Boolean = false,
        ): Bundle {
            return Bundle().apply {
                putString(LOCK_MODE, lockMode.name)
                putBoolean(BLOCK_DISMISS, blockDismiss)
                // The key is left out when newPasscode is null, so the receiver's getString
                // returns null and the screen is not a confirm screen.
                if (newPasscode != null) {
                    putString(NEW_PASSCODE, newPasscode)
                }
                putBoolean(AUTO_HANDLE_CANCEL, autoHandleCancel)
            }
        }
    }
}
