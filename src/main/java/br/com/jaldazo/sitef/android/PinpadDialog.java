package br.com.jaldazo.sitef.android;

import android.app.Activity;
import android.app.AlertDialog;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * Menus the pinpad library asks for, shown as a list dialog over the activity.
 */
final class PinpadDialog {

    private static final long TIMEOUT_MS = 60000;

    /**
     * Shows the menu on the UI thread and waits for the answer: the index of the item chosen, -1
     * when the dialog is cancelled, -2 when nothing is chosen within 60 s (the dialog is then
     * closed). Must be called off the UI thread, which it waits on.
     */
    static int execMenu(final Activity activity, final String title, final String[] items) {
        final ArrayBlockingQueue<Integer> escolha = new ArrayBlockingQueue<>(1);
        final AlertDialog[] dialog = new AlertDialog[1];
        activity.runOnUiThread(() -> dialog[0] = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setItems(items, (d, which) -> escolha.offer(which))
                .setOnCancelListener(d -> escolha.offer(-1))
                .show());
        Integer idx;
        try {
            idx = escolha.poll(TIMEOUT_MS, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            idx = null;
        }
        if (idx == null) {
            activity.runOnUiThread(() -> {
                if (dialog[0] != null) {
                    dialog[0].dismiss();
                }
            });
            return -2;
        }
        return idx;
    }
}
