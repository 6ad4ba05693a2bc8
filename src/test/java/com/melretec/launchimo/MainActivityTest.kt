/*
 * Registers four fake launcher activities with Robolectric's shadow package manager, then sets up
 * MainActivity and checks through Compose semantics what it lists and starts. The activities are
 * added in start before MainActivity is created, so they are present when it builds its list.
 * shown() turns the visible labels into a top-to-bottom list using each node's bounds, and the
 * tests compare that list against expected ones.
 */
package com.melretec.launchimo

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment.getApplication
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    /**
     * The rule is empty because Robolectric, not the rule, launches the activity.
     */
    @get:Rule
    val rule = createEmptyComposeRule()

    // Mango and Melon share a package.
    private val names = listOf("Zoo", "apple", "Mango", "Melon")

    @Before
    fun start() {
        val pm = shadowOf(getApplication().packageManager)
        for (name in names) {
            // The package is com. plus the first letter, so Mango and Melon both land in com.M.
            val component = ComponentName("com." + name[0], name)
            pm.addActivityIfNotPresent(component).nonLocalizedLabel = name
            pm.addIntentFilterForActivity(component, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        }
        Robolectric.setupActivity(MainActivity::class.java)
    }

    // The labels shown, top to bottom; Launchimo lists itself too.
    private fun shown() = (names + "Launchimo")
        .filter { rule.onAllNodesWithText(it).fetchSemanticsNodes().isNotEmpty() }
        .sortedBy { rule.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }

    @Test
    fun listsAppsInLabelOrder() {
        // The order ignores case, so apple comes before Launchimo.
        assertEquals(listOf("apple", "Launchimo", "Mango", "Melon", "Zoo"), shown())
    }

    @Test
    fun searchKeepsMatchingApps() {
        val search = rule.onNode(hasSetTextAction())
        // Once case is ignored, only Melon contains mE.
        search.performTextInput("mE")
        assertEquals(listOf("Melon"), shown())
        // The input is appended, making the query mEx, which no label contains.
        search.performTextInput("x")
        assertEquals(listOf<String>(), shown())
    }

    // A package's second launcher activity starts itself.
    @Test
    fun tapStartsThatApp() {
        rule.onNodeWithText("Melon").performClick()
        assertEquals(ComponentName("com.M", "Melon"), shadowOf(getApplication()).nextStartedActivity.component)
    }
}
