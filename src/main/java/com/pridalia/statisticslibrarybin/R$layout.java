/*
 * Holds one layout resource id as a static, non-final int.
 */
package com.pridalia.statisticslibrarybin;

public abstract class R$layout {

    public static int activity_error = 2131492899;
}
