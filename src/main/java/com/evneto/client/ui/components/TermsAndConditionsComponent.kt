package com.evneto.client.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.evneto.client.ui.theme.LocalDimensions

/**
 * Terms and conditions component.
 *
 * This component displays a clickable text which opens a terms and conditions website
 * inside a full screen Dialog
 *
 * @param termsURL: terms and conditions URL
 * @param termsAndConditionsText: text which will be split in order to render a clickable text
 * @param showTermsDialog: true to show the terms and conditions dialog initially
 */
@Composable
fun TermsAndConditionsComponent(
    termsURL: String,
    termsAndConditionsText: String,
    showTermsDialog: Boolean = false,
) {
    // Remembered so the dialog's open state survives recomposition. showTermsDialog is only read
    // on the first composition.
    val isDialogOpen = remember { mutableStateOf(showTermsDialog) }

    // Only text with exactly one "||" is used: "A||B" shows "A" as plain text and "B" as the link.
    // No separator, or more than one, leaves both parts empty, so nothing is shown or clickable.
    val splitTexts = termsAndConditionsText.split("||")
    val firstText = if (splitTexts.size == 2) splitTexts[0] else ""
    val secondText = if (splitTexts.size == 2) splitTexts[1] else ""

    val builder = AnnotatedString.Builder()
    builder.withStyle(SpanStyle(color = MaterialTheme.colorScheme.onSurface)) {
        append(firstText)
    }
    // The "terms" annotation spans only secondText, so only taps on that part open the dialog.
    // pop() below closes it.
    builder.pushStringAnnotation("terms", "showTerms")
    builder.withStyle(SpanStyle(color = MaterialTheme.colorScheme.secondary)) {
        append(secondText)
    }
    builder.pop()
    val formattedTerms = builder.toAnnotatedString()

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = LocalDimensions.current.dpNone),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The tap offset is matched against the "terms" annotation. Taps on firstText find none
        // and are ignored.
        ClickableText(
            text = formattedTerms,
            style = MaterialTheme.typography.bodySmall,
            modifier = Modifier
                .padding(LocalDimensions.current.dpMedium)
                .testTag("clickableText"),
            onClick = { offset ->
                val annotation = formattedTerms
                    .getStringAnnotations("terms", offset, offset)
                    .firstOrNull()
                if (annotation != null) isDialogOpen.value = true
            }
        )
    }

    // The dialog stays composed while the state is true. Dismissing or pressing close resets it to
    // false.
    if (isDialogOpen.value) {
        FullScreenDialog(termsURL) { isDialogOpen.value = false }
    }
}

/**
 * Full screen dialog which shows the terms and conditions website with a close button.
 *
 * @param termsURL: terms and conditions URL
 * @param onDismissRequest: called when the dialog is dismissed or the close button is pressed
 */
@Composable
fun FullScreenDialog(termsURL: String, onDismissRequest: () -> Unit) {
    // Zoom settings of the web view are only applied outside inspection mode
    val isInspectionMode = LocalInspectionMode.current
    // usePlatformDefaultWidth = false lets the dialog fill the whole screen instead of the
    // platform's default width.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
            usePlatformDefaultWidth = false,
        ),
    ) {
        Surface(
            modifier = Modifier
                .fillMaxSize()
                .background(Color.White),
        ) {
            Box {
                // This strip has the same height as the web view's top padding, so the close
                // button sits over it rather than over the page.
                Spacer(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(LocalDimensions.current.dpLarger)
                        .background(Color.Transparent)
                )
                // Keyed on both inputs, so a new factory is built only when one of them changes.
                val factory = remember(isInspectionMode, termsURL) { WebViewFactory(isInspectionMode, termsURL) }
                AndroidView(
                    factory = factory,
                    modifier = Modifier
                        .fillMaxSize()
                        .background(Color.White)
                        .padding(top = LocalDimensions.current.dpLarger),
                )
                // Declared last in the Box so it draws above the web view.
                IconButton(
                    onClick = onDismissRequest,
                    modifier = Modifier.align(Alignment.TopEnd),
                ) {
                    Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                }
            }
        }
    }
}

@Preview
@Composable
fun TermsAndConditionsComponentPreview() {
    MaterialTheme {
        Surface {
            TermsAndConditionsComponent(
                termsURL = "https://terms.example",
                termsAndConditionsText = "Al usar este servicio de pagos, aceptas que lo utilizarás únicamente para transacciones válidas y aceptas nuestros||Ver términos y condiciones"
            )
        }
    }
}
