package br.com.pridalia.possitefandroid.model.resource

import br.com.pridalia.possitefandroid.extensions.formatCurrency
import br.com.pridalia.possitefandroid.utils.AppConfigUtils

/**
 * An amount in cents, e.g. "1234"; toString gives it formatted in the activation country's
 * currency ("R$ 12,34").
 */
class ValueResource(val value: String) {
    override fun toString(): String = value.formatCurrency(AppConfigUtils.countryCode)
}
