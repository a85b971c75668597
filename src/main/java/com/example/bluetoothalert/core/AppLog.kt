/*
 * Writes each message at info level to logcat and appends it to app.log in the app's files
 * directory as one line, prefixed with the local time and the tag.
 */
package com.example.bluetoothalert.core

import android.content.Context
import android.util.Log

import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Журнал приложения: logcat и файл app.log в папке files приложения.
 */
object AppLog {

    const val FILE_NAME = "app.log"

    fun log(ctx: Context, tag: String, msg: String) {
        Log.i(tag, msg)
        // A new formatter on each call means no instance is shared between threads; Locale.US
        // keeps the digits ASCII whatever the device language.
        val time = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date())
        File(ctx.filesDir, FILE_NAME).appendText("$time $tag: $msg\n")
    }
}
