/*
 * Builds the lock settings screen, where the user can change the passcode, toggle requiring the
 * passcode on launch, and toggle biometric unlock. Each toggle reads and writes a flag on
 * Settings.shared and then redraws its tick image from the stored value. Turning biometrics off
 * takes effect at once. Turning them on opens LockActivity in verify mode, and only a RESULT_OK
 * result with the matching request code sets the flag. The biometric row stays hidden until
 * BiometricHelper reports that authentication is possible. The binding exists only between
 * onCreateView and onDestroyView, so helpers return early while it is null.
 */
package com.pridedex.note.ui.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.pridedex.note.R
import com.pridedex.note.databinding.FragmentLockSettingsBinding
import com.pridedex.note.helpers.BiometricHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FontManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.lock.LockActivity

class LockSettingsFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView, so code reached outside that span must
     * check _binding before using binding!!.
     */
    private var _binding: FragmentLockSettingsBinding? = null
    private val binding get() = _binding

    /**
     * Request code passed to startActivityForResult in verifyPasscode and compared in
     * onActivityResult; any result arriving with code 0 takes the biometric branch.
     */
    private var enableBiometricRequest = 0

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentLockSettingsBinding.inflate(inflater, container, false)
        // Runs after inflate, so the null check at the top of setup passes here.
        setup()
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed verification leaves the biometric flag and its image unchanged.
        if (requestCode == enableBiometricRequest) {
            if (resultCode == Activity.RESULT_OK) {
                Settings.shared.enableBiometricAuthentication = true
                updateEnableBiometricImageView()
            }
        }
    }

    private fun setup() {
        if (_binding == null) {
            return
        }

        // Back
        binding!!.backImageView.setOnClickListener {
            // Ignores repeated taps that ViewHelper reports as too fast, so back() is not
            // triggered twice.
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            back()
        }

        // Done
        binding!!.doneTextView.setOnClickListener {
            if (ViewHelper.isClickTooFast()) {
                return@setOnClickListener
            }
            dismissEmbeddedFragment()
        }

        // Font
        FontManager.setBoldTypeface(binding!!.titleTextView, binding!!.doneTextView)
        FontManager.setNormalTypeface(
            binding!!.changePasscodeTextView,
            binding!!.requirePasscodeTextView,
            binding!!.enableBiometricTextView,
        )

        // Change passcode
        binding!!.changePasscodeLayout.setOnClickListener {
            changePasscode()
        }

        // Show passcode on launch
        binding!!.showPasscodeWhenLaunchLayout.setOnClickListener {
            toggleShowPasscodeWhenLaunch()
        }

        // Enable using biometric
        binding!!.enableBiometricLayout.visibility = View.GONE
        binding!!.enableBiometricSeparator.visibility = View.GONE
        binding!!.enableBiometricLayout.setOnClickListener {
            toggleEnableBiometric()
        }
        checkBiometric()

        // Images
        updateShowPasscodeOnLaunchImageView()
        // Both images start from the stored settings, so reopening the screen shows the saved
        // state.
        updateEnableBiometricImageView()
    }

    private fun updateShowPasscodeOnLaunchImageView() {
        if (_binding == null) {
            return
        }

        // ic_check_list marks the option as on and ic_untick as off; the biometric image follows
        // the same rule.
        if (Settings.shared.showPasscodeOnLaunch) {
            binding!!.requirePasscodeImageView.setImageResource(R.drawable.ic_check_list)
        } else {
            binding!!.requirePasscodeImageView.setImageResource(R.drawable.ic_untick)
        }
    }

    private fun updateEnableBiometricImageView() {
        if (_binding == null) {
            return
        }

        if (Settings.shared.enableBiometricAuthentication) {
            binding!!.enableBiometricImageView.setImageResource(R.drawable.ic_check_list)
        } else {
            binding!!.enableBiometricImageView.setImageResource(R.drawable.ic_untick)
        }
    }

    private fun changePasscode() {
        val intent = Intent(requireActivity(), LockActivity::class.java)
        // Only the LOCK_MODE extra differs from verifyPasscode; no result is awaited, so changing
        // the passcode does not touch the settings shown here.
        intent.putExtra("LOCK_MODE", "CHANGE_PASS_CODE")
        startActivity(intent)
    }

    private fun verifyPasscode() {
        val intent = Intent(requireActivity(), LockActivity::class.java)
        intent.putExtra("LOCK_MODE", "VERIFY_PASS_CODE")
        // The outcome returns through onActivityResult under enableBiometricRequest.
        startActivityForResult(intent, enableBiometricRequest)
    }

    private fun checkBiometric() {
        // The callback keeps the binding that was current when the check started
        val bind = _binding ?: return

        val context = requireContext()
        // The layout and separator are always shown or hidden together, so the divider never
        // appears without its row.
        BiometricHelper.canAuthenticate(context) { success: Boolean ->
            if (success) {
                bind.enableBiometricLayout.visibility = View.VISIBLE
                bind.enableBiometricSeparator.visibility = View.VISIBLE
            } else {
                bind.enableBiometricLayout.visibility = View.GONE
                bind.enableBiometricSeparator.visibility = View.GONE
            }
        }
    }

    private fun toggleShowPasscodeWhenLaunch() {
        val value = Settings.shared.showPasscodeOnLaunch
        // The flag is flipped first and the image redrawn afterwards, so the image matches the new
        // value.
        Settings.shared.showPasscodeOnLaunch = !value
        updateShowPasscodeOnLaunchImageView()
    }

    private fun toggleEnableBiometric() {
        // Turning biometrics off needs no check, but turning them on first requires passcode
        // verification, and onActivityResult sets the flag later.
        if (Settings.shared.enableBiometricAuthentication) {
            val value = Settings.shared.enableBiometricAuthentication
            Settings.shared.enableBiometricAuthentication = !value
            updateEnableBiometricImageView()
        } else {
            verifyPasscode()
        }
    }

}
