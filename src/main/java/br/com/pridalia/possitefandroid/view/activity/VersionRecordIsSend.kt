/*
 * Suspends on the viewModel's versionRecord and returns its result unchanged.
 */
package br.com.pridalia.possitefandroid.view.activity

suspend fun InstallationAgtActivity.versionRecordIsSend() = viewModel.versionRecord()
