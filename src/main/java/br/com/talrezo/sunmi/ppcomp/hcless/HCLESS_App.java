/*
 * Holds the configuration collected for one contactless application: its AID, two reference
 * numbers, tag-value maps for application and terminal data, and a list of CAPK records. Values
 * arrive one tag at a time through addDataAid and addDataTerm, and a 0xDF14 tag also sets the
 * kernel type and op code.
 */
package br.com.talrezo.sunmi.ppcomp.hcless;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HCLESS_App {
    private String aid;

    private int iRefApp;
    private int iRefData;
    private byte kernelType;
    private int opCode;

    /**
     * Becomes true on the first 0x9F09 tag and is never reset, so each instance accepts one
     * version number for its lifetime.
     */
    private boolean defVersion = false;

    private List<HCLESS_CAPK> capk = new ArrayList<>();
    private Map<Integer, String> dataAid = new HashMap<>();
    private Map<Integer, String> dataTerm = new HashMap<>();

    public HCLESS_App(int iRef, String aid, int iRefData) {
        this.iRefApp = iRef;
        this.iRefData = iRefData;
        this.aid = aid;
    }

    public String getAID() {
        return aid;
    }

    public int getiRef() {
        return iRefApp;
    }

    public int getiRefData() {
        return iRefData;
    }

    protected void addDataAid(int tag, String value) {
       if(tag == 0xDF14){
           // kernelType and opCode are set only here, so both stay 0 until a 0xDF14 tag arrives;
           // the op code is derived from the kernel type, so these two calls must run in this
           // order.
           kernelType = HCLESS_Util.getKernelType(HCLESS_Util.hexStr2Byte(value));
           setOpCode(HCLESS_Util.defineOpCode(kernelType));
           // kernel id 0x10 is stored as 0x34
           if(HCLESS_Util.hexStr2Byte(value) == 0x10){
               // Integer.toHexString(0x34) yields "34", but kernelType was already derived from
               // the original byte.
               value = Integer.toHexString(0x34);
           }
       } else if (tag == 0x9F09) {
            // only the first version number is kept
            if(defVersion){
                HCLESS_Log.show("N\u00c3\u00a3o adiciona HTAG_TAPPVERNUM [%s]", value);
                return;
            }
           HCLESS_Log.show("Adiciona HTAG_TAPPVERNUM [%s]", value);
           defVersion = true;
       }
        dataAid.put(tag, value);
        HCLESS_Log.show("Adiciona: Tag = [%s] - Value = [%s]", Integer.toHexString(tag), value);
    }

    protected Map<Integer, String> getDataAid(){
        return dataAid;
    }


    protected void addDataTerm(int tag, String value){ dataTerm.put(tag, value);}

    protected Map<Integer, String> getDataTerm(){return  dataTerm;}

    protected void setCapk(String rid, String index, String mod, String exp, String checkSum) {
        // Each call appends without checking for duplicates, so the same RID and index added twice
        // are both kept.
        capk.add(new HCLESS_CAPK(rid, index, mod, exp, checkSum));
    }

    protected List<HCLESS_CAPK> getCapk(){
        return  capk;
    }

    protected int getOpCode() {
        return opCode;
    }

    protected void setOpCode(int opCode) {
        this.opCode = opCode;
    }

    protected byte getKernelType() {
        return kernelType;
    }
}
