/*
 * Declares the abstract entry points for pinpad operations, each of which a concrete subclass must
 * supply. Each operation takes its input as a dedicated Entrada object, and eleven of them also
 * take a callback type nested in that same input class. Those operations return void, so results
 * reach the caller through the callback rather than a return value. close and getInfo take only
 * the input object. InformaTecladoPINVirtual is the single method with a return value, a boolean,
 * and it accepts a null keyboard; every other parameter is marked NonNull.
 */
package br.com.talrezo.sunmi.bibliotecapinpad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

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
 * Function access to the pinpad library PPCOMP
 *
 */
public abstract class AcessoFuncoesPinpad {
    /**
     * @see EntradaComandoOpen
     */
    public abstract void open(@NonNull EntradaComandoOpen parametros, @NonNull EntradaComandoOpen.OpenCallback callback);

    /**
     * @see EntradaComandoClose
     */
    public abstract void close(@NonNull EntradaComandoClose parametros);

    /**
     * @see EntradaComandoGetPin
     */
    public abstract void getPin(@NonNull EntradaComandoGetPin parametros, @NonNull EntradaComandoGetPin.GetPinCallback callback);

    /**
     * @see EntradaComandoTableLoad
     */
    public abstract void tableLoad(@NonNull EntradaComandoTableLoad parametros, @NonNull EntradaComandoTableLoad.TableLoadCallback callback);

    /**
     * @see EntradaComandoEncryptBuffer
     */
    public abstract void encryptBuffer(@NonNull EntradaComandoEncryptBuffer parametros,
                                       @NonNull EntradaComandoEncryptBuffer.EncryptBufferCallback callback);

    /**
     * @see EntradaComandoGetCard
     */
    public abstract void getCard(@NonNull EntradaComandoGetCard parametros, @NonNull EntradaComandoGetCard.GetCardCallback callback);

    /**
     * @see EntradaComandoRemoveCard
     */
    public abstract void removeCard(@NonNull EntradaComandoRemoveCard parametros,
                                    @NonNull EntradaComandoRemoveCard.RemoveCardCallback callback);


    /**
     * @see EntradaComandoCheckEvent
     */
    public abstract void checkEvent(@NonNull EntradaComandoCheckEvent parametros,
                                    @NonNull EntradaComandoCheckEvent.CheckEventCallback callback);

    /**
     * @see EntradaComandoFinishChip
     */
    public abstract void finishChip(@NonNull EntradaComandoFinishChip parametros,
                                    @NonNull EntradaComandoFinishChip.FinishChipCallback callback);

    /**
     * @see EntradaComandoChipDirect
     */
    public abstract void chipDirect(@NonNull EntradaComandoChipDirect parametros,
                                    @NonNull EntradaComandoChipDirect.ChipDirectCallback callback);

    /**
     * @see EntradaComandoGoOnChip
     */
    public abstract void goOnChip(@NonNull EntradaComandoGoOnChip parametros,
                                  @NonNull EntradaComandoGoOnChip.GoOnChipCallback callback);

    /**
     * The only operation with neither an input object nor a callback, and it returns nothing, so
     * the caller gets no result from this call itself. Whatever it does to work started through
     * the other methods is left entirely to the subclass, since nothing here defines it.
     */
    public abstract void abort();

    /**
     * @see EntradaComandoGetInfo
     */
    public abstract void getInfo(@NonNull EntradaComandoGetInfo entradaComandoGetInfo);

    /**
     * @see EntradaComandoGetInfoEx
     */
    public abstract void getInfoEx(@NonNull EntradaComandoGetInfoEx parametros,
                                   @NonNull EntradaComandoGetInfoEx.GetInfoExCallback callback);

    /**
     * @see TecladoPINVirtual
     */
    public abstract boolean InformaTecladoPINVirtual(@Nullable TecladoPINVirtual tecladoPINVirtual);
}
