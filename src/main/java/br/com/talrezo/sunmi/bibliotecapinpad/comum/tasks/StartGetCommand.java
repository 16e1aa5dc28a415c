package br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.PPCompAndroid;

/**
 * A pinpad command run by StartGetTask in two stages: StartGetCmd starts it, then GetCommand is
 * called until it stops answering 1 (processing) or 2 (notification), and onPostExecute gets the
 * final code with the answer as text.
 */
public abstract class StartGetCommand {

    private final PPCompAndroid ppCompAndroid;

    public StartGetCommand(PPCompAndroid ppCompAndroid) {
        this.ppCompAndroid = ppCompAndroid;
    }

    protected PPCompAndroid getPPComp() {
        return ppCompAndroid;
    }

    public abstract int StartGetCmd();

    public abstract int GetCommand(byte[] output);

    public abstract void onProgressUpdate(Integer... progress);

    public abstract void onPostExecute(Integer result, String output);
}
