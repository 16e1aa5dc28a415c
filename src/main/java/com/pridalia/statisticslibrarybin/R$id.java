/*
 * Maps view names to int resource ids; the fields are static but not final, so they can be
 * reassigned.
 */
package com.pridalia.statisticslibrarybin;

public abstract class R$id {

    public static int main = 2131296661;

    public static int btConfirm = 2131296365;

    public static int btn_negative = 2131296412;

    public static int tv_error_description = 2131297016;

    public static int tv_error_message = 2131297017;
}
