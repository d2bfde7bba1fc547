/*
 * Lower-case file extensions, without dots, that ImageHelper.isImage accepts.
 */
@file:JvmName("ImageHelperKt")

package com.pridedex.note.helpers

val imageExtensions = hashSetOf("jpg","jpeg","png","bmp","gif","webp")
