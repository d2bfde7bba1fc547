/*
 * Supplied as a settings-builder callback, it turns off Firestore's local disk persistence before
 * the settings are built.
 */
package com.pridedex.note.firebase

import com.google.firebase.firestore.FirebaseFirestoreSettings

internal object FirestoreSettingsConfigurer : (FirebaseFirestoreSettings.Builder) -> Unit {
    override fun invoke(builder: FirebaseFirestoreSettings.Builder) {
        builder.setPersistenceEnabled(false)
    }
}
