/*
 * Reads EMV and contactless data elements from the Sunmi payment kernel and returns only their
 * value bytes, plus a few values built from several tags. getEMVTag does the base work: it asks
 * the kernel's EMV service for one tag as TLV and strips the tag and length header. getPropTag
 * sends a small set of tags to helpers that post-process that output: track data, a padded label,
 * script results, an expiry date with a track 2 fallback, and a mode code. The opCode argument
 * goes into getTlv and also picks helper branches. All instances share one static kernel handle
 * set by the constructor, and most failures come back as -86.
 */
package br.com.talrezo.sunmi.ppcomp.hcless;

import android.os.RemoteException;

import java.util.Arrays;

import sunmi.paylib.SunmiPayKernel;

public class HCLESS_Tag {
    /**
     * Each tag number is its big-endian tag bytes packed into an int. getEMVTag formats it with
     * "%02X", so 0x9F01 becomes "9F01" and counts as two tag bytes, while 0x82 becomes "82" and
     * counts as one.
     */
    protected static final int HTAG_ACQUIRERID              = 0x9F01;        // Acquirer ID
    protected static final int HTAG_ADDTRMCAP               = 0x9F40;        // Additional Terminal Capabilities
    /**
     * 0x9F06 also appears below as HTAG_TRM_AID. Likewise 0x9F6E, 0x9F6D and 0x91 each have more
     * than one name, so only one name per value can be a case label in a single switch.
     */
    protected static final int HTAG_AID_TERM                = 0x9F06;        // Application Identifier (Terminal) (Idem 9F06)
    protected static final int HTAG_AIP                     = 0x82;          // Application Interchange Profile
    protected static final int HTAG_AMOUNTOTH_N             = 0x9F03;        // Other Amount, Numeric
    protected static final int HTAG_AMOUNT_BIN              = 0x81;          // Amount, Authorised (Binary) (4)
    protected static final int HTAG_AMOUNT_N                = 0x9F02;        // Amount, Authorised (Numeric)
    protected static final int HTAG_APPLABEL                = 0x50;          // Application Label
    protected static final int HTAG_APPPREFNAME             = 0x9F12;        // Application Preferred Name
    protected static final int HTAG_ARC                     = 0x8A;          // Authorisation Response Code (2)
    protected static final int HTAG_AUTHCODE                = 0x89;          // Authorisation Code
    protected static final int HTAG_CAPK                    = 0x1F01;        // Certification Authority Public Key
    protected static final int HTAG_CAPKIDX                 = 0x8F;          // Certification Authority Public Key Index
    protected static final int HTAG_CAPPVERNUM              = 0x9F08;        // Application Version Number
    protected static final int HTAG_CRYPTOINFO              = 0x9F27;        // Cryptogram Information Data
    protected static final int HTAG_CVMRESULTS              = 0x9F34;        // Cardholder Verification Method Results
    protected static final int HTAG_DDOLDEF                 = 0x1F02;        // Default DDOL
    protected static final int HTAG_DFNAME                  = 0x84;          // Dedicated file name
    protected static final int HTAG_EXCEPFILE               = 0x1F97;        // Exception File
    protected static final int HTAG_FLOORLIMIT              = 0x9F1B;        // Terminal Floor Limit
    protected static final int HTAG_IFDSERNUM               = 0x9F1E;        // IFD Serial Number (Terminal)
    protected static final int HTAG_ISR                     = 0x1F0D;        // Issuer Script Result
    protected static final int HTAG_ISSAUTHDATA             = 0x91;          // Issuer Authentication Data
    protected static final int HTAG_ISSCODETBLIDX           = 0x9F11;        // Issuer Code Table Index
    protected static final int HTAG_ISSSCRPT1               = 0x71;          // Issuer Script Template 1
    protected static final int HTAG_ISSSCRPT2               = 0x72;          // Issuer Script Template 2
    protected static final int HTAG_LABEL_EXT               = 0x1F0C;        // Tag 50 Extendida
    protected static final int HTAG_MAXTPBRS                = 0x1F05;        // Maximum Target Percentage to be used for Biased Random Selection
    protected static final int HTAG_MECH_ONLINE             = 0x1F99;
    protected static final int HTAG_MERCHCATCODE            = 0x9F15;        // Merchant Category Code
    protected static final int HTAG_MERCHID                 = 0x9F16;        // Merchant Identifier
    protected static final int HTAG_NAME_LOCATION           = 0x9F4E;        // Merchant Name and Location
    protected static final int HTAG_NO_RISKMAN              = 0x1F98;
    protected static final int HTAG_ONLDATA                 = 0x1F04;
    protected static final int HTAG_PDOL                    = 0x9F38;        // Processing Options Data Object List (PDOL)
    protected static final int HTAG_PINTRYCOUNTER           = 0x9F17;        // PIN try counter
    protected static final int HTAG_SCRIPTRES               = 0x9F5B;        // Issuer Script Results
    /**
     * A three-byte tag: formatted as "DF8131", it makes getEMVTag skip three bytes before the
     * length byte. getISR reads it for opCode 9.
     */
    protected static final int HTAG_SCRIPTRES_DPAS          = 0xDF8131;      // Issuer Script Results (DPAS)
    protected static final int HTAG_TACDEF                  = 0x1F07;        // Terminal Action Code - Default
    protected static final int HTAG_TACDEN                  = 0x1F08;        // Terminal Action Code - Denial
    protected static final int HTAG_TACONL                  = 0x1F09;        // Terminal Action Code - Online
    protected static final int HTAG_TAPPVERNUM              = 0x9F09;        // Terminal Application Version Number
    protected static final int HTAG_TCC                     = 0x9F53;        // MasterCard Transaction Category Code (TCC) (n1)
    protected static final int HTAG_TDOLDEF                 = 0x1F03;        // Default TDOL (Master)
    protected static final int HTAG_TERMCAPAB               = 0x9F33;        // Terminal Capabilities (Idem 9F33)
    protected static final int HTAG_TPBRS                   = 0x1F06;        // Target Percentage to be used for Biased Random Selection
    protected static final int HTAG_TRK1                    = 0x56;          // Track 1 Equivalent Data
    protected static final int HTAG_TRMCOUNTRY              = 0x9F1A;        // Terminal Country Code (Terminal) (Idem 9F1A)
    protected static final int HTAG_TRMID                   = 0x9F1C;        // Terminal Identification (Idem 9F1C)
    protected static final int HTAG_TRMRISKMGTDAT           = 0x9F1D;        // Terminal Risk Management Data
    protected static final int HTAG_TRMTYPE                 = 0x9F35;        // Terminal Type (Idem 9F35)
    protected static final int HTAG_TRM_AID                 = 0x9F06;        // Application Identifier (Terminal)(Idem 9F06)
    protected static final int HTAG_TRNCURRCODE             = 0x5F2A;        // Transaction Currency Code (n3)
    protected static final int HTAG_TRNCURREXP              = 0x5F36;        // Transaction Currency Exponent (n1)
    protected static final int HTAG_TRNDATE                 = 0x9A;          // Transaction date (3)
    protected static final int HTAG_TRNSEQCOUNT             = 0x9F41;        // Transaction Sequence Counter (4)
    protected static final int HTAG_TRNTIME                 = 0x9F21;        // Transaction Time
    protected static final int HTAG_TRNTYPE                 = 0x9C;          // Transaction Type
    protected static final int HTAG_TVBRS                   = 0x1F0A;        // Threshold Value for Biased Random Selection
    /**
     * getPropTag routes this tag to getExpDate, which reads it and, for opCode 2 only, falls back
     * to scanning HCLESSTAG_TRK2.
     */
    protected static final int HCLESSTAG_EXPDATE            = 0x5F24;        // Application Expiration Date
    protected static final int HCLESSTAG_TRK2               = 0x57;          // Track 2 Equivalent Data
    /**
     * Read by getTrk1Magstripe and getTrk2Magstripe for opCode 7. Both methods drop the first byte
     * of the value.
     */
    protected static final int HCLESSTAG_PROP_AE_TRK1       = 0xDF8173;
    protected static final int HCLESSTAG_PROP_AE_TRK2       = 0xDF8174;
    /**
     * For opCode 9, getCtlsMode looks only at whether this tag is present, not at its content.
     */
    protected static final int HCLESSTAG_PROP_DPAS_CTLSMODE = 0x9F7D;
    /**
     * The first value byte decides both checkTrack1 (2 blocks track 1) and the opCode 1 branch of
     * getCtlsMode (2 or 1 pick a code).
     */
    protected static final int HCLESSTAG_PROP_MC_CTLSMODE   = 0xDF8178;
    protected static final int HCLESSTAG_PROP_SWAB          = 0xDF817F;

    /**
     * <p>Indica o modo de transação contactless a ser utilizado
     */
    public static final int HCCLESTAG_KRNTYPE               = 0xDF14;
    public static final int HCLESSTAGTAG_MC_USRIFREQDATA    = 0xDF8116;
    public static final int HCLESSTAG_AE_ENHANCED_TRM_CAPAB = 0x9F6E;
    public static final int HCLESSTAG_AE_TRM_CAPAB          = 0x9F6D;
    public static final int HCLESSTAG_AE_TRM_TRN_CAPAB      = 0x9F70;
    public static final int HCLESSTAG_APPVERSION            = 0x9F6D;
    public static final int HCLESSTAG_AUTH_APP_DATA         = 0x9F60;
    public static final int HCLESSTAG_CARD_PROC_REQ         = 0x9F71;
    public static final int HCLESSTAG_CVMLIM                = 0xDF8126;
    public static final int HCLESSTAG_CVMREQ                = 0xDF8118;
    public static final int HCLESSTAG_FLRLIM                = 0xDF8123;
    public static final int HCLESSTAG_JCB_CVSTATUS          = 0x9F50;
    /**
     * getEMVTag always reads this tag with opCode 0, whatever opCode the caller passes.
     */
    public static final int HCLESSTAG_KERNEL_ID_TERMINAL    = 0x96;
    public static final int HCLESSTAG_KRNCONFIG             = 0xDF811B;
    public static final int HCLESSTAG_MC_3RD_PARTYDATA      = 0x9F6E;
    public static final int HCLESSTAG_MC_CARD_INPUT_CAPAB   = 0xDF8117;
    public static final int HCLESSTAG_MC_ERR_INDICATION     = 0xDF8115;
    public static final int HCLESSTAG_MC_OUTCOME_PS         = 0xDF8129;
    /**
     * <p>Security Capability
     */
    public static final int HCLESSTAG_MC_SEC_CAPAB          = 0xDF811F;
    public static final int HCLESSTAG_NOCVMREQ              = 0xDF8119;
    public static final int HCLESSTAG_ONLRES                = 0xDF8E02;
    public static final int HCLESSTAG_SECOND_TAP            = 0xDFD1;
    public static final int HCLESSTAG_SUPAMOUNTZERO         = 0xDF13;
    /**
     * <p>Terminal Action Code Default (Proprietário).
     */
    public static final int HCLESSTAG_TACDEF                = 0xDF8120;
    /**
     * <p>Terminal Action Code Denial (Proprietário).
     */
    public static final int HCLESSTAG_TACDEN                = 0xDF8121;
    /**
     * <p>Terminal Action Code Online (Proprietário).
     */
    public static final int HCLESSTAG_TACONL                = 0xDF8122;
    public static final int HCLESSTAG_TRM_ISSAUTHDATA       = 0x91;
    public static final int HCLESSTAG_TRNLIM                = 0xDF8124;
    public static final int HCLESSTAG_TRNLIM_MOB            = 0xDF8125;
    public static final int HCLESSTAG_TTQ                   = 0x9F66;
    public static final int HCLESSTAG_VS_CTQ                = 0x9F6C;
    public static final int HCLESSTAG_VS_FFI                = 0x9F6E;
    /**
     * <p>Indica se a leitura utilizará tecnologia EMV contactless exclusivamente.
     */
    public static final int KRNCFNSUP_ONLYEMV           =0x80;
    /**
     * <p>Indica se a leitura utilizará tecnologia magstripe contactless exclusivamente
     */
    public static final int KRNCFNSUP_ONLYMAGSTRIPE     =0x40;
    /**
     * <p>Indica que deve ser ativado o protocolo 'on-device cardholder validation support. (Terminal deve suportar).
     */
    public static final int KRNCFNSUP_ONDEVICECARDHOLDER        =0x20;
    /**
     * <p>Indica se a leitura utilizará tecnologia contactless magstripe para transações VISAWAVE.
     */
    public static final int KRNCFNSUP_RRP               =0x10;

    /**
     * Static, so every instance reads through the handle passed to the most recently built
     * instance. It stays null until a constructor runs, and a read before that throws
     * NullPointerException.
     */
    private static SunmiPayKernel sdk;

    /**
     * Replaces the shared handle for all existing instances as well.
     */
    protected HCLESS_Tag(SunmiPayKernel sdk) {
        HCLESS_Tag.sdk = sdk;
    }

    /**
     * Returns the number of value bytes copied into value. It returns -86 if the kernel call
     * fails, the tag is absent, the response is too short or the value does not fit. The kernel
     * response is limited to the 300-byte buffer below.
     */
    protected int getEMVTag(int tag, byte[] value, int opCode) {
        int retVal=0;
        byte[] valueAux = new byte[300];
        // The number of tag bytes is half the hex length: "9F02" gives aux = 2, and "DF8178" gives
        // 3.
        String strTag = String.format("%02X", tag);
        int aux = strTag.length() / 2;

        // For opCode 1, track 1 is refused when checkTrack1 finds a DF8178 first byte of 2.
        if(tag == HTAG_TRK1 && opCode == 1) {
            if(checkTrack1() == false) {
                return -86;
            }
        }

        if (tag == HCLESS_Tag.HCLESSTAG_KERNEL_ID_TERMINAL) {
            try {
                retVal = sdk.mEMVOptV2.getTlv(0, strTag, valueAux);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        } else {
            try {
                retVal = sdk.mEMVOptV2.getTlv(opCode, strTag, valueAux);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }

        // After the tag there must be at least a length byte and one value byte. A negative result
        // from getTlv also fails here.
        if ((retVal - aux) < 2) {
            return -86;
        }

        int aux1 = aux + 1;//Pula a tag e o byte de comprimento
                // Example: 9F02 returned as 9F 02 06 plus six value bytes gives retVal 9, aux1 3,
                // and six bytes copied. Only one extra length byte is allowed for, so an 81 length
                // form starts the value at index 4.
                if ((valueAux[aux] & 0x80) > 0) {
                    aux1 += 1;//Quando o campo comprimento é maior que 0x80, indica que temos mais 1 byte de comprimento
                }
        // The copied length is retVal minus the header, not the value of the length byte.
        if (retVal > valueAux.length || (retVal - aux1) > value.length) {
            return -86;
        }
        System.arraycopy(valueAux, aux1, value, 0, retVal - aux1);
        return (retVal - aux1);
    }

    /**
     * Any tag not listed returns -86 without a kernel read. The helpers do not share one parameter
     * order: getLabelExt, getISR and getCtlsMode take opCode first.
     */
    protected int getPropTag(int tag, byte[] value, int opCode) {
        switch (tag) {
            case HTAG_TRK1:
                return getTrk1Magstripe(value, opCode);
            case HCLESSTAG_TRK2:
                return getTrk2Magstripe(value, opCode);
            case HTAG_LABEL_EXT:
                return getLabelExt(opCode, value);
            case HTAG_ISR:
                return getISR(opCode, value);
            case HCLESSTAG_EXPDATE:
                return getExpDate(value, opCode);
            case HCCLESTAG_KRNTYPE:
                return getCtlsMode(opCode, value);
        }
        return -86;
    }

    /**
     * Converts one packed-BCD byte to its decimal value, for example 0x12 gives 1*10 + 2 = 12. The
     * signed byte value is used as it is.
     */
    private static int bcdToDec(byte val) {
        return ( val / 16 * 10 ) + (val % 16);
    }

    /*
     * Preenche o dia (BCD) com o último dia do mês de vencimento.
     */
    private static void CalcDiaVencto( byte[] pbAAMMDD) {
        int iAno;

        // Expects YY, MM and DD in BCD at indexes 0 to 2 and overwrites only index 2.
        switch(bcdToDec(pbAAMMDD[1])) {
            case 4:
            case 6:
            case 9:
            case 11:
                pbAAMMDD[2] = 0x30;
                return;
            case 2:
                // Years are read as 20YY. 0x24 gives 2024, a leap year under the Gregorian rule,
                // so the day is 0x29. 0x23 gives 2023 and 0x28.
                iAno = 2000 + bcdToDec(pbAAMMDD[0]);
                if( ( ( iAno % 400) == 0) || ( ((iAno % 4) == 0) && (iAno % 100) !=0)){
                    pbAAMMDD[2] = 0x29;
                    return;
                }
                pbAAMMDD[2] = 0x28;
                return;
            // Every other month value, including values outside 1 to 12, gets day 31.
            default:
                pbAAMMDD[2] = 0x31;
        }
    }

    /**
     * Returns the 5F24 value length, 3 when the date came from track 2, or -86. For the fallback,
     * value needs at least 3 bytes.
     */
    private int getExpDate(byte[] value, int opCode) {

        int retVal=0;
        byte[] valueAux = new byte[300];

        // The 5F24 value is written straight into value. Track 2 is used only when this read fails
        // and opCode is 2.
        retVal = getEMVTag(HCLESSTAG_EXPDATE, value, opCode);

        /* Sem a tag 5F24, procura a data de vencimento na trilha 2 */
        if(retVal < 1 && opCode == 2) {
            retVal = getEMVTag(HCLESSTAG_TRK2, valueAux, opCode);
            if(retVal >= 1) {
                int len;
                len = retVal;
                retVal = 0;
                // Scans track 2 for the D field separator. The bound i+2 < len makes sure two
                // later bytes exist to hold YYMM.
                for(int i=0;(i+2)<len;i++) {
                    // Separator in the low nibble means YYMM is byte-aligned in the next two
                    // bytes, so ... 4D 24 12 gives 24 12. The low nibble of a byte is tested
                    // before its high nibble.
                    if( (valueAux[i] & 0xD) == 0xD ){
                        value[0] = valueAux[i+1];
                        value[1] = valueAux[i+2];
                        retVal = 3;
                        break;
                    }
                    // Separator in the high nibble means YYMM spans bytes and is rebuilt from four
                    // nibbles. For example, D2 41 22 gives 0x24 and then 0x12.
                    if( (valueAux[i] & 0xD0) == 0xD0 ){
                        value[0]  = (byte)((valueAux[i] & 0x0F) << 4);
                        value[0] |= (valueAux[i+1] & 0xF0) >> 4;
                        value[1]  = (byte)((valueAux[i+1] & 0x0F) << 4);
                        value[1] |= (valueAux[i+2] & 0xF0) >> 4;
                        retVal = 3;
                        break;
                    }
                }
                // Track 2 holds no day, so the last day of that month is filled in: 24 12 becomes
                // 24 12 31.
                if(retVal>0) {
                    CalcDiaVencto(value);
                }
            }
        }

        // Covers a missing 5F24 with no usable track 2, and also a track 2 with no separator,
        // because retVal was reset to 0 before the scan.
        if (retVal < 1) {
            return -86;
        }

        return retVal;
    }

    /**
     * Returns false only when DF8178 is present with first byte 2, so a missing tag lets track 1
     * through. Reading DF8178 through getEMVTag does not recurse, because only the track 1 tag
     * triggers this check.
     */
    private boolean checkTrack1() {
        byte[] data = new byte[12];
        int len;

        len = getEMVTag(HCLESSTAG_PROP_MC_CTLSMODE,data, 1);
        if(len > 0) {
            HCLESS_Log.show("TAG DF8178");
            HCLESS_Log.show("dataLen = [%d]", len);
            HCLESS_Log.show("dataValue = [%s]", HCLESS_Util.bytes2HexStr(data));
            if(data[0] == 2) {
                HCLESS_Log.show("TRILHA 1 PARA EMV CTLS N\u00c3\u0192O DEVE SER RETORNADA");
                return false;
            }
        }
        else {
            HCLESS_Log.show("TAG DF8178 - NOT FOUND");
        }

        return true;
    }

    /**
     * Uses the Application Preferred Name 9F12 when Issuer Code Table Index 9F11 is present with
     * first byte 1. Otherwise it uses the Application Label 50, then pads with spaces.
     */
    private int getLabelExt(int opCode, byte[] value) {
        int retVal=0;
        byte[] issCodTab = new byte[4];

        if(getEMVTag(HTAG_ISSCODETBLIDX, issCodTab, opCode) > 0 && issCodTab[0] == 1) {
            HCLESS_Log.show("Using 9F12");
            retVal = getEMVTag(HTAG_APPPREFNAME, value, opCode);
            if(retVal > 0) {
                HCLESS_Log.show("TAG 9F12 = [%s]", HCLESS_Util.bytes2HexStr(value));
            }
            else {
                HCLESS_Log.show("TAG 9F12 - NOT FOUND");
            }
        }

        // Also reached when 9F12 was chosen but could not be read.
        if(retVal<1) {
            retVal = getEMVTag(HTAG_APPLABEL, value, opCode);
            if (retVal < 1) {
                HCLESS_Log.show("TAG 50 - NOT FOUND");
                return -86;
            } else {
                HCLESS_Log.show("TAG 50 = [%s]", HCLESS_Util.bytes2HexStr(value));
            }
        }

        /*
         * Preenche com caracteres 0x20 até completar as 16 posições.
         */
        for(;retVal<16;retVal++)
            value[retVal] = 0x20;

        // value must hold at least 16 bytes. A 4-byte label has bytes 4 to 15 set to 0x20 and
        // returns 16. A label of 16 bytes or more comes back at its own length, with no padding.
        return retVal;
    }

    /**
     * Writes a one-byte mode code to value[0] and returns 1. It returns -86 when a needed tag is
     * missing or opCode is not 1, 7 or 9. The codes are named only by the log lines next to them.
     */
    private int getCtlsMode(int opCode, byte[] value) {
        switch (opCode) {
            case 1: {
                HCLESS_Log.show("HCCLESTAG_KRNTYPE - OP_PAYPASS");
                byte[] data = new byte[12];
                int len;
                len = getEMVTag(HCLESSTAG_PROP_MC_CTLSMODE, data, opCode);
                if (len > 0) {
                    HCLESS_Log.show("TAG DF8178");
                    HCLESS_Log.show("dataLen = [%d]", len);
                    HCLESS_Log.show("dataValue = [%s]", HCLESS_Util.bytes2HexStr(data));
                    // First byte 2 gives the code logged as MCHIP and 1 the code logged as MAGSTR.
                    // Any other byte falls through to -86.
                    if (data[0] == 2) {
                        HCLESS_Log.show("[HCLESS_KNL_MC_MCHIP]");
                        value[0] = 0x34;
                        return 1;
                    } else if (data[0] == 1) {
                        HCLESS_Log.show("[HCLESS_KNL_MC_MAGSTR]");
                        value[0] = 0x33;
                        return 1;
                    }
                } else {
                    HCLESS_Log.show("TAG DF8178 - NOT FOUND");
                }
                break;
            }
            case 7:{
                HCLESS_Log.show("HCCLESTAG_KRNTYPE - OP_AE");
                byte[] valAux = new byte[4];
                int  retVal;

                retVal = getEMVTag(HTAG_AIP, valAux, opCode);
                if(retVal > 0) {
                    HCLESS_Log.show("TAG 82 = [%s]", HCLESS_Util.bytes2HexStr(valAux));
                    // Bit 0x80 of the second AIP byte leads to the terminal capability check. When
                    // the bit is clear, the magstripe code is returned at once.
                    if((valAux[1]&0x80) == 0x80) {
                        byte[] val = new byte[4];
                        retVal = getEMVTag(HCLESSTAG_AE_TRM_CAPAB, val, opCode);
                        if(retVal > 0) {
                            HCLESS_Log.show("TAG 9F6D = [%s]", HCLESS_Util.bytes2HexStr(val));
                            // Taken together, the three EMV branches accept bit 0x80 set, except
                            // when 0x40 is clear and 0x08 is set. So 0xC8 gives EMV #3, while 0x88
                            // or any byte with 0x80 clear reaches the magstripe code.
                            if((val[0]&0x80) == 0x80 && (val[0]&0x40) != 0x40 && (val[0]&0x08) != 0x08) {
                                HCLESS_Log.show("[HCLESS_KNL_AMEX_EMV] #1");
                                value[0] = 0x36;
                                return 1;
                            }
                            else if((val[0]&0x80) == 0x80 && (val[0]&0x40) == 0x40 && (val[0]&0x08) != 0x08) {
                                HCLESS_Log.show("[HCLESS_KNL_AMEX_EMV] #2");
                                value[0] = 0x36;
                                return 1;
                            }
                            else if((val[0]&0x80) == 0x80 && (val[0]&0x40) == 0x40 && (val[0]&0x08) == 0x08) {
                                HCLESS_Log.show("[HCLESS_KNL_AMEX_EMV] #3");
                                value[0] = 0x36;
                                return 1;
                            }
                            HCLESS_Log.show("[HCLESS_KNL_AMEX_MAGSTR] #1");
                            value[0] = 0x35;
                            return 1;
                        }
                        else {
                            // A missing 9F6D falls through to break and -86, unlike a clear AIP
                            // bit.
                            HCLESS_Log.show("TAG 9F6D = [not found]");
                        }
                    }
                    else {
                        HCLESS_Log.show("[HCLESS_KNL_AMEX_MAGSTR] #2");
                        value[0] = 0x35;
                        return 1;
                    }
                }
                else {
                    HCLESS_Log.show("TAG 82 = [not found]");
                }
                break;
            }

            case 9: {
                HCLESS_Log.show("HCCLESTAG_KRNTYPE - OP_DPAS");
                byte[] data = new byte[12];
                int len;
                // Only the presence of the tag counts here; its content is logged but not checked.
                // Both outcomes return 1, so opCode 9 never yields -86.
                len = getEMVTag(HCLESSTAG_PROP_DPAS_CTLSMODE, data, opCode);
                if (len > 0) {
                    HCLESS_Log.show("TAG 9F7D ");
                    HCLESS_Log.show("dataLen = [%d]", len);
                    HCLESS_Log.show("dataValue = [%s]", HCLESS_Util.bytes2HexStr(data));
                    HCLESS_Log.show("[HCLESS_KNL_DPAS_MAGSTR]");
                    value[0] = 0x38;
                    return 1;
                } else {
                    HCLESS_Log.show("TAG 97FD - NOT FOUND");
                    HCLESS_Log.show("[HCLESS_KNL_DPAS_EMV]");
                    value[0] = 0x39;
                    return 1;
                }
            }
        }
        return -86;
    }

    /**
     * Only opCode 7 is handled. The first byte of the proprietary track 1 value is dropped and the
     * rest copied, so 20 bytes read give 19. When the tag is missing, getEMVTag's own result is
     * returned.
     */
    private int getTrk1Magstripe(byte[] value, int opCode) {
        if(opCode == 7) {
            byte[] aux = new byte[100];
            int iLen=getEMVTag(HCLESSTAG_PROP_AE_TRK1,aux,opCode);
            if(iLen > 0) {
                iLen--;
                if(iLen > value.length) {
                    return -86;
                }
                //Removendo o Tamanho, que é o primeiro byte
                System.arraycopy(aux,1,value,0,iLen);
                HCLESS_Log.show("TAG 56 - OP_AE - value = [%s] iLen = [%d]",HCLESS_Util.bytes2HexStr(value),iLen);
            }
            else {
                HCLESS_Log.show("TAG 56 - OP_AE - NOT FOUND");
            }
            return iLen;
        }
        return -86;
    }

    /**
     * For opCode 7, the proprietary track 2 value must be longer than 2 bytes. Its first and last
     * bytes are dropped, so 40 bytes read give 38 copied from index 1.
     */
    private int getTrk2Magstripe(byte[] value, int opCode) {
        if(opCode == 7) {
            byte[] aux = new byte[100];
            int iLen=getEMVTag(HCLESSTAG_PROP_AE_TRK2,aux,opCode);
            if(iLen > 2) {
                HCLESS_Log.show("TAG 57 - OP_AE - value aux = [%s] iLen = [%d]",HCLESS_Util.bytes2HexStr(aux),iLen);
                iLen -= 2;
                if(iLen > value.length) {
                    return -86;
                }
                //Removendo o Tamanho, que é o primeiro byte
                System.arraycopy(aux,1,value,0,iLen);
                // The copied bytes are read as text using the platform default charset.
                String auxString = new String(Arrays.copyOf(value, iLen));
                HCLESS_Log.show("TAG 57 - OP_AE - auxString = [%s] auxString.Len = [%d], iLen = [%d]", auxString, auxString.length(), iLen);
                // An odd character count gets an F appended, so 37 characters become 38, before
                // HCLESS_Util.hexStr2Bytes converts the string. Its result overwrites the start of
                // value, and its length is the return value, so value needs room for it.
                if( (auxString.length() % 2) != 0 ) {
                    auxString += "F";
                    iLen++;
                }
                HCLESS_Log.show("TAG 57 - OP_AE - auxString ajustada = [%s] auxString.Len = [%d], iLen = [%d]", auxString, auxString.length(), iLen);
                byte[] aux2 = HCLESS_Util.hexStr2Bytes(auxString);
                System.arraycopy(aux2,0,value,0,aux2.length);
                HCLESS_Log.show("TAG 57 - OP_AE - aux2 = [%s] aux2.length = [%d]",HCLESS_Util.bytes2HexStr(aux2),aux2.length);
                iLen = aux2.length;
                HCLESS_Log.show("TAG 57 - OP_AE - value = [%s] iLen = [%d]",HCLESS_Util.bytes2HexStr(value),iLen);
            }
            else {
                HCLESS_Log.show("TAG 57 - OP_AE - NOT FOUND");
            }
            // When the tag gave 2 bytes or fewer, getEMVTag's result is returned unchanged.
            return iLen;
        }
        return -86;
    }

    /**
     * Script results come from 9F5B for opCode 2 and DF8131 for opCode 9. Other opCodes return -86
     * without a kernel read. As with the track tags, the first value byte is dropped.
     */
    private int getISR(int opCode, byte[] value) {
        int tag;
        switch(opCode) {
            case 2:
                tag = HTAG_SCRIPTRES;
                break;
            case 9:
                tag = HTAG_SCRIPTRES_DPAS;
                break;
            default:
                return -86;
        }

        byte[] aux = new byte[100];
        int iLen=getEMVTag(tag,aux,opCode);
        if(iLen<1) {
            // The %d format logs the tag in decimal, not hex.
            HCLESS_Log.show("TAG = [%d] - NOT FOUND",tag);
            return -86;
        }
        else {
            iLen--;
            if(iLen > value.length) {
                return -86;
            }
            //Removendo o Tamanho, que é o primeiro byte
            System.arraycopy(aux,1,value,0,iLen);
            HCLESS_Log.show("TAG = [%d] - value = [%s] iLen = [%d]",tag, HCLESS_Util.bytes2HexStr(value),iLen);
        }

        return iLen;
    }

}
