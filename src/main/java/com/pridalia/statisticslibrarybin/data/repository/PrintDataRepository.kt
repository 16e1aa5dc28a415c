/*
 * Repository for PrintData that adds lookup and bulk delete to the inherited insert and update. It
 * stores per-voucher line counts in LibSharedPreference rather than in the database. Every call
 * switches to Dispatchers.IO.
 */
package com.pridalia.statisticslibrarybin.data.repository

import android.util.Log
import com.pridalia.statisticslibrarybin.data.dao.PrintDataDAO
import com.pridalia.statisticslibrarybin.data.entity.PrintData
import com.pridalia.statisticslibrarybin.preferences.LibSharedPreference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class PrintDataRepository(
    private val dao: PrintDataDAO,
    private val sharedPreference: LibSharedPreference
) : BaseRepository<PrintData>(dao) {

    suspend fun findById(print_id: Long) = withContext(Dispatchers.IO) {
        dao.findById(print_id)
    }

    suspend fun updateNumlinesByVoucher(fieldId: Int, data: String) = withContext(Dispatchers.IO) {
        // Counts lines with String.lines(), so "a\nb" gives 2, a trailing newline adds one empty
        // line, and an empty string still counts as 1.
        val voucherNumLines = data.lines().size.toLong()
        // Field 122 holds the first voucher's text, field 121 the second's
        when (fieldId) {
            122 -> {
                sharedPreference.setVoucherOneNumLines(voucherNumLines)
                Log.d("print", "updateNumlinesByVoucher: linhas ${data.lines()}")
            }
            121 -> {
                sharedPreference.setVoucherTwoNumLines(voucherNumLines)
                Log.d("print", "updateNumlinesByVoucher: linhas ${data.lines()}")
            }
        }
        // For any other fieldId nothing is stored, but this log still runs.
        Log.d("print", "updateNumlinesByVoucher: num de linhas armazenado $voucherNumLines")
    }

    suspend fun deleteAll() = withContext(Dispatchers.IO) {
        dao.deleteAll()
    }

}
