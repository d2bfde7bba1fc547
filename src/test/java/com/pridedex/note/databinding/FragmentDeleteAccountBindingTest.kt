package com.pridedex.note.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.view.ContextThemeWrapper
import com.pridedex.note.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The plain layout carries the tags the data binding compiler would write: the binding finds the
 * tagged and the id-only views, and the loading variable reaches the button and the progress bar.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FragmentDeleteAccountBindingTest {
    @Test
    fun loadingDisablesTheButtonAndShowsTheProgressBar() {
        val context = ContextThemeWrapper(
            RuntimeEnvironment.getApplication(),
            R.style.AppTheme,
        )
        // As DeleteAccountFragment inflates it: DataBindingUtil finds the Impl through the mapper.
        val binding = FragmentDeleteAccountBinding.inflate(LayoutInflater.from(context))

        assertTrue(binding is FragmentDeleteAccountBindingImpl)
        assertSame(binding.root, binding.rootLayout)
        assertEquals(R.id.password_edit_text, binding.passwordEditText.id)
        assertEquals(R.id.top_app_bar_layout, binding.topAppBarLayout.id)
        // The tags that located the bound views are cleared.
        assertNull(binding.deleteButton.tag)
        val progressBar = (binding.deleteButton.parent as ViewGroup).getChildAt(1) as ProgressBar
        binding.executePendingBindings()
        assertTrue(binding.deleteButton.isEnabled)
        assertEquals(View.GONE, progressBar.visibility)

        binding.setLoading(true)
        binding.executePendingBindings()
        assertFalse(binding.deleteButton.isEnabled)
        assertEquals(View.VISIBLE, progressBar.visibility)
    }
}
