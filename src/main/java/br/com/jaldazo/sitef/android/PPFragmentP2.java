/*
 * Pin pad fragment that measures where its keypad sits on screen and describes it as JSON.
 * onCreateView adds a one-shot layout listener that records the screen position and size of btn1
 * and btnCancel, then runs layoutReady. createJasonLayoutInfo blocks on layoutReady until that has
 * happened, then builds the JSON from those numbers and a fixed 15-key map of 5 rows by 3 columns.
 */
package br.com.jaldazo.sitef.android;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import java.util.Locale;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PPFragmentP2 extends PPFragment{
    private int numX;
    private int numY;
    private int numW;
    private int numH;
    private int cancelX;
    private int cancelY;
    private int cancelW;
    private int cancelH;
    /**
     * A no-op task used as a one-time latch: run() completes it, and get() waits until then.
     */
    final FutureTask layoutReady = new FutureTask((Runnable) () -> {
    }, new Object());

    public static PPFragmentP2 newInstance(Activity context, PPMessageHandler ppHandler, boolean isTapOnPhone) {
        PPFragmentP2 f = new PPFragmentP2();
        f.init(context, ppHandler, isTapOnPhone);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        btn1.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removing the listener first stops the measurements from being taken again on
                // later layout passes.
                btn1.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int coordenadasBtnCancel[] = new int[2];
                btnCancel.getLocationOnScreen(coordenadasBtnCancel);
                int coordenadasNum[] = new int[2];
                btn1.getLocationOnScreen(coordenadasNum);
                numX = coordenadasNum[0];
                numY = coordenadasNum[1];
                numW = btn1.getWidth();
                numH = btn1.getHeight();
                cancelX  = coordenadasBtnCancel[0];
                cancelY  = coordenadasBtnCancel[1];
                cancelW = btnCancel.getWidth();
                cancelH = btnCancel.getHeight();
                // Runs after all eight fields are set, so a thread released from get() sees the
                // finished values.
                layoutReady.run();
            }
        });

        return v;
    }

    /**
     * Fills map[0..14]. Fixed slots 9, 11, 12, 13 and 14 get 27, 13, 27, 12 and 13, and k steps
     * back on each of them so the next slot reads the following char. With 1234567890 that gives 1
     * to 9, 27, 0, 13, 27, 12, 13, so keys needs at least 10 chars.
     */
    private void keyMap(String keys, byte[] map) {

        int i = 0;
        int k = 0;
        for (i = 0, k = 0; i < 15; i++, k++) {
            if (i == 9) {
                map[i] = 27;
                k--;
            } else if (i == 11) {
                map[i] = 13;
                k--;
            } else if (i == 12) {
                map[i] = 27;
                k--;
            } else if (i == 13) {
                map[i] = 12;
                k--;
            } else if (i == 14) {
                map[i] = 13;
                k--;
            } else
                map[i] = (byte) keys.charAt(k);
        }
    }

    protected synchronized String createJasonLayoutInfo() {

        try {
            // If the wait fails, the trace is printed and the fields are read as they stand.
            layoutReady.get();  // aguarda o layout para obter as coordenadas dos botões
        } catch (InterruptedException e) {
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        final int numX= this.numX;
        final int numY= this.numY;
        final int numW= this.numW;
        final int numH= this.numH;
        final int cancelX = this.cancelX;
        final int cancelY = this.cancelY;
        final int cancelW = this.cancelW;
        final int cancelH = this.cancelH;


        // Only the first 15 of the 64 bytes are written and read.
        byte[] keyMap = new byte[64];
        keyMap("1234567890", keyMap);

        JSONObject json = new JSONObject();
        try {
            json.put("layout", 1);
            json.put("numX", numX);
            json.put("numY", numY);
            json.put("numW", numW);

            json.put("numH", numH);
            json.put("lineW", 0);
            json.put("cancelX", cancelX);
            json.put("cancelY", cancelY);
            json.put("cancelW", cancelW);
            json.put("cancelH", cancelH);

            json.put("rows", 5);
            json.put("clos", 3);
            for (int i = 0; i < 15; i++) {
                // Writes keys keymap0 to keymap14; Locale.US keeps the digits ASCII whatever the
                // default locale is.
                json.put(String.format(Locale.US, "keymap%d", i), keyMap[i]);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            Log.d("Main", "crateJasonLayoutInfo: falhou");
            // On a JSON error the caller gets an empty string instead of the layout.
            return "";
        }
        return json.toString();

    }
}
