package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.abecs.output.AbecsFinishExecOutput;

/**
 * A pinpad command run by StartGetTaskAbecs in two stages: StartGetCmd starts it, then
 * GetCommand is called until it stops answering 1 (processing) or 2 (notification); the command
 * reads its own answers and onPostExecute gets the final code.
 */
public abstract class StartGetCommandAbecs {

    private final PPCompAndroid ppCompAndroid;

    public StartGetCommandAbecs(PPCompAndroid ppCompAndroid) {
        this.ppCompAndroid = ppCompAndroid;
    }

    protected PPCompAndroid getPPComp() {
        return ppCompAndroid;
    }

    public abstract int StartGetCmd();

    public abstract int GetCommand(AbecsFinishExecOutput gtxFinishExec);

    public abstract void onProgressUpdate(Integer... progress);

    public abstract void onPostExecute(Integer result);
}
