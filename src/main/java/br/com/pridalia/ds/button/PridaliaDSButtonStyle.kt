package br.com.pridalia.ds.button

/**
 * Style of the Pridalia DS buttons; each one picks its colours from the palette's buttons.
 */
enum class PridaliaDSButtonStyle {
    PRIMARY, SUCCESS, DESTRUCTIVE
}
