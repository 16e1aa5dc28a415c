/*
 * Drives MsitefActivity under Robolectric the way a calling app would. Each test builds a request
 * intent, starts the activity for a result, steps through the payment client's screens with the
 * Screens helpers, and waits until the activity finishes. It then reads the result code and result
 * extras. Before the start, files in filesDir and shared preferences are written to put the
 * terminal in a given state: a settings file, a transaction log holding a pending sale, or the
 * custom payment flag. setUp grants the runtime permissions so the flow does not stop to ask,
 * except where a test denies one on purpose.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.Manifest
import android.app.Activity
import android.app.AlertDialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import br.com.pridalia.possitefandroid.Screens
import br.com.pridalia.possitefandroid.Screens.click
import br.com.pridalia.possitefandroid.Screens.dialog
import br.com.pridalia.possitefandroid.Screens.idleUntil
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

/**
 * Another app asks MsitefActivity for a transaction by intent and reads the result it returns.
 */
@RunWith(RobolectricTestRunner::class)
class MsitefActivityTest {
    /**
     * JUnit rule from Screens, applied around every test in this class.
     */
    @get:Rule val screens = Screens.Setup()

    /**
     * The same Robolectric application the activity runs in, so files and preferences written
     * through it are the ones the activity sees.
     */
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Runs before each test; the English-keys test denies CAMERA again afterwards so that the
     * activity asks for permissions.
     */
    @Before
    fun setUp() {
        // Granted by the user on an earlier run.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
    }

    /** The caller, another app on the terminal, starts MsitefActivity for a result. */
    private fun startFromCaller(intent: Intent): MsitefActivity {
        // Registers the caller package with a versionName in the shadow package manager, matching
        // the package of the calling component set below.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.caixa"; versionName = "2.1" })
        // Built without driving the lifecycle, so the calling activity is set on the shadow before
        // setup() runs onCreate and getCallingActivity already returns it there.
        val controller = Robolectric.buildActivity(MsitefActivity::class.java, intent)
        shadowOf(controller.get()).setCallingActivity(ComponentName("com.example.caixa", "com.example.caixa.Venda"))
        // setup() drives create, start, postCreate, resume and visible, then hands back the
        // activity.
        return controller.setup().get()
    }

    /**
     * Builds the CLISITEF action intent, pointed explicitly at MsitefActivity, with the base
     * fields a request carries. Pairs given in extras are put after the base fields, so a pair
     * with the same key replaces a base value; tests drop a base key with removeExtra on the
     * returned intent.
     */
    private fun clisitefIntent(vararg extras: Pair<String, String>) =
        Intent("br.com.jaldazo.sitef.msitef.ACTIVITY_CLISITEF").setClass(app, MsitefActivity::class.java).apply {
            putExtra("empresaSitef", "00000000")
            putExtra("enderecoSitef", "127.0.0.1")
            putExtra("terminalSitef", "TE000001")
            putExtra("CNPJ_CPF", "11222333000181")
            putExtra("operador", "0001")
            putExtra("numeroCupom", "4711")
            putExtra("data", "20250102")
            putExtra("hora", "103000")
            extras.forEach { putExtra(it.first, it.second) }
        }

    /**
     * A debit sale with valor 1000 shows as R$ 10,00 on both receipt copies, so the value is in
     * cents. The clsit JSON is merged into the settings file: the Geral section keeps its Nome
     * line and gets the new key appended below it.
     */
    @Test
    fun saleByIntentReturnsApprovedResultWithVouchers() {
        // The settings file holds an accented value from an earlier request.
        File(app.filesDir, "CLSIT").writeText("[Geral]\nNome=Padaria São João\n")
        // Even with modalidade 0, the payment form menu is shown, where the test picks Debito and
        // then confirms with Sim.
        val activity = startFromCaller(clisitefIntent("modalidade" to "0", "valor" to "1000",
            "clsit" to """{"Geral":{"TransacoesAdicionaisHabilitadas":"7;8"}}"""))

        click(activity, "Debito")
        click(activity, "Sim")
        // Asserted so the result code and extras are read only once the activity is finishing.
        assertTrue(idleUntil { activity.isFinishing })

        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("0", result.getStringExtra("CODRESP"))
        assertTrue(result.getStringExtra("VIA_CLIENTE")!!.contains("VALOR: R$ 10,00"))
        assertTrue(result.getStringExtra("VIA_ESTABELECIMENTO")!!.contains("VALOR: R$ 10,00"))
        // The clsit extra becomes the payment client's settings file.
        assertEquals("[Geral]\nNome=Padaria São João\nTransacoesAdicionaisHabilitadas=7;8\n", File(app.filesDir, "CLSIT").readText())
    }

    /**
     * With valor and CNPJ_CPF both missing, a dialog is shown instead of the payment flow, and its
     * negative button ends the request with RESULT_CANCELED.
     */
    @Test
    fun requestWithoutValueAndTaxIdIsCanceledWithMessage() {
        // removeExtra runs on the finished intent, after clisitefIntent has already put the base
        // CNPJ_CPF.
        val activity = startFromCaller(clisitefIntent("modalidade" to "0").apply { removeExtra("CNPJ_CPF") })

        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(idleUntil { activity.isFinishing })

        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).resultCode)
        // Each missing field on a line of its own.
        assertTrue(shadowOf(activity).resultIntent.getStringExtra("resultMessage")!!.endsWith("CPF ou CNPJ \nValor"))
    }

    /**
     * With customPaymentEnabled set, a request that has valor but no modalidade is refused, and
     * the message ends with the Modalidade line, its trailing space and its newline.
     */
    @Test
    fun customPaymentRequestWithoutModalityIsCanceledWithMessage() {
        // commit() writes synchronously, so the flag is stored before the activity starts.
        app.getSharedPreferences("pos_shared_preference", 0).edit().putBoolean("customPaymentEnabled", true).commit()
        val activity = startFromCaller(clisitefIntent("valor" to "1000"))

        (dialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        assertTrue(idleUntil { activity.isFinishing })
        assertTrue(shadowOf(activity).resultIntent.getStringExtra("resultMessage")!!.endsWith("Modalidade \n"))
    }

    /**
     * The log holds one JSON object per line. The test expects the earlier sale, nsu 000007, to
     * move from estado P to D. The new sale of 2500 (R$ 25,00) must be written with the next nsu,
     * 000008, and estado C.
     */
    @Test
    fun pendingSaleIsUndoneBeforeTheRequestedOne() {
        // An earlier sale approved by SiTef and never confirmed: the terminal went down before.
        val log = File(app.filesDir, "CliSiTef/transacoes.txt").apply { parentFile!!.mkdirs() }
        // empresa and terminal equal the values clisitefIntent sends, and the line ends with a
        // newline like every log entry.
        log.writeText(JSONObject(mapOf("tipo" to "V", "estado" to "P", "nsu" to "000007", "data" to "20250101",
            "hora" to "120000", "nsuHost" to "010100007", "cupom" to "99", "dataFiscal" to "20250101",
            "horaFiscal" to "115900", "empresa" to "00000000", "terminal" to "TE000001", "valor" to "500",
            "forma" to "1", "parcelas" to "1", "tipoParc" to "0", "cartao" to "5000000000001234",
            "autorizacao" to "123456")).toString() + "\n")

        val activity = startFromCaller(clisitefIntent("modalidade" to "0", "valor" to "2500"))
        click(activity, "Debito")
        click(activity, "Sim")
        assertTrue(idleUntil { activity.isFinishing })

        // associate keys the lines by nsu, so the map equality also shows that no third nsu was
        // written.
        val states = log.readLines().map { JSONObject(it) }.associate { it.getString("nsu") to it.getString("estado") }
        assertEquals(mapOf("000007" to "D", "000008" to "C"), states)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertTrue(shadowOf(activity).resultIntent.getStringExtra("VIA_CLIENTE")!!.contains("VALOR: R$ 25,00"))
    }

    /**
     * The English-key form is started with plain setup(), with no calling activity and no tax id.
     * functionId 2 with transactionAmount 2500 needs only a Sim, and the result comes back under
     * English keys.
     */
    @Test
    fun englishKeysRequestStartedWithoutCallerOrTaxIdReturnsEnglishResult() {
        // sitefSalesApp form, started with startActivity by an app that gives no merchant tax id.
        val intent = Intent().setClass(app, MsitefActivity::class.java)
            .putExtra("merchantSiTef", "00000000").putExtra("sitefIP", "127.0.0.1")
            .putExtra("sitefTerminal", "TE000001").putExtra("functionId", "2").putExtra("transactionAmount", "2500")
        // Denied after setUp's grant, so the activity requests permissions when it starts and the
        // request can be answered below.
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val activity = Robolectric.buildActivity(MsitefActivity::class.java, intent).setup().get()
        // First run on the terminal: the user accepts the permissions asked for.
        val asked = shadowOf(activity).lastRequestedPermission
        // Grants what was asked before answering, so the system's permission state agrees with the
        // results passed in.
        shadowOf(app).grantPermissions(*asked.requestedPermissions)
        // A zero-filled IntArray means every permission is PERMISSION_GRANTED, since that constant
        // is 0.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size))

        click(activity, "Sim")
        assertTrue(idleUntil { activity.isFinishing })

        val result = shadowOf(activity).resultIntent
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
        assertEquals("0", result.getStringExtra("responseCode"))
        assertTrue(result.getStringExtra("customerReceipt")!!.contains("VENDA DEBITO\n"))
        assertTrue(result.getStringExtra("merchantReceipt")!!.contains("VALOR: R$ 25,00"))
    }

    /**
     * With custom payment on, modalidade 1900 shows a menu built from tipos_pagamentos, a JSON
     * list of first/second pairs whose second value is the label. Picking the link item starts the
     * link app for a result, passing valor 1000 as the double 10.0.
     */
    @Test
    fun customPaymentMenuFromExtraLaunchesPaymentLinkApp() {
        // Custom payment is a setting of the terminal: nothing in the app writes it.
        app.getSharedPreferences("pos_shared_preference", 0).edit().putBoolean("customPaymentEnabled", true).commit()
        val link = ComponentName("com.pridalia.linkpagamentoclover", "com.pridalia.linkpagamentoclover.Main")
        // The activity is registered with a MAIN/LAUNCHER filter, so a launcher query for the
        // package resolves to it.
        shadowOf(app.packageManager).addActivityIfNotPresent(link)
        shadowOf(app.packageManager).addIntentFilterForActivity(link, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val activity = startFromCaller(clisitefIntent("modalidade" to "1900", "valor" to "1000",
            "tipos_pagamentos" to """[{"first":"2","second":"Débito"},{"first":"0","second":"Link de pagamento"}]"""))

        click(activity, "Link de pagamento")
        // peek leaves the queued intent in place, so the next line can take it.
        assertTrue(idleUntil { shadowOf(activity).peekNextStartedActivityForResult() != null })
        val started = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals("com.pridalia.linkpagamentoclover", started.component!!.packageName)
        assertEquals(10.0, started.getDoubleExtra("valor", 0.0), 0.0)
        // The link app answers RESULT_OK with an empty intent.
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, Intent())
        assertTrue(idleUntil { activity.isFinishing })
        // The request then ends with result code 100, not RESULT_OK (which is -1).
        assertEquals(100, shadowOf(activity).resultCode)
    }
}
