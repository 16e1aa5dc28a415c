/*
 * Drives the interactive SiTef loop on a worker thread and passes each step to the listener on the
 * main thread. processoIterativo starts the worker when the start or finish call returned 10000.
 * The worker calls continuaFuncaoSiTefInterativo again and again; each time that returns 10000, it
 * posts an onData callback and blocks until continueTransaction or abortTransaction wakes it. When
 * the loop gets any other code, that code is posted to onTransactionResult and the worker
 * reference is cleared. The flags espera, rodando, continueStatus and result are shared by the
 * worker, the main thread and the caller.
 */
package br.com.jaldazo.sitef.android;

import android.os.Handler;
import android.os.Looper;

import br.com.jaldazo.sitef.android.statistics.IStatisticsEventListener;

/**
 * Modulo das funcoes internas iterativas da CliSiTef
 * 
 */
final class FuncoesInternas {

    private final CliSiTefI clisitefi;
    private IStatisticsEventListener statisticsEventListener;

    /**
     * Value passed to setContinuaNavegacao on the first iteration after an abort; it comes from
     * the abort's ctrlPinPad argument.
     */
    private int continueStatus = 0;
    private int result = 0;
    /**
     * Cleared by abortTransaction; the worker sees false at the top of the next iteration, sets it
     * back and hands continueStatus to the library once.
     */
    private boolean rodando = false;
    /**
     * True while the worker waits for the app to answer an onData prompt; continueTransaction and
     * abortTransaction set it false to release the wait.
     */
    private boolean espera = true;
    /**
     * Stage reported with onData and onTransactionResult; CliSiTef passes 1 from startTransaction
     * and 2 from finishTransaction.
     */
    private int currentStage = 0;

    private ICliSiTefListener listener;
    private Thread processoI = null;

    public FuncoesInternas(CliSiTefI libsitef, ICliSiTefListener listener) {
        this.clisitefi = libsitef;
        this.listener = listener;
        rodando = false;
        espera = false;
        continueStatus = 0;
    }

    public void setListener(ICliSiTefListener listener) {
        this.listener = listener;
    }

    public void setStatisticsEventListener(IStatisticsEventListener statisticsEventListener) {
        this.statisticsEventListener = statisticsEventListener;
    }

    /**
     * Returns ret unchanged, so 10000 means only that the loop was started and the real outcome
     * arrives later through onTransactionResult; any other value is reported to the listener at
     * once, on the calling thread.
     */
    public synchronized int processoIterativo(int stage, int ret) {

        if (ret == 10000) {
            this.currentStage = stage;
            processoI = new Thread() {
                private void esperaFimColeta() throws InterruptedException {
                    // Locks the thread object itself, the same monitor that continueTransaction
                    // and abortTransaction notify, and rechecks espera after every wake-up.
                    synchronized (this) {
                        while (espera) {
                            wait();
                        }
                    }
                }

                @Override
                public void run() {
                    try {
                        continueStatus = 0;
                        rodando = true;
                        Handler mainHandler;

                        do {
                            // After an abort, the library is given the abort status before the
                            // next continue call.
                            if (!rodando) {
                                rodando = true;
                                clisitefi.setContinuaNavegacao(continueStatus);
                            }

                            result = clisitefi.continuaFuncaoSiTefInterativo();

                            if (result == 10000 && listener != null) {
                                // Set before posting, so a quick reply from the main thread cannot
                                // clear it before the wait begins and leave the worker blocked.
                                espera = true;
                                mainHandler = new Handler(Looper.getMainLooper());
                                mainHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Reads the prompt state left by the last continue call;
                                        // the worker does not call the library again until it is
                                        // released.
                                        final int dataCommand = clisitefi.getProximoComando();
                                        final int dataTipo = clisitefi.getTipoCampo();
                                        String mensage = clisitefi.getBuffer();

                                        listener.onData(currentStage, dataCommand, dataTipo,
                                                clisitefi.getTamanhoMinimo(), clisitefi.getTamanhoMaximo(),
                                                mensage.getBytes());

                                        if (statisticsEventListener != null) {
                                            statisticsEventListener.onCliDataReturn(
                                                    dataCommand, dataTipo, mensage);
                                        }
                                    }
                                });
                                esperaFimColeta();
                            }

                        } while (result == 10000);
                        if (listener != null) {
                            mainHandler = new Handler(Looper.getMainLooper());
                            mainHandler.post(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing processoI here makes later continueTransaction and
                                    // abortTransaction calls return -1.
                                    if (processoI != null) {
                                        CliSiTefI.log("FuncoesInternas", "Anulando a Thread:" + currentStage);
                                        processoI = null;
                                    }
                                    if (statisticsEventListener != null) {
                                        statisticsEventListener.onCliDataResult(currentStage, result);
                                    }

                                    listener.onTransactionResult(currentStage, result);
                                }
                            });
                        }

                    } catch (Exception ignored) {

                    }

                }
            };

            processoI.start();
        } else {
            if (statisticsEventListener != null) {
                statisticsEventListener.onCliDataResult(currentStage, ret);
            }
            listener.onTransactionResult(currentStage, ret);
        }
        return ret;

    }

    /**
     * Stores the app's answer in the library buffer, resets the navigation flag to 0 and wakes the
     * worker; returns 0, or -1 when no worker exists.
     */
    public synchronized int continueTransaction(final String buffer) {

        if (processoI != null) {
            clisitefi.setBuffer(buffer);
            clisitefi.setContinuaNavegacao(0);
            synchronized (processoI) {
                espera = false;
                processoI.notifyAll();
            }
            return 0;
        } else {
            return -1;
        }
    }

    /**
     * Wakes the worker with rodando cleared, so ctrlPinPad is sent before the next continue call,
     * and returns 0; returns -1 when no worker exists.
     */
    public synchronized int abortTransaction(final int ctrlPinPad) {
        if (processoI != null) {
            rodando = false;
            continueStatus = ctrlPinPad;
            synchronized (processoI) {
                espera = false;
                processoI.notifyAll();
            }
            return 0;
        } else {
            return -1;
        }
    }
}
