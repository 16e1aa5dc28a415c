/*
 * Runs a sale through the payment client under Robolectric and checks what the statistics library
 * records and sends for it. An approved and confirmed sale must leave exactly one stored row whose
 * NSU is the value given for field 133, with filled connection and response time lists. Running
 * the periodic worker once must then start the service in package br.com.bin with a JSON of that
 * row and finally leave no stored rows. A declined sale must store nothing. Each test starts from
 * the home screen with all statistics deleted.
 */
package com.pridalia.statisticslibrarybin.model

import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import br.com.jaldazo.sitef.android.ICliSiTefListener
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.Screens.home
import br.com.pridalia.possitefandroid.Screens.idleUntil
import br.com.pridalia.possitefandroid.Screens.waitFor
import br.com.pridalia.possitefandroid.model.CliSitefWrapper
import com.pridalia.statisticslibrarybin.data.repository.TransactionRepository
import com.pridalia.statisticslibrarybin.di.MyLibrary
import com.pridalia.statisticslibrarybin.workers.PeriodicWorker
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BinAnalyticsTest {
    @get:Rule val screens = Screens.Setup()

    /**
     * A getter, so each read asks the repository again, blocking on the suspend call; the
     * repository comes from the library's own Koin container in MyLibrary.
     */
    private val rows get() = runBlocking { MyLibrary.koinApp.koin.get<TransactionRepository>().getAllWithErrors() }

    /** The operator's answers as TransactionViewModel gives them: debit, confirm or decline, acknowledge. */
    private fun sale(confirm: String): Pair<Int?, String?> {
        // The payment wrapper comes from the global Koin context, not from the library's container
        // used for the repository.
        val cliSiTef = get<CliSitefWrapper>(CliSitefWrapper::class.java)
        var result: Int? = null
        var nsu: String? = null
        val listener = object : ICliSiTefListener {
            override fun onData(stage: Int, command: Int, fieldId: Int, min: Int, max: Int, input: ByteArray?) {
                // The text given with field id 133 is kept as the NSU, to compare later with the
                // stored row and the sent JSON.
                if (fieldId == 133) nsu = String(input!!)
                // Command 21, a menu, gets "1", the first option; command 20, the yes/no prompt,
                // gets confirm, where "0" accepts; every other command is answered with an empty
                // text.
                cliSiTef.continueTransaction(when (command) { 21 -> "1"; 20 -> confirm; else -> "" })
            }
            override fun onTransactionResult(stage: Int, resultCode: Int) {
                // A zero at stage 1 does not end the wait: the sale is confirmed with
                // finishTransaction(1), and the code of any later callback, or of any other stage
                // or code, becomes the result.
                if (stage == 1 && resultCode == 0) cliSiTef.finishTransaction(1) else result = resultCode
            }
        }
        // A start result other than 10000, the code for an exchange that goes on through the
        // callbacks, fails the test before any waiting.
        assertEquals(10000, cliSiTef.startTransaction(listener, 0, "1000", "1", "20261217", "120000", "", ""))
        // Waits until one of the callbacks above has set result.
        idleUntil { result != null }
        return result to nsu
    }

    @Before
    fun openHome() {
        // Home configures the payment client once its AGT configuration is loaded.
        home()
        // Deleting the statistics first means rows.singleOrNull and rows.isEmpty only see rows
        // made by this test.
        runBlocking { MyLibrary.koinApp.koin.get<StatisticsControl>().deleteAllStatistics() }
    }

    @Test
    fun saleIsRecordedAndThePeriodicWorkSendsAndClearsIt() {
        val (result, nsu) = sale("0")
        assertEquals(0, result)
        // singleOrNull gives null unless exactly one row exists, so a missing or duplicated row,
        // or one without transaction data, ends in the !! failing.
        val row = waitFor { rows.singleOrNull()?.transactionData }!!
        assertEquals(nsu, row.NSU_FIN)
        assertTrue(row.TIME_CONN_LIST.isNotEmpty() && row.TIME_RESP_LIST.isNotEmpty())

        val app = RuntimeEnvironment.getApplication()
        // The library must already have scheduled the unique work "SendInfos" once; single()
        // throws when there are zero entries or more than one.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("SendInfos").get().single()
        assertEquals(WorkInfo.State.ENQUEUED, work.state)
        // The periodic work waits an hour of real time; WorkManager runs its worker once now.
        WorkManager.getInstance(app).enqueue(OneTimeWorkRequest.from(PeriodicWorker::class.java))
        // Picks out the started service whose component lies in package br.com.bin; other started
        // services are ignored.
        val sent = waitFor { shadowOf(app).allStartedServices.find { it.component?.packageName == "br.com.bin" } }!!
        assertEquals("br.com.bin.service.SendInformationService", sent.component!!.className)
        val json = JSONObject(sent.getStringExtra("br.com.bin.service.SendInformationService.extra.INFORMATIONS")!!)
        assertEquals(nsu, json.getString("NSU_FIN"))
        // TM_CON is sent as text holding the mean of the connection times; for example, times 100
        // and 300 must be sent as 200, within 1e-9.
        assertEquals(row.TIME_CONN_LIST.average(), json.getString("TM_CON").toDouble(), 1e-9)
        assertEquals(row.TIME_RESP_LIST.average(), json.getString("TM_RESP").toDouble(), 1e-9)
        assertEquals(app.packageName, json.getString("APP_PACKAGE_NAME"))
        // Once the data is sent the stored rows must be emptied, and idleUntil has to return true
        // for the assertion to hold.
        assertTrue(idleUntil { rows.isEmpty() })
    }

    @Test
    fun declinedSaleStoresNothing() {
        // "1" at the confirmation prompt refuses the sale, and -2 is the code the exchange then
        // ends with.
        val (result, _) = sale("1")
        assertEquals(-2, result)
        // A fixed 200 ms pause lets a row that is written late show up before the check that
        // nothing was stored.
        Thread.sleep(200)
        assertTrue(rows.isEmpty())
    }
}
