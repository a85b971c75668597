package com.example.bluetoothalert.core

import androidx.appcompat.app.AppCompatActivity

/**
 * Base class of the app's screens. The language choice of the full app is not part of this
 * build, so the screens keep the system's locale.
 */
open class LocaledActivity : AppCompatActivity()
