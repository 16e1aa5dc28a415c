/*
 * Validates Brazilian CPF and CNPJ numbers by their two check digits, and builds a TextWatcher
 * that formats an EditText as either kind while the user types. Both validators strip every
 * non-digit first, so punctuated and bare input are treated alike. They then reject wrong lengths
 * and all-same-digit strings before computing the check digits.
 */
package br.com.pridalia.possitefandroid.utils

import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.widget.EditText
import java.io.IOException

object CpfCnpjUtil {

    @Throws(IOException::class)
    fun validateCpf(et: String): Boolean {
        val cpf = et.filter { it.isDigit() }

        if (!validateCPFRepeatedNumbers(cpf))
            return false

        if (cpf.length != 11) {
            return false
        } else {
            // The first check digit weighs the first nine digits by 10 down to 2. A weighted sum
            // of 295 leaves rest 9 and gives digit 2. Rest 0 or 1 makes 11 - rest exceed 9, so it
            // maps to 0.
            var num = 10
            var sum = 0
            var calc: Int
            for (x in 0..8) {
                calc = cpf[x].toString().toInt() * num
                sum += calc
                num--
            }
            var rest = sum % 11
            var test = 11 - rest
            if (test > 9)
                test = 0
            if (test != cpf[9].toString().toInt()) {
                return false
            } else {
                // The second check digit repeats this over the first ten digits, including the one
                // just verified, with weights 11 down to 2.
                num = 11
                sum = 0
                for (x in 0..9) {
                    calc = cpf[x].toString().toInt() * num
                    sum += calc
                    num--
                }
                rest = sum % 11
                test = 11 - rest
                if (test > 9)
                    test = 0
                return test == cpf[10].toString().toInt();
            }
        }
    }

    fun validateRFC(): Boolean {
        return true
    }

    @Throws(IOException::class)
    fun validadeCnpj(cnpj: String): Boolean {
        val cpnjClean = cnpj.filter { it.isDigit() }


        // The && chain stops at the first failure, so the digit checks, which index up to position
        // 13, only run on 14-digit input.
        return validateCNPJLength(cpnjClean) &&
                validateCNPJRepeatedNumbers(cpnjClean) &&
                validateCNPJVerificationDigit(true, cpnjClean) &&
                validateCNPJVerificationDigit(false, cpnjClean)

    }

    /**
     * Verifica o tamanho do cnpj, deve conter 14 digitos
     */
    private fun validateCNPJLength(cnpj: String): Boolean {
        return cnpj.length == 14
    }

    /**
     * Não pode conter uma sequencia de digitos iguais como: 11111111111111 ou 22222222222222
     */
    private fun validateCNPJRepeatedNumbers(cnpj: String): Boolean {
        (0..9).map { it.toString().repeat(14) }
            .forEach {
                if (cnpj == it)
                    return false
            }

        return true
    }

    private fun validateCPFRepeatedNumbers(cpf: String): Boolean {
        (0..9).map { it.toString().repeat(11) }
            .forEach {
                if (cpf == it)
                    return false
            }

        return true
    }


    /**
     * Faz a validação do primeiro e do segundo dígito.
     *
     * @param firstDigit
     * Para primeiro dígito verificador True
     * Para segundo dígito False
     */
    private fun validateCNPJVerificationDigit(firstDigit: Boolean, cnpj: String): Boolean {
        //posição final da soma; o dígito verificador fica na posição seguinte
        val t = if (firstDigit) 11 else 12
        //deslocamento aplicado ao cálculo do peso
        val indexStart = if (firstDigit) 0 else 1

        var sum = 0

        // For positions 0 to 11 on the first pass, wrap gives weights 5,4,3,2,9,8,7,6,5,4,3,2. For
        // positions 0 to 12 on the second pass, it gives 6,5,4,3,2,9,8,7,6,5,4,3,2.
        for (c in t downTo 0) {
            val wrap = (indexStart + 11 - c) % 8 + 2
            sum += cnpj[c].toString().toInt() * wrap
        }

        val result = sum % 11

        // Remainder 0 or 1 gives check digit 0; otherwise the digit is 11 minus the remainder, so
        // remainder 7 gives 4.
        val verifyDigit= when (result) {
            1, 0 -> 0
            else -> 11 - result
        }

        return verifyDigit == cnpj[t + 1].toString().toInt()
    }


    /**
     * Adiciona máscara ao Cpf e Cnpj.
     */
    fun addMaskCpfCnpj(ediTxt: EditText): TextWatcher? {
        // The returned watcher only acts once the caller adds it to ediTxt with
        // addTextChangedListener.
        return object : TextWatcher {
            var old = ""
            var isUpdating = false
            var mask: String = ""

            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Separators are dropped before measuring, so up to 11 characters use the CPF mask
                // and 12 or more switch to the CNPJ mask.
                val clean = s.toString().filter { it.isLetterOrDigit() }

                mask = if (clean.length < 12) {
                    "###.###.###-##"
                } else {
                    "##.###.###/####-##"
                }

                // setText below fires onTextChanged again. This flag makes that nested call just
                // record the formatted text's characters as old and return, instead of formatting
                // again without end.
                if (isUpdating) {
                    old = clean
                    isUpdating = false
                    return
                }

                Log.d("test", "onTextChanged: ${clean}")

                var i = 0
                var mascara = ""

                // Each # takes the next character, and a literal is inserted only while the text
                // grows. Running out of characters ends the loop, so typing a fourth digit after
                // 123 builds 123.4. Characters beyond the mask's slots are dropped.
                for (m in mask.toCharArray()) {
                    if (m != '#' && clean.length > old.length) {
                        mascara += m
                    } else {
                        try {
                            mascara += clean[i]
                            i++
                        } catch (e: Exception) {
                            break
                        }
                    }
                }
                isUpdating = true
                ediTxt.setText(mascara)
                ediTxt.setSelection(mascara.length)
            }
        }
    }
}
