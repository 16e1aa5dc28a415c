/*
 * Resolves an optional string resource id during composition, giving null when the id is null.
 */
package br.com.pridalia.possitefandroid.extensions

import androidx.annotation.StringRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Composable
fun stringResourceOrNull(@StringRes id: Int?): String? = if (id != null) {
    stringResource(id)
} else null
