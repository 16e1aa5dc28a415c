package br.com.talrezo.sunmi.ppcomp;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.ppcomp.ppcomp_p2.R;

import com.sunmi.pay.hardware.aidl.AidlConstants;
import com.sunmi.pay.hardware.aidlv2.readcard.ReadCardOptV2;
import com.sunmi.pay.hardware.aidlv2.system.BasicOptV2;

import java.nio.ByteBuffer;
import java.util.Arrays;

import org.json.JSONObject;

import sunmi.paylib.SunmiPayKernel;

/**
 * Esta classe tem as funações utilizadas para emular o POSBLI
 * Ele consegue fazer acesso ao ReadCardOpt e BasicOpt do SunMi.
 *
 */
class IFDplug {

    //variavel para guardar "context"
    //utilizando para pegar o arquivo com as configurações
    private static Context mContext;

    //Esta classe foi construida para funcionar como um singleton
    private static IFDplug INSTANCE = null;

    //variáveis de controle para checkCard
    private static final int CARD_FOUND = 0;
    private static final int CARD_NOT_FOUND = 1;

    /**
     * Power actions accepted by power(); any other value returns -8. IFD_POWER_UP and IFD_RESET
     * take the same path.
     */
    private static final int IFD_POWER_UP = 0;  // Warm/Cold Reset     - RFU
    private static final int IFD_RESET = 1;     // Warm/Cold Reset     - RFU
    private static final int IFD_POWER_DOWN = 2;// acao para desligar a energia do cartao

    //variáveis para simular o retorno de erro da POSBLI
    private static final int IFD_CANCEL = -97;          // Cancelada pelo usuario
    /**
     * POSBLI-style error codes handed back to the caller. translateError maps SunMi errors onto a
     * subset of them and falls back to IFD_CARD_ERR.
     */
    private static final int IFD_CARD_ERR = -92;        // card blocked or error
    private static final int IFD_CARD_MUTE = -93;       // card is unresponsible
    private static final int IFD_COMM_ERR = -90;        // could not find pinpad
    private static final int IFD_INVALID_CARD = -95;    // cartao invalido
    private static final int IFD_MC_ERR = -96;          // Certificados
    private static final int IFD_MSG_ERR = -91;         // Communication failed
    private static final int IFD_NO_CARD = -94;         // no card
    private static final int IFD_TOOMANY_CARDS = -98;
    private static final int IFD_MAXERR = -90;

    // variáveis para funcionamento do SET MODE
    private static final int IFDMODE_NORMAL_T0 = 0;     // Envia a resposta recebida, desde que seja um 61
    /**
     * setMode(1) passes true to EmulateT0, which then never starts emulating, so card replies go
     * out unchanged. Mode 0 enables the 61xx/6Cxx emulation for T0 cards.
     */
    private static final int IFDMODE_RESOLVE_T0 = 1;    // Emula a resposta enviada

    // variáveis para simular o funcionamento e saber o tipo de cartao que está sendo utilizado.
    private static final int IFDTAG_PRESENCE = 0x300;    // get slot presence
    /**
     * Tags answered by getCapabilities. IFDTAG_ATR and IFDTAG_FULL_ATR return the same stored
     * bytes, and IFDTAG_PROT returns -8 like an unknown tag.
     */
    private static final int IFDTAG_IFSTAT = 0x301;      // get slot status
    private static final int IFDTAG_ATR = 0x302;         // get the atr of the card
    private static final int IFDTAG_ICCTYPE = 0x303;
    private static final int IFDTAG_PROT = 0x304;        // get protocols supported
    private static final int IFDTAG_FULL_ATR = 0x305;

    /**
     * setLed accepts index 0..4 and status 0 or 1 only, so IFDLED_BLINK is rejected with -8.
     */
    private static final int IFDLED_1 = 1;
    private static final int IFDLED_2 = 2;
    private static final int IFDLED_3 = 3;
    private static final int IFDLED_4 = 4;

    private static final int IFDLED_OFF = 0x00;
    private static final int IFDLED_ON = 0x01;
    private static final int IFDLED_BLINK = 0x02;

    //variáveis para guardar o tipo de carta usado. Valor padrão IC
    private static int mCardType = AidlConstants.CardType.IC.getValue();

    //variável para guardar o ATR do cartão.
    private static ATR mIFDAtr = null;

    //variável que controla que há alguém utilizando o cartão IC
    private static boolean mICCOn = false;

    //Esta variável é usada para controlar a emulação do protocolo T0.
    private static EmulateT0 mEmulateT0 = new EmulateT0();

    // Construct an instance of IFDplug
    private IFDplug() {
        // The buzzer is disabled once when the singleton is built, and again on every power()
        // call.
        IFDPlugLog.show("<IFDplug>");
        IFDPlugLog.setLevel('+');
        disableBuzzer();
        IFDPlugLog.show("disableBuzzer - BEEP CHECK CARD DESATIVADO");
        IFDPlugLog.setLevel('-');
        IFDPlugLog.show("</IFDplug>");
    }

    /**
     * Returns the instance of IFDPlug
     *
     * @return Instance of IFDplug
     */
    public static IFDplug getInstance() {
        IFDPlugLog.show("</IFDPlug.getInstance>");
        // Only the first call builds the instance, so only that call runs the constructor's
        // disableBuzzer.
        if (INSTANCE == null) {
            synchronized (IFDplug.class) {
                if (INSTANCE == null) {
                    INSTANCE = new IFDplug();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Esta classe deve ser chamada antes de ser chamado o método getInstance()
     *
     * @param context application context
     */
    public static void setContext(Context context) {
        // Only setLed reads this. While it is null, setLed skips the resource check and drives the
        // device LEDs.
        mContext = context;
        Log.d("BCSunMi v1.64", "IFDplug.setContext ([" + context + "])");
    }

    /**
     * Esta classe controla do status do cartão Ic
     * PowerMode:
     * IFD_POWER_UP e IFD_RESET => lignt on Cool/Warm ICC
     * IFD_POWER_DOWN => light down ICC
     *
     * @param power IFD_POWER_UP/IFD_POWER_DOWN/IFD_RESET
     * @return IFD_NO_CARD/IFD_OK/IFD_NOT_RESPONDING_ICC
     * @throws RemoteException error on execute
     */
    public static int power(int power) throws RemoteException {
        IFDPlugLog.show("<IFDPlug.power>");
        IFDPlugLog.setLevel('+');
        int ret = 0;
        // Runs before each power action so card checks do not beep. Its failures are only printed,
        // and power() continues.
        disableBuzzer();
        switch (power) {
            case IFD_POWER_UP:
            case IFD_RESET:
                IFDPlugLog.show("Action     = [%s]"
                        , (power == IFD_POWER_UP ? "IFD_POWER_UP" : "IFD_RESET"));

                // Cleared before the check so that a failed or empty check leaves getCapabilities
                // with no ATR to report.
                mIFDAtr = null;

                IFDPlugLog.show("Action     = [CheckCard.CARDTYPE_ICC] 1");
                CheckCard.CardInfo cInfo = CheckCard.checkFor(CheckCard.CARDTYPE_ICC
                        , 600);
                IFDPlugLog.show("Action     = [CheckCard.CARDTYPE_ICC] 2");
                // An error from the check takes precedence over cardFound. Both failure paths
                // leave the ICC marked off.
                if (cInfo.getErr() != 0) {
                    IFDPlugLog.show("Action     = [CheckCard.CARDTYPE_ICC] 3 - (%d)", cInfo.getErr());
                    mICCOn = false;
                    ret = translateError(cInfo.getErr());
                } else if (!cInfo.cardFound()) {
                    IFDPlugLog.show("Action     = [CheckCard.CARDTYPE_ICC] 4 - info.cardFound");
                    mICCOn = false;
                    ret = IFD_NO_CARD;
                } else {
                    IFDPlugLog.show("Action     = [CheckCard.CARDTYPE_ICC] 5 - OK !!!");
                    mICCOn = true;
                    // The ATR arrives as a hex string, so the byte count is half the character
                    // count: a 22-character string gives 11 bytes. It must fit the 64-byte ATR
                    // buffer.
                    mIFDAtr = new ATR(Utils.hexStringToByteArray(cInfo.getATR())
                            , cInfo.getATR().length() / 2);
                    // A non-T0 ATR turns the busy-state emulation off until the next successful
                    // power-up.
                    mEmulateT0.setProtocolT0(mIFDAtr.isProtocolT0());
                    ret = 0;
                }
                boolean cardOn = cInfo.cardFound();
                IFDPlugLog.show("Card       = [%s]", cardOn ? "PRESENT" : "ABSENT");
                IFDPlugLog.show("Icc On     = [%s]", mICCOn ? "TRUE" : "FALSE");
                IFDPlugLog.setLevel('-');
                IFDPlugLog.show("</IFDPlug.power>");
                return ret;
            case IFD_POWER_DOWN:
                IFDPlugLog.show("Action     = [IFD_POWER_DOWN]");
                // mICCOn is cleared even when cardOff fails. A nonzero result is returned as -7
                // without translation, and mIFDAtr is kept, so the last ATR stays readable.
                ret = getReadCardOptV2().cardOff(mCardType);
                mICCOn = false;
                IFDPlugLog.show("Icc On     = [FALSE]");
                if (ret != 0) {
                    IFDPlugLog.show("getReadCardOptV2 ().cardOff Error - [%d]", ret);
                    IFDPlugLog.setLevel('-');
                    IFDPlugLog.show("</IFDPlug.power>");
                    return -7;
                }
                IFDPlugLog.setLevel('-');
                IFDPlugLog.show("</IFDPlug.power>");
                return 0;
            default:
                IFDPlugLog.show("Action     = [%d]", power);
                IFDPlugLog.show("Invalid Action");
                IFDPlugLog.setLevel('-');
                IFDPlugLog.show("</IFDPlug.power>");
                return -8;
        }
    }

    /**
     * Esta classe controla a leitura e escrita de dados no cartão IC
     *
     * @param cmdData    command to send
     * @param rspDataLen response len
     * @param rspData    response data
     * @return 0 / IFD_NO_CARD / erro traduzido da camada SunMi
     * @throws RemoteException error on execute
     */
    public static int transmit(byte[] cmdData, byte[] rspDataLen, byte[] rspData) throws RemoteException {
        IFDPlugLog.show("<IFDPlug.transmit>");
        IFDPlugLog.setLevel('+');

        IFDPlugLog.show("cmdData    = [%s]", bytes2HexStr(cmdData));

        // A status of 1 is treated as absent here, while getCapabilities counts only 2 as present.
        // Any other value goes on to the transmit.
        if (getReadCardOptV2().getCardExistStatus(mCardType) == 1) {
            IFDPlugLog.show("Card       = [ABSENT]");
            IFDPlugLog.setLevel('-');
            IFDPlugLog.show("</IFDPlug.transmit>");
            return IFD_NO_CARD;
        }

        IFDPlugLog.show("Card       = [PRESENT]");
        IFDPlugLog.show("Icc On     = [%s]", mICCOn ? "TRUE" : "FALSE");
        // A pending emulation is settled before touching the card. If cmdData equals the expected
        // follow-up command, the buffered reply is returned and nothing is sent.
        if (mEmulateT0.finishEmulation(cmdData, rspData, rspDataLen)) {
            IFDPlugLog.show("--=== Finish Emulation ==---");
            IFDPlugLog.show("rspData    = [%s]", bytes2HexStr(rspData));
            IFDPlugLog.show("rspDataLen = [%s]", Arrays.toString(rspDataLen));

            IFDPlugLog.setLevel('-');
            IFDPlugLog.show("</IFDPlug.transmit>");
            return 0;
        }

        // A non-negative result is the number of bytes the card wrote into rspData, status words
        // included.
        int ret = getReadCardOptV2().transmitApdu(mCardType, cmdData, rspData);
        if (ret < 0) {
            IFDPlugLog.show("getReadCardOptV2().transmitApdu - Error - [%d]", ret);
            IFDPlugLog.setLevel('-');
            IFDPlugLog.show("</IFDPlug.transmit>");
            return translateError(ret);
        }

        IFDPlugLog.show("getReadCardOptV2().transmitApdu - No Error");
        // verifica se entra no modo busy
        if (mEmulateT0.InitEmulation(cmdData, cmdData.length, rspData, ret)) {
            mEmulateT0.getEmulatedResponse(rspData, rspDataLen);

            IFDPlugLog.show("--=== START Emulation ==---");
            IFDPlugLog.show("rspData    = [%s]", bytes2HexStr(rspData));
            IFDPlugLog.show("rspDataLen = [%s]", Arrays.toString(rspDataLen));

            IFDPlugLog.setLevel('-');
            IFDPlugLog.show("</IFDPlug.transmit>");
            return 0;
        }

        // Length goes out as 2 bytes big-endian, e.g. 258 becomes {0x01, 0x02}. rspData already
        // holds the reply written by transmitApdu.
        System.arraycopy(short2byte((short) ret), 0, rspDataLen, 0, 2);//rspData => não existe arraycopy

        IFDPlugLog.show("rspData    = [%s]", bytes2HexStr(rspData));
        IFDPlugLog.show("rspDataLen = [%s]", Arrays.toString(rspDataLen));

        IFDPlugLog.setLevel('-');
        IFDPlugLog.show("</IFDPlug.transmit>");
        return 0;
    }

    /**
     * Esta classe traz dados do cartão ou do sistema
     *
     * @param tag   tag for capability
     * @param len   length of the value
     * @param value value pointer received to set capability
     * @return -8 (not supported) / 0
     * @throws RemoteException error on execute
     */
    public static int getCapabilities(int tag, byte[] len, byte[] value) throws RemoteException {
        IFDPlugLog.show("<IFDPlug.getCapabilities>");
        IFDPlugLog.setLevel('+');
        // Starts at 0, so an absent card and IFDTAG_ICCTYPE both report a value of 0x00.
        byte auxbyte[] = new byte[1];

        switch (tag) {
            case IFDTAG_PRESENCE:
                IFDPlugLog.show("Tag        = [IFDTAG_PRESENCE]");
                if (getReadCardOptV2().getCardExistStatus(mCardType) == 2) {
                    auxbyte[0] = (byte) 0x01;
                    IFDPlugLog.show("Card       = [PRESENT]");
                } else {
                    IFDPlugLog.show("Card       = [ABSENT]");
                }
                System.arraycopy(auxbyte, 0, value, 0, 1);
                // Length is always written as 2 big-endian bytes, here {0x00, 0x01}.
                System.arraycopy(short2byte((short) 1), 0, len, 0, 2);
                break;
            case IFDTAG_IFSTAT:
                IFDPlugLog.show("Tag        = [IFDTAG_IFSTAT]");

                IFDPlugLog.show("Icc On     = [%s]", mICCOn ? "TRUE" : "FALSE");
                auxbyte[0] = (byte) (mICCOn ? 0x01 : 0x00);
                System.arraycopy(auxbyte, 0, value, 0, 1);
                System.arraycopy(short2byte((short) 1), 0, len, 0, 2);
                break;
            case IFDTAG_ATR:
            case IFDTAG_FULL_ATR:
                IFDPlugLog.show("Tag        = [IFDTAG_ATR]");

                IFDPlugLog.show("LAST ATR   = [%s]", (mIFDAtr != null) ? "FOUND" : "NOT FOUND");
                // With no stored ATR, value and len are left untouched but 0 is still returned.
                if (mIFDAtr != null) {
                    System.arraycopy(mIFDAtr.ATR, 0, value, 0, mIFDAtr.length);
                    System.arraycopy(short2byte((short) mIFDAtr.length), 0, len, 0, 2);
                }
                break;
            case IFDTAG_ICCTYPE:
                IFDPlugLog.show("Tag        = [IFDTAG_ICCTYPE]");

                // Always reports 0x00 as the card type.
                System.arraycopy(auxbyte, 0, value, 0, 1);
                System.arraycopy(short2byte((short) 1), 0, len, 0, 2);
                break;

            case IFDTAG_PROT:
                IFDPlugLog.show("Tag        = [IFDTAG_PROT]");
                IFDPlugLog.show("Nothing to do...?");

                IFDPlugLog.setLevel('-');
                IFDPlugLog.show("</IFDPlug.getCapabilities>");
                return -8;
            default:
                IFDPlugLog.show("Tag        = [%d]", tag);
                IFDPlugLog.show("Invalid tag");

                IFDPlugLog.setLevel('-');
                IFDPlugLog.show("</IFDPlug.getCapabilities>");
                return -8;
        }

        IFDPlugLog.show("Value      = [%s]", Arrays.toString(value));
        IFDPlugLog.show("Lenght     = [%s]", Arrays.toString(len));

        IFDPlugLog.setLevel('-');
        IFDPlugLog.show("</IFDPlug.getCapabilities>");
        return 0;
    }

    public static int setLed(int idx, int status) {
        IFDPlugLog.show("</IFDPlug.setLed - ledIndex = [%d] - ledStatus = [%d]>", idx, status);
        int ret = 0;
        // Out-of-range index or status returns -8 without touching the device.
        if ((idx >= 0) && (idx <= 4) && (status >= 0) && (status <= 1)) {
            // sem contexto, os leds do dispositivo sao usados
            if (mContext != null && !mContext.getResources()
                    .getBoolean(R.bool.use_leds_ondevice)) {
                return 0;
            }
            try {
                // Both an exception and a nonzero device result are reported as -7.
                ret = getBasicOptV2().ledStatusOnDevice(idx, status);
            } catch (Exception e) {
                e.printStackTrace();
                return -7;
            }
            if (ret != 0) {
                return -7;
            }
            return 0;
        }
        return -8;
    }

    /**
     * Esta classe controla o funcionamento especial do ppcomp
     *
     * @param mode IFDMODE_NORMAL_T0: nothing to do. <br/>
     *             IFDMODE_RESOLVE_T0: for ICC readers that should comply with <br/>
     *             EMV Protocol standard and do not support 61 xx or 6C xx. <br/>
     *             Under this mode the reader should be ready to capture the TPDU(61 xx or 6C xx), resolve <br/>
     *             it(a GETRESPONSE message transmited to the ICC reader), compose <br/>
     *             the entire data and send it back to the SerialNumber host.
     * @return 0 / -8 (parametro invalido)
     */
    public static int setMode(int mode) {
        IFDPlugLog.show("</IFDPlug.setMode - MODE = [%d]>", mode);
        if (mode == IFDMODE_NORMAL_T0) {
            mEmulateT0.setMode(false);
        } else if (mode == IFDMODE_RESOLVE_T0) {
            mEmulateT0.setMode(true);
        } else {
            IFDPlugLog.show("</IFDPlug.setMode - Parametro invalido>");
            return -8;
        }
        return 0;
    }

    /**
     * Obtem a interface para acesso aos métodos na camada de aplicação para
     * o gerenciamento dos cartões, que hoje é feito através de AIDL.
     * Esta interface guarda o tipo de cartão até o desligamento da aplicação.
     *
     * @return interface com os métodos de gerenciamento de interação com os cartões.
     */
    private static ReadCardOptV2 getReadCardOptV2() {
        return SunmiPayKernel.getInstance().mReadCardOptV2;
    }

    private static BasicOptV2 getBasicOptV2() {
        return SunmiPayKernel.getInstance().mBasicOptV2;
    }

    /**
     * Atalho para conversão de dados do Short para Array de bytes.
     *
     * @param in valor a converter
     * @return 2 bytes, big-endian
     */
    private static byte[] short2byte(short in) {
        // ByteBuffer writes big-endian by default: 5 becomes {0x00, 0x05}, and 260 becomes {0x01,
        // 0x04}.
        ByteBuffer bytes = ByteBuffer.allocate(2);

        bytes.putShort(in);

        return bytes.array();
    }

    /**
     * Este método desliga o BUZZER.
     */
    private static void disableBuzzer() {
        // Keeps the other keys of the "Reserved" JSON and only sets buzzer to 0. An empty value
        // starts a new object, and any exception is only printed.
        try {
            JSONObject jobj = new JSONObject();
            String param = SunmiPayKernel.getInstance().mBasicOptV2.getSysParam("Reserved");
            if (!TextUtils.isEmpty(param)) {
                jobj = new JSONObject(param);
            }
            jobj.put("buzzer", 0);
            SunmiPayKernel.getInstance().mBasicOptV2.setSysParam("Reserved", jobj.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Esta classe converte os erros na camada do SunMiAPI para os códigos da POSBLI
     * Estes códigos podem ser vistos em diversos documentos da IFD Plugin.
     *
     * @param err error received in SunMi Posi-HAL
     * @return POSBLI error.
     */
    private static int translateError(int err) {
        String strErr = "not translated..";
        int newerr = IFD_CARD_ERR;
        switch (err) {
            case -2802:
                newerr = IFD_CARD_ERR;
                strErr = "Module is not powered";
                break;
            case -2800:
                newerr = IFD_CARD_MUTE;
                strErr = "Verify error";
                break;
            case -2804:
                newerr = IFD_MSG_ERR;
                strErr = "Communication error";
                break;
            case -2801:
                newerr = IFD_CARD_MUTE;
                strErr = "Communication timeout";
                break;
            case -2803:
                newerr = IFD_CARD_ERR;
                strErr = "ATR error";
                break;
        }

        IFDPlugLog.show("translateError - in [%d] - out [%d] - [%s]", err, newerr, strErr);
        return newerr;
    }

    /**
     * Converte um Array de bytes em String em Hexadecimal
     *
     * @param bytes bytes to convert
     * @return string HEX
     */
    private static String bytes2HexStr(byte[] bytes) {
        StringBuilder res = new StringBuilder();
        //convert bytes to string
        for (byte temp : bytes) {
            // Masking with 0xFF stops sign extension, so (byte) 0xA0 gives "a0", not "ffffffa0".
            // Single digits get a leading zero, and the result is uppercased.
            String str = Integer.toHexString(temp & 0xFF);
            if (str.length() == 1) {
                res.append("0");
            }
            res.append(str);
        }
        return res.toString().toUpperCase();
    }

    /**
     * Classe para guardar o ATR que foi usado no inicio da conversa com o IC.
     * Como na POSBLI estas informações podem ser acessadas, esta classe guarda
     * o ATR para poder ser enviado da maneira que a aplicação está esperando.
     */
    private static class ATR {
        int length;
        /**
         * Fixed 64-byte buffer. length holds the real ATR size, and longer input makes the copy
         * throw.
         */
        byte ATR[] = new byte[64];

        /**
         * Constructor
         *
         * @param ATR - ATR Value
         * @param length - size of ATR in bytes
         */
        ATR(byte ATR[], int length) {
            this.length = length;
            System.arraycopy(ATR, 0, this.ATR, 0, length);
        }

        /**
         * Função ppara verificar no ATR se o protocolo é T0
         *
         * @return true se o protocolo é T0 e false se for somente T1 ou T1 e T0
         */
        private boolean isProtocolT0() {
            // offset walks past TS and the format byte, then over TA1, TB1 and TC1 as flagged by
            // the format byte's high bits, to land on TD1.
            int offset = 1;
            int TD;

            if (ATR.length < 2) {
                return true;
            }

            // Only direct (3B) and inverse (3F) convention headers are parsed; anything else is
            // assumed to be T0.
            if ((ATR[0] != 0x3B) && (ATR[0] != 0x3F))
                return true;
            else {
                // byte de formato (T0): indica quais bytes de interface estao presentes
                byte format = ATR[offset++];
                if ((format & 0x10) != 0) {
                    offset++;
                }
                if (offset > ATR.length)
                    return true;
                if ((format & 0x20) != 0) {
                    offset++;
                }

                if (offset > ATR.length) {
                    return true;
                }

                if ((format & 0x40) != 0) {
                    offset++;
                }

                if (offset > ATR.length) {
                    return true;
                }

                // Only bit 0 of TD1 is tested: TD1 = 0x81 (T=1) gives false, while 0x80 gives
                // true. Without TD1 the card is taken as T0.
                if ((format & 0x80) != 0) {
                    TD = ATR[offset];
                    return (TD & 0x01) == 0;
                }
            }
            return true;
        }
    }

    /**
     * Classe para simular todo o controle do Busy State
     * No modelo POSBLI quando é encontrado um TPDU 61xx éenviado para o PinPad
     * o 61<TAM> que significa que seria enviado um GET_RESPONSE para o cartão para pegar
     * os próximos <TAM> bytes.
     * <p>
     * No SunMi, ao receber o primeiro 61xx o SunMi já envia o GET_RESPONSE para o cartão,
     * mas não controla o Busy state.
     * <p>
     * Esta classe faz essa correção.
     */
    private static class EmulateT0 {
        /**
         * mRespData holds up to 260 bytes of the real card reply while a fake status is returned
         * in its place.
         */
        boolean mProtT0 = true, mResolveT0 = false, mEmulating = false;

        byte mExpectedCMD[] = new byte[5];
        byte mRespData[] = new byte[260];
        byte mEmulatedRespData[] = new byte[2];
        int mRespLen = 0;

        /**
         * Define se o protoco T0
         * Se for somente T1 ou T1 e T0
         * O protocolo MODE não vai fazer nada
         *
         * @param TpProtocolo - true para T0
         *                    false para somente T1 ou T1 e T0
         */
        private void setProtocolT0(boolean TpProtocolo) {
            mProtT0 = TpProtocolo;
        }

        /**
         * Controla o mode do protocol.
         * true => Mode 1
         * false => Mode 0
         *
         * @param resolveT0 true => Mode 1
         *                  false => Mode 0
         */
        private void setMode(boolean resolveT0) {
            mResolveT0 = resolveT0;
        }

        /**
         * Faz o controle do funcionamento Busy State.
         * É necessário falar caso a resposta seja 0x6100
         *
         * @param cmd    Comando ao cartão
         * @param cmdLen Tamanho do comando
         * @param rsp    resposta do cartão
         * @param rspLen tamanho da resposta do cartão
         * @return Retorna se está entrando no Busy State
         */
        private boolean InitEmulation(byte[] cmd, int cmdLen, byte[] rsp, int rspLen) {
            // Emulation runs only for T0 cards in mode 0; otherwise nothing is buffered.
            if (!mProtT0 || mResolveT0) {
                mEmulating = false;
                return mEmulating;
            }

            // The real reply is buffered even when no emulation starts, and rspLen must not exceed
            // 260.
            System.arraycopy(rsp, 0, mRespData, 0, rspLen);

            mRespLen = rspLen;
            // A 5-byte command whose Le differs from the data received, with 9000: answer 6C<len>
            // and expect the same header re-sent with that length. For example, Le 0x00 with 20
            // data bytes plus 9000 gives 6C 14 and an expected P3 of 0x14.
            if ((cmdLen == 5) && ((cmd[4] & 0xFF) != ((rspLen - 2) & 0xFF))) {
                if ((rsp[rspLen - 2] == (byte) 0x90) && (rsp[rspLen - 1] == (byte) 0)) {
                    mEmulatedRespData[0] = 0x6C;
                    mEmulatedRespData[1] = (byte) (rspLen - 2);

                    mExpectedCMD[0] = cmd[0];
                    mExpectedCMD[1] = cmd[1];
                    mExpectedCMD[2] = cmd[2];
                    mExpectedCMD[3] = cmd[3];
                    mExpectedCMD[4] = mEmulatedRespData[1];
                    mEmulating = true;
                }
            }

            // Any command with data whose reply carries data gets 61<len> regardless of the
            // status words, and the expected follow-up is GET RESPONSE 00 C0 00 00 <len>. For
            // example, 8 data bytes plus 9000 gives 61 08.
            if ((cmdLen > 5) && (rspLen > 2)) {
                mEmulatedRespData[0] = 0x61;
                mEmulatedRespData[1] = (byte) (rspLen - 2);

                mExpectedCMD[0] = 0;
                mExpectedCMD[1] = (byte) 0xC0;
                mExpectedCMD[2] = 0;
                mExpectedCMD[3] = 0;
                mExpectedCMD[4] = mEmulatedRespData[1];
                mEmulating = true;
            }

            return mEmulating;
        }

        /**
         * Pega a resposta do msatireciment gerado para emular o BUSY STATE.
         *
         * @param rsp    resposta para ser enviada
         * @param rspLen tamanho da resposta
         */
        private void getEmulatedResponse(byte[] rsp, byte[] rspLen) {
            if (!mEmulating || !mProtT0 || mResolveT0) {
                return;
            }

            // Buffers are zeroed first, so the caller sees exactly two status bytes and a length
            // of {0x00, 0x02}.
            Arrays.fill(rsp, (byte) 0);
            Arrays.fill(rspLen, (byte) 0);

            System.arraycopy(mEmulatedRespData, 0, rsp, 0, 2);
            System.arraycopy(ByteBuffer.allocate(2).putShort((short) 2).array(), 0, rspLen, 0, 2);

        }

        /**
         * Finaliza o controle do busy code.
         *
         * @param cmd    comando para ser enviado.
         * @param rsp    tamanho da resposta
         * @param rspLen resposta da trasmissão
         * @return se foi trasmitido ou não.
         */
        private boolean finishEmulation(byte[] cmd, byte[] rsp, byte[] rspLen) {
            if (!mEmulating || !mProtT0 || mResolveT0) {
                return false;
            }

            // One shot: the next command ends the emulation whether or not it matches.
            mEmulating = false;

            // Must equal all five expected bytes, with the same array length. Anything else is
            // sent to the card as usual.
            if (!Arrays.equals(cmd, mExpectedCMD)) {
                return false;
            } else {
                // Returns the buffered reply with its original status words and full length.
                System.arraycopy(mRespData, 0, rsp, 0, mRespLen);
                System.arraycopy(ByteBuffer.allocate(2).putShort((short) mRespLen).array(), 0, rspLen, 0, 2);
            }
            return true;
        }
    }

    private static class IFDPlugLog {
        private static String logTag = "IFDPLUG-JAVA";
        private static StringBuilder logLevel = new StringBuilder();

        static void setLevel(char ch) {
            if (ch == '+') {
                logLevel.append('\t');
            }

            if (ch == '-') {
                logLevel.deleteCharAt(0);
            }
        }

        protected static void show(String msg, Object... objects) {
        }

        protected static void showHex(String msg, byte[] bytes, int size) {
        }
    }
}
