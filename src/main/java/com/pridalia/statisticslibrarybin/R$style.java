/*
 * Holds one style resource id as a static, non-final int.
 */
package com.pridalia.statisticslibrarybin;

public abstract class R$style {

    public static int AlertDialogCustom = 2131951618;
}
