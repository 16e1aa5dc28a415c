/*
 * Produces a random version 4 UUID as standard hyphenated 36-character text.
 */
package br.com.pridalia.possitefandroid.utils

import java.util.UUID

object UUIDUtil {
    fun generateRandomUUID(): String = UUID.randomUUID().toString()
}
