/*
 * Reads the host app's version code as a Long. It uses the PackageInfoFlags overload on API 33 and
 * later, and the deprecated int versionCode below that.
 */
package com.pridalia.statisticslibrarybin.extensions

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build

@Suppress("DEPRECATION")
fun Context.getVersionCode(): Long =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
        packageManager.getPackageInfo(
            packageName, PackageManager.PackageInfoFlags.of(0)
        ).longVersionCode
    } else packageManager.getPackageInfo(packageName, 0).versionCode.toLong()
