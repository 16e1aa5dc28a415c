/*
 * Holds observable Compose state for a customer message screen: description, modality and value
 * text, image visibility, the latest LED event and whether the LED panel is shown. The setters
 * turn null text into an empty string, while image visibility keeps null as its own value.
 */
package br.com.pridalia.possitefandroid.viewmodel

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue

class CustomerMessageViewModel : BaseViewModel() {

    var description by mutableStateOf("")
        private set

    var modalityState by mutableStateOf("")
        private set

    var valueState by mutableStateOf("")
        private set

    /**
     * This is nullable, and setUpdateShowImage passes null through unchanged, so readers must
     * handle three states: true, false and null.
     */
    var showImage by mutableStateOf<Boolean?>(true)
        private set

    /**
     * The default equality policy of mutableStateOf compares Pair by value, so notifying the same
     * type and message twice is not seen as a change.
     */
    var ledEvent by mutableStateOf(Pair(EventType.EVENT_CARD_READ_NOTIFY, ""))

    var showLeadsPanel by mutableStateOf(false)

    fun notifyLedEvent(item: EventType, msg: String) {
        ledEvent = Pair(item, msg)
    }

    var filledCircle by mutableStateOf(1)

    fun setUpdateDescription(description: String?) {
        this.description = description ?: ""
    }

    fun setUpdateValueState(valueState: String) {
        this.valueState = valueState
    }

    fun setUpdateModalityState(modalityState: String?) {
        this.modalityState = modalityState ?: ""
    }

    fun setUpdateShowImage(showImage: Boolean?) {
        this.showImage = showImage
    }

    fun notifyShowLedsPanel(show: Boolean) {
        showLeadsPanel = show
    }

    enum class EventType {
        EVENT_CARD_READ_SUCCESS,
        EVENT_CARD_READ_ERROR,
        EVENT_CARD_READ_NOTIFY,
    }
}
