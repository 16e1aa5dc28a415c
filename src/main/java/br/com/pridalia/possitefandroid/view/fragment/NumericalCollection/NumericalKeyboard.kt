/*
 * Draws a four-by-four on-screen keypad in Compose and sends each key press to one of three caller
 * callbacks. NumericalKeyboardView lays out rows of string labels, maps each label to a click
 * action, and hands both to KeyboardButton, which picks colors and content by label. CardBox wraps
 * every key in a clickable rounded Card that centers that content. Only the enter key reads
 * enterIsEnabled, so the other keys stay clickable. Typed characters, including "-", ",", "." and
 * a space, reach the caller as strings through onNumberPressed.
 */
package br.com.pridalia.possitefandroid.view.fragment.NumericalCollection

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import br.com.pridalia.ds.theme.LocalPridaliaColorsPalette
import br.com.pridalia.possitefandroid.R

@Composable
fun NumericalKeyboardView(
    modifier: Modifier = Modifier,
    onNumberPressed: (number: String) -> Unit,
    onBackspacePressed: () -> Unit,
    onEnterPressed: () -> Unit,
    enterIsEnabled: Boolean = true
) {
    // Labels double as key identities: "bracket", "backspace" and "enter" are matched by name here
    // and in KeyboardButton, so renaming one in only one place would make that key type its own
    // name as text.
    val buttons = listOf(
        listOf("1", "2", "3", "-"),
        listOf("4", "5", "6", "bracket"),
        listOf("7", "8", "9", "backspace"),
        listOf(",", "0", ".", "enter")
    )

    Column(
        modifier = modifier.fillMaxWidth().padding(5.dp),
        verticalArrangement = Arrangement.spacedBy(5.dp)
    ) {
        buttons.forEach { row ->
            Row(
                modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Max),
                horizontalArrangement = Arrangement.spacedBy(5.dp),
                verticalAlignment = Alignment.Top
            ) {
                row.forEach { label ->
                    val onClickAction = when(label){
                        "enter" -> onEnterPressed
                        // The bracket key types a space
                        "bracket" -> { { onNumberPressed(" ") } }
                        "backspace" -> onBackspacePressed
                        else -> { { onNumberPressed(label) } }
                    }
                    // weight(1f) splits the row width into four equal keys, and aspectRatio(1.5f)
                    // makes each key 1.5 times as wide as it is tall, so a 90dp-wide key is 60dp
                    // tall.
                    val buttonSize = Modifier.weight(1f).aspectRatio(1.5f)

                    // enterIsEnabled is passed to every key, but KeyboardButton only applies it to
                    // "enter".
                    KeyboardButton(label, buttonSize, onClickAction, enterIsEnabled)
                }
            }
        }
    }
}

/**
 * Shared content for the space and backspace keys, which show a glyph instead of their label
 * names.
 */
private val bracketContent: @Composable () -> Unit = {
    Text(
        text = "␣",
        color = Color.Black,
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal
    )
}

private val backspaceContent: @Composable () -> Unit = {
    Text(
        text = "⌫",
        color = Color.Black,
        fontSize = 24.sp,
        fontWeight = FontWeight.Normal
    )
}

@Composable
private fun KeyboardButton(
    label: String,
    modifier: Modifier,
    onClickAction: () -> Unit,
    enterIsEnabled: Boolean
) {
    // The theme's filled-button colors give enter its container color, disabled color and icon
    // tint; the disabled color is also passed to the gray keys, but those keys stay enabled.
    val colors = LocalPridaliaColorsPalette.current.buttons.filled.colors
    val specialButtonColors = colorResource(R.color.NeutralGray100)
    when (label) {
        "-" -> {
            CardBox(specialButtonColors, colors.disabledContainerColor, modifier, onClickAction) {
                Text(
                    text = label,
                    color = Color.Black,
                    fontSize = 26.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }

        "enter" -> {
            // Only this call forwards enterIsEnabled; when it is false, the Card ignores clicks
            // and shows colors.disabledContainerColor.
            CardBox(colors.containerColor, colors.disabledContainerColor, modifier, onClickAction, enterIsEnabled) {
                Image(
                    painter = painterResource(id = R.drawable.ic_baseline_arrow_forward_24),
                    contentDescription = "enter",
                    modifier = Modifier.size(26.dp),
                    colorFilter = ColorFilter.tint(colors.contentColor)
                )
            }
        }

        "bracket" -> {
            CardBox(specialButtonColors, colors.disabledContainerColor, modifier, onClickAction, content = bracketContent)
        }

        "backspace" -> {
            CardBox(specialButtonColors, colors.disabledContainerColor, modifier, onClickAction, content = backspaceContent)
        }

        else -> {
            // Digits and punctuation use a white card with the default Color.Unspecified disabled
            // color, which does not show because these keys stay enabled.
            CardBox(Color.White, modifier = modifier, onClickAction = onClickAction) {
                Text(
                    text = label,
                    color = Color.Black,
                    fontSize = 24.sp,
                    fontWeight = FontWeight.Normal
                )
            }
        }
    }
}

/**
 * content comes last so callers can pass it as a trailing lambda; disabledColor and enabled have
 * defaults, so only the enter key needs to set enabled.
 */
@Composable
private fun CardBox(color: Color, disabledColor: Color = Color.Unspecified, modifier: Modifier, onClickAction: () -> Unit, enabled: Boolean = true, content: @Composable () -> Unit) {
    val cardColors = CardDefaults.cardColors(containerColor = color, disabledContainerColor = disabledColor)
    val elevation = CardDefaults.cardElevation(defaultElevation = 5.dp)
    val backgroundShape = RoundedCornerShape(10.dp)

    // This is the clickable Card overload: when enabled is false, onClick is blocked and the
    // disabled container color is used.
    return Card(
        onClick = onClickAction,
        modifier = modifier,
        enabled = enabled,
        shape = backgroundShape,
        colors = cardColors,
        elevation = elevation
    ) {
        // The Box fills the card's size, which the caller's weight and aspectRatio set, and
        // centers the content within it.
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            content()
        }
    }
}
