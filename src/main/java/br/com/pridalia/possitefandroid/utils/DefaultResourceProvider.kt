/*
 * Implements ResourceProvider by passing each string lookup straight to the given Context, with
 * one overload formatting a single text argument into the resource.
 */
package br.com.pridalia.possitefandroid.utils

import android.content.Context
import androidx.annotation.StringRes

class DefaultResourceProvider(private val context: Context) :
    ResourceProvider {

    override fun getString(@StringRes resId: Int): String =
        context.getString(resId)

    override fun getString(@StringRes resId: Int, text: String): String =
        context.getString(resId, text)
}
