/*
 * Static hook with an empty body; SysInfo.getInfo calls check() before formatting its build date.
 */
package br.com.talrezo.sunmi.ppcomp;

public abstract class SysInfoApiCheck
{
    public static void check ()
    {
    }
}
