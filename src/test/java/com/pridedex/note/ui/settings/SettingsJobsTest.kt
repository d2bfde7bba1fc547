/*
 * Drives the settings, themes, typography, account, sign-in-method, upgrade and feedback screens
 * under Robolectric by opening each as an EmbedActivity hosting one FragmentType and clicking its
 * views as a user would. The tests share process-wide singletons (Settings.shared,
 * DataStore.shared, FirebaseAuth), so start snapshots eight display settings into restoreSettings
 * and the @After method idles, signs out, clears subscription premium and writes the snapshot
 * back. The helpers advance the main looper after every click so the next fragment or dialog is in
 * place before an assertion, and waitUntil polls for work that finishes on other threads.
 * installPlayServices registers the Play packages so the billing paths can run.
 */
package com.pridedex.note.ui.settings

import android.app.AlertDialog
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.startup.InitializationProvider
import com.android.billingclient.api.BillingClient
import com.cody.supads.activity.AboutActivity
import com.elvishew.xlog.XLog
import com.google.firebase.auth.FirebaseAuth
import com.pridedex.note.R
import com.pridedex.note.application.App
import com.pridedex.note.data.DataStore
import com.pridedex.note.helpers.AlertHelper
import com.pridedex.note.helpers.GooglePlayHelper
import com.pridedex.note.helpers.ViewHelper
import com.pridedex.note.managers.FragmentType
import com.pridedex.note.managers.IAPManager
import com.pridedex.note.managers.LogManager
import com.pridedex.note.managers.ThemeManager
import com.pridedex.note.settings.Settings
import com.pridedex.note.ui.HomeScreenTestBase
import com.pridedex.note.ui.base.BaseFragment
import com.pridedex.note.ui.base.EmbedActivity
import java.io.File
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

/** Settings, account and upgrade screens, opened in EmbedActivity as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {
    /**
     * Read on each use, so it follows whatever App.shared holds for the running test.
     */
    private val app get() = App.shared

    @Before
    fun start() {
        // started lives in the companion, which outlasts the new instance JUnit makes for each
        // test, so the provider is set up once per class loader rather than once per test.
        if (!started) {
            // Robolectric starts no content provider: androidx.startup's brings up WorkManager.
            Robolectric.setupContentProvider(InitializationProvider::class.java)
            started = true
        }
        // Objects outlive each test's looper, so the click guard's 300 ms reset may never have run.
        ViewHelper.isDelaying = false
        // Runs the @After method first so a test starts signed out and free whatever ran before
        // it; restoreSettings is still the empty lambda here, so nothing is restored yet.
        signedOutAndFree()
        // The snapshot is taken after that reset, so it holds the values in force as the test
        // begins, and the lambda puts them back when the test ends.
        restoreSettings = with(Settings.shared) {
            // The list order fixes the indexes the lambda casts back: a new setting must be
            // appended here and read at the next index, with its own type.
            val kept = listOf(themeAppearance, themeId, compactNotesList, sortBy, displayNoteTimestamp, codeWrap, fontSizeLevel, fontKey)
            ({
                themeAppearance = kept[0] as String; themeId = kept[1] as String; compactNotesList = kept[2] as Boolean
                sortBy = kept[3] as String; displayNoteTimestamp = kept[4] as String; codeWrap = kept[5] as Boolean
                fontSizeLevel = kept[6] as Int; fontKey = kept[7] as String
            })
        }
    }

    /** Settings live for the whole run: later tests start signed out, free and as they were. */
    @After
    fun signedOutAndFree() {
        // Posted work left by the test runs now, before state is cleared, rather than writing
        // settings after the restore.
        idle()
        FirebaseAuth.getInstance().signOut()
        DataStore.shared.resetSubscriptionPremium()
        restoreSettings()
        // Runs the callbacks that the sign-out, the premium reset and the restored settings post.
        idle()
    }

    /**
     * No-op by default, so the reset that start runs before taking the snapshot restores nothing.
     */
    private var restoreSettings: () -> Unit = {}

    /** Reads a screen as a user does (the home screens' test base). */
    private val reader = object : HomeScreenTestBase() {}

    // J24

    @Test
    fun themesApplyFreeColourAndSendPremiumColourToUpgrade() {
        val activity = open(FragmentType.THEMES)
        // Dark appearance is applied first, so the blue theme chosen next resolves to the first
        // dark theme.
        click(activity, R.id.dark_text_view)
        assertEquals("dark", Settings.shared.themeAppearance)
        click(activity, R.id.blue_theme_layout)
        assertEquals(ThemeManager.darkThemes[0].id, Settings.shared.themeId)
        // With that theme applied, note titles and list items are drawn in one colour.
        assertEquals(ThemeManager.themeColors.colorNoteTitle, ThemeManager.themeColors.colorListItem)

        // Pink is not free: the theme id stays on the blue dark theme and the upgrade screen is
        // pushed on top instead.
        click(activity, R.id.pink_theme_layout)
        assertEquals(ThemeManager.darkThemes[0].id, Settings.shared.themeId)
        assertTrue(top(activity) is UpgradeFragment)
    }

    @Test
    fun typographyEditorAndGeneralSettingsAreKept() {
        // Starts from level 1 so the reset visibly brings it to 0.
        Settings.shared.fontSizeLevel = 1
        val typography = open(FragmentType.TYPOGRAPHY)
        click(typography, R.id.reset_layout)
        assertEquals(0, Settings.shared.fontSizeLevel)

        val settings = open(FragmentType.SETTINGS)
        clickRow(settings, SettingsRowType.general)
        // Each setting row shows its label beside its value, and every control a word or an icon.
        val general = top(settings).requireView()
        reader.printScreen("General settings", general)
        val shown = reader.screen(general)
        assertEquals(emptyList<String>(), reader.blankControls(general))
        assertTrue(shown.containsAll(listOf("Compact notes list", "Sort notes", "Note timestamp", "Updated time", "Done")))
        val compact = Settings.shared.compactNotesList
        click(settings, R.id.compact_layout)
        assertEquals(!compact, Settings.shared.compactNotesList)
        click(settings, R.id.sort_notes_layout)
        // The fourth sort choice; the two assertions below show it sets both the sort order and
        // which timestamp notes display.
        shadowOf(dialog()).clickOnItem(3)
        idle()
        assertEquals("createdAt_desc", Settings.shared.sortBy)
        assertEquals("createdTime", Settings.shared.displayNoteTimestamp)

        // A fresh activity, because the first one now has General on top and clickRow needs a
        // SettingsFragment there.
        val editor = open(FragmentType.SETTINGS)
        clickRow(editor, SettingsRowType.editor)
        val codeWrap = Settings.shared.codeWrap
        click(editor, R.id.code_wrap_layout)
        assertEquals(!codeWrap, Settings.shared.codeWrap)
    }

    // J25

    @Test
    fun signUpSignOutAndSignInAgain() {
        val auth = open(FragmentType.AUTH)
        // Switches the screen to sign-up, so the submit below creates the account.
        click(auth, R.id.do_not_have_account_text_view)
        submit(auth, "ann@example.com", "secret-123")
        assertEquals("ann@example.com", FirebaseAuth.getInstance().currentUser?.email)

        val settings = open(FragmentType.SETTINGS)
        clickRow(settings, SettingsRowType.manageAccount)
        val account = top(settings) as AccountFragment
        clickText(account.requireView(), app.getString(R.string.sign_out))
        // Confirms the sign-out dialog.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Sign-out first saves what is pending, on a background thread.
        waitUntil { FirebaseAuth.getInstance().currentUser == null }

        val signIn = open(FragmentType.AUTH)
        // A wrong password leaves no user signed in and puts text in the error view.
        submit(signIn, "ann@example.com", "wrong-pass")
        assertNull(FirebaseAuth.getInstance().currentUser)
        assertTrue(signIn.requireViewById<TextView>(R.id.error_text_view).text.isNotEmpty())
        submit(signIn, "ann@example.com", "secret-123")
        assertNotNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun aFailedGoogleSignInLetsTheScreenClose() {
        val auth = open(FragmentType.AUTH)
        (top(auth) as AuthFragment).onGoogleAuthIdToken("not-a-token")
        idle()
        assertNull(FirebaseAuth.getInstance().currentUser)
        click(auth, R.id.done_text_view)
        assertTrue(auth.isFinishing)
    }

    @Test
    fun resetPasswordThenChangeEmailAndPasswordAfterReauthentication() {
        // The account is made directly and then signed out, so the auth screen opens with a known
        // user and nobody signed in.
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("cat@example.com", "secret-123")
        FirebaseAuth.getInstance().signOut()
        idle()
        val auth = open(FragmentType.AUTH)
        click(auth, R.id.forgot_password_text_view)
        // The reset screen is shown inside the auth activity and is found by its fragment tag.
        val reset = auth.supportFragmentManager.findFragmentByTag("RESET_PASSWORD_FRAGMENT") as ResetPasswordFragment
        reset.requireView().requireViewById<EditText>(R.id.email_edit_text).setText("cat@example.com")
        reset.requireView().requireViewById<View>(R.id.reset_button).performClick()
        idle()
        assertEquals(app.getString(R.string.reset_password_has_been_sent_to) + " cat@example.com", shadowOf(dialog()).title)

        submit(auth, "cat@example.com", "secret-123")
        val settings = open(FragmentType.SETTINGS)
        clickRow(settings, SettingsRowType.manageAccount)
        // Tapping the email row opens the email actions, where the change-email row is tapped.
        clickText(top(settings).requireView(), "cat@example.com")
        clickText(top(settings).requireView(), app.getString(R.string.change_email))
        settings.requireViewById<EditText>(R.id.email_edit_text).setText("cat2@example.com")
        // The change needs the current password: with a wrong one the email stays as it was.
        settings.requireViewById<EditText>(R.id.password_edit_text).setText("wrong-pass")
        click(settings, R.id.change_button)
        assertEquals("cat@example.com", FirebaseAuth.getInstance().currentUser!!.email)
        settings.requireViewById<EditText>(R.id.password_edit_text).setText("secret-123")
        click(settings, R.id.change_button)
        assertEquals("cat2@example.com", FirebaseAuth.getInstance().currentUser!!.email)
        // Dismisses the confirmation so the account list is back on top.
        dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()

        clickText(top(settings).requireView(), app.getString(R.string.change_password))
        settings.requireViewById<EditText>(R.id.current_password_edit_text).setText("secret-123")
        settings.requireViewById<EditText>(R.id.password_edit_text).setText("secret-456")
        click(settings, R.id.change_button)
        assertEquals(app.getString(R.string.password_updated), shadowOf(dialog()).title)
        // Signing in again with the new email and new password proves both changes were stored.
        FirebaseAuth.getInstance().signOut()
        FirebaseAuth.getInstance().signInWithEmailAndPassword("cat2@example.com", "secret-456")
        idle()
        assertNotNull(FirebaseAuth.getInstance().currentUser)
    }

    @Test
    fun lastSignInMethodIsNotUnlinkedAndDeleteNeedsThePassword() {
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("bob@example.com", "secret-123")
        idle()
        val manage = open(FragmentType.MANAGE_SIGN_IN_METHODS)
        val list = manage.requireViewById<RecyclerView>(R.id.recycler_view)
        clickText(list, "bob@example.com")
        // The first choice of the method dialog; with a password as the only provider it is
        // refused with a message and the provider stays linked.
        shadowOf(dialog()).clickOnItem(0)
        idle()
        assertEquals(app.getString(R.string.please_enable_other_sign_in_method), shadowOf(dialog()).message)
        assertTrue(FirebaseAuth.getInstance().currentUser!!.providerData.any { it.providerId == "password" })
        // Asked for with no screen, the choices builder is still made, with no choices.
        assertNotNull(AlertHelper.getAlertBuilderWithChoices(null, emptyList()).create())

        val host = open(FragmentType.SETTINGS)
        // The delete screen is pushed onto a settings host, since no FragmentType opens it
        // directly.
        host.showFragment(DeleteAccountFragment())
        idle()
        host.requireViewById<EditText>(R.id.email_edit_text).setText("bob@example.com")
        // Email alone is refused with a prompt for the password, and the account survives until
        // the password is also given.
        click(host, R.id.delete_button)
        assertEquals(app.getString(R.string.please_enter_your_password), shadowOf(dialog()).message)
        assertNotNull(FirebaseAuth.getInstance().currentUser)
        host.requireViewById<EditText>(R.id.password_edit_text).setText("secret-123")
        click(host, R.id.delete_button)
        assertNull(FirebaseAuth.getInstance().currentUser)
    }

    // J27

    @Test
    fun upgradeWithoutPlayServicesShowsItsUnavailablePath() {
        // Precondition: Robolectric has no Play packages installed, so the upgrade screen takes
        // its unavailable path.
        assertFalse(GooglePlayHelper.isGooglePlayServicesAvailable)
        val settings = open(FragmentType.SETTINGS)
        clickRow(settings, SettingsRowType.upgradeToPremium)
        assertTrue(top(settings) is UpgradeFragment)
        assertEquals(View.GONE, settings.requireViewById<View>(R.id.subscription_layout).visibility)
        assertEquals(View.GONE, settings.requireViewById<View>(R.id.restore_purchase_text_view).visibility)
        // The restore link is hidden; the click must still run and idle without throwing, which is
        // all this step checks.
        settings.requireViewById<View>(R.id.restore_purchase_text_view).performClick()
        idle()
    }

    @Test
    fun withPlayServicesBuyingEndsUnpaidAndRestoreFindsNothing() {
        installPlayServices()
        val activity = open(FragmentType.UPGRADE)
        // A price with a currency sign shows product details were loaded through billing.
        assertTrue(activity.requireViewById<TextView>(R.id.subscription_price_text_view).text.contains("$"))
        assertEquals(View.VISIBLE, activity.requireViewById<View>(R.id.lifetime_layout).visibility)

        // The purchase flow ends without payment, so premium stays off and the upgrade screen
        // stays on top.
        click(activity, R.id.subscription_layout)
        assertFalse(DataStore.shared.isPremium())
        click(activity, R.id.restore_purchase_text_view)
        assertFalse(DataStore.shared.isPremium())
        assertTrue(top(activity) is UpgradeFragment)
    }

    @Test
    fun aPurchaseTheTestMakesGoThroughTurnsPremiumOn() {
        installPlayServices()
        val activity = open(FragmentType.UPGRADE)
        // Called before the click, so it applies to the flow that click starts.
        BillingClient.completeNextFlowForTest()
        click(activity, R.id.subscription_layout)
        // The stand-in server accepts the receipt of this purchase alone.
        waitUntil { DataStore.shared.isPremium() }
        val settings = open(FragmentType.SETTINGS)
        // Once premium is on, the settings list carries a premium row that opens PremiumFragment.
        clickRow(settings, SettingsRowType.premium)
        assertTrue(top(settings) is PremiumFragment)
    }

    // J28

    @Test
    fun feedbackOpensAboutAndTheLogFileHoldsXLog() {
        val settings = open(FragmentType.SETTINGS)
        clickRow(settings, SettingsRowType.feedback)
        // The feedback row starts AboutActivity, read from the activity's record of started
        // intents.
        assertEquals(AboutActivity::class.java.name, shadowOf(settings).nextStartedActivity.component?.className)

        XLog.d("settings log line")
        // The file is read straight after the call, so the line must already be written to log.txt
        // in LogManager.logFolder.
        assertTrue(File(LogManager.logFolder, "log.txt").readText().contains("settings log line"))
    }

    // Helpers

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))

    /**
     * Up to 500 rounds, each advancing the looper 400 ms and then sleeping 10 ms of real time;
     * throws AssertionError if the condition never holds.
     */
    private fun waitUntil(condition: () -> Boolean) {
        repeat(500) {
            idle()
            if (condition()) return
            // idle only moves the looper's clock, so this real sleep gives background threads time
            // to finish.
            Thread.sleep(10)
        }
        throw AssertionError("timed out")
    }

    private fun open(type: FragmentType): EmbedActivity {
        // EmbedActivity picks its fragment from this extra, carrying the enum's name.
        val intent = Intent(app, EmbedActivity::class.java).putExtra("FRAGMENT_TYPE", type.name)
        // setup runs the activity through create, start and resume; the idle after it runs what
        // those post.
        val activity = Robolectric.buildActivity(EmbedActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    /**
     * The last BaseFragment is the one on top; throws NoSuchElementException if there is none.
     */
    private fun top(activity: EmbedActivity): Fragment = activity.supportFragmentManager.fragments.last { it is BaseFragment }

    private fun click(activity: EmbedActivity, id: Int) {
        activity.requireViewById<View>(id).performClick()
        idle()
    }

    private fun submit(activity: EmbedActivity, email: String, password: String) {
        activity.requireViewById<EditText>(R.id.email_edit_text).setText(email)
        activity.requireViewById<EditText>(R.id.password_edit_text).setText(password)
        click(activity, R.id.auth_button)
    }

    /**
     * The most recently shown dialog; the cast throws if no AlertDialog has been shown.
     */
    private fun dialog(): AlertDialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog

    private fun clickRow(activity: EmbedActivity, type: SettingsRowType) {
        val list = (top(activity) as SettingsFragment).requireView().requireViewById<RecyclerView>(R.id.recycler_view)
        // Each position is scrolled to and idled so the RecyclerView binds a holder for it before
        // its row type is read.
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            idle()
            val holder = list.findViewHolderForAdapterPosition(position) as? SettingsViewHolder
            // Compares the type the holder was bound to, not its text, so a row is found whatever
            // its label.
            if (holder?.currentRowType == type) {
                holder.itemView.performClick()
                idle()
                return
            }
        }
        // Every row was checked and none had this type.
        throw AssertionError("no $type row")
    }

    private fun clickText(root: View, text: String) {
        // Accepts either the list itself or a screen that contains one under recycler_view.
        val list = if (root is RecyclerView) root else root.requireViewById(R.id.recycler_view)
        for (position in 0 until list.adapter!!.itemCount) {
            list.scrollToPosition(position)
            idle()
            // A position with no bound holder is skipped rather than failing.
            val item = list.findViewHolderForAdapterPosition(position)?.itemView ?: continue
            if (findText(item, text)) {
                item.performClick()
                idle()
                return
            }
        }
        throw AssertionError("no row $text")
    }

    /**
     * Depth-first search for a TextView, including an EditText or Button, whose whole text equals
     * text exactly.
     */
    private fun findText(view: View, text: String): Boolean = when (view) {
        is TextView -> view.text.toString() == text
        is android.view.ViewGroup -> (0 until view.childCount).any { findText(view.getChildAt(it), text) }
        else -> false
    }

    /**
     * Play services as a device has them: a com.google.android.gms package signed with the
     * certificate play-services-basement checks, then IAPManager set up as App.onCreate does.
     */
    private fun installPlayServices() {
        // Reads the static certificate array from the play-services-basement class named in the
        // doc comment, made accessible by reflection.
        val certs = Class.forName("com.google.android.gms.common.zzm").getDeclaredField("zza")
            .apply { isAccessible = true }.get(null) as Array<*>
        val cert = certs.first()!!
        // Walks the first certificate's class and its superclasses for the first no-argument
        // method that returns a ByteArray, and calls it for the encoded certificate.
        val bytes = generateSequence<Class<*>>(cert.javaClass) { it.superclass }
            .flatMap { it.declaredMethods.asSequence() }
            .first { it.returnType == ByteArray::class.java && it.parameterCount == 0 }
            .apply { isAccessible = true }.invoke(cert) as ByteArray
        // Both the services package and the Play Store package are installed, each signed with
        // that certificate.
        for (name in listOf("com.google.android.gms", "com.android.vending")) {
            shadowOf(app.packageManager).installPackage(PackageInfo().apply {
                packageName = name
                longVersionCode = 99999999
                @Suppress("DEPRECATION")
                signatures = arrayOf(Signature(bytes))
                // Enabled, so the package is not reported as disabled.
                applicationInfo = ApplicationInfo().apply { packageName = name; enabled = true }
            })
        }
        // Checks the packages are now detected before billing starts.
        assertTrue(GooglePlayHelper.isGooglePlayServicesAvailable)
        // IAPManager is set up only after the packages exist, as App.onCreate would find them on a
        // device.
        IAPManager.init(app)
        idle()
    }

    companion object {
        /**
         * Shared by every instance of this class for the whole run.
         */
        private var started = false
    }
}
