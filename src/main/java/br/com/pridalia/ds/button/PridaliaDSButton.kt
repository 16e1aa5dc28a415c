package br.com.pridalia.ds.button

import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import br.com.pridalia.ds.loading.PridaliaDSLoading
import br.com.pridalia.ds.theme.LocalPridaliaColorsPalette

/**
 * A filled Button SDK-compatible with default styling and state management. The [content]
 * composable can be used to customize the content of the button.
 *
 * @param modifier Modifier to be applied to the button component.
 * @param text The text to be displayed on the button. Only used if [content] is null.
 * @param content The content to be displayed on the button. Must be a Composable function.
 * If is null, the [text] parameter will be used to display a simple Text component.
 * @param isLoading Flag to indicate if the button is in a loading state.
 * @param enabled Flag to indicate if the button is enabled.
 * @param style The style of the button. It can be PRIMARY, SUCCESS or DESTRUCTIVE.
 * @param onClick The callback to be called when the button is clicked.
 *
 * */
@Composable
fun PridaliaDSButton(
    modifier: Modifier = Modifier,
    text: String = "",
    content: (@Composable () -> Unit)? = null,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    style: PridaliaDSButtonStyle = PridaliaDSButtonStyle.PRIMARY,
    onClick: () -> Unit,
) {
    val filledButtonsStyle = LocalPridaliaColorsPalette.current.buttons

    val styles = mapOf(
        PridaliaDSButtonStyle.PRIMARY to filledButtonsStyle.filled,
        PridaliaDSButtonStyle.SUCCESS to filledButtonsStyle.filledSuccess,
        PridaliaDSButtonStyle.DESTRUCTIVE to filledButtonsStyle.filledDestructive
    )
    // Any style without an entry in the map falls back to the primary filled style instead of
    // failing.
    val currentStyle = styles[style] ?: filledButtonsStyle.filled

    val shape = MaterialTheme.shapes.medium

    // Loading also disables the button, so taps during loading never reach onClick and Button
    // draws its disabled colors while loading.
    val isActive = enabled && !isLoading

    Button(
        onClick = onClick,
        modifier = modifier,
        enabled = isActive,
        shape = shape,
        colors = currentStyle.colors
    ) {
        // Loading takes precedence over both content and text, so the caller's content is hidden
        // until loading ends.
        if (isLoading) {
            PridaliaDSLoading(
                modifier = Modifier.width(12.dp).height(12.dp),
                color = currentStyle.colors.contentColor
            )
        } else if (content != null) {
            content()
        } else {
            // With no content and the default text, this renders an empty Text.
            Text(
                text = text,
                style = currentStyle.textStyle
            )
        }
    }
}

/**
 * A flat button SDK-compatible with default styling and state management. The [content]
 * composable can be used to customize the content of the button.
 *
 * @param modifier Modifier to be applied to the button component.
 * @param text The text to be displayed on the button. Only used if [content] is null.
 * @param content The content to be displayed on the button. Must be a Composable function.
 * If is null, the [text] parameter will be used to display a simple Text component.
 * @param isLoading Flag to indicate if the button is in a loading state.
 * @param enabled Flag to indicate if the button is enabled.
 * @param style The style of the button. It can be PRIMARY, SUCCESS or DESTRUCTIVE.
 * @param underlined Flag to indicate if the text on the button must have an underline. Only used
 * if [content] is null.
 * @param onClick The callback to be called when the button is clicked.
 *
 * */
@Composable
fun PridaliaDSFlatButton(
    modifier: Modifier = Modifier,
    text: String = "",
    content: (@Composable () -> Unit)? = null,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    style: PridaliaDSButtonStyle = PridaliaDSButtonStyle.PRIMARY,
    underlined: Boolean = false,
    onClick: () -> Unit,
) {
    val flatButtonsStyle = LocalPridaliaColorsPalette.current.buttons

    val styles = mapOf(
        PridaliaDSButtonStyle.PRIMARY to flatButtonsStyle.flat,
        PridaliaDSButtonStyle.SUCCESS to flatButtonsStyle.flatSuccess,
        PridaliaDSButtonStyle.DESTRUCTIVE to flatButtonsStyle.flatDestructive
    )

    // Any style without an entry in the map falls back to the primary flat style.
    val currentStyle = styles[style] ?: flatButtonsStyle.flat
    val shape = MaterialTheme.shapes.medium

    // Same rule as the filled button: loading blocks onClick and shows the disabled colors.
    val isActive = enabled && !isLoading

    TextButton(
        onClick = onClick,
        modifier = modifier,
        enabled = isActive,
        shape = shape,
        colors = currentStyle.colors
    ) {
        if (isLoading) {
            PridaliaDSLoading(
                modifier = Modifier.width(12.dp).height(12.dp),
                color = currentStyle.colors.contentColor
            )
        } else if (content != null) {
            content()
        } else {
            Text(
                text = text,
                style = currentStyle.textStyle.copy(
                    textDecoration = if (underlined) TextDecoration.Underline else null
                )
            )
        }
    }
}

/**
 * An outlined Button SDK-compatible with default styling and state management. The [content]
 * composable can be used to customize the content of the button.
 *
 * @param modifier Modifier to be applied to the button component.
 * @param text The text to be displayed on the button. Only used if [content] is null.
 * @param content The content to be displayed on the button. Must be a Composable function.
 * If is null, the [text] parameter will be used to display a simple Text component.
 * @param isLoading Flag to indicate if the button is in a loading state
 * @param enabled Flag to indicate if the button is enabled.
 * @param style The style of the button. It can be PRIMARY, SUCCESS or DESTRUCTIVE.
 * @param onClick The callback to be called when the button is clicked.
 *
 * */
@Composable
fun PridaliaDSOutlinedButton(
    modifier: Modifier = Modifier,
    text: String = "",
    content: (@Composable () -> Unit)? = null,
    isLoading: Boolean = false,
    enabled: Boolean = true,
    style: PridaliaDSButtonStyle = PridaliaDSButtonStyle.PRIMARY,
    onClick: () -> Unit,
) {
    val outlinedButtonsStyle = LocalPridaliaColorsPalette.current.buttons

    val styles = mapOf(
        PridaliaDSButtonStyle.PRIMARY to outlinedButtonsStyle.outlined,
        PridaliaDSButtonStyle.SUCCESS to outlinedButtonsStyle.outlinedSuccess,
        PridaliaDSButtonStyle.DESTRUCTIVE to outlinedButtonsStyle.outlinedDestructive
    )

    // Any style without an entry in the map falls back to the primary outlined style.
    val currentStyle = styles[style] ?: outlinedButtonsStyle.outlined
    val shape = MaterialTheme.shapes.medium

    val isActive = enabled && !isLoading
    // The border follows isActive, not just enabled, so a loading button also shows the disabled
    // border.
    val borderColor = if (isActive) currentStyle.borderColor else currentStyle.disabledBorderColor

    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        enabled = isActive,
        shape = shape,
        colors = currentStyle.colors,
        border = borderColor
    ) {
        if (isLoading) {
            PridaliaDSLoading(
                modifier = Modifier.width(12.dp).height(12.dp),
                color = currentStyle.colors.contentColor
            )
        } else if (content != null) {
            content()
        } else {
            Text(
                text = text,
                style = currentStyle.textStyle
            )
        }
    }
}
