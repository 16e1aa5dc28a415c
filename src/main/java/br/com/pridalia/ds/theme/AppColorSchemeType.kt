/*
 * Names four color scheme options as constants with no attached data.
 */
package br.com.pridalia.ds.theme

enum class AppColorSchemeType(
) {
    NEUTRAL, ORANGE, GREEN, CUSTOM,
}
