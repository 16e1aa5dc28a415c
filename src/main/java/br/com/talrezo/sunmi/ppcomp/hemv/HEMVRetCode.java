package br.com.talrezo.sunmi.ppcomp.hemv;

import android.util.Log;

/**
 * Maps raw kernel error codes onto this library's negative codes.
 */
public final class HEMVRetCode {

    // Error Code
    public static final int ERR_NONE = 0;
    public static final int ERR_INVPARAM = -1;
    public static final int ERR_BUFOVFL = -2;
    public static final int ERR_EXECERR = -3;
    public static final int ERR_BADTLVFORMAT = -4;
    public static final int ERR_OPERCANC    = -5;
    public static final int ERR_TIMEOUT     = -6;
    public static final int ERR_CARDMUTE    = -22;

    public static final int ERR_ICCCOMMERR  = -23;
    public static final int ERR_IFDCOMMERR  = -24;
    public static final int ERR_NOCARD      = -21;
    public static final int ERR_ONEAPPINVALIDAT = -80;

    public static final int ERR_FALLBACK = -89;
    public static final int ERR_CARDBLOCKED = -81;
    public static final int ERR_CARDPROBLEM = -82;
    public static final int ERR_INVCARDDATA = -83;
    public static final int ERR_NOCANDIDATE = -84;
    public static final int ERR_SELECTFAILED = -85;
    public static final int ERR_OBJNOTFOUND = -86;
    public static final int ERR_SERVNALLOWED = -88;

    static protected final int ERR_CARDAPPNAUT     = -90;

    /**
     * Raw kernel code, returned only through the mapping below. It stays set until the next
     * setLastErrorCode call, and execute() stops polling at once while it is nonzero.
     */
    private static volatile int lastErrorCode = 0;

    /**
     * Sets last error
     *
     * @param errorCode error code reported by the kernel
     * @param errorDesc error description (not stored)
     */
    static protected void setLastErrorCode(int errorCode, String  errorDesc) {

        // errorDesc is not kept; only the code is stored.
        lastErrorCode = errorCode;
        Log.d("BCSunMi v1.64", "<setLastErrorCode> - lastErrorCode=(" + lastErrorCode + ")");
     }

    /**
     * Gets last error, mapped to this library's error codes
     *
     */
    static protected int getLastError() {

        if(lastErrorCode != 0)   //DEBUG
           Log.d("BCSunMi v1.64", "<getLastError> - lastErrorCode=(" + lastErrorCode + ")");

        // Only a raw 0 maps to ERR_NONE. Any unlisted nonzero code becomes ERR_CARDPROBLEM, so the
        // result is never positive.
        switch(lastErrorCode) {
            case 0: //Sem erros
                return ERR_NONE;

            case -30014: //Emv process timeout [kernel 异常返回] -30014,kernel 自定义,处理从Kernel收到立即停止通知到Kernel停止的过程中超时.
            // The space after the minus is just unary minus, so this is -50021.
            case - 50021:
                return ERR_TIMEOUT;

            case -50020: //Operation canceled kernel 自定义，当 Kernel 运行当中，取消当前交易。
                return ERR_OPERCANC;

            case -4500: //通用错误(如：参数错误)
                return ERR_INVPARAM;

            case - 4106: //required file not exist in card 卡内无此 AID 文件列表
            case - 4107: //There is no application intermit 应用不兼容
            case - 4125:
                return  ERR_NOCANDIDATE; //Nenhum aplicativo aprovado, candidato

            // Card removal shares ERR_ICCCOMMERR with the communication errors below.
            case -4118:  //card removed error  [卡片掉电 Card Mute]
                return ERR_ICCCOMMERR;

            case -4121: // Card Program collapse.
            case -4108: // File does not exist
            case -4119:
            case -4116:
                return  ERR_INVCARDDATA; // Card Program collapse.

            case -4115: //Data format error in communication between card and terminal
            case -4114: //IFD communication error
                return ERR_ICCCOMMERR;

            case -4102:
                return ERR_CARDAPPNAUT; //Nenhum Aplicativo Aprovado, não aceito?...

            case -4105: //Card block [卡应用锁定错误]
                return  ERR_ONEAPPINVALIDAT;

            case -4103: //A fault was detected,callback：-57
            case -4001:
                return ERR_FALLBACK;

            case -4104: //Card block [卡片被锁]
                return  ERR_CARDBLOCKED;

            case -4137: //no supported application
            case -4111:
                return ERR_CARDPROBLEM;

            case -4138: //[Candidate list is empty(can't find available AIDs)]
            case -4005:
                return ERR_SELECTFAILED;

            case -4506: //[所有文件读取不成功，一个文件读取成功，都算读取成功。]
                return ERR_OBJNOTFOUND;

            default:
                return ERR_CARDPROBLEM;

        }
    }
}
