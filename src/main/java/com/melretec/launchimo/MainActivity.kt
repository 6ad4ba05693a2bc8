package com.melretec.launchimo

import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.melretec.launchimo.ui.theme.LaunchimoTheme

// List of apps (Contains the elements of the unsorted version, sorted by label)
var appsList: List<App> = listOf()

// Followings are used for getting apps and their info.
lateinit var pm: PackageManager
lateinit var allApps: MutableList<ResolveInfo>
lateinit var appsListUnsorted: ArrayList<App>

// Search icon drawn in the accent color.
val searchIcon: @Composable () -> Unit = {
    Icon(
        Icons.Default.Search,
        "",
        Modifier.padding(15.dp).size(24.dp),
        accentColor
    )
}

// Sample app line using the launcher background drawable as icon.
val appLineSample: @Composable () -> Unit = {
    AppLine(
        LocalContext.current,
        "App name",
        ContextCompat.getDrawable(
            LocalContext.current,
            R.drawable.ic_launcher_background
        )!!,
        Intent()
    )
}

class MainActivity : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)

        // Getting apps and their info.
        pm = this.packageManager
        val i = Intent(Intent.ACTION_MAIN, null)
        i.addCategory(Intent.CATEGORY_LAUNCHER)
        // An empty result leaves appsList empty rather than failing.
        allApps = pm.queryIntentActivities(i, 0)
        // Both lists are reset on every onCreate, because these top-level values outlive the
        // activity, so recreation rebuilds them instead of appending duplicates.
        appsListUnsorted = ArrayList()
        appsList = listOf()
        for (ri in allApps) {
            // Each launcher activity becomes its own entry, so a package with two such activities
            // appears twice, both using the package's launch intent.
            val app = App(
                ri.loadLabel(pm).toString(),
                ri.activityInfo.packageName,
                ri.activityInfo.loadIcon(pm),
                pm.getLaunchIntentForPackage(ri.activityInfo.packageName)!!
            )
            appsListUnsorted.add(app)
        }

        // Sorting apps' list with app names.
        appsList = appsListUnsorted.sortedBy {
            // sortedBy is stable and case-sensitive, so "Zoo" sorts before "apple".
            it.label
        }

        // Content is set only after appsList is filled, so MainScreen reads the sorted list.
        setContent {
            LaunchimoTheme {
                MainScreen()
            }
        }

    }

}
