/*
 * Derives fixed-length numeric codes from strings by hashing them with SHA-1 in generateNumber.
 * The public methods differ only in what they concatenate and how many digits they keep.
 * getGeneratorNumber and generateSeed mix in the current time from DateUtil, so their results
 * change between calls. The password methods return the same result for the same inputs.
 */
package br.com.pridalia.possitefandroid.utils

import br.com.pridalia.possitefandroid.extensions.toHex
import java.security.MessageDigest
import kotlin.text.Charsets

object Generator {

    fun getGeneratorNumber(serialNumber: String): String {
        val currentDate = DateUtil.getDateToGeneratorNumber()
        val input = serialNumber.plus(currentDate)
        return generateNumber(input, 10)
    }

    fun getAgainstPassword(generatorNumber: String): String {
        val hashInput = "<PASSWORD_SECRET_KEY>"
        val input = hashInput.plus(generatorNumber)
        return generateNumber(input, 8)
    }

    fun getDynamicPassword(seed: String): String {
        return generateNumber(seed, 10)
    }

    fun calculateDynamicPassword(generatorNumber: String, amountHours: String): String {
        val secretKey = "<PASSWORD_SECRET_KEY>"
        // Concatenation order matters: amountHours, then the key, then the generator number; any
        // other order hashes to a different password.
        val input = amountHours.plus(secretKey).plus(generatorNumber)
        return generateNumber(input, 8)
    }

    fun generateSeed(serialNumber: String): String {
        val secretKey = "<SEED_SECRET_KEY>"
        val dateNow = DateUtil.getDateToGeneratorNumber()
        return serialNumber + secretKey + dateNow
    }

    /**
     * Keeps only the decimal characters of the hex digest, then takes the first numDigits of them
     * or pads on the right with '0'. For example, 7 decimal characters with numDigits 8 gain one
     * trailing '0'.
     */
    private fun generateNumber(input: String, numDigits: Int): String {
        val plainText: ByteArray = input.toByteArray(Charsets.ISO_8859_1)

        val digest = MessageDigest.getInstance("SHA-1")
        digest.reset()
        val messageDigest: ByteArray = digest.digest(plainText)

        val sha1OutputHex: String = messageDigest.toHex()

        val output: String = sha1OutputHex.filter { it in '0'..'9' }

        return if (output.length > numDigits) {
            output.substring(0, numDigits)
        } else {
            output.padEnd(numDigits, '0')
        }
    }
}
