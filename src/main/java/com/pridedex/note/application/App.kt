/*
 * Application subclass that sets up app-wide managers at process start, tracks whether the app is
 * in the foreground, and remembers the most recently resumed activity. onCreate assigns the static
 * shared instance before any other setup, records a first-install time, and starts Firebase, file,
 * sample-note and lock setup. It then launches a coroutine that loads stored data and attaches
 * Firebase observers only if the security provider check allows it. Process-level start and stop
 * events refresh widgets, reconnect billing and can put a passcode screen in front on return from
 * background. It also supplies Coil's image loader with an animated-image decoder.
 */
package com.pridedex.note.application

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.ProcessLifecycleOwner

import coil.ImageLoader
import coil.ImageLoaderFactory
import coil.decode.GifDecoder
import coil.decode.ImageDecoderDecoder

import com.pridedex.note.data.DataStore
import com.pridedex.note.data.getCurrentNotebook
import com.pridedex.note.firebase.FirebaseManager
import com.pridedex.note.helpers.GooglePlayHelper
import com.pridedex.note.helpers.TimeHelper
import com.pridedex.note.managers.BackgroundFetchManager
import com.pridedex.note.managers.FileMetaManager
import com.pridedex.note.managers.IAPManager
import com.pridedex.note.managers.LockManager
import com.pridedex.note.managers.LogManager
import com.pridedex.note.managers.SampleNoteManager
import com.pridedex.note.managers.WidgetsManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.lock.LockActivity

import java.lang.ref.WeakReference

import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class App : Application(), ImageLoaderFactory, Application.ActivityLifecycleCallbacks {

	/**
	 * Set to true on process start and to false on stop; onAppStarted reads it before setting it,
	 * so billing reconnects only when coming back from the background.
	 */
	var isInForeground = false
	/**
	 * Held weakly so the Application does not keep a finished activity alive; replaced on every
	 * resume.
	 */
	var topActivity: WeakReference<Activity>? = null

	private val lifecycleEventObserver = LifecycleEventObserver { _, event ->
		when (event) {
			Lifecycle.Event.ON_START -> onAppStarted()
			Lifecycle.Event.ON_STOP -> onAppStopped()
			Lifecycle.Event.ON_DESTROY -> onAppDestroyed()
			else -> {}
		}
	}

	companion object {
		/**
		 * Assigned first in onCreate; reading it earlier throws
		 * UninitializedPropertyAccessException.
		 */
		lateinit var shared: App
		fun getString(resId: Int): String {
			return shared.getString(resId)
		}
	}

	var isDoublePanel = false

	val mainHandler = Handler(Looper.getMainLooper())

	override fun onCreate() {
		shared = this
		LogManager.setup()
		DataStore.init()
		val installedDate = Settings.shared.preferences.getFloat("installedDate", 0.0f)
		// 0.0f is the preference default, so the install time is written only on the first launch
		// and never overwritten.
		if (installedDate == 0.0f) {
			Settings.shared.saveToDisk("installedDate", TimeHelper.nowMS().toFloat())
		}

		super.onCreate()
		FirebaseManager.start()
		FileMetaManager.getOrCreateFilesFolder(this)
		SampleNoteManager.ensureSampleImage()
		LockManager.observeNavigation()

		// The disk load and Firebase listeners are skipped entirely when the security provider
		// helper returns false.
		MainScope().launch {
			val shouldContinue = GooglePlayHelper.upgradeSecurityProviderIfNeeded()
			if (shouldContinue) {
				DataStore.shared.loadFromDisk()
				FirebaseManager.observeAuthChanges()
				FirebaseManager.listenToPublicSettings()
			}
		}

		// Setup lifecycle observer for foreground/background detection
		setupLifecycleObserver()

		// Initialize IAP
		IAPManager.init(this)
		// Background fetch scheduling is deferred by 2000 ms on the main looper, after the rest of
		// startup.
		mainHandler.postDelayed({
			BackgroundFetchManager.scheduleFetchInBackground(this)
		}, 2000)
		}

		private fun shouldShowLockScreenFromBackground(): Boolean {
			if (isInForeground) return false
			// With passcode-on-launch enabled every return is locked; otherwise only a locked
			// current notebook counts, and a missing notebook means no lock.
			val isLocked = if (!Settings.shared.showPasscodeOnLaunch) {
				DataStore.shared.getCurrentNotebook()?.locked == true
			} else {
			true
			}
			return isLocked && !LockActivity.isLockActive
		}

		private fun showLockScreenFromBackgroundIfNeeded() {
			if (shouldShowLockScreenFromBackground()) {
				// The flag is raised before launching, so a second start event finds isLockActive
				// true and skips another lock screen.
				LockActivity.isLockActive = true
				val intent = Intent(this, LockActivity::class.java).apply {
					// Required because the activity is started from the Application context rather
					// than from an activity.
					addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
					putExtra("LOCK_MODE", "VERIFY_PASS_CODE")
					putExtra("AUTO_HANDLE_CANCEL", true)
					if (Settings.shared.showPasscodeOnLaunch) {
						putExtra("BLOCK_DISMISS", true)
					}
				}
				startActivity(intent)
			}
		}

		private fun setupLifecycleObserver() {
			ProcessLifecycleOwner.get().lifecycle.addObserver(lifecycleEventObserver)
			registerActivityLifecycleCallbacks(this)
		}

		private fun onAppStarted() {
			WidgetsManager.setWidgetsNeedRefresh()
			// Must run before isInForeground becomes true, because the lock check returns false
			// once the app is marked foreground.
			showLockScreenFromBackgroundIfNeeded()
			if (!isInForeground) {
				IAPManager.connectIfNeeded()
			}
			isInForeground = true
		}

		private fun onAppStopped() {
			isInForeground = false
			WidgetsManager.updateAllWidgetsIfNeeded()
		}

		private fun onAppDestroyed() {
			ProcessLifecycleOwner.get().lifecycle.removeObserver(lifecycleEventObserver)
		}

		override fun newImageLoader(): ImageLoader {
			return ImageLoader.Builder(this)
				.components {
					// ImageDecoder exists only from API 28, so older devices fall back to
					// GifDecoder.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
						add(ImageDecoderDecoder.Factory())
					} else {
						add(GifDecoder.Factory())
					}
				}
				.build()
	}

	override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
	override fun onActivityStarted(activity: Activity) {}
	override fun onActivityResumed(activity: Activity) {
		topActivity = WeakReference(activity)
	}
	override fun onActivityPaused(activity: Activity) {}
	override fun onActivityStopped(activity: Activity) {}
	override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
	override fun onActivityDestroyed(activity: Activity) {}
	}
