/*
 * Renders a full-screen yes/no prompt with Jetpack Compose, showing a title and a message at the
 * top and a pair of buttons at the bottom. The composable holds no state of its own. Each button
 * only forwards its click to the matching callback passed in, so the caller decides what either
 * choice does.
 */
package br.com.pridalia.possitefandroid.view.fragment.yesOrNo

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import br.com.pridalia.ds.button.PridaliaDSButton
import br.com.pridalia.ds.button.PridaliaDSButtonStyle
import br.com.pridalia.possitefandroid.R

/**
 * Title and message share the same color and titleLarge style, so they differ only by their order
 * on screen.
 */
@Composable
fun YesOrNoView(
    title: String,
    message: String,
    onClickedYesButton: () -> Unit,
    onClickedNoButton: () -> Unit,
) {
    // The 40dp bottom padding is twice the 20dp used on the other sides, which keeps the buttons
    // further from the lower edge of the screen.
    Column (
        modifier = Modifier
            .fillMaxSize()
            .padding(start = 20.dp, top=20.dp, end = 20.dp, bottom = 40.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Column(
            verticalArrangement = Arrangement.spacedBy(20.dp),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(0.dp),
                color = colorResource(R.color.charcoal_gray),
                style = MaterialTheme.typography.titleLarge
            )

            Text(
                text = message,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(0.dp),
                color = colorResource(R.color.charcoal_gray),
                style = MaterialTheme.typography.titleLarge
            )
        }

        // weight(1f) gives the spacer all the height left over in the outer Column, which pushes
        // the button row to the bottom. When the texts leave no spare height, the spacer gets none
        // and the row sits directly below them.
        Spacer(modifier = Modifier.weight(1f))

        Row (
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 40.dp),
            horizontalArrangement = Arrangement.spacedBy(20.dp),
            verticalAlignment = Alignment.Top
        ) {
            // Equal weights split the row width evenly between the two buttons after the 20dp gap.
            // No sits on the left with the destructive style, and Yes sits on the right with the
            // success style.
            PridaliaDSButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                text = stringResource(R.string.no),
                style = PridaliaDSButtonStyle.DESTRUCTIVE,
                onClick = {
                    onClickedNoButton.invoke()
                }
            )

            PridaliaDSButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f),
                text = stringResource(R.string.yes),
                style = PridaliaDSButtonStyle.SUCCESS,
                onClick = {
                    onClickedYesButton.invoke()
                }
            )
        }
    }
}
