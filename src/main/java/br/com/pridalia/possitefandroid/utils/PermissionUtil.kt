/*
 * Checks and requests the runtime permissions and special accesses the app needs. The permission
 * list is built once when the object loads and is shared: requestPermissions asks for all of it
 * under request code 1001, and checkPermissionIsDenied reports whether any entry is still missing.
 * The three ask methods show a dialog when an access is missing, send the user to the matching
 * settings screen under request code 1002 and return false, so callers must check again once the
 * activity gets its result.
 */
package br.com.pridalia.possitefandroid.utils

import android.Manifest
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NfcAdapter
import android.os.Build
import android.provider.Settings
import android.widget.Toast

import androidx.annotation.RequiresApi
import androidx.appcompat.app.AlertDialog
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import br.com.pridalia.possitefandroid.R
import br.com.pridalia.possitefandroid.extensions.showToast

/**
 * Settings.canDrawOverlays and the notification policy access check exist from API 23, which
 * bounds the whole object.
 */
@RequiresApi(api = Build.VERSION_CODES.M)
object PermissionUtil {

    /**
     * Bluetooth scan and connect are runtime permissions only from Android 12, so they are listed
     * only there.
     */
    val permissionsArray: MutableList<String> = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        mutableListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BLUETOOTH_SCAN,
            Manifest.permission.BLUETOOTH_CONNECT
        )
    } else {
        mutableListOf(
            Manifest.permission.CAMERA,
            Manifest.permission.RECORD_AUDIO
        )
    }

    init {
        if ("_p2_".contains(other = "GPOS720", ignoreCase = true)) {
            permissionsArray.add(Manifest.permission.READ_PHONE_STATE)
        }
    }

    fun requestPermissions(activity: Activity) {
        // The outcome arrives in the activity's onRequestPermissionsResult with code 1001.
        ActivityCompat.requestPermissions(
            activity,
            permissionsArray.toTypedArray(),
            1001
        )
    }

    /**
     * Returns true at the first denied permission and false only when every listed one is granted.
     */
    fun checkPermissionIsDenied(context: Context): Boolean {
        permissionsArray.forEach {
            if (ContextCompat.checkSelfPermission(
                    context, it
                ) == PackageManager.PERMISSION_DENIED
            ) {
                return true
            }
        }
        return false
    }

    fun askForDrawOverlays(activity: Activity): Boolean {
        // The dialog cannot be dismissed without its button, which opens this app's own overlay
        // settings page through the package URI.
        if (!Settings.canDrawOverlays(activity)) {
            AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(activity.getString(R.string.msg_permissionOverlap))
                .setPositiveButton(activity.getString(R.string.ok)) { _, _ ->
                    activity.startActivityForResult(
                        Intent(
                            Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                            Uri.parse("package:${activity.packageName}")
                        ),
                        1002
                    )
                }.show()
            return false
        }
        return true
    }

    fun askForDND(activity: Activity): Boolean {
        val mNotificationManager =
            activity.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Do Not Disturb access is granted only in system settings, so the dialog leads there; it
        // shares code 1002 with the other settings requests, so the result code alone does not
        // tell which screen returned.
        if (!mNotificationManager.isNotificationPolicyAccessGranted) {
            AlertDialog.Builder(activity)
                .setCancelable(false)
                .setMessage(activity.getString(R.string.msg_permissionND))
                .setPositiveButton(activity.getString(R.string.st_ativar)) { _, _ ->
                    val intent = Intent(Settings.ACTION_NOTIFICATION_POLICY_ACCESS_SETTINGS)
                    activity.startActivityForResult(intent,
                        1002
                    )
                }.show()
            return false
        }
        return true
    }

    /**
     * Returns true only when an NFC adapter exists and is on. With no adapter the only button
     * closes the activity; with NFC off, yes opens settings and no shows a toast and closes the
     * activity.
     */
    fun askForNFC(activity: Activity): Boolean {
        val nfcAdapter = NfcAdapter.getDefaultAdapter(activity)
        val alertDialog = AlertDialog.Builder(activity)

        if (nfcAdapter == null) {
            alertDialog
                .setTitle(activity.getString(R.string.atencao))
                .setMessage(activity.getString(R.string.txt_nfc_naopresente))
                .setPositiveButton(activity.getString(R.string.ok)) { _, _ ->
                    activity.finish()
                }.show()
            return false
        }

        if (!nfcAdapter.isEnabled) {
            alertDialog
                .setTitle(activity.getString(R.string.atencao))
                .setMessage(activity.getString(R.string.txt_nfc_desabilitada))
                .setPositiveButton(activity.getString(R.string.sim)) { _, _ ->
                    val intent: Intent
                    // From Android 10 the NFC panel opens over the app; older versions open the
                    // full NFC settings screen.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        intent = Intent(Settings.Panel.ACTION_NFC)
                    } else {
                        intent = Intent(Settings.ACTION_NFC_SETTINGS)
                    }
                    activity.startActivityForResult(intent,
                        1002
                    )
                }
                .setNegativeButton(activity.getString(R.string.nao)) { dialog, _ ->
                    dialog.cancel()
                    activity.showToast("Não é possível seguir com a transação", Toast.LENGTH_SHORT)
                    activity.finish()
                }
                .show()
            return false
        }
        return true
    }
}
