/*
 * Registers one component with the Firebase component system, which reports a fixed library name
 * and version string for platform information.
 */
package com.google.firebase.storage.ktx

import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.platforminfo.LibraryVersionComponent

class FirebaseStorageKtxRegistrar : ComponentRegistrar {
	override fun getComponents(): List<Component<*>> {
		return listOf(
			LibraryVersionComponent.create("fire-stg-ktx", "20.1.0")
			)
	}
}
