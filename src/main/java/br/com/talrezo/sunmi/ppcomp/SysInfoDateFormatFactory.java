/*
 * Builds a new android.icu SimpleDateFormat for the given pattern and locale on each call; SysInfo
 * formats its build date with it.
 */
package br.com.talrezo.sunmi.ppcomp;

import android.icu.text.SimpleDateFormat;

import java.util.Locale;

public abstract class SysInfoDateFormatFactory
{
    public static SimpleDateFormat create (String pattern, Locale locale)
    {
        return new SimpleDateFormat (pattern, locale);
    }
}
