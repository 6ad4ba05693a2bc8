package com.melretec.launchimo

import android.content.Intent
import android.graphics.drawable.Drawable

// This class contains an app's properties. A list of these objects represents all launchable apps.
data class App(
    val label: String,
    val pkgName: String,
    val icon: Drawable,
    val intent: Intent
)
