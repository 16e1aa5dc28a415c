/*
 * Answers device and component information queries keyed by an integer code. Each code does one of
 * four things: returns a fixed string, reads the ROM version from the pay kernel's device info,
 * builds this component's version and build-date string, or picks a system-parameter key. That key
 * is then read through SunmiPayKernel's mBasicOptV2.getSysParam. Codes with no case fall back to
 * the prop string, which only maps JCB_VER to a key. A query that ends with no key yields an empty
 * string.
 */
package br.com.talrezo.sunmi.ppcomp;

import android.os.RemoteException;

import java.util.Date;
import java.util.Locale;

import sunmi.paylib.SunmiPayKernel;

public class SysInfo
{
	// ----------------------------------------------------------------------------------------------------
    // ->  Constantes e definicoes externas
	// ----------------------------------------------------------------------------------------------------
    public static final boolean debug = false;

    // ----------------------------------------------------------------------------------------------------
    // ->  Declaracoes
	// ----------------------------------------------------------------------------------------------------
    private static final int ABECS_PP_DPCTLSVER = 0x8015;
    /**
     * These named codes are used as case labels below, alongside the literal codes.
     */
    private static final int ABECS_PP_PUREVER   = 0x8016;
    private static final int ABECS_PP_CUPCTLSVER = 0x8018;
    // ----------------------------------------------------------------------------------------------------
    public static String getInfo(int info, String prop)
    {
        // Stays empty when no case or prop picks a key; getInfo then returns "" without calling
        // the SDK.
        String mParamKey = "";
        switch (info)
        {
            case 0x8001:
                mParamKey = "SN";
                break;

            case 0x8002:
                mParamKey = "PN";
                break;

            case 0x8003:
                mParamKey = "DeviceModel";
                break;

            case 0x8004:
                return "SUNMI";

            case 0x8005:
                return "1200000000";

            case 0x8006:
                try
                {
                    // This branch returns directly and skips the getSysParam lookup; a
                    // RemoteException gives "".
                    mParamKey = SunmiPayKernel.getInstance().mIDeviceInfo.getROMVersion();
                    SYSLog.show("</getInfo - info = [%d] - [getROMVersion] - Value = [%s]>", info, mParamKey);
                }
                catch (RemoteException e)
                {
                    e.printStackTrace();
                    mParamKey = "";
                    SYSLog.show("</getInfo - info = [%d] - [getROMVersion] - Exception>", info);
                }
                return mParamKey;

            case 0x8007:
                return "2.02";

            case 0x8008:
            case 0x8009:
            case 0x800A:
                final String PPCOMP_VER = "1.64";
                SysInfoApiCheck.check();
                // Codes 0x8008 to 0x800A all return this same string. The build time is a fixed
                // millisecond value formatted as yyMMdd, which android.icu SimpleDateFormat
                // renders in the device's default time zone.
                final String PPCOMP_BUILD = SysInfoDateFormatFactory
                            .create("yyMMdd", Locale.US)
                            .format(new Date(1736372542704L));

                // %3s pads the version to at least three characters; "1.64" already has four, so
                // the result is "1.64 " followed by six digits.
                return String.format("%3s %s", PPCOMP_VER, PPCOMP_BUILD);

            case 0x8010:
                mParamKey = "EMVVersion";
                break;

            case 0x8011:
                mParamKey = "EntryVersion";
                break;

            case 0x8012:
                mParamKey = "PaypassVersion";
                break;

            case 0x8013:
                mParamKey = "PaywaveVersion";
                break;

            case 0x8014:
                mParamKey = "AEVersion";
                break;

            case ABECS_PP_DPCTLSVER:
                mParamKey = "DPASVersion";
                break;

            case ABECS_PP_PUREVER:
                mParamKey = "PUREVersion";
                break;

            case ABECS_PP_CUPCTLSVER:
                mParamKey = "QPBOCVersion";
                break;

            default:

                // Reached only for codes with no case, so prop picks the key. For example, an
                // unlisted code with prop "JCB_VER" reads "JCBVersion", while "INFO", any other
                // prop, null or empty leave the key empty.
                if (prop != null && !prop.isEmpty ())
                {
                    switch (prop)
                    {
                        case "INFO":
                            break;

                        case "JCB_VER":
                            mParamKey = "JCBVersion";
                            break;

                        default:
                            break;
                    }
                }
                break;
        }

		String value = "";
		try
		{
            if (!mParamKey.isEmpty ())
			    value = SunmiPayKernel.getInstance().mBasicOptV2.getSysParam(mParamKey);

			// prop is replaced only for the log line; the returned value does not depend on it.
			if (prop == null)
				prop = "NONE";

            SYSLog.show("</getInfo - info = [%d] - Prop = [%s] - Value = [%s]>", info, prop, value);
		}
		catch (RemoteException e)
		{
			// value keeps "", so a failed call and an unset key look the same to callers.
			e.printStackTrace();

			SYSLog.show("</getInfo - info = [%d] - Prop = [%s] - Exception>", info, prop);
		}

		return value;
	}

	// ----------------------------------------------------------------------------------------------------
	private static class SYSLog
	{
		private static String   logTag 	  = "SYSINFO-JAVA";
		private static StringBuilder logLevel = new StringBuilder();

		static void setLevel(char op)
		{
			// '-' on an empty builder throws StringIndexOutOfBoundsException, so each '-' must
			// follow a matching '+'.
			if (op == '+') logLevel.append('\t'); if (op == '-') logLevel.deleteCharAt(0);
		}

		@SuppressWarnings("UnusedDeclaration")
		protected static void show(String format, Object... args)
		{
		}

		@SuppressWarnings("UnusedDeclaration")
		protected static void showHex(String label, byte[] array, int len)
		{
		}

		/**
		 * Two upper-case hex digits per byte, padded with a leading 0; {0x01, 0x7F} gives "017F".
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
