/*
 * Read-only content provider that returns the tokenless activation table as a Cursor for queries
 * on the tokenlessActivation path. Koin injects the preferences and repository lazily, so neither
 * is resolved until a query or dump first uses it. A query checks the disableTokenLess preference
 * first, then blocks on the IO dispatcher while the repository builds the cursor. Insert, update
 * and delete store nothing, and dump may set a trace-request flag in preferences.
 */
package br.com.pridalia.possitefandroid.data.provider

import android.content.ContentProvider
import android.content.ContentValues
import android.content.UriMatcher
import android.database.Cursor
import android.net.Uri
import br.com.pridalia.possitefandroid.data.repository.activation.TokenlessActivationRepository
import br.com.pridalia.possitefandroid.preferences.PosSharedPreference
import java.io.FileDescriptor
import java.io.PrintWriter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.koin.android.ext.android.inject

class SitefDataProvider : ContentProvider() {

    private val posSharedPreference: PosSharedPreference by inject()
    private val AUTHORITY = "br.com.pridalia.msitefservice.provide"
    val tokenlessActivationRepository: TokenlessActivationRepository by inject()

    /**
     * Only the tokenlessActivation path under AUTHORITY maps to code 1; every other URI matches
     * NO_MATCH (-1).
     */
    private val sUriMatcher =
        UriMatcher(UriMatcher.NO_MATCH).apply { addURI(AUTHORITY, "tokenlessActivation", 1) }

    override fun onCreate(): Boolean {
        return true
    }

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {

        // When tokenless is disabled, callers get null rather than an empty cursor.
        if(posSharedPreference.disableTokenLess){
            return null
        }

        var cursor: Cursor? = null
        // Blocks the calling thread until the repository returns; an unmatched URI leaves cursor
        // null.
        runBlocking(Dispatchers.IO) {
            if (sUriMatcher.match(uri) == 1) {
                cursor = tokenlessActivationRepository.getAllCursor()
            }
        }

        return cursor
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    /**
     * Nothing is deleted; -1 is returned in place of a row count.
     */
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return -1
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return -1
    }

    override fun dump(fd: FileDescriptor?, writer: PrintWriter?, args: Array<out String>?) {
        super.dump(fd, writer, args)

        // Trace sending is only requested on Clover builds
        if("msitefBin_p2_Situat".contains("clover", ignoreCase = true)) {
            posSharedPreference.requestEnviaTrace = true
        }
    }
}
