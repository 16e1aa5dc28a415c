/*
 * Shared dp sizes; only dp2 and dp20 are visible outside this object.
 */
package br.com.pridalia.ds.sizing

import androidx.compose.ui.unit.dp

object PridaliaDSDimensions {
    val dp2 = 2.dp
    private val dp4 = 4.dp
    private val dp8 = 8.dp
    private val dp12 = 12.dp
    private val dp16 = 16.dp
    val dp20 = 20.dp
}
