/*
 * Two release modes: installation and licensing.
 */
package br.com.pridalia.possitefandroid.data.enums

enum class ReleaseMode {
    INSTALLATION,
    LICENSING
}
