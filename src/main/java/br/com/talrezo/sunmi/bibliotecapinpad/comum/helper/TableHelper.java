/*
 * Builds the fixed-position text records for a terminal's tables: a short TLI string from a
 * network id and a version, one record per AID, one per CAPK and one per revoked certificate. Each
 * method reads getters from one table object and appends fields in a fixed order to a
 * StringBuilder, so a field's place in the output depends on the widths of every field before it.
 * Byte arrays are mostly hex-encoded with Utils.bytesToHex, and most numbers are zero-padded with
 * String.format. The class keeps no state, so the methods may be called in any order.
 */
package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper;

import br.com.talrezo.sunmi.bibliotecapinpad.comum.util.Utils;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaAID;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaCAPK;
import br.com.talrezo.sunmi.bibliotecapinpad.definicoes.TabelaCertificadosRevogados;

import java.util.Arrays;

public class TableHelper {

    /**
     * Zero-pads idRede to at least two digits (5 becomes "05") and passes it to adjustString with
     * width 2, then appends versao unchanged.
     */
    public String montaTLI(int idRede, String versao) {
        return Utils.adjustString(String.format("%02d", idRede), 2) +
                versao;
    }

    public String montaTabelaAid(TabelaAID tabelaAID) {
        StringBuilder sb = new StringBuilder();

        // The header opens with a constant "01", then one of two numbers that differ by 26. That
        // is the combined width (6+1+10+8+1) of the five optional contactless fields appended at
        // the end only when all of them are non-null.
        sb.append("01");
        if (tabelaAID.obtemTerminalCapababilitiesContactless() != null &&
                tabelaAID.obtemMobileCVMSupport() != null &&
                tabelaAID.obtemAdditionalTerminalCapabilitiesContactless() != null &&
                tabelaAID.obtemContactlessTransactionLimitMobile() != null &&
                tabelaAID.obtemContactlessIssuerScriptsSupport() != null)
        {
            sb.append("340");
        }
        else
        {
            sb.append("314");
        }

        sb.append("1");

        // Each numeric field is zero-padded by String.format and then given to adjustString with
        // the same width, so the width passed to adjustString matches the format width.
        sb.append(Utils.adjustString(String.format("%02d", tabelaAID.obtemIdentificadorRedeCredenciadora()), 2));

        sb.append(Utils.adjustString(String.format("%02d", tabelaAID.obtemIndiceRegistroTabela()), 2));

        // Writes the AID length in bytes before the AID itself: a 7-byte AID gives "07" followed
        // by 14 hex characters. Those are left-justified and padded with trailing spaces to 32
        // characters, which is room for 16 bytes.
        sb.append(Utils.adjustString(String.format("%02d", tabelaAID.obtemApplicationIdentifier().length), 2));

        sb.append(Utils.adjustString(String.format("%-32s",
                Utils.bytesToHex(tabelaAID.obtemApplicationIdentifier())), 32));

        sb.append(Utils.adjustString(String.format("%02d", tabelaAID.obtemTipoAplicacaoCartao()), 2));

        sb.append(Utils.adjustString(String.format("%-16s",
                tabelaAID.obtemEtiquetaDefaultAplicacao()),
                16, false));

        sb.append("03");

        // The three version fields are hex strings right-justified to 4 characters, which is room
        // for a 2-byte value each.
        sb.append(Utils.adjustString(String.format("%4s",
                Utils.bytesToHex(tabelaAID.obtemTerminalApplicationVer1())),
                4));

        sb.append(Utils.adjustString(String.format("%4s",
                Utils.bytesToHex(tabelaAID.obtemTerminalApplicationVer2())),
                4));

        sb.append(Utils.adjustString(String.format("%4s",
                Utils.bytesToHex(tabelaAID.obtemTerminalApplicationVer3())),
                4));

        sb.append(Utils.adjustString(String.format("%03d", tabelaAID.obtemTerminalCountryCode()), 3));

        sb.append(Utils.adjustString(String.format("%03d", tabelaAID.obtemTransactionCurrencyCode()), 3));

        sb.append(Utils.adjustString(String.format("%1d", tabelaAID.obtemTransactionCurrencyExponent()), 1));

        sb.append(Utils.adjustString(String.format("%-15s", tabelaAID.obtemMerchantIdentifier()), 15));

        sb.append(Utils.adjustString(String.format("%04d", tabelaAID.obtemMerchantCategoryCode()), 4));

        sb.append(Utils.adjustString(String.format("%-8s", tabelaAID.obtemTerminalIdentification()), 8));

        sb.append(Utils.adjustString(String.format("%6s",
                Utils.bytesToHex(tabelaAID.obtemTerminalCapababilities())),
                6));

        sb.append(Utils.adjustString(String.format("%10s",
                Utils.bytesToHex(tabelaAID.obtemAdditionalTerminalCapabilities())),
                10));

        sb.append(Utils.adjustString(String.format("%02d", tabelaAID.obtemTerminalType()), 2));

        sb.append(Utils.adjustString(String.format("%10s",
                Utils.bytesToHex(tabelaAID.obtemTerminalDefaultActionCode())),
                10));

        sb.append(Utils.adjustString(String.format("%10s",
                Utils.bytesToHex(tabelaAID.obtemTerminalDenialActionCode())),
                10));

        sb.append(Utils.adjustString(String.format("%10s",
                Utils.bytesToHex(tabelaAID.obtemTerminalOnlineActionCode())),
                10));

        sb.append(Utils.adjustString(String.format("%8s",
                Utils.bytesToHex(tabelaAID.obtemTerminalFloorLimit())),
                8));

        sb.append(Utils.adjustString(String.format("%c",
                Utils.treatCharInput(tabelaAID.obtemTransactionCategoryCode())),
                1));

        sb.append(Utils.adjustString(String.format("%c",
                Utils.treatCharInput(tabelaAID.obtemContactlessZeroAction())),
                1));

        sb.append(Utils.adjustString(String.format("%c",
                Utils.treatCharInput(tabelaAID.obtemContactlessMode())),
                1));

        // These limit and version fields are already strings, so they go straight to adjustString
        // without a String.format step.
        sb.append(Utils.adjustString(tabelaAID.obtemContactlessTransactionLimit(), 8));

        sb.append(Utils.adjustString(tabelaAID.obtemContactlessFloorLimit(), 8));

        sb.append(Utils.adjustString(tabelaAID.obtemContactlessCvmRequiredLimit(), 8));

        sb.append(Utils.adjustString(tabelaAID.obtemMagStripeApplicationVersionNumber(), 4));

        sb.append("0");

        sb.append(Utils.adjustString(tabelaAID.obtemDefaultTransactionCertificateDataObjectList(),
                40));

        // Both branches fill 40 characters. Without an ICC priority, the DDOL takes all 40. With
        // one, the DDOL takes 16, the priority takes 1 and 23 zeros take the rest, so later fields
        // keep their positions.
        if(tabelaAID.obtemICCPriority() == null) {
            sb.append(Utils.adjustString(tabelaAID.obtemDefaultDynamicDataAuthenticationDataObjectList(), 40));
        } else {
            sb.append(Utils.adjustString(tabelaAID.obtemDefaultDynamicDataAuthenticationDataObjectList(), 16));
            sb.append(Utils.adjustString(String.format("%c",
                    Utils.treatCharInput(tabelaAID.obtemICCPriority())),
                    1));

            for(int i = 0; i < 23; i++){
                sb.append("0");
            }
        }

        sb.append("Y1Z1Y3Z3");

        sb.append(Utils.adjustString(tabelaAID.obtemTerminalDefaultActionCodeContactless(), 10));

        sb.append(Utils.adjustString(tabelaAID.obtemTerminalDenialActionCodeContactless(), 10));

        sb.append(Utils.adjustString(tabelaAID.obtemTerminalOnlineActionCodeContactless(), 10));

        if (tabelaAID.obtemTerminalCapababilitiesContactless() != null &&
                tabelaAID.obtemMobileCVMSupport() != null &&
                tabelaAID.obtemAdditionalTerminalCapabilitiesContactless() != null &&
                tabelaAID.obtemContactlessTransactionLimitMobile() != null &&
                tabelaAID.obtemContactlessIssuerScriptsSupport() != null)
        {
            sb.append(Utils.adjustString(String.format("%6s",
                    new String(tabelaAID.obtemTerminalCapababilitiesContactless())),
                    6));

            sb.append(Utils.adjustString(String.format("%c",
                    Utils.treatCharInput(tabelaAID.obtemMobileCVMSupport())),
                    1));

            sb.append(Utils.adjustString(String.format("%10s",
                    new String(tabelaAID.obtemAdditionalTerminalCapabilitiesContactless())),
                    10));

            sb.append(Utils.adjustString(String.format("%8s",
                    new String(tabelaAID.obtemContactlessTransactionLimitMobile())),
                    8));

            sb.append(Utils.adjustString(String.format("%c",
                    Utils.treatCharInput(tabelaAID.obtemContactlessIssuerScriptsSupport())),
                    1));

        }

        return sb.toString();
    }

    /**
     * Writes the CAPK record with fixed constants, then the network id, the index, the RID, the
     * key index, the exponent, the modulus and the checksum, ending with zero filler. Unlike the
     * AID record, no field goes through adjustString.
     */
    public String montaTabelaCapk(TabelaCAPK tabelaCapk) {
        StringBuilder sb = new StringBuilder();

        sb.append("01");

        sb.append("611");

        sb.append("2");

        // String.format widths here are only minimums: an id of 100 or more would produce three
        // digits and push every later field one place to the right.
        sb.append(String.format("%02d", tabelaCapk.obtemIdentificadorRedeCredenciadora()));

        sb.append(String.format("%02d", tabelaCapk.obtemIndiceRegistroTabela()));

        sb.append(String.format("%10s", Utils.bytesToHex(tabelaCapk.obtemRegisteredApplicationProviderIdentifier())));

        sb.append(String.format("%2s", Utils.bytesToHex(tabelaCapk.obtemCertificationAuthorityPublicKeyIndex())));

        sb.append("00");

        // Gives the exponent length as one digit, then its hex left-justified to 6 with the
        // padding turned into zeros. A one-byte exponent 0x03 gives "1" and then "030000".
        sb.append(String.format("%1d", tabelaCapk.obtemPublicKeyExponent().length));

        sb.append(String.format("%-6s", Utils.bytesToHex(tabelaCapk.obtemPublicKeyExponent())).replace(' ','0'));

        // Gives the modulus length as three digits, then its hex left-justified to 496 characters
        // (248 bytes) with zero fill. A 144-byte modulus gives "144", 288 hex characters and 208
        // zeros.
        sb.append(String.format("%03d", tabelaCapk.obtemPublicKeyModulus().length));

        sb.append(String.format("%-496s", Utils.bytesToHex(tabelaCapk.obtemPublicKeyModulus())).replace(' ','0'));

        // The flag and the 40-character field below both depend on whether a checksum exists. When
        // it is null, 40 zeros keep the field width the same.
        sb.append(tabelaCapk.obtemPublicKeyChecksum() != null ? "1" : "0");

        if(tabelaCapk.obtemPublicKeyChecksum() != null) {
            sb.append(String.format("%40s", Utils.bytesToHex(tabelaCapk.obtemPublicKeyChecksum())));
        } else {
            char[] zeros = new char[40];
            Arrays.fill(zeros, '0');
            sb.append(new String(zeros));
        }

        // Forty-two trailing zeros close the CAPK record, after the last variable field.
        char[] zeros = new char[42];
        Arrays.fill(zeros, '0');

        sb.append(new String(zeros));

        return sb.toString();
    }

    /**
     * Builds the revoked-certificate record. It is a constant prefix, then the network id and
     * index as two digits each, then right-justified hex for the RID (10 characters, 5 bytes), the
     * key index (2) and the serial number.
     */
    public String montaTabelaRevogados(TabelaCertificadosRevogados tabelaCertificadosRevogados) {
        StringBuilder sb = new StringBuilder();

        sb.append("010263");

        sb.append(String.format("%02d", tabelaCertificadosRevogados.obtemIdentificadorRedeCredenciadora()));

        sb.append(String.format("%02d", tabelaCertificadosRevogados.obtemIndiceRegistroTabela()));

        sb.append(String.format("%10s",
                Utils.bytesToHex(tabelaCertificadosRevogados.obtemRegisteredApplicationProviderIdentifier())));

        sb.append(String.format("%2s",
                Utils.bytesToHex(tabelaCertificadosRevogados.obtemCertificationAuthorityPublicKeyIndex())));

        // The serial number field holds 6 hex characters, which is 3 bytes. A shorter value gets
        // leading spaces rather than zeros, because no replace step follows this format.
        sb.append(String.format("%6s",
                Utils.bytesToHex(tabelaCertificadosRevogados.obtemCertificateSerialNumber())));

        return sb.toString();
    }
}
