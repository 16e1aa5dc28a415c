/*
 * Manages the connection to the Sunmi pay SDK through a lazily created singleton. A connect call
 * hands one shared callback to SunmiPayKernel.initPaySDK. When asked to wait, it blocks on a
 * one-slot queue until that callback posts connected or not connected, and maps the outcome to a
 * numeric code. The callback's flags track whether a connect is still pending, so later callers
 * join it instead of starting another. setContext should run before the context-less connect
 * overloads, which pass the stored context to initPaySDK. disconnectPayService reuses the same
 * queue to wait for the disconnect event.
 */
package br.com.talrezo.sunmi.ppcomp;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import sunmi.paylib.SunmiPayKernel;

public class SunmiKernel
{
    /**
     * Read without a lock in getInstance's first check; volatile makes a fully constructed
     * instance visible to other threads.
     */
    private static volatile SunmiKernel INSTANCE ;
    /**
     * Null until a connect call stores SunmiPayKernel.getInstance(); disconnectPayService sets it
     * back to null after a disconnect result or a caught exception.
     */
    private SunmiPayKernel mSMPayKernel;
    /**
     * Static, so one context is shared by every caller; the last one passed to setContext is what
     * the context-less connect overloads hand to initPaySDK.
     */
    private static Context mContext;
    /**
     * One-slot hand-off from the SDK callbacks to the waiting thread, holding SMP_CONNECTED or
     * SMP_NOT_CONNECTED. offer returns false and drops the value when the slot is already full,
     * which is why the slot is cleared before each connect and disconnect.
     */
    private ArrayBlockingQueue<Integer> mSyncQ = new ArrayBlockingQueue<>(1);

    private static final int 	SMP_CONNECTED     = 1;
    private static final int 	SMP_NOT_CONNECTED = 0;
    /**
     * Written by the callbacks on each connect and disconnect event and reported by
     * isSMPConnected; a connect that times out leaves it unchanged.
     */
    private static boolean 		mSMPConnected     = false;
    /**
     * The same callback object serves every connect and disconnect, so its flags are shared state;
     * its monitor guards them against the SDK callbacks.
     */
    private BCConnectCallback 	mConnectCallback  = new BCConnectCallback();

    // ----------------------------------------------------------------------------------------------------
    private SunmiKernel()
    {
    }

    // ----------------------------------------------------------------------------------------------------
    public void setContext (Context context)
    {
        if (context != null)
            Log.d("BCSunMi v1.64", "SunmiKernel (context != null)");
        else
            Log.d("BCSunMi v1.64", "SunmiKernel (context = null)");

        this.mContext = context;

        PINplug.setContext(context);
        IFDplug.setContext(context);
    }

    // ----------------------------------------------------------------------------------------------------
    public static SunmiKernel getInstance()
    {
        // Double-checked locking: the unlocked check skips the lock once the instance exists, and
        // the second check inside the lock stops two threads that both saw null from building two
        // instances.
        if (INSTANCE == null)
        {
            synchronized (SunmiKernel.class)
            {
                if (INSTANCE == null)
                    INSTANCE = new SunmiKernel();
            }
        }

        return INSTANCE;
    }

    // --------------------------------------------------------------------
    public SunmiPayKernel getSunMiKernel()
    {
        // Null before any connect has run and after a disconnect that reached its final reset.
        return mSMPayKernel;
    }
    // --------------------------------------------------------------------
    public boolean isSMPConnected()
    {
        Log.d("BCSunMi v1.64", "isSMPConnected - (" + mSMPConnected + ")" );
        return  mSMPConnected;
    }
    // ----------------------------------------------------------------------------------------------------
	private class BCConnectCallback implements SunmiPayKernel.ConnectCallback
	{
	    private boolean gfWait = false;
	    private boolean gfIsWaiting = false;

	    public void setWait (boolean fWait)
        {
            Log.d("BCSunMi v1.64", "ConnectCallback - setWait(" + gfWait + ")->(" + fWait + ")" );
            // A result left from an earlier connect is dropped before the new one starts.
            mSyncQ.clear ();
            this.gfWait = fWait;
            this.gfIsWaiting = true;
        }

        public boolean isWaiting ()
        {
            return gfIsWaiting;
        }

        /**
         * Lets a second caller join a connect already in progress. If one is pending, gfWait is
         * forced to true so the callback queues its result even when the starting call did not
         * wait. It runs under the callbacks' monitor, so the check and the set can't interleave
         * with a callback clearing the flags.
         */
        public boolean isWaitingThenBlock ()
        {
            synchronized (this)
            {
                if (gfIsWaiting)
                    gfWait = true;

                return gfIsWaiting;
            }
        }

		@Override
		public void onConnectPaySDK()
		{
			synchronized (this)
			{
				mSMPConnected = true;
				SunmiKernelLog.show("ConnectCallback - onConnectPaySDK");
                Log.d("BCSunMi v1.64", "ConnectCallback - onConnectPaySDK("+ gfWait + ")" );
				// The result is posted only when some caller will read it; a connect that did not
				// wait leaves the queue empty.
				if (gfWait)
                    mSyncQ.offer(SMP_CONNECTED);

                // Clearing both flags ends the pending state, so the next connect call starts a
                // new initPaySDK instead of joining this one.
                gfIsWaiting = false;
                gfWait = false;
			}
		}  // onConnectPaySDK

		@Override
		public void onDisconnectPaySDK()
		{
			synchronized (this)
			{
				mSMPConnected = false;
				SunmiKernelLog.show("ConnectCallback - onDisconnectPaySDK");
                Log.d("BCSunMi v1.64", "ConnectCallback - onDisconnectPaySDK(" + gfWait + ")" );
                // disconnectPayService sets gfWait before destroyPaySDK so this post reaches it.
                if (gfWait)
                    mSyncQ.offer (SMP_NOT_CONNECTED);

                gfIsWaiting = false;
                gfWait = false;
			}
		}  // onDisconnectPaySDK

	}

    // ----------------------------------------------------------------------------------------------------
	public void connectPayService (boolean fWait)
    {
        // A waiting connect can block for up to 15 seconds, so it is refused on the main thread
        // with IllegalStateException before any state changes.
        if (fWait)
        {
            if (Looper.getMainLooper().getThread() == Thread.currentThread())
            {
                throw new IllegalStateException("Service Bind will block main thread");
            }
        }

        // Joining path: a connect is already pending, so this caller only waits for its result;
        // the code is logged and dropped, since this overload returns nothing.
        if (fWait && mConnectCallback.isWaitingThenBlock ())
        {
            int iRet = waitConnectionResponse (mContext);

            Log.d("BCSunMi v1.64", "connectPayService () - wait()=(" + iRet + ")" );
            return;
        }

        // A non-waiting call made while a connect is pending returns at once, so initPaySDK is not
        // started twice.
        if (!fWait && mConnectCallback.isWaiting ())
            return;

        // The wait below stays inside this lock, so another caller that got past the checks above
        // blocks here until this connect finishes or times out.
        synchronized (this)
        {
            SunmiKernelLog.show("<connectPayService>");
            SunmiKernelLog.setLevel('+');
            SunmiKernelLog.show("connectPayService ##mContext##");

            if (mContext != null)
                Log.d("BCSunMi v1.64", "connectPayService (" + fWait + ")(context != null)");
            else
                Log.d("BCSunMi v1.64", "connectPayService (" + fWait + ")(context = null)");

            this.mSMPayKernel = SunmiPayKernel.getInstance();

            if (mSMPayKernel != null)
            {
                Log.d("BCSunMi v1.64", "connectPayService () - initPaySDK(IN)");

                // Must come before initPaySDK: the SDK may fire a callback before initPaySDK
                // returns, and with gfWait still false that result would never be queued, leaving
                // the waiter to time out with 42.
                mConnectCallback.setWait (fWait);

                mSMPayKernel.initPaySDK(mContext, mConnectCallback);

                Log.d("BCSunMi v1.64", "connectPayService () - initPaySDK(OUT)");

                // Without fWait the method returns right after initPaySDK, and the outcome shows
                // up later only through mSMPConnected.
                if (fWait)
                {
                    int iRet = waitConnectionResponse(mContext);

                    Log.d("BCSunMi v1.64", "connectPayService () - wait()=(" + iRet + ")" );
                    return;
                }
            }
            else
            {
                SunmiKernelLog.show("Fail on SunmiPayKernel.getInstance()");

                SunmiKernelLog.setLevel('-');
                SunmiKernelLog.show("<connectPayService>");

                Log.d("BCSunMi v1.64", "connectPayService () - (null)->(...)");
                return;
            }
        }
    }

    public void connectPayService ()
    {
        // Waits for the result, so it must not be called from the main thread.
        connectPayService(true);
    }

    // ----------------------------------------------------------------------------------------------------
    public int connectPayService(Context context)
    {
        // Caso ja exista uma conexao em andamento, aguarda pelo seu resultado
        if (mConnectCallback.isWaitingThenBlock ())
        {
            // Joins a pending connect and returns its code; unlike the boolean overload, this path
            // has no main-thread check.
            int iRet = waitConnectionResponse (mContext);

            Log.d("BCSunMi v1.64", "connectPayService () - wait()=(" + iRet + ")" );
            return iRet;
        }

        // The context argument goes only to initPaySDK and is not stored in mContext, so
        // setContext is not needed on this path.
        synchronized (this)
        {
            SunmiKernelLog.show("<connectPayService>");
            SunmiKernelLog.setLevel('+');
            SunmiKernelLog.show("connectPayService ##context##");

            if (context != null)
                Log.d("BCSunMi v1.64", "connectPayService (context) (context != null)");
            else
                Log.d("BCSunMi v1.64", "connectPayService (context) (context = null)");
            
            this.mSMPayKernel = SunmiPayKernel.getInstance();

            if (mSMPayKernel != null)
            {
                Log.d("BCSunMi v1.64", "connectPayService (context) - initPaySDK(IN)");

                mConnectCallback.setWait (true);

                mSMPayKernel.initPaySDK(context, mConnectCallback);

                Log.d("BCSunMi v1.64", "connectPayService (context) - initPaySDK(OUT)");

                // Returns 0 when connected, 41 when not connected, 42 when nothing arrives in 15
                // seconds and 43 when interrupted; the branch below returns 40 when
                // SunmiPayKernel.getInstance() gives null.
                int iRet = waitConnectionResponse(context);

                Log.d("BCSunMi v1.64", "connectPayService (context) - wait()=(" + iRet + ")" );
                return iRet;
            }
            else
            {
                SunmiKernelLog.show("Fail on SunmiPayKernel.getInstance()");

                SunmiKernelLog.setLevel('-');
                SunmiKernelLog.show("<connectPayService>");

                Log.d("BCSunMi v1.64", "connectPayService (context) - (null)->(40)");
                return  40;
            }
        }
    }

    /**
     * Waits up to 15 seconds for the callback result and maps it: SMP_CONNECTED gives 0,
     * SMP_NOT_CONNECTED 41, no result 42, and an interrupt 43.
     */
    private int waitConnectionResponse(Context context){
        // Stays 0; only the connected branch reaches the final return.
        int retorno = 0;
        try
        {
            Integer state = mSyncQ.poll (15, TimeUnit.SECONDS);
            // Put back for any other caller waiting on the same connect; setWait and
            // disconnectPayService clear it before the next use.
            if (state != null)
                mSyncQ.offer (state);

            // A timed-out poll returns null, which is mapped to -1 and falls to the default
            // branch; for example, no callback within 15 seconds gives 42.
            switch (state != null ? state : -1)
            {
                case SMP_NOT_CONNECTED:

                    SunmiKernelLog.show("SunmiPayKernel Not Connected");
                    SunmiKernelLog.setLevel('-');
                    SunmiKernelLog.show("<connectPayService>");

                    Log.d("BCSunMi v1.64", "waitConnectionResponse (SMP_NOT_CONNECTED)->(41)");
                    return 41;

                case SMP_CONNECTED:

                    SunmiKernelLog.show("SunmiPayKernel Connected");
                    SunmiKernelLog.setLevel('-');
                    SunmiKernelLog.show("<connectPayService>");

                    Log.d("BCSunMi v1.64", "waitConnectionResponse (SMP_CONNECTED)->(0)");
                    break;

                default:

                    SunmiKernelLog.show("SunmiPayKernel Erro - Timeout");
                    SunmiKernelLog.setLevel('-');
                    SunmiKernelLog.show("<connectPayService>");

                    Log.d("BCSunMi v1.64", "waitConnectionResponse (...)" + state + ")->(42)");
                    return 42;
            }
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();

            SunmiKernelLog.show("SunmiPayKernel - initPaySDK - Exception");
            SunmiKernelLog.setLevel('-');
            SunmiKernelLog.show("<connectPayService>");

            Log.d("BCSunMi v1.64", "waitConnectionResponse (exception)");
            return 43;
        }

        Log.d("BCSunMi v1.64", "waitConnectionResponse ()->(" + retorno + ")");
        return retorno;
    }

	// ----------------------------------------------------------------------------------------------------
    public int disconnectPayService ()
    {
        // Waiting is switched on before destroyPaySDK, so the disconnect result is queued. If none
        // arrives, this returns 40 after 5 seconds. If no connect ever ran, the kernel is null; the
        // exception is caught and 0 is returned.
        try
        {
            Log.d("BCSunMi v1.64", "disconnectPayService(destroyPaySDK)..." );
            
            // Set under the callback's monitor, the same one onDisconnectPaySDK holds, so that
            // callback sees gfWait as true. Clearing first drops a result that an earlier wait put
            // back in the slot. gfIsWaiting is left alone, so connect calls do not join this wait.
            synchronized (mConnectCallback)
            {
                mSyncQ.clear ();
                mConnectCallback.gfWait = true;
            }

            mSMPayKernel.destroyPaySDK ();

            Log.d("BCSunMi v1.64", "disconnectPayService(destroyPaySDK)" );

            // Aguarda ate 5 segundos pela notificacao de desconexao
            Integer stateBeforeDestroy = mSyncQ.poll (5, TimeUnit.SECONDS);

            // A null from the 5-second timeout maps to -1 and takes the default branch.
            switch (stateBeforeDestroy != null ? stateBeforeDestroy : -1)
            {
                case SMP_NOT_CONNECTED:
                    Log.d("BCSunMi v1.64", "disconnectPayService(SMP_NOT_CONNECTED)" );
                    break;

                // A connected result from a connect still in progress is read here.
                case SMP_CONNECTED:
                    Log.d("BCSunMi v1.64", "disconnectPayService(SMP_CONNECTED)->(40)" );
                    return 40;

                default:
                    Log.d("BCSunMi v1.64", "disconnectPayService(destroyPaySDK)->(40)");
                    return 40;
            }
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            Log.d("BCSunMi v1.64", "disconnectPayService(destroyPaySDK)(Exception)");
            // Deixa passar...
        }

        // Reached only after SMP_NOT_CONNECTED or a caught exception; both paths that return 40
        // keep the kernel reference.
        this.mSMPayKernel = null;
        return 0;
    }

    // ----------------------------------------------------------------------------------------------------
	private static class SunmiKernelLog
	{
		private static String   logTag 	  = "SUNMIKERNEL-JAVA";
		private static StringBuilder logLevel = new StringBuilder();

		static void setLevel(char op)
		{
			if (op == '+' && logLevel != null) logLevel.append('\t');
			// The length check turns an extra '-' into a no-op instead of a
			// StringIndexOutOfBoundsException from deleteCharAt(0) on an empty builder.
			if (op == '-' && logLevel != null && logLevel.length() > 0) logLevel.deleteCharAt(0);
		}

		@SuppressWarnings("UnusedDeclaration")
		protected static void show(String format, Object... args) { }

		@SuppressWarnings("UnusedDeclaration")
		protected static void showHex(String label, byte[] array, int len) { }

		/**
		 * Masks each byte with 0xFF so negative bytes become 0 to 255, pads single-digit values
		 * with a leading 0, and upper-cases the result; {0x0A, (byte)0xFF} gives "0AFF".
		 */
		private static String bytes2HexStr(byte[] array)
		{
			StringBuilder sb = new StringBuilder();
			for (byte b: array)
			{
				String temp = Integer.toHexString(b & 0xFF);
				if (temp.length() == 1) { sb.append("0"); }
				sb.append(temp);
			}

			return sb.toString().toUpperCase();
		}
	}
}
