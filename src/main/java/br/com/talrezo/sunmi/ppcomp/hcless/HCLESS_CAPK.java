package br.com.talrezo.sunmi.ppcomp.hcless;

/**
 * A CA public key of a contactless application, every part in hex: RID, index, modulus,
 * exponent and checksum.
 */
public class HCLESS_CAPK {
    private final String rid;
    private final String index;
    private final String mod;
    private final String exp;
    private final String checkSum;

    public HCLESS_CAPK(String rid, String index, String mod, String exp, String checkSum) {
        this.rid = rid;
        this.index = index;
        this.mod = mod;
        this.exp = exp;
        this.checkSum = checkSum;
    }

    public String getRid() {
        return rid;
    }

    public String getIndex() {
        return index;
    }

    public String getMod() {
        return mod;
    }

    public String getExp() {
        return exp;
    }

    public String getCheckSun() {
        return checkSum;
    }
}
