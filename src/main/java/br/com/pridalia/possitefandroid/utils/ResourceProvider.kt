package br.com.pridalia.possitefandroid.utils

/**
 * Interface to provide where we will get String resources.
 */
interface ResourceProvider {
    /**
     * Resolves a string by integer resource id. The second form takes one String argument.
     */
    fun getString(resId: Int): String
    fun getString(resId: Int, formatArg: String): String

}
