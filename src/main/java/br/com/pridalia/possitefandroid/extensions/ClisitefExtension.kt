/*
 * Exposes CliSiTef's version text up to its first slash, or the whole text when there is no slash.
 */
package br.com.pridalia.possitefandroid.extensions

import br.com.jaldazo.sitef.android.CliSiTef

val CliSiTef.cliVersion get() = this.version.substringBefore("/")
