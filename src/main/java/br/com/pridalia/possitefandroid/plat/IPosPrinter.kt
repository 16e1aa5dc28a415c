package br.com.pridalia.possitefandroid.plat

/**
 * A receipt printer: text is added line by line and goes out on print. A failed print reports
 * why through the callback given to print.
 */
interface IPosPrinter {

    enum class PRINTERERR {
        NO_PAPER,
        NOT_CONNECTED,
        FAILURE
    }

    fun isAvailable(): Boolean

    fun addHeaderText(text: String, isBold: Boolean)

    fun addBodyText(text: String, isBold: Boolean)

    fun print(onErro: (PRINTERERR) -> Unit)
}
