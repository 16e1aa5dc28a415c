package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import android.os.AsyncTask;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;

import java.util.Arrays;

/**
 * Runs one StartGetCommand off the main thread: its start, then its get stage again while the
 * pinpad answers 1 (processing) or 2 (a notification, passed on as progress). The final code and
 * the answer text reach the command's onPostExecute on the main thread.
 */
public class StartGetTask extends AsyncTask<StartGetCommand, Integer, Integer> {

    private static final int PROCESSANDO = 1;
    private static final int NOTIFICACAO = 2;

    private StartGetCommand comando;
    private final byte[] resposta = new byte[1024];

    @Override
    protected Integer doInBackground(StartGetCommand... comandos) {
        comando = comandos[0];
        int ret = comando.StartGetCmd();
        if (ret != 0) {
            return ret;
        }
        do {
            Arrays.fill(resposta, (byte) 0);
            ret = comando.GetCommand(resposta);
            if (ret == NOTIFICACAO) {
                publishProgress(ret);
            }
        } while (ret == PROCESSANDO || ret == NOTIFICACAO);
        return ret;
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        comando.onProgressUpdate(progress);
    }

    @Override
    protected void onPostExecute(Integer result) {
        comando.onPostExecute(result, Utils.parseString(resposta));
    }
}
