/*
 * Wraps a suspend callback in a new suspend lambda that simply calls it.
 */
package br.com.pridalia.possitefandroid.viewmodel

fun timeOutCallback(callbackFinishedTime: suspend () -> Unit): suspend () -> Unit = {
    callbackFinishedTime()
}
