package com.taltelin.mobile.core.application

import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.pm.PackageInfoCompat
import javax.inject.Inject
import javax.inject.Singleton

/**
 * What the installed build says about itself: its version name (e.g. "Version 5.2") and code,
 * and whether it is a debug or an internal release build.
 */
@Singleton
class BuildInfoComponent @Inject constructor(context: Context) {

    private val packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
    private val debuggable = context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0

    val versionName: String = packageInfo.versionName ?: ""

    val versionCode: Int = PackageInfoCompat.getLongVersionCode(packageInfo).toInt()

    /** The version number alone, e.g. "5.2" for "Version 5.2". */
    val version: String = versionName.removePrefix("Version ").trim()

    /** The build number, which is the version code. */
    val buildNumber: String = versionCode.toString()

    fun isDebug(): Boolean = debuggable

    /** A release build made for internal testers, whose version name says "internal". */
    fun isInternalRelease(): Boolean = !debuggable && versionName.contains("internal", ignoreCase = true)
}
