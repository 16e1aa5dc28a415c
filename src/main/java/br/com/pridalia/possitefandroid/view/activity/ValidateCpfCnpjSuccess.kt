/*
 * Reads the url and port from the viewModel's connection, logs them, and returns the result of
 * initConection with them.
 */
package br.com.pridalia.possitefandroid.view.activity

import android.util.Log

suspend fun InstallationAgtActivity.validateCpfCnpjSuccess(): Boolean {
    val (url, port) = viewModel.getConnection(applicationContext)
    Log.d("isoCPF", "init url $url port  $port")
    return viewModel.initConection(url, port)
}
