package com.pridedex.note.firebase

/**
 * Compile-time constant, inlined at every use.
 */
const val timestampDeployment = 1678371742547
