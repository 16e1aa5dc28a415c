/*
 * Connects the abstract pinpad access API to a single PPCompAndroid component. Each command method
 * builds a task object from that component, the command's input entry and, for most commands, a
 * callback. It then runs the task in one of three ways: through a StartGetTask runner, through a
 * StartGetTaskAbecs runner, or by calling the task's own execute. The component given to the
 * constructor is the only state, and every task shares it. Abort and the choice of virtual keypad
 * go straight to the component without a task. Every command method returns void, so callers
 * cannot see results here.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import br.com.talrezo.sunmi.bibliotecapinpad.AcessoFuncoesPinpad;
import br.com.talrezo.sunmi.bibliotecapinpad.TecladoPINVirtual;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.StartGetCommand;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.StartGetCommandAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.StartGetTask;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.StartGetTaskAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskCheckEventExAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskChipDirect;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskClose;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskEncryptBufferAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskFinishChipAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskGetCardAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskGetInfoAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskGetInfoExAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskGetPIN;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskGoOnChipAbecs;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskOpen;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskRemoveCard;
import br.com.talrezo.sunmi.bibliotecapinpad.comum.tasks.TaskTablesLoad;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoCheckEvent;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoChipDirect;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoClose;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoEncryptBuffer;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoFinishChip;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetCard;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetInfo;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetInfoEx;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGetPin;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoGoOnChip;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoOpen;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoRemoveCard;
import br.com.talrezo.sunmi.bibliotecapinpad.entradas.EntradaComandoTableLoad;

/**
 * API Android SUNMI
 */
public class AcessoFuncoesImplementacao extends AcessoFuncoesPinpad {

    /**
     * Component shared by every task this class creates. It is set once in the constructor and
     * never reassigned here, so every command and abort reach the same instance.
     */
    private PPCompAndroid ppCompAndroid;

	/**
	 * Construtor.
	 */
	public AcessoFuncoesImplementacao(PPCompAndroid ppCompAndroid) {
		// The constructor does no null check. A null component surfaces only later, for example as
		// a NullPointerException the first time abort is called.
		this.ppCompAndroid = ppCompAndroid;
	}

    @Override
    public void open(@NonNull final EntradaComandoOpen entradaComandoOpen, @NonNull final EntradaComandoOpen.OpenCallback callback) {
        // open, close, chipDirect, getPin and removeCard hand their task to a new StartGetTask
        // runner. getInfoEx, checkEvent, getCard, goOnChip and finishChip use StartGetTaskAbecs
        // instead.
        TaskOpen to = new TaskOpen(ppCompAndroid, entradaComandoOpen, callback);
        new StartGetTask().execute(to);
    }

    @Override
    public void close(@NonNull EntradaComandoClose entradaComandoClose) {
        // Close is the only runner-based command built without a callback, so nothing passed in
        // here can report how the close ended.
        TaskClose tc = new TaskClose(ppCompAndroid, entradaComandoClose);
        new StartGetTask().execute(tc);
    }

    @Override
    public void abort() {
        // Abort calls the component directly rather than building a task. The int status PP_Abort
        // returns is discarded, so callers cannot tell whether the abort took effect.
        ppCompAndroid.PP_Abort();
    }

    @Override
    public void getInfo(EntradaComandoGetInfo entradaComandoGetInfo) {
        TaskGetInfoAbecs getInfoAbecs = new TaskGetInfoAbecs(ppCompAndroid, entradaComandoGetInfo);
        // Unlike most commands, this task runs by calling its own no-argument execute instead of
        // being passed to a runner, and it receives no callback at all.
        getInfoAbecs.execute();
    }

    @Override
    public void getInfoEx(EntradaComandoGetInfoEx entradaComandoGetInfoEx, EntradaComandoGetInfoEx.GetInfoExCallback getInfoExCallback) {
        TaskGetInfoExAbecs getInfoExAbecs = new TaskGetInfoExAbecs(ppCompAndroid, entradaComandoGetInfoEx, getInfoExCallback);
        new StartGetTaskAbecs().execute(getInfoExAbecs);
    }

    @Override
    public void checkEvent(EntradaComandoCheckEvent entradaComandoCheckEvent, EntradaComandoCheckEvent.CheckEventCallback checkEventCallback) {
        TaskCheckEventExAbecs ce = new TaskCheckEventExAbecs(ppCompAndroid, entradaComandoCheckEvent, checkEventCallback);
        new StartGetTaskAbecs().execute(ce);
    }

    @Override
    public void chipDirect(EntradaComandoChipDirect entradaComandoChipDirect, EntradaComandoChipDirect.ChipDirectCallback chipDirectCallback) {
        TaskChipDirect cd = new TaskChipDirect(ppCompAndroid, entradaComandoChipDirect, chipDirectCallback);
        new StartGetTask().execute(cd);
    }

    @Override
    public void encryptBuffer(EntradaComandoEncryptBuffer entradaComandoEncryptBuffer, EntradaComandoEncryptBuffer.EncryptBufferCallback encryptBufferCallback) {
        TaskEncryptBufferAbecs ebx = new TaskEncryptBufferAbecs(ppCompAndroid, encryptBufferCallback);
		// The input entry is passed to execute rather than to the constructor, so the task only
		// receives it when it runs. This is the only command that uses this pattern.
		ebx.execute(entradaComandoEncryptBuffer);
    }

    @Override
    public void getPin(EntradaComandoGetPin entradaComandoGetPin, EntradaComandoGetPin.GetPinCallback getPinCallback) {
        TaskGetPIN tgpn = new TaskGetPIN(ppCompAndroid, entradaComandoGetPin, getPinCallback);
        new StartGetTask().execute(tgpn);
    }

    @Override
    public void removeCard(EntradaComandoRemoveCard entradaComandoRemoveCard, EntradaComandoRemoveCard.RemoveCardCallback removeCardCallback) {
        TaskRemoveCard removeCard = new TaskRemoveCard(ppCompAndroid, removeCardCallback, entradaComandoRemoveCard);
        new StartGetTask().execute(removeCard);
    }

    @Override
    public void tableLoad(EntradaComandoTableLoad entradaComandoTableLoad, EntradaComandoTableLoad.TableLoadCallback tableLoadCallback) {
        TaskTablesLoad tablesLoad = new TaskTablesLoad(ppCompAndroid, entradaComandoTableLoad, tableLoadCallback);
        // Table loading uses the same self-executing style as getInfo, but its callback is
        // supplied at construction.
        tablesLoad.execute();
    }

    @Override
    public void getCard(EntradaComandoGetCard entradaComandoGetCard, EntradaComandoGetCard.GetCardCallback getCardCallback) {
        TaskGetCardAbecs gc = new TaskGetCardAbecs(ppCompAndroid, entradaComandoGetCard, getCardCallback);
        new StartGetTaskAbecs().execute(gc);
    }

    @Override
    public void goOnChip(EntradaComandoGoOnChip entradaComandoGoOnChip, EntradaComandoGoOnChip.GoOnChipCallback goOnChipCallback) {
        TaskGoOnChipAbecs go = new TaskGoOnChipAbecs(ppCompAndroid, entradaComandoGoOnChip, goOnChipCallback);
		// The chip flow commands getCard, goOnChip and finishChip all go through the
		// StartGetTaskAbecs runner, each with a fresh runner instance.
		new StartGetTaskAbecs().execute(go);
    }

    @Override
    public void finishChip(EntradaComandoFinishChip entradaComandoFinishChip, EntradaComandoFinishChip.FinishChipCallback finishChipCallback) {
        TaskFinishChipAbecs fc = new TaskFinishChipAbecs(ppCompAndroid, entradaComandoFinishChip, finishChipCallback);
		new StartGetTaskAbecs().execute(fc);
    }

    @Override
    public boolean InformaTecladoPINVirtual(@Nullable TecladoPINVirtual tecladoPINVirtual) {
        // The component's boolean is returned unchanged. According to the interface, passing null
        // selects the pinpad's own default keypad instead of a virtual one.
        return ppCompAndroid.setVirtualKeyPadView(tecladoPINVirtual);
    }
}
