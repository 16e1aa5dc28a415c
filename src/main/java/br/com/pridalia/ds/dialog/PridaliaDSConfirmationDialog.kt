/*
 * Draws a full-width white confirmation panel with a bold title, a message and two equal-width
 * buttons. "Não" calls onCancel and "Sim" calls onConfirm. It holds no state, so the caller
 * decides when it shows and hides.
 */
package br.com.pridalia.ds.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.pridalia.ds.button.PridaliaDSButton
import br.com.pridalia.ds.button.PridaliaDSButtonStyle

@Composable
fun PridaliaDSConfirmationDialog(
    title: String,
    message: String,
    onConfirm: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier comes first in the chain, so any size or padding it sets applies
    // outside the white background and the inner padding.
    Column(
        verticalArrangement = Arrangement.spacedBy(20.dp),
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .background(Color.White)
            .padding(start = 20.dp, top = 20.dp, end = 20.dp, bottom = 40.dp)
            .fillMaxWidth()
    ) {
        Text(
            text = title,
            color = Color.Black,
            style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold, fontSize = 24.sp)
        )

        Text(
            text = message,
            color = Color.Black,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 20.sp)
        )

        // Both buttons have weight 1f, so they split the width left after the 10 dp gap evenly; a
        // 300 dp row gives each 145 dp.
        Row(
            Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Placed first, so the cancel action sits on the left.
            PridaliaDSButton(
                modifier = Modifier.weight(1f),
                text = "Não",
                style = PridaliaDSButtonStyle.DESTRUCTIVE,
                onClick = onCancel
            )
            PridaliaDSButton(
                modifier = Modifier.weight(1f),
                text = "Sim",
                style = PridaliaDSButtonStyle.SUCCESS,
                onClick = onConfirm
            )
        }
    }
}
