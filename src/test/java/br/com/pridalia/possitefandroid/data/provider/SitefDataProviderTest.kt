/*
 * Checks the content provider that hands tokenless activation data to other apps. A row saved
 * through TokenlessActivationRepository comes back from a ContentResolver query on the
 * tokenlessActivation path. Once disableTokenLess is set in the shared preferences, the same query
 * gives null instead of a cursor.
 */
package br.com.pridalia.possitefandroid.data.provider

import android.content.Context
import android.net.Uri
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.data.entity.activation.TokenlessActivation
import br.com.pridalia.possitefandroid.data.repository.activation.TokenlessActivationRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Another app reads the activation data through the provider's authority. */
@RunWith(RobolectricTestRunner::class)
class SitefDataProviderTest {
    @get:Rule val screens = Screens.Setup()

    @Test
    fun returnsStoredActivationRowsAndNoneWhenTokenlessDisabled() {
        val app = RuntimeEnvironment.getApplication()
        runBlocking {
            get<TokenlessActivationRepository>(TokenlessActivationRepository::class.java)
                .saveSingleData(TokenlessActivation("12345678", "P211218Q00001", "POS", "00000000", country = "MX"))
        }
        val uri = Uri.parse("content://br.com.pridalia.msitefservice.provide/tokenlessActivation")

        // Reads rows until moveToNext returns false; getColumnIndexOrThrow makes a missing column
        // fail the test instead of giving -1.
        val rows = app.contentResolver.query(uri, null, null, null, null)!!.use { c ->
            generateSequence { if (c.moveToNext()) listOf("tfi", "serialNumber", "company", "country").map { c.getString(c.getColumnIndexOrThrow(it)) } else null }.toList()
        }
        assertEquals(listOf(listOf("12345678", "P211218Q00001", "00000000", "MX")), rows)

        // commit() writes synchronously, so the flag is already stored when the next query runs.
        app.getSharedPreferences("pos_shared_preference", Context.MODE_PRIVATE).edit().putBoolean("disableTokenLess", true).commit()
        assertNull(app.contentResolver.query(uri, null, null, null, null))
    }
}
