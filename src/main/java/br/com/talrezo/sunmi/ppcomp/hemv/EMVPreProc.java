/*
 * Prepares the kernel for a chip transaction. It checks for an ICC card, enables the online-result
 * terminal option and sets additional terminal capabilities. It then disables two tag properties,
 * initialises the EMV process and only afterwards sets the currency tag. It always returns 0; a
 * RemoteException from setTermParamEx is only printed.
 */
package br.com.talrezo.sunmi.ppcomp.hemv;

import android.os.Bundle;
import android.os.RemoteException;

import br.com.talrezo.sunmi.ppcomp.CheckCard;

public class EMVPreProc {

    //
    // execute
    //
    /**
     * @return 0
     */
    protected int execute() throws RemoteException {
        CheckCard.checkFor(CheckCard.CARDTYPE_ICC, 1000);

        try {
            // Online result; true or false
            Bundle _bundle = new Bundle();
            _bundle.putBoolean("optOnlineRes", true);
            // set term param
            SunMi.sdk.mEMVOptV2.setTermParamEx(_bundle);
        } catch (RemoteException e) {
            e.printStackTrace();
        }

        new HEMVTags().set(HEMVTags.HTAG_ADDTRMCAP, HEMVUtils.hexStr2Bytes("FF00F0F001"));

        new HEMVTags().disableTagProp("DF01");
        new HEMVTags().disableTagProp("9F53");

        SunMi.sdk.mEMVOptV2.initEmvProcess();

        new HEMVTags().set(HEMVTags.HTAG_TRNCURRCODE, HEMVUtils.hexStr2Bytes("0986"));

        return 0;
    }

} // end class
