/*
 * Hosts the about screen with a back arrow in place of the drawer icon, and offers an export of
 * the coupons database. requestDumpDatabase checks the write-external-storage permission. If it is
 * already granted, the copy runs at once; if not, the system prompt is shown and its answer comes
 * back through onRequestPermissionsResult, matched by REQUEST_WRITE_EXTERNAL_PERMISSION.
 * doDatabaseDump builds a source path under the app's data directory and a target path in external
 * storage named after the banner key. It shows both paths as toasts, copies with FileCopyUtil, and
 * reports a thrown exception as a toast instead of crashing.
 */
package com.taltelin.mobile.moreinfo

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Environment
import android.view.MenuItem
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import com.taltelin.mobile.R
import com.taltelin.mobile.context.TaltelinContextProvider
import com.taltelin.mobile.fragments.common.AbstractMenuFragmentActivity
import com.taltelin.mobile.fragments.common.FragmentHelper
import com.taltelin.mobile.fragments.common.menu.ApplicationNavigationItem
import com.taltelin.mobile.util.app.FileCopyUtil

import java.io.File

class AboutFragmentActivity : AbstractMenuFragmentActivity() {
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        replaceDrawerIconWithBackButton()
        hideBottomNavigation()
        // The fragment is added only on first creation; on recreation the fragment manager
        // restores the existing one, so adding here again would stack a second copy.
        if (savedInstanceState == null) {
            FragmentHelper.addFragmentToActivity(this, AboutFragment(), 
                    "Primary")
        }
    }

    public override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar's home arrow behaves exactly like the system back button.
            android.R.id.home -> {
                super.onBackPressed()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * If the permission is already granted, the copy runs synchronously; otherwise it is deferred
     * until onRequestPermissionsResult sees a grant, and nothing is copied on denial.
     */
    public fun requestDumpDatabase() {
        if (PackageManager.PERMISSION_GRANTED != ContextCompat.checkSelfPermission(this, 
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Ask for permission
            ActivityCompat.requestPermissions(this, arrayOf<String>(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE), 
                    REQUEST_WRITE_EXTERNAL_PERMISSION)
        } else {
            // We already have permissions
            doDatabaseDump()
        }
    }

    /**
     * Copies the coupons database to external storage so that it can be pulled.
     */
    private fun doDatabaseDump() {
        val myPackage = getPackageName()
        // The application object must implement TaltelinContextProvider; this cast sits outside
        // the try below, so a different application class throws from here.
        val bannerKey = (getApplicationContext() as TaltelinContextProvider).taltelinContext.banner.bannerKey
        val dbPath = Environment.getDataDirectory().toString() +
                "/data/" +
                myPackage +
                "/databases/coupons.db"
        //this file looks like this: /data/data/<package>/databases/coupons.db"
        val outputPath = Environment.getExternalStorageDirectory().absolutePath +
                "/" +
                bannerKey +
                "_coupons.db"
        //This defaults to: <external storage>/<bannerkey>_coupons.db"
        Toast.makeText(this, "From: $dbPath", Toast.LENGTH_LONG).show()
        Toast.makeText(this, "To: $outputPath", Toast.LENGTH_LONG).show()
        // Only file creation and the copy are guarded, so a missing source or unwritable target
        // ends in the failure toast.
        try {
            val originalFile = File(dbPath)
            val outputFile = File(outputPath)
            FileCopyUtil.copyFile(originalFile, outputFile)
        } catch (e: Exception) {
            Toast.makeText(this, 
                    "Copy failed: ${e.message}", 
                    Toast.LENGTH_LONG).show()
        }
    }

    public override fun onRequestPermissionsResult(requestCode: Int, 
            permissions: Array<String>, 
            grantResults: IntArray) {
        // Codes other than the one this class sends are ignored.
        when (requestCode) {
            REQUEST_WRITE_EXTERNAL_PERMISSION -> {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    doDatabaseDump()
                } else {
                    Toast.makeText(this, "Permission Denied", Toast.LENGTH_LONG).show()
                }
                return
            }
        }
    }

    override fun getLayoutId(): Int {
        // The layout includes a toolbar, which the back-arrow handling in onCreate relies on.
        return R.layout.menu_fragment_container_toolbar
    }

    override fun getNavigationMenuSelectionId(): Int {
        // Marks the settings entry as selected in the shared navigation menu.
        return ApplicationNavigationItem.SETTINGS
    }

    companion object {
        /**
         * Request code that pairs requestDumpDatabase with its permission callback.
         */
        private const val REQUEST_WRITE_EXTERNAL_PERMISSION: Int = 1

        fun buildIntent(context: Context): Intent {
            // Carries no extras, because the activity reads nothing from its intent.
            return Intent(context, AboutFragmentActivity::class.java)
        }
    }
}
