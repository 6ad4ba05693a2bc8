/*
 * Wraps content in the default MaterialTheme, with no colors, typography or shapes overridden.
 */
package com.melretec.launchimo.ui.theme

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable

// The app's Material theme.
@Composable
fun LaunchimoTheme(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
