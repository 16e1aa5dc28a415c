package br.com.talrezo.sunmi.ppcomp.hemv;

/**
 * One tag of the host's answer (tag and value in hex) to pass to the kernel at completion.
 */
public class OnlineTags {
    private final String tag;
    private final String value;

    public OnlineTags(String tag, String value) {
        this.tag = tag;
        this.value = value;
    }

    public String getTag() {
        return tag;
    }

    public String getValue() {
        return value;
    }
}
