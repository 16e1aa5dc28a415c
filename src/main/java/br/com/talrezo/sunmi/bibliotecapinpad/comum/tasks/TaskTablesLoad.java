/*
 * Loads EMV tables into the pinpad on a background AsyncTask. It first calls PP_TableLoadInit with
 * a header that TableHelper builds from the acquirer identifier and the table version. It then
 * sends each AID, CAPK and revoked-certificate record in turn through PP_TableLoadRec.
 * PP_TableLoadEnd runs only if nothing failed. The first nonzero status ends the load and becomes
 * the value that onPostExecute parses and passes to the callback.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import android.os.AsyncTask;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.RetornoPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.helper.TableHelper;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Logs;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaAID;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaCAPK;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaCertificadosRevogados;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoTableLoad;

public class TaskTablesLoad extends AsyncTask<Void, Void, Integer> {

    private static final String TAG = "TaskTL";
    private PPCompAndroid ppCompAndroid;
    private EntradaComandoTableLoad.TableLoadCallback callback;
    private EntradaComandoTableLoad entrada;

    public TaskTablesLoad(PPCompAndroid ppCompAndroid,
                          EntradaComandoTableLoad input,
                          EntradaComandoTableLoad.TableLoadCallback callback) {
        this.ppCompAndroid = ppCompAndroid;
        this.callback = callback;
        this.entrada = input;
    }

    @Override
    protected Integer doInBackground(Void... voids) {

        final TableHelper helper = new TableHelper();
        int iSt;
        // The TLI header is built twice, once for the log and once for the call, from the same two
        // input values.
        Logs.appendLogInput(TAG, "TLI", helper.montaTLI(entrada.obtemIdentificadorRedeCredenciadora(), entrada.obtemVersaoTabelasEMV()));
        iSt = ppCompAndroid.PP_TableLoadInit(helper.montaTLI(entrada.obtemIdentificadorRedeCredenciadora(), entrada.obtemVersaoTabelasEMV()));

        // A null list is skipped rather than treated as an error, so any of the three table groups
        // may be omitted.
        if (entrada.obtemTabelasAID() != null) {
            for (TabelaAID aid : entrada.obtemTabelasAID()) {
                iSt = 11;
                try {
                    final String tabaid = helper.montaTabelaAid(aid);
                    Logs.appendLogInput(TAG, "TLR", tabaid);
                    iSt = ppCompAndroid.PP_TableLoadRec(tabaid);
                } catch (NullPointerException e) {
                    // an incomplete AID table leaves iSt at 11 and aborts the load
                }
                Logs.appendLogOutput(TAG, "TLR", iSt, null);
                // The first record with a nonzero status stops the whole load, and that status is
                // returned without sending TLE.
                if (iSt != 0) {
                    return iSt;
                }
            }
        }

        if (entrada.obtemTabelasCAPK() != null) {
            for (TabelaCAPK capk : entrada.obtemTabelasCAPK()) {
                // Unlike the AID loop, nothing here catches an exception from montaTabelaCapk, so
                // it propagates out of doInBackground.
                final String tabcapk = helper.montaTabelaCapk(capk);
                Logs.appendLogInput(TAG, "TLR", tabcapk);
                iSt = ppCompAndroid.PP_TableLoadRec(tabcapk);
                Logs.appendLogOutput(TAG, "TLR", iSt, null);
                if (iSt != 0) {
                    return iSt;
                }
            }
        }

        if (entrada.obtemTabelasCertificadosRevogados() != null) {
            for (TabelaCertificadosRevogados revogados : entrada.obtemTabelasCertificadosRevogados()) {
                final String certiRevog = helper.montaTabelaRevogados(revogados);
                Logs.appendLogInput(TAG, "TLR", certiRevog);
                iSt = ppCompAndroid.PP_TableLoadRec(certiRevog);
                Logs.appendLogOutput(TAG, "TLR", iSt, null);
                if (iSt != 0) {
                    return iSt;
                }
            }
        }

        // Every loop already returns on a nonzero status, so this guard matters when all lists are
        // null or empty. For example, if TLI returns 5 and no tables are given, 5 is returned and
        // TLE is never sent.
        if (iSt == 0) {
            Logs.appendLogInput(TAG, "TLE", null);
            iSt = ppCompAndroid.PP_TableLoadEnd();
            Logs.appendLogOutput(TAG, "TLE", iSt, null);
        }

        return iSt;
    }

    @Override
    protected void onPostExecute(Integer retorno) {
        // AsyncTask runs onPostExecute on the main thread, so the callback is invoked there with
        // the parsed return code.
        Logs.appendLog(TAG, "TL:" + retorno);
        callback.comandoTableLoadEncerrado(RetornoPinpad.parseCodigoRetorno(retorno));
        super.onPostExecute(retorno);
    }
}
