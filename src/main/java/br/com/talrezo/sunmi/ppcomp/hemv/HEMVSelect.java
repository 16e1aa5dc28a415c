package br.com.talrezo.sunmi.ppcomp.hemv;

import android.os.RemoteException;

import com.sunmi.pay.hardware.aidlv2.bean.AidV2;
import com.sunmi.pay.hardware.aidlv2.bean.EMVCandidateV2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Selection state shared by the caller thread, which polls it, and the kernel callbacks, which
 * fill it; it is static, so clear() must run before each new selection.
 */
public class HEMVSelect
{
	private static List<byte[]> candidateList = new ArrayList<>();
	private static Map<String, Byte> trmAppList = new LinkedHashMap<>();
	private static ArrayList<TrmModel> trmModels;
	private static TrmModel trmModel;
	private static volatile boolean isNeedUserInteraction;
	private static volatile boolean wasFinalSelect;
	private static volatile boolean wasProcessFinished;


	/**
	 * Clean class global variables.<br>
	 */
	protected static void clear()
	{
		trmAppList.clear();
		trmModels = new ArrayList<>();
		candidateList.clear();
		wasFinalSelect = false;
		wasProcessFinished = false;
		isNeedUserInteraction = false;
	}


	/**
	 * Adds an application to the terminal list and to the kernel AID list.<br>
	 *
	 * @param aRef An application identifier<br>
	 * @param aAid AID<br>
	 * @param aCfg AID selection flag (exact match or partial)
	 */
	protected static void addApp(final byte aRef, final byte[] aAid, final int aCfg)
	{
		HEMVLog.show("<HEMVSelect.addApp>");
		HEMVLog.setLevel('+');
		HEMVLog.show("AppRef = %d", (int) aRef & 0xFF);
		HEMVLog.show("AID    = %s", HEMVUtils.bytes2HexStr(aAid));
		HEMVLog.show("Is Exact Match? %b", aCfg > 0);
		// Every AID is stored as upper-case hex, the form the kernel callbacks report, so the
		// matching below compares strings.
		trmAppList.put(HEMVUtils.bytes2HexStr(aAid), aRef);
		// Any non-zero aCfg means exact match; zero means the terminal AID may appear anywhere
		// inside the card AID.
		trmModel = new TrmModel(HEMVUtils.bytes2HexStr(aAid), aRef, aCfg != 0);
		trmModels.add(trmModel);

		try
		{
			final AidV2 aidParam = new AidV2();
			aidParam.aid = aAid;
			aidParam.selFlag = (byte) (aCfg & 0xFF);
			aidParam.paramType = 1;
			SunMi.sdk.mEMVOptV2.addAid(aidParam);
		}
		catch (RemoteException e)
		{
			// ignored
		}
		HEMVLog.setLevel('-');
		HEMVLog.show("</HEMVSelect.addApp>");
	}


	/**
	 * Check if the candidate list must be displayed to the user<br>
	 *
	 * @return TRUE if yes or FALSE otherwise<br>
	 */
	protected static boolean isNeedUserConfirmation()
	{
		return isNeedUserInteraction;
	}


	/**
	 * Return the candidate list after processing <br> from the kernel Pre-Select<br>
	 *
	 * @param aList The candidate list<br>
	 * @return The last error code (0 on success)<br>
	 */
	protected static int getCandidateList(List<byte[]> aList)
	{
		HEMVLog.show("<HEMVSelect.getCandidateList>");
		HEMVLog.setLevel('+');

		// Ends on an error, on kernelSetCandidateList, or on kernelSetAppSelected alone; in that
		// last case kernelSetAppSelected builds the list itself.
		while (HEMVRetCode.getLastError() == 0 && !isNeedUserInteraction && !wasFinalSelect)
		{
			SunMi.mySleep(1);
		}

		// On error aList is left unchanged.
		if (HEMVRetCode.getLastError() == 0)
		{
			for (final byte[] _app : candidateList)
			{
				aList.add(_app);
			}
		}
		HEMVLog.show("Return = %d", HEMVRetCode.getLastError());
		HEMVLog.setLevel('-');
		HEMVLog.show("</HEMVSelect.getCandidateList>");
		return HEMVRetCode.getLastError();
	}


	/**
	 * Select the application indicated.<br>
	 *
	 * @param aAppSelected Indicates the application to be selected
	 * @return Final Response with the result of the application selection
	 */
	protected static int select(final int aAppSelected)
	{
		HEMVLog.show("<HEMVSelect.select>");
		HEMVLog.setLevel('+');
		HEMVLog.show("Index = %d", aAppSelected);
		HEMVLog.show("User interaction was made = %b", isNeedUserInteraction);

		try
		{
			// importAppSelect is sent only when the kernel delivered a candidate list; otherwise
			// final selection has already happened.
			if (isNeedUserInteraction)
			{
				SunMi.sdk.mEMVOptV2.importAppSelect(aAppSelected);
				HEMVLog.show("Waiting for final selection...");

				while (HEMVRetCode.getLastError() == 0 && !wasFinalSelect)
				{
					SunMi.mySleep(1);
				}
			}
			final int retVal = HEMVRetCode.getLastError();

			if (retVal == 0)
			{
				// PDOL values are written before the status is imported, so they are in place when
				// the kernel continues.
				updatePDOLData();
			}
			HEMVLog.show("Status for final selection = %s", retVal == 0 ? "Success" : "ERROR!");
			// The kernel receives 0 on success and -1 for any error.
			SunMi.sdk.mEMVOptV2.importAppFinalSelectStatus(retVal == 0 ? 0 : -1);
		}
		catch (RemoteException e)
		{
			HEMVRetCode.setLastErrorCode(-1, null);
		}
		HEMVLog.show("Waiting process finish...");
		while (HEMVRetCode.getLastError() == 0 && !wasProcessFinished) SunMi.mySleep(1);

		HEMVLog.show("Select process finished");
		HEMVLog.show("Return = %d", HEMVRetCode.getLastError());
		HEMVLog.setLevel('-');
		HEMVLog.show("</HEMVSelect.select>");
		return HEMVRetCode.getLastError();
	}


	/**
	 * Called from the kernel's onWaitAppSelect callback.<br>
	 *
	 * @param kCandList The list of candidates returned by the kernel
	 * @param frstSelect Whether this is the first selection
	 */
	protected static void kernelSetCandidateList(final List<EMVCandidateV2> kCandList, final boolean frstSelect)
	{
		HEMVLog.show("<HEMVSelect.kernelSetCandidateList>");
		HEMVLog.setLevel('+');
		HEMVLog.show("Called by SunMi Callback: onWaitAppSelect");
		HEMVLog.show("Is First Selection? %b", frstSelect);

		for (final EMVCandidateV2 _kCand : kCandList)
		{
			HEMVLog.show("(%d) aid: %s", _kCand.index, _kCand.aid);
			HEMVLog.show("(%d) label: %s", _kCand.index, _kCand.appLabel);
			HEMVLog.show("(%d) appName: %s", _kCand.index, _kCand.appName);
			HEMVLog.show("(%d) prefName: %s", _kCand.index, _kCand.appPreName);
			HEMVLog.show("(%d) priority: %d", _kCand.index, _kCand.priority);

			for (final TrmModel item : trmModels)
			{
				// The first matching model wins, so addApp order decides ties; partial example:
				// "A000000003" matches "A0000000031010".
				if ((_kCand.aid.contains(item.getId()) && !item.isFlag()) ||
					(_kCand.aid.equals(item.getId()) && item.isFlag()))
				{
					final byte _appRef = item.getRef();
					candidateList.add(adjustCandidate(_appRef, getAppLabel(_kCand.appName)));
					HEMVLog.show("*** Added to candidate list (Ref: %d AID: %s)", _appRef, item.getId());
					break;
				}
			}
		}
		// Models are discarded after one matching pass, so a later callback in this cycle matches
		// nothing until addApp runs again.
		trmAppList.clear();
		trmModels = new ArrayList<>();

		// Error -84 also ends the waits in getCandidateList and select.
		if (candidateList.isEmpty()) HEMVRetCode.setLastErrorCode(-84, "HEMVERROR: ???");
		HEMVLog.setLevel('-');
		HEMVLog.show("</HEMVSelect.kernelSetCandidateList>");
		// Set only after the list is complete, because getCandidateList stops waiting on it.
		isNeedUserInteraction = true;
	}


	/**
	 * Called from the kernel's onAppFinalSelect callback.<br>
	 *
	 * @param aAid The AID
	 */
	protected static void kernelSetAppSelected(final String aAid)
	{
		HEMVLog.show("<HEMVSelect.kernelSetAppSelected>");
		HEMVLog.setLevel('+');
		HEMVLog.show("Called by SunMi Callback: onAppFinalSelect");
		HEMVLog.show("Terminal AID '9F06': %s", aAid);

		// Fills the list only when kernelSetCandidateList did not.
		if (candidateList.isEmpty())
		{
			for (final TrmModel item : trmModels)
			{
				if ((aAid.contains(item.getId()) && !item.isFlag()) ||
					(aAid.equals(item.getId()) && item.isFlag()))
				{
					final byte _appRef = item.getRef();
					candidateList.add(adjustCandidate(_appRef, new HEMVTags().get(HEMVTags.HTAG_LABEL_EXT)));
					HEMVLog.show("*** Added to candidate list (Ref: %d AID: %s)", _appRef, item.getId());
					break;
				}
			}
		}
		trmAppList.clear();
		trmModels = new ArrayList<>();

		if (candidateList.isEmpty()) HEMVRetCode.setLastErrorCode(-84, "HEMVERROR: ???");
		HEMVLog.setLevel('-');
		HEMVLog.show("</HEMVSelect.kernelSetAppSelected>");
		// Set last, for the same reason as isNeedUserInteraction.
		wasFinalSelect = true;
	}


	/**
	 * Called from the kernel's onConfirmCardNo callback.<br>
	 *
	 * @param carNo The Card Number
	 */
	protected static void kernelInitiateWasMade(final String carNo)
	{
		HEMVLog.show("<HEMVSelect.kernelInitiateWasMade>");
		HEMVLog.setLevel('+');
		HEMVLog.show("Called by SunMi Callback: onConfirmCardNo");
		HEMVLog.show("CardNo: %s", carNo);
		HEMVLog.show("Select Process DONE!!!");
		HEMVLog.setLevel('-');
		HEMVLog.show("</HEMVSelect.kernelInitiateWasMade>");
		wasProcessFinished = true;
	}


	/**
	 * Update the PDOL data into the Kernel.<br>
	 */
	private static void updatePDOLData()
	{
		HEMVLog.show("</HEMVSelect.updatePDOLData>");
		HEMVLog.setLevel('+');
		final HEMVCbk hCbk = new HEMVCbk();
		final HEMVTags hTag = new HEMVTags();
		final byte[] pDolData = hTag.get(HEMVTags.HTAG_PDOL);

		if (pDolData == null) HEMVLog.show("Card doesn't have 'PDOL'");
		HEMVLog.showHex("PDOL   ", pDolData);

		// i counts DOL entries, not bytes; past the last entry getTagFromDOL returns 0, which is
		// skipped. For "9F66 04 9F02 06", i=0 gives 0x9F66 and i=1 gives 0x9F02.
		for (int i = 0; pDolData != null && i < pDolData.length; i++)
		{
			final int _tag = HEMVUtils.getTagFromDOL(i, pDolData);

			if (_tag != 0)
			{
				// Only tags the terminal callback supplies are overwritten; a null keeps the
				// kernel's value.
				final byte[] _value = hCbk.onGetTermData(_tag);

				if (_value != null)
				{
					hTag.set(_tag, _value);
					HEMVLog.showHex(String.format("update - tag = %-8.8s", String.format("%02X", _tag)), _value);
				}
			}
		}
		HEMVLog.setLevel('-');
		HEMVLog.show("</HEMVSelect.updatePDOLData>");
	}


	/**
	 * Return the application label.<br>
	 *
	 * @param aLabelExt The application label
	 * @return The adjusted application label
	 */
	private static byte[] getAppLabel(final String aLabelExt)
	{
		// Always 16 bytes, space-padded and cut at 16; each char keeps its low 8 bits. "VISA"
		// gives "VISA" plus 12 spaces.
		final byte[] _aux = new byte[16];
		Arrays.fill(_aux, (byte) 0x20);
		final int length = Math.min(aLabelExt.length(), _aux.length);
		HEMVLog.show("getAppLabel: labelExt.length()=(%d)-[%s]", aLabelExt.length(), aLabelExt);
		HEMVLog.show("getAppLabel: _aux.length=(%d)", _aux.length);
		HEMVLog.show("getAppLabel: length=(%d)", length);

		for (int i = 0; i < length; i++) _aux[i] = (byte) (aLabelExt.charAt(i) & 0xFF);
		return _aux;
	}


	/**
	 * Adjust candidate to return.<br>
	 *
	 * @param aIndex  Application Reference Index
	 * @param aLabel The Application Label
	 * @return The adjusted candidate
	 */
	private static byte[] adjustCandidate(final byte aIndex, final byte[] aLabel)
	{
		// 17-byte record: the application reference, then 16 label bytes; aLabel must be non-null
		// and at least 16 bytes long.
		final byte[] _aux = new byte[16+1];
		_aux[0] = aIndex;
		System.arraycopy(aLabel, 0, _aux, 1, 16);
		return _aux;
	}
}
