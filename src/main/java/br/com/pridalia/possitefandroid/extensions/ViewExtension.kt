/*
 * View helpers for showing styled snackbars and switching visibility. Both snack overloads use
 * white text and a light gray background with a fade animation. The first closes after the given
 * duration, and the second stays until its action is tapped or it is dismissed.
 */
package br.com.pridalia.possitefandroid.extensions

import android.view.View
import androidx.core.content.ContextCompat
import br.com.pridalia.possitefandroid.R
import com.google.android.material.snackbar.Snackbar

fun View.snack(message: String, duration: Int = Snackbar.LENGTH_LONG) {
    Snackbar.make(this, message, duration)
        .setActionTextColor(ContextCompat.getColor(context, R.color.white))
        .setTextColor(ContextCompat.getColor(context, R.color.white))
        .setTextColor(ContextCompat.getColor(context, R.color.white))
        .setBackgroundTint(ContextCompat.getColor(context, R.color.light_gray))
        .setAnimationMode(Snackbar.ANIMATION_MODE_FADE)
        .show()
}

fun View.snack(message: String, textActionButton: String, callback: () -> Unit) {
    Snackbar.make(this, message, Snackbar.LENGTH_INDEFINITE)
        .setActionTextColor(ContextCompat.getColor(context, R.color.white))
        .setTextColor(ContextCompat.getColor(context, R.color.white))
        .setTextColor(ContextCompat.getColor(context, R.color.white))
        .setBackgroundTint(ContextCompat.getColor(context, R.color.light_gray))
        .setAnimationMode(Snackbar.ANIMATION_MODE_FADE)
        .setAction(textActionButton) {
            // Runs the caller's callback when the action button is tapped; the snackbar then
            // closes.
            callback()
        }.show()
}


fun View.gone() {
    // GONE also frees the view's layout space, unlike INVISIBLE.
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
