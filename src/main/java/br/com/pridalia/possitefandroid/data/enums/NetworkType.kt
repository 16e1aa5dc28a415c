/*
 * Network connection kinds: Wi-Fi, mobile, Ethernet, or NONE.
 */
package br.com.pridalia.possitefandroid.data.enums

enum class NetworkType {
    WIFI, MOBILE, ETHERNET, NONE
}
