/*
 * EditText helpers for errors, for reading text and for live masking. addMask keeps isUpdating and
 * oldString in its closure, and every callback of its listener shares them.
 */
package br.com.pridalia.possitefandroid.extensions

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

fun EditText.setupError(error: String) {
    this.setError(error)
}

fun EditText.string() = this.text.toString()

fun EditText.stringIsEmpty() = this.text.toString().isEmpty()

fun EditText.addMask(mask: String) {
    var isUpdating: Boolean = false
    var oldString: String = ""
    this.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            val str = s.toString().clearString()
            var textMasked = ""

            // A change that inserts nothing, such as a deletion, and the callback caused by the
            // listener's own setText both end up here. The text is stored as oldString without
            // remasking, which also keeps setText from recursing.
            if (count == 0) isUpdating = true

            if (isUpdating) {
                oldString = str
                isUpdating = false
                return
            }

            var i = 0

            for (m: Char in mask) {
                // Literal mask characters are added only while the text is growing. With mask
                // ##/## and a longer str of 123, this gives 12/3, and reading str[3] throws, which
                // ends the loop.
                if (m != '#' && str.length > oldString.length) {
                    textMasked += m
                } else {
                    try {
                        textMasked += str[i]
                        i++
                    } catch (e: Exception) {
                        break
                    }
                }
            }

            isUpdating = true
            this@addMask.setText(textMasked)
            this@addMask.setSelection(textMasked.length)
        }

        override fun afterTextChanged(editable: Editable) {
        }
    })
}
