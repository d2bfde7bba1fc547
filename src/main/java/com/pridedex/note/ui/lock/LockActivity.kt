/*
 * Hosts a LockFragment configured from the LOCK_MODE, BLOCK_DISMISS and AUTO_HANDLE_CANCEL intent
 * extras. The activity turns off transition animations and routes hardware digit keys to the
 * topmost LockFragment. showFragment can stack further fragments on the back stack, and the shared
 * isLockActive flag is cleared when the activity is destroyed.
 */
package com.pridedex.note.ui.lock

import android.os.Bundle
import android.view.KeyEvent
import androidx.fragment.app.Fragment
import com.pridedex.note.R
import com.pridedex.note.ui.base.BaseActivity

class LockActivity : BaseActivity() {

    private lateinit var lockFragment: LockFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lock)

        // Get lock mode from intent
        val lockModeString = intent.getStringExtra("LOCK_MODE") ?: return
        val lockMode = LockMode.valueOf(lockModeString)
        val blockDismiss = intent.getBooleanExtra("BLOCK_DISMISS", false)
        val autoHandleCancel = intent.getBooleanExtra("AUTO_HANDLE_CANCEL", false)
        val bundle = LockFragment.newBundle(lockMode, blockDismiss, null, autoHandleCancel)

        // Show lock fragment.
        lockFragment = LockFragment().apply {
            arguments = bundle
        }
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frame_layout, lockFragment)
            .commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        isLockActive = false
    }

    override fun onStart() {
        super.onStart()
        // Passing zero for both resources disables the enter and exit animation each time the
        // activity starts or resumes.
        overridePendingTransition(0, 0)
    }

    override fun onResume() {
        super.onResume()
        overridePendingTransition(0, 0)
    }

    override fun onBackPressed() {
        // Back only pops stacked fragments; with an empty back stack it does nothing and does not
        // finish the activity.
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        }
    }

    /**
     * To support key-up event back to the fragment
     */
    override fun onKeyUp(keyCode: Int, event: KeyEvent?): Boolean {
        // Top-row and numpad digit keys map to 0 through 9, and every other key maps to -1; for
        // example, KEYCODE_NUMPAD_7 gives 7.
        val result: Int = when (keyCode) {
            KeyEvent.KEYCODE_0, KeyEvent.KEYCODE_NUMPAD_0 -> 0
            KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_NUMPAD_1 -> 1
            KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_NUMPAD_2 -> 2
            KeyEvent.KEYCODE_3, KeyEvent.KEYCODE_NUMPAD_3 -> 3
            KeyEvent.KEYCODE_4, KeyEvent.KEYCODE_NUMPAD_4 -> 4
            KeyEvent.KEYCODE_5, KeyEvent.KEYCODE_NUMPAD_5 -> 5
            KeyEvent.KEYCODE_6, KeyEvent.KEYCODE_NUMPAD_6 -> 6
            KeyEvent.KEYCODE_7, KeyEvent.KEYCODE_NUMPAD_7 -> 7
            KeyEvent.KEYCODE_8, KeyEvent.KEYCODE_NUMPAD_8 -> 8
            KeyEvent.KEYCODE_9, KeyEvent.KEYCODE_NUMPAD_9 -> 9
            else -> -1
        }

        // Just pass to handle if key number valid
        if (result != -1) {
            // The last fragment in the manager is preferred when it is a LockFragment, such as one
            // pushed by showFragment. Otherwise the fragment created in onCreate receives the
            // digit.
            val currentFragment = supportFragmentManager.fragments.lastOrNull()
            if (currentFragment is LockFragment) {
                currentFragment.handleClickNumber(result)
            } else {
                lockFragment.handleClickNumber(result)
            }
        }

        // Digit keys are consumed by returning true, while other keys fall through to the default
        // handling.
        return when (result) {
            -1 -> super.onKeyUp(keyCode, event)
            else -> true
        }
    }

    fun showFragment(fragment: Fragment) {
        supportFragmentManager
            .beginTransaction()
            .add(R.id.frame_layout, fragment)
            .addToBackStack(null)
            .commit()
    }

    companion object {
        /**
         * Shared by all instances and reset to false in onDestroy.
         */
        var isLockActive: Boolean = false
    }
}
