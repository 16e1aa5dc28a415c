package br.com.pridalia.msitef

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.content.UriMatcher
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import br.com.pridalia.possitefandroid.model.resource.TransactionResource

/**
 * Publishes the last tokenless activation result that ActivationService sets. A query on
 * content://AUTHORITY/activationResult answers one row (codResp, error, msgErroCritico,
 * msgErroCriticoDescription, currentStage), or no row while no result is held. Writes change nothing.
 */
class ActivationContentProvider : ContentProvider() {

    private val sUriMatcher =
        UriMatcher(UriMatcher.NO_MATCH).apply { addURI(AUTHORITY, PATH, 1) }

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
        if (sUriMatcher.match(uri) != 1) {
            return null
        }
        val cursor = MatrixCursor(COLUMNS)
        transactionResource?.let {
            cursor.addRow(
                arrayOf(
                    it.codResp,
                    if (it.isError == true) 1 else 0,
                    it.msgErroCritico,
                    it.msgErroCriticoDescription,
                    it.currentStage
                )
            )
        }
        return cursor
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return 0
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return 0
    }

    companion object {
        const val AUTHORITY = "br.com.pridalia.msitefservice.activation"
        private const val PATH = "activationResult"
        val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY/$PATH")
        private val COLUMNS =
            arrayOf("codResp", "error", "msgErroCritico", "msgErroCriticoDescription", "currentStage")

        @Volatile
        private var transactionResource: TransactionResource? = null

        /**
         * Holds [resource] as the result to publish (null: none). With [notifyChange] and a
         * [context], observers of CONTENT_URI are told of the change.
         */
        fun updateTransactionResource(
            resource: TransactionResource?,
            notifyChange: Boolean,
            context: Context?
        ) {
            transactionResource = resource
            if (notifyChange) {
                context?.contentResolver?.notifyChange(CONTENT_URI, null)
            }
        }
    }
}
