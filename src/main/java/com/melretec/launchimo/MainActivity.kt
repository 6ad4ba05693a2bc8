package com.melretec.launchimo

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.graphics.drawable.Drawable
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import com.melretec.launchimo.ui.theme.LaunchimoTheme

// List of apps (Contains the elements of the unsorted version, sorted by label)
var appsList: List<App> = listOf()

// Followings are used for getting apps and their info.
lateinit var pm: PackageManager
lateinit var allApps: MutableList<ResolveInfo>
lateinit var appsListUnsorted: ArrayList<App>

// Accent color.
val accentColor = Color(0xFF03DAC5)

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
            // appears twice, each starting its own activity.
            val app = App(
                ri.loadLabel(pm).toString(),
                ri.activityInfo.packageName,
                ri.activityInfo.loadIcon(pm),
                pm.getLaunchIntentForPackage(ri.activityInfo.packageName)!!
                    .setClassName(ri.activityInfo.packageName, ri.activityInfo.name)
            )
            appsListUnsorted.add(app)
        }

        // Sorting apps' list with app names.
        appsList = appsListUnsorted.sortedBy {
            // sortedBy is stable and ignores case here, so "apple" sorts before "Zoo".
            it.label.lowercase()
        }

        // Content is set only after appsList is filled, so MainScreen reads the sorted list.
        setContent {
            LaunchimoTheme {
                MainScreen()
            }
        }

    }

}

// Search field above the apps whose label holds its text, ignoring case.
@Composable
fun MainScreen() {
    val context = LocalContext.current
    val search = remember { mutableStateOf("") }
    Column {
        TextField(search.value, { search.value = it }, Modifier.fillMaxWidth(), leadingIcon = searchIcon)
        LazyColumn {
            items(appsList.filter { it.label.contains(search.value, true) }) {
                AppLine(context, it.label, it.icon, it.intent)
            }
        }
    }
}

// One app's icon and label; a tap starts the app.
@Composable
fun AppLine(context: Context, label: String, icon: Drawable, intent: Intent) {
    Row(Modifier.fillMaxWidth().clickable { context.startActivity(intent) }.padding(10.dp)) {
        Image(icon.toBitmap().asImageBitmap(), null, Modifier.size(40.dp))
        Text(label, Modifier.padding(10.dp))
    }
}
