/*
 * Wraps a remote printer service reached through a ServiceConnector. open() binds with a listener
 * that stores the binder as an IPrinterService, and close() unbinds with that same listener. The
 * print, eject and width calls forward to it after checking isConnected(). A local auto-eject
 * flag, true by default, is sent to the remote service just before each text or image print rather
 * than when it is set. Each remote call turns a RemoteException into the same
 * IllegalStateException used for a missing connection.
 */
package br.com.quaneren.posmp_api.printer;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.os.RemoteException;

import br.com.quaneren.posmp_api.smartposservice.ServiceConnector;
import br.com.quaneren.smartPOSService.printer.IOnPrintFinished;
import br.com.quaneren.smartPOSService.printer.IPrinterService;

public class PrinterService {

  private static final String TAG = "PrinterService";

  private static final String ACTION = "br.com.quaneren.smartPOSService.action.PRINTER_SERVICE";
  private static final String SERVICE_CLASS_NAME = "br.com.quaneren.smartPOSService.printer.PrinterService";

  private final Context context;
  private final ServiceConnector connector;
  private final ServiceConnector.ConnectionListener connectionListener;
  private IPrinterService printerService;

  private boolean autoEjectEnabled;

  public PrinterService(Context context) {
    this.context = context;
    connector = new ServiceConnector(ACTION, SERVICE_CLASS_NAME);
    connectionListener = new ServiceConnector.ConnectionListener() {
      @Override
      public void onServiceConnected(IBinder service) {
        PrinterService.this.printerService = service != null ? IPrinterService.Stub.asInterface(service) : null;
      }
    };
    // Auto-eject starts on, so a print requests ejection unless setEnableAutoEject(false) was
    // called before it.
    autoEjectEnabled= true;
  }


  public void close() {
    this.connector.unbind(this.context, this.connectionListener);
  }


  public void eject(final IOnPrintFinished onPrintFinished) {
    if (!isConnected()) {
      throw new IllegalStateException("Printer is not connected!");
    }

    try {
      // Unlike the print methods, this does not send the auto-eject flag first.
      printerService.eject(onPrintFinished);
    } catch (RemoteException exception) {
      throw new IllegalStateException("Printer is not connected!");
    }
  }

  public int getPrinterWidth() {
    if (!isConnected()) {
      throw new IllegalStateException("Printer is not connected!");
    }

    int width = 0;
    try {
      width = printerService.getPrinterWidth();
    } catch (RemoteException exception) {
      throw new IllegalStateException("Printer is not connected!");
    }
    return width;
  }

  public boolean isConnected() {
    try {
      // Read once into a local so the null check and the remote call use the same reference even
      // if the connection callback replaces the field meanwhile.
      IPrinterService service = printerService;
      return service != null && service.isConnected();
    } catch (RemoteException exception) {
      return false;
    }
  }

  public void open() {
    this.connector.bind(this.context, this.connectionListener);
  }

  public void printImage(Bitmap bitmap, final IOnPrintFinished onPrintFinished) {
    if (!isConnected()) {
      throw new IllegalStateException("Printer is not connected!");
    }

    try {
      // The flag is re-sent on every print because setEnableAutoEject only changes the local
      // field; if this call throws, the print is not attempted.
      printerService.setEnableAutoEject(autoEjectEnabled);
      printerService.printImage(bitmap, onPrintFinished);
    } catch (RemoteException exception) {
      throw new IllegalStateException("Printer is not connected!");
    }
  }

  public void printText(String text, final IOnPrintFinished onPrintFinished) {
    if (!isConnected()) {
      throw new IllegalStateException("Printer is not connected!");
    }

    try {
      printerService.setEnableAutoEject(autoEjectEnabled);
      printerService.printText(text, onPrintFinished);
    } catch (RemoteException exception) {
      throw new IllegalStateException("Printer is not connected!");
    }
  }

  public void setEnableAutoEject(boolean enable){
    // Only stored here; it reaches the printer on the next printText or printImage call.
    autoEjectEnabled = enable;
  }


}
