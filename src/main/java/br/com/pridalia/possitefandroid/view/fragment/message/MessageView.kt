/*
 * Shows a full-screen message whose layout is chosen by isError. The error layout has a close icon
 * at the top, an error image, a title, a subtitle and an optional second subtitle. The other
 * layout shows only the title, centred. Both layouts end with a full-width button, and every
 * control reports through onDismiss with a Boolean that tells the close icon apart from the bottom
 * button. The view keeps no state of its own, so the caller decides when to show or remove it.
 */
package br.com.pridalia.possitefandroid.view.fragment.message

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import br.com.pridalia.ds.button.PridaliaDSButton
import br.com.pridalia.ds.button.PridaliaDSButtonStyle
import br.com.pridalia.ds.button.PridaliaDSOutlinedButton
import br.com.pridalia.possitefandroid.R

/**
 * subTitle, subTitleTwo and showSubTitleTwo are read only when isError is true; the non-error
 * layout ignores them.
 */
@Composable
fun MessageView(
    isError: Boolean,
    title: String,
    subTitle: String,
    subTitleTwo: String,
    showSubTitleTwo: Boolean,
    onDismiss: (Boolean) -> Unit
) {
    // Only the middle column takes weight, so the bottom button stays pinned to the bottom of the
    // screen whatever the text length.
    Column(
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The clickable modifier sits on the Column wrapping the image, so the tap area includes
        // the image's 20dp padding.
        if (isError) {
            // The close icon dismisses with true; the bottom buttons dismiss with false
            Column(
                modifier = Modifier.clickable { onDismiss(true) },
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Image(
                    painter = painterResource(id = R.drawable.ic_cancel),
                    contentDescription = "image close",
                    modifier = Modifier.padding(20.dp)
                )
            }
        }

        // weight(1f) gives this column all the height left between the optional close icon and the
        // button, with 10dp between its children.
        Column(
            modifier = Modifier.fillMaxWidth()
                .weight(1f)
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            if (isError) {
                Image(
                    painter = painterResource(id = R.drawable.ic_error),
                    contentDescription = "image close"
                )

                // The explicit fontSize overrides the size from titleLarge, while the bold weight
                // from the copied style is kept.
                Text(
                    text = title,
                    color = colorResource(id = R.color.charcoal_gray),
                    style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                    fontSize = 32.sp,
                    textAlign = TextAlign.Center
                )

                Text(
                    text = subTitle,
                    color = colorResource(id = R.color.charcoal_gray),
                    fontSize = 20.sp,
                    textAlign = TextAlign.Center
                )

                // subTitleTwo sets no color, so it uses the default text color rather than the
                // charcoal_gray of subTitle.
                if (showSubTitleTwo){
                    Text(
                        text = subTitleTwo,
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center
                    )
                }
            } else {
                // The Box fills the whole middle column, so the title is centred vertically as
                // well as horizontally.
                Box(
                    modifier = Modifier.fillMaxSize().weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    // The title is 20sp here, against 32sp in the error layout.
                    Text(
                        text = title,
                        style = MaterialTheme.typography.titleLarge.copy(fontWeight = FontWeight.Bold),
                        fontSize = 20.sp,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
        // The error layout gets an outlined destructive "close" button and the other layout a
        // filled success "confirm" button; both pass false.
        if (isError) {
            PridaliaDSOutlinedButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                onClick = { onDismiss(false) },
                style = PridaliaDSButtonStyle.DESTRUCTIVE,
                text = stringResource(R.string.close)
            )
        } else {
            PridaliaDSButton(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(10.dp),
                onClick = { onDismiss(false) },
                style = PridaliaDSButtonStyle.SUCCESS,
                text = stringResource(R.string.confirm)
            )
        }

    }
}
