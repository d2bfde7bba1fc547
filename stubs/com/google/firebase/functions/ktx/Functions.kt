// Stand-in for Cloud Functions' Kotlin extension (com.google.firebase.functions.ktx.functions):
// Firebase.functions is the FirebaseFunctions stand-in's instance.
package com.google.firebase.functions.ktx

import com.google.firebase.functions.FirebaseFunctions
import com.google.firebase.ktx.Firebase

val Firebase.functions: FirebaseFunctions
    get() = FirebaseFunctions.getInstance()
