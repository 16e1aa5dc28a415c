package br.com.pridalia.ds.image

import android.graphics.Bitmap
import android.graphics.Color
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.FilterQuality
import androidx.compose.ui.graphics.asImageBitmap
import androidx.core.graphics.createBitmap
import androidx.core.graphics.set
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter

/**
 * Generate a bitmap from a text string. Returns the QR Code bitmap, or null if encoding fails.
 */
private fun generateQRCode(content: String, size: Int): Bitmap? {
    // Encoding failures throw inside this block and end in the catch, which returns null instead
    // of propagating.
    return try {
        val matrix = QRCodeWriter().encode(
            content,
            BarcodeFormat.QR_CODE,
            size,
            size
        )

        // RGB_565 has no alpha and uses 2 bytes per pixel, enough for pure black and white; size
        // 200 takes 200 × 200 × 2 = 80,000 bytes.
        val bitmap = createBitmap(size, size, Bitmap.Config.RGB_565)

        for (fileX in 0 until size) {
            for (fileY in 0 until size) {
                bitmap[fileX, fileY] = if (matrix[fileX, fileY]) {
                    Color.BLACK
                } else {
                    Color.WHITE
                }
            }
        }
        return bitmap
    } catch (e: Exception) {
        e.printStackTrace()
        return null
    }
}

/**
 * Generates a QR Code view with a bitmap.
 *
 * @param content String content to be converted in barcode
 * @param modifier [Modifier] to be applied in the containing [Box]
 * @param size QR Code size
 * */
@Composable
fun PridaliaDSQRCodeView(
    content: String,
    modifier: Modifier = Modifier,
    size: Int = 200
) {
    // remember has no keys, so the bitmap is built once and a later change to content or size
    // keeps the first one.
    val qrBitmap = remember { generateQRCode(content, size) }
    // aspectRatio(1f) keeps the box square to match the square bitmap.
    Box(
        modifier = modifier.aspectRatio(1f),
        contentAlignment = Alignment.Center,
    ) {
        if (qrBitmap != null) {
            // FilterQuality.None keeps module edges hard when the bitmap is scaled to fill the
            // box.
            Image(
                bitmap = qrBitmap.asImageBitmap(),
                contentDescription = null,
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxSize(),
                filterQuality = FilterQuality.None,
            )
        } else {
            Text("error: Couldn't generate QR Code")
        }
    }
}
