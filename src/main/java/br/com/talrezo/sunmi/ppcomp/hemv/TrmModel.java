package br.com.talrezo.sunmi.ppcomp.hemv;

/**
 * A terminal application for selection: its AID in upper-case hex, its reference, and whether
 * the card AID must match it exactly (otherwise containing it is enough).
 */
public class TrmModel {
    private final String id;
    private final byte ref;
    private final boolean flag;

    public TrmModel(String id, byte ref, boolean flag) {
        this.id = id;
        this.ref = ref;
        this.flag = flag;
    }

    public String getId() {
        return id;
    }

    public byte getRef() {
        return ref;
    }

    public boolean isFlag() {
        return flag;
    }
}
