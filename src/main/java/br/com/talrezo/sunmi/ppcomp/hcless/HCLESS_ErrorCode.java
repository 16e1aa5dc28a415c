/*
 * Collapses the many negative status codes from lower layers into a smaller set of negative
 * results, logging each input and output pair. Several inputs usually share one output; for
 * example, any of the twenty codes in the -82 group gives -82.
 */
package br.com.talrezo.sunmi.ppcomp.hcless;

import android.util.Log;

public class HCLESS_ErrorCode {
    /**
     * A stateless lookup: listed codes map to fixed values, any other negative code becomes -3,
     * and zero or positive codes become 0. For example, -9999 gives -3 and 5 gives 0.
     */
    protected static int translateError(int error) {
        int result;

        switch (error) {
            case -4506:
                result = -83;
                break;
            case -2002:
                result = -96;
                break;

            case -2803:
                result = -22;
                break;
            case -2520:
            case -2550:
            case -2804:
            case -2801:
            case -4002:
            case -4100:
            case -4101:
            case -4102:
                result = -23;
                break;
            // Both -4132 and -4131 give -5.
            case -4132:
                result = -5;
                break;
            case -4131:
                result = -5;
                break;
            case -4500:
            case -50019:
                result = -1;
                break;
            case -4144:
            case -4141:
            case -4001:
            case -4120:
                result = -89;
                break;
            case -4128:
            case -4127:
            case -4126:
            case -4124:
            case -4122:
            case -4121:
            case -4118:
            case -4115:
            case -4114:
            case -4113:
            case -4111:
            case -4109:
            case -4108:
            case -4137:
            case -4117:
            case -4119:
            case -4116:
            case -4123:
            case -4129:
            case -4103:
                result = -82;
                break;
            case -4125:
            case -4107:
            case -4106:
                result = -84;
                break;
            // Codes from the -500xx range and the -40xx/-41xx range can share one result; here all
            // four give -85.
            case -50025:
            case -50026:
            case -4138:
            case -4005:
                result = -85;
                break;
            case -4105:
                result = -80;
                break;
            case -4104:
                result = -81;
                break;
            default:
                // unknown non-negative codes count as success
                result = (error >= 0) ? 0 : -3;
                break;
        }

        HCLESS_Log.show("HCLESS_ErrorCode.translateError - in = [%d] - out = [%d]", error, result);
        // Unlike HCLESS_Log.show, this call writes directly to the Android debug log under its own
        // fixed tag.
        Log.d("BCSunMi v1.64", "<HCLESS.translateError> in(" + error + ") - out(" + result + ")");

        return result;
    }
}
