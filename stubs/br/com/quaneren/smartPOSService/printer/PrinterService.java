// Stand-in for the quaneren smartPOSService printer service (another app's bound service on the
// device, the class the SDK binds for the PRINTER_SERVICE action). It prints into memory: each text
// line and each image (as "[image WxH]") is kept in order, and getPrintedLines() lets a run or a test
// read the receipt. Width and paper come from quaneren-device.properties; setPaperPresent changes
// the paper at run time.
package br.com.quaneren.smartPOSService.printer;

import android.graphics.Bitmap;
import android.os.RemoteException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

public class PrinterService extends IPrinterService.Stub {

    private static final List<String> printedLines = new ArrayList<>();
    private static Boolean paperPresent;

    private final Properties settings = new Properties();

    public PrinterService() {
        try (InputStream in = PrinterService.class.getResourceAsStream("/quaneren-device.properties")) {
            if (in != null) {
                settings.load(in);
            }
        } catch (IOException ignored) {
            // no settings: defaults below
        }
    }

    /** The lines printed so far, oldest first. */
    public static synchronized List<String> getPrintedLines() {
        return new ArrayList<>(printedLines);
    }

    public static synchronized void clearPrintedLines() {
        printedLines.clear();
    }

    /** Puts paper in (true) or takes it out (false); null goes back to the settings file. */
    public static synchronized void setPaperPresent(Boolean present) {
        paperPresent = present;
    }

    private synchronized boolean hasPaper() {
        return paperPresent != null ? paperPresent
                : Boolean.parseBoolean(settings.getProperty("printer.paper", "true"));
    }

    @Override
    public boolean isConnected() {
        return true;
    }

    @Override
    public int getPrinterWidth() {
        return Integer.parseInt(settings.getProperty("printer.width", "384"));
    }

    @Override
    public void eject(IOnPrintFinished onPrintFinished) throws RemoteException {
        // Feeding paper leaves nothing to read on the receipt.
        print(new ArrayList<String>(), onPrintFinished);
    }

    @Override
    public void setEnableAutoEject(boolean enable) {
        // Feeding after a job leaves nothing to read on the receipt, so there is nothing to keep.
    }

    @Override
    public void printText(String text, IOnPrintFinished onPrintFinished) throws RemoteException {
        print(Arrays.asList(text.split("\n", -1)), onPrintFinished);
    }

    @Override
    public void printImage(Bitmap bitmap, IOnPrintFinished onPrintFinished) throws RemoteException {
        print(Arrays.asList("[image " + bitmap.getWidth() + "x" + bitmap.getHeight() + "]"), onPrintFinished);
    }

    private void print(List<String> lines, IOnPrintFinished onPrintFinished) throws RemoteException {
        if (!hasPaper()) {
            if (onPrintFinished != null) {
                onPrintFinished.onFailure(IOnPrintFinished.ERROR_NO_PAPER, "Printer out of paper");
            }
            return;
        }
        synchronized (PrinterService.class) {
            printedLines.addAll(lines);
        }
        if (onPrintFinished != null) {
            onPrintFinished.onSuccess();
        }
    }
}
