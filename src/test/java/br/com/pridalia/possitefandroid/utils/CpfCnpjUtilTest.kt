/*
 * Checks CPF and CNPJ check-digit validation without an Android runtime: formatted numbers with
 * correct digits pass, while a wrong last digit, a repeated-digit or all-zero number, or a CPF
 * with too few digits fails.
 */
package br.com.pridalia.possitefandroid.utils

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class CpfCnpjUtilTest {

    @Test
    fun cpfCheckDigits() {
        assertTrue(CpfCnpjUtil.validateCpf("123.456.789-09"))
        assertFalse(CpfCnpjUtil.validateCpf("123.456.789-08"))
        assertFalse(CpfCnpjUtil.validateCpf("111.111.111-11"))
        assertFalse(CpfCnpjUtil.validateCpf("1234567890"))
    }

    @Test
    fun cnpjCheckDigits() {
        assertTrue(CpfCnpjUtil.validadeCnpj("11.222.333/0001-81"))
        assertFalse(CpfCnpjUtil.validadeCnpj("11.222.333/0001-80"))
        assertFalse(CpfCnpjUtil.validadeCnpj("00000000000000"))
    }
}
