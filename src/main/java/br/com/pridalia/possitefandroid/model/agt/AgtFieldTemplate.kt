/*
 * Contract for layouts that map each field name to an integer size.
 */
package br.com.pridalia.possitefandroid.model.agt

interface AgtFieldTemplate {
    fun getTemplate(): Map<String, Int>
}
