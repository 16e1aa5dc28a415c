package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import android.os.AsyncTask;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;

/**
 * Runs one StartGetCommandAbecs off the main thread: its start, then its get stage (with a fresh
 * finish output each time) again while it answers 1 (processing) or 2 (a notification, passed on
 * as progress). The final code reaches the command's onPostExecute on the main thread.
 */
public class StartGetTaskAbecs extends AsyncTask<StartGetCommandAbecs, Integer, Integer> {

    private static final int PROCESSANDO = 1;
    private static final int NOTIFICACAO = 2;

    private StartGetCommandAbecs comando;

    @Override
    protected Integer doInBackground(StartGetCommandAbecs... comandos) {
        comando = comandos[0];
        int ret = comando.StartGetCmd();
        if (ret != 0) {
            return ret;
        }
        do {
            ret = comando.GetCommand(new AbecsFinishExecOutput());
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
        comando.onPostExecute(result);
    }
}
