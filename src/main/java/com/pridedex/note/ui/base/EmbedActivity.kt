package com.pridedex.note.ui.base

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.pridedex.note.R
import com.pridedex.note.databinding.ActivityEmbedBinding
import com.pridedex.note.managers.FragmentGenerator
import com.pridedex.note.managers.FragmentType

/**
 * Shows one screen, FragmentGenerator.get(FRAGMENT_TYPE) with the CHILD_BUNDLE arguments, full
 * screen in R.id.frame_layout. Screens it opens from there stack on top (showFragment).
 */
class EmbedActivity : BaseActivity() {

    private var preventBackPressed = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ActivityEmbedBinding.inflate(layoutInflater).root)

        preventBackPressed = intent.getBooleanExtra("PREVENT_BACK_PRESSED", false)
        if (savedInstanceState != null) return
        val typeName = intent.getStringExtra(FragmentGenerator.fragmentType)
        if (typeName == null) {
            finish()
            return
        }
        val fragment = FragmentGenerator.get(FragmentType.valueOf(typeName))
        fragment.arguments = intent.getBundleExtra("CHILD_BUNDLE")
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.frame_layout, fragment)
            .commit()
    }

    override fun onBackPressed() {
        // Back pops the screens added by showFragment first; the first screen closes the activity
        // unless the intent asked to keep it (the intro).
        if (supportFragmentManager.backStackEntryCount > 0) {
            supportFragmentManager.popBackStack()
        } else if (!preventBackPressed) {
            super.onBackPressed()
        }
    }

    fun back() {
        onBackPressed()
    }

    fun showFragment(fragment: Fragment) {
        executeFragmentOperation {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.frame_layout, fragment)
                .addToBackStack(null)
                .commit()
        }
    }
}
