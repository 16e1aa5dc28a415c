/*
 * Connects tag-based reads and writes to the Sunmi EMV kernel object mEMVOptV2. get reads most
 * tags from the kernel's TLV store and strips the tag and length header, while a few tags come
 * from cached static state or from the HEMVCbk callback. set tries each route in turn: terminal
 * parameters (EmvTermParamV2 via setTerminalParam), then per-AID parameters (AidV2 via addAid),
 * then CAPK loading, issuer script result storage, and finally plain setTlv. trmParam, aidParam
 * and issScriptRes are static and shared by every instance, so clear must run before any get or
 * set that reaches them.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import android.os.Bundle;
import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.bean.AidV2;
import com.sunmi.pay.hardware.aidlv2.bean.CapkV2;
import com.sunmi.pay.hardware.aidlv2.bean.EmvTermParamV2;

import java.util.Arrays;

public class HEMVTags
{
	private static EmvTermParamV2 trmParam;
	private static AidV2 aidParam;
	private static byte[] issScriptRes;

	protected static final int HTAG_CAPK = 0x1F01;
	protected static final int HTAG_DDOLDEF = 0x1F02;
	protected static final int HTAG_TDOLDEF = 0x1F03;
	protected static final int HTAG_MAXTPBRS = 0x1F05;
	protected static final int HTAG_TPBRS = 0x1F06;
	protected static final int HTAG_TACDEF = 0x1F07;
	protected static final int HTAG_TACDEN = 0x1F08;
	protected static final int HTAG_TACONL = 0x1F09;
	protected static final int HTAG_LABEL_EXT = 0x1F0C;
	protected static final int HTAG_TVBRS = 0x1F0A;
	protected static final int HTAG_EXCEPFILE = 0x1F97;
	protected static final int HTAG_NO_RISKMAN = 0x1F98;
	protected static final int HTAG_MECH_ONLINE = 0x1F99;
	//
	protected static final int HTAG_APPLABEL = 0x50;
	protected static final int HTAG_TRNCURRCODE = 0x5F2A;
	protected static final int HTAG_TRNCURREXP = 0x5F36;
	protected static final int HTAG_TVR = 0x95;
	protected static final int HTAG_TRNDATE = 0x9A;
	protected static final int HTAG_TRNTYPE = 0x9C;
	protected static final int HTAG_DFNAME = 0x84;
	protected static final int HTAG_ARC = 0x8A;
	protected static final int HTAG_CAPKIDX = 0x8F;
	protected static final int HTAG_AUTHCODE = 0x89;
	protected static final int HTAG_ISSAUTHDATA = 0x91;
	protected static final int HTAG_ISSSCRPT1 = 0x71;
	protected static final int HTAG_ISSSCRPT2 = 0x72;
	protected static final int HTAG_ISSCODETBLIDX = 0x9F11;
	protected static final int HTAG_APPPREFNAME = 0x9F12;
	protected static final int HTAG_ISR = 0x1F0D;
	protected static final int HTAG_CVMRESULTS = 0x9F34;
	protected static final int HTAG_PDOL = 0x9F38;
	protected static final int HTAG_TERMCAPAB = 0x9F33;
	protected static final int HTAG_TRMTYPE = 0x9F35;
	protected static final int HTAG_CRYPTOINFO = 0x9F27;
	protected static final int HTAG_ADDTRMCAP = 0x9F40;
	protected static final int HTAG_TRNSEQCOUNT = 0x9F41;
	protected static final int HTAG_NAME_LOCATION = 0x9F4E;
	protected static final int HTAG_TCC = 0x9F53;
	//
	protected static final int HTAG_TRM_AID = 0x9F06;
	protected static final int HTAG_AMOUNT_N = 0x9F02;
	protected static final int HTAG_AMOUNTOTH_N = 0x9F03;
	protected static final int HTAG_FLOORLIMIT = 0x9F1B;
	protected static final int HTAG_CAPPVERNUM = 0x9F08;
	protected static final int HTAG_TAPPVERNUM = 0x9F09;
	protected static final int HTAG_TRNTIME = 0x9F21;
	protected static final int HTAG_TRMCOUNTRY = 0x9F1A;
	protected static final int HTAG_PINTRYCOUNTER = 0x9F17;
	protected static final int HTAG_MERCHCATCODE = 0x9F15;
	protected static final int HTAG_MERCHID = 0x9F16;
	protected static final int HTAG_TRMID = 0x9F1C;
	protected static final int HTAG_IFDSERNUM = 0x9F1E;


	/**
	 * Clean class global variables.<br>
	 */
	protected static void clear()
	{
		// Until the first clear, trmParam and aidParam are null, so the TAC cases in get and the
		// setTrmData and setAidData paths would throw NullPointerException. Calling clear also
		// drops every parameter gathered so far.
		aidParam = new AidV2();
		trmParam = new EmvTermParamV2();
		issScriptRes = null;
	}


	/**
	 * Return the value of Tag.<br>
	 *
	 * @param aTag The tag
	 * @return The tag value or NULL if invalid tag
	 */
	protected byte[] get(final int aTag)
	{
		switch (aTag)
		{
			case HTAG_TACDEF:	return aidParam.TACDefault;
			case HTAG_TACDEN:	return aidParam.TACDenial;
			case HTAG_TACONL:	return aidParam.TACOnline;
			case HTAG_ISR: 		return issScriptRes;
			// Builds a display label from tag 50, or from 9F12 when the first byte of 9F11 is 1
			// and 9F12 is not empty. A result shorter than 16 bytes is right-padded with spaces,
			// so a 10-byte label gains 6 bytes of 0x20. A result of 16 bytes or more is returned
			// unchanged, and null comes back when tag 50 is absent and no preferred name replaced
			// it.
			case HTAG_LABEL_EXT:
				byte[] _value = get(HTAG_APPLABEL);
				final byte[] issCodTbIdx = get(HEMVTags.HTAG_ISSCODETBLIDX);

				if (issCodTbIdx != null && issCodTbIdx[0] == 1)
				{
					final byte[] preName = get(HEMVTags.HTAG_APPPREFNAME);

					if (preName != null && preName.length > 0) _value = preName;
				}

				if (_value != null && _value.length < 16)
				{
					final byte[] _aux = new byte[16];
					Arrays.fill(_aux, (byte) 0x20);
					System.arraycopy(_value, 0, _aux, 0, _value.length);
					_value = _aux;
				}
				return _value;
			// TCC is answered by the terminal-data callback, not by the kernel.
			case HTAG_TCC:		return new HEMVCbk().onGetTermData(aTag);
			default:
				// The tag is formatted as uppercase hex, so 0x9F38 becomes "9F38" (tagLen 2) and
				// 0x95 becomes "95" (tagLen 1). The buffer of 260 bytes receives the full TLV, and
				// retVal is its total length.
				int retVal = 0;
				final byte[] valueAux = new byte[260];
				final String strTag = String.format("%02X", aTag);
				final int tagLen = strTag.length() / 2;

				try
				{
					retVal = SunMi.sdk.mEMVOptV2.getTlv(0, strTag, valueAux);
				}
				catch (final RemoteException e)
				{
					e.printStackTrace();
				}

				// Rejects a failed call, a negative return, or a reply that cannot hold a length
				// byte plus at least one value byte. A RemoteException leaves retVal at 0 and also
				// ends up here.
				if (retVal - tagLen < 2) return null;
				int valueStart = tagLen + 1;
				// A length byte with its top bit set is taken as followed by one more length byte.
				// Example: 95 05 v1..v5 gives retVal 7 and valueStart 2, so five value bytes are
				// returned.
				if ((valueAux[tagLen] & 0x0080) > 0) valueStart++;
				return Arrays.copyOfRange(valueAux, valueStart, retVal);
		}
	}


	/**
	 * Assign the content of 'aCont' to the specified aTag.<br>
	 *
	 * @param aTag  The tag
	 * @param aCont The tag content
	 */
	protected void set(final int aTag, final byte[] aCont)
	{
		// Each route returns early once it has fully consumed the tag. The five terminal tags that
		// setTrmData reports as unhandled are not AID tags, so they reach the default setTlv
		// below. Every non-null call reads 9F06 from the kernel, because setAidData may need it as
		// the AID.
		if (aCont == null) return;
		if (setTrmData(aTag, aCont)) return;
		if (setAidData(aTag, aCont, get(HTAG_TRM_AID))) return;

		switch (aTag)
		{
			case HTAG_CAPK:
				setCAPK(aCont);
				break;
			case HTAG_ISR:
				setIssScriptRes(aCont);
				break;
			// TCC and DF01 first enable the kernel callback for their tag, then fall through to
			// also write the value. Integer.toHexString yields lowercase text such as "9f53".
			case HTAG_TCC:
			case 0xDF01:
				HEMVLog.show("<enableTagProp - setTlv(0x%X)(%s)>", aTag, Integer.toHexString(aTag));
				enableTagProp(Integer.toHexString(aTag));
				/* no break here */
			default:
				HEMVLog.show("<setTlv(0x%X)>", aTag);
				try
				{
					// A failure here is silently dropped, so the caller cannot tell that the
					// kernel never stored the value.
					SunMi.sdk.mEMVOptV2.setTlv(0, String.format("%02X", aTag), HEMVUtils.bytes2HexStr(aCont));
				}
				catch (final RemoteException e)
				{
					// ignored
				}
				break;
		}
	}


	/**
	 * Enables the callbacks for the specified TAG.<br>
	 *
	 * @param aTag The tag in hexadecimal
	 * for ex: 0x9F4E -> "9F4E"
	 */
	public void enableTagProp(String aTag)
	{
		try
		{
			HEMVLog.show("<enableTagProp - setTlv(102, '%s', '03')>", aTag);
			SunMi.sdk.mEMVOptV2.setTlv(102, aTag, "03");
		}
		catch (RemoteException e)
		{
			HEMVLog.show("<enableTagProp - Exception>");
			e.printStackTrace();
		}
	}


	/**
	 * Disables the callbacks for the specified TAG.<br>
	 *
	 * @param aTag The tag in hexadecimal
	 * for ex: 0x9F4E -> "9F4E"
	 */
	public void disableTagProp(String aTag)
	{
		try
		{
			HEMVLog.show("<disableTagProp - setTlv(103, '%s', '')>", aTag);
			// Counterpart of enableTagProp: it uses code 103 with an empty value, where
			// enableTagProp uses 102 with "03". Errors are only logged.
			SunMi.sdk.mEMVOptV2.setTlv(103, aTag, "");
		}
		catch (RemoteException e)
		{
			HEMVLog.show("<disableTagProp - Exception>");
			e.printStackTrace();
		}
	}


	/**
	 * Assign the CAPK to the kernel.<br>
	 *
	 * @param aCont The CAPK content
	 */
	private void setCAPK(final byte[] aCont)
	{
		// Expected layout: a 5-byte RID, a 1-byte index, a modulus length byte, the modulus, an
		// exponent length byte, the exponent, and a 20-byte checksum. For example, a 128-byte
		// modulus with a 1-byte exponent needs 5+1+1+128+1+1+20 = 157 bytes. Any shortfall returns
		// silently without adding the key.
		final CapkV2 capk = new CapkV2();
		int pos = 0;

		if (aCont.length < 7) return;

		for (int i = 0; i < 5; i++) capk.rid[i] = aCont[pos++];
		capk.index = aCont[pos++];

		int modLength = aCont[pos++] & 0xFF;

		// The +1 reserves room for the exponent length byte that is read right after the modulus.
		if (aCont.length < pos+modLength+1) return;
		capk.modul = new byte[modLength];

		for (int i = 0; i < modLength; i++) capk.modul[i] = aCont[pos++];
		modLength = aCont[pos++] & 0xFF;

		if (aCont.length < pos+modLength) return;
		capk.exponent = new byte[modLength];

		for (int i = 0; i < modLength; i++) capk.exponent[i] = aCont[pos++];
		// Only 20 checksum bytes are consumed, so any bytes beyond them are ignored.
		if (aCont.length < pos+20) return;

		for (int i = 0; i < 20; i++) capk.checkSum[i] = aCont[pos++];
		try
		{
			SunMi.sdk.mEMVOptV2.addCapk(capk);
		}
		catch (final RemoteException e)
		{
			e.printStackTrace();
		}
	}


	/**
	 * Store the Issuer Script Result.<br>
	 *
	 * @param aCont The Issuer Script Result
	 */
	private void setIssScriptRes(final byte[] aCont)
	{
		// A copy is stored only for input longer than 4 bytes; shorter or null input keeps the
		// previous result. get(HTAG_ISR) returns this stored array itself.
		if (aCont != null && aCont.length > 4) issScriptRes = Arrays.copyOf(aCont, aCont.length);
	}


	/**
	 * Set terminal parameters.<br>
	 *
	 * @param aTag  The tag
	 * @param aCont The tag content
	 * @return TRUE if the tag was fully handled, FALSE if it still has to be set via setTlv
	 */
	private static boolean setTrmData(final int aTag, final byte[] aCont)
	{
		// Every handled tag updates the shared trmParam and resends the whole object. Tags 9F1A,
		// 9F33, 9F40, 9F35 and 9F1E also set isNeedUseSetTlv, which makes this method return false
		// so that set writes them to the TLV store as well. The three 0x1F flag tags stay only in
		// trmParam. Note that NO_RISKMAN is inverted: a first byte of 0 turns useTermAIPFlg on.
		boolean isNeedUseSetTlv = false;

		switch (aTag)
		{
			case HTAG_TRMCOUNTRY:
				isNeedUseSetTlv = true;
				trmParam.countryCode = HEMVUtils.bytes2HexStr(aCont);
				break;
			case HTAG_TERMCAPAB:
				isNeedUseSetTlv = true;
				trmParam.capability = HEMVUtils.bytes2HexStr(aCont);
				break;
			case HTAG_ADDTRMCAP:
				isNeedUseSetTlv = true;
				trmParam.addCapability = HEMVUtils.bytes2HexStr(aCont);
				break;
			case HTAG_TRMTYPE:
				isNeedUseSetTlv = true;
				trmParam.terminalType = HEMVUtils.bytes2HexStr(aCont);
				break;
			case HTAG_IFDSERNUM:
				isNeedUseSetTlv = true;
				trmParam.ifDsn = HEMVUtils.bytes2HexStr(aCont);
				break;
			case HEMVTags.HTAG_EXCEPFILE:
				trmParam.isSupportExceptFile = aCont[0] != 0x00;
				break;
			case HEMVTags.HTAG_NO_RISKMAN:
				trmParam.useTermAIPFlg = aCont[0] == 0x00;
				break;
			case HEMVTags.HTAG_MECH_ONLINE:
				trmParam.forceOnline = aCont[0] != 0x00;
				break;
			default:
				return false;
		}

		try
		{
			SunMi.sdk.mEMVOptV2.setTerminalParam(trmParam);
		}
		catch (final RemoteException e)
		{
			e.printStackTrace();
		}
		return !isNeedUseSetTlv;
	}


	/**
	 * Set application parameters.<br>
	 *
	 * @param aTag  The tag
	 * @param aCont The tag content
	 * @param aAid  The Application identifier
	 * @return TRUE if the tag is an application parameter or FALSE otherwise
	 */
	private static boolean setAidData(final int aTag, final byte[] aCont, final byte[] aAid)
	{
		// This runs before the tag is checked, so any call can seed the AID, using 9F06 read from
		// the kernel. It repeats while the stored AID is null or shorter than 5 bytes.
		if (aidParam.aid == null || aidParam.aid.length < 5)
		{
			aidParam.aid = aAid;
			aidParam.paramType = 1;
		}

		switch (aTag)
		{
			case HEMVTags.HTAG_DDOLDEF:
				aidParam.dDOL = aCont;
				break;
			case HEMVTags.HTAG_TDOLDEF:
				aidParam.tDOL = aCont;
				break;
			case HEMVTags.HTAG_MAXTPBRS:
				aidParam.maxTargetPer = aCont[0];
				break;
			case HEMVTags.HTAG_TPBRS:
				aidParam.targetPer = aCont[0];
				break;
			case HEMVTags.HTAG_TACDEF:
				aidParam.TACDefault = aCont;
				break;
			case HEMVTags.HTAG_TACDEN:
				aidParam.TACDenial = aCont;
				break;
			case HEMVTags.HTAG_TACONL:
				aidParam.TACOnline = aCont;
				break;
			case HEMVTags.HTAG_TVBRS:
				aidParam.threshold = aCont;
				break;
			case HEMVTags.HTAG_MERCHCATCODE:
				aidParam.merchCateCode = aCont;
				break;
			case HEMVTags.HTAG_MERCHID:
				aidParam.merchId = aCont;
				break;
			case HEMVTags.HTAG_FLOORLIMIT:
				aidParam.floorLimit = aCont;
				break;
			case HEMVTags.HTAG_NAME_LOCATION:
				aidParam.merchName = aCont;
				break;
			default:
				return false;
		}
		// Each accepted tag resends the whole accumulated aidParam, so fields set by earlier calls
		// persist until clear replaces the object. The downloadAidParam flag is turned on only
		// around the addAid call.
		try
		{
			Bundle _bundle = new Bundle();
			_bundle.putBoolean("downloadAidParam", true);
			SunMi.sdk.mEMVOptV2.setTermParamEx(_bundle);
			SunMi.sdk.mEMVOptV2.addAid(aidParam);
			_bundle.putBoolean("downloadAidParam", false);
			SunMi.sdk.mEMVOptV2.setTermParamEx(_bundle);
		}
		catch (RemoteException e)
		{
			// ignored
		}

		// Returns true even when the kernel calls threw, because the exception is swallowed above.
		return true;
	}
}
