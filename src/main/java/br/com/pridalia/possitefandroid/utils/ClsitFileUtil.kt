package br.com.pridalia.possitefandroid.utils

import android.content.Context
import android.util.Log
import java.io.ByteArrayOutputStream
import java.io.FileNotFoundException
import java.io.IOException
import java.nio.charset.StandardCharsets
import org.json.JSONException
import org.json.JSONObject

/**
 * This class provides utility functions for reading and writing CLSit files.
 *
 * @property context The Android context.
 */
class ClsitFileUtil(private val context: Context) {
    /**
     * Keys have the form "[section].field", for example "[A].x"; values are the raw text after
     * '='.
     */
    private val map = HashMap<String, String>()

    /**
     * StringBuffer used for building strings.
     */
    private val sbCampo: StringBuffer

    init {
        sbCampo = StringBuffer()
    }

    /**
     * Reads the contents of the CLSit file.
     *
     * @param filename The name of the CLSit file.
     */
    fun readFromFile(filename: String) {
        // Starts empty on every read; if the file cannot be opened, the error is logged and the
        // map stays empty.
        map.clear()
        val sb = StringBuffer()
        try {
            val input = context.openFileInput(filename)
            val buffer = ByteArray(1024)
            val bos = ByteArrayOutputStream()
            while (true) {
                val l = input.read(buffer)
                if (l <= 0) break
                bos.write(buffer, 0, l)
            }
            sb.append(String(bos.toByteArray(), StandardCharsets.UTF_8))
            input.close()
        } catch (e: Exception) {
            Log.e("IniFileUtils", "LOGCAT INIFile.readFromFile:" + e.message)
        }
        var secaoAtual = ""
        val s = sb.toString()
        // Splitting on runs of CR and LF also drops blank lines.
        val linhas = s.split("[\\r\\n]+".toRegex()).toTypedArray()
        for (linha in linhas) {
            val ini = linha.indexOf('[')
            if (ini >= 0) {
                val fim = linha.indexOf(']', ini + 1)
                if (fim >= 0) {
                    val comentario = linha.indexOf(';')
                    // A ';' before '[' means the bracket sits inside a comment, so the line is not
                    // a section header.
                    if (comentario < 0 || comentario > ini) {
                        secaoAtual = linha.substring(ini + 1, fim).trim { it <= ' ' }
                        continue
                    }
                }
            }
            val separadorCampo = linha.indexOf('=')
            if (separadorCampo >= 0) {
                val campo = linha.substring(0, separadorCampo).trim { it <= ' ' }
                if (campo.isEmpty() || campo[0] == ';') continue
                // The value is not trimmed, so spaces after '=' are kept.
                val valor = linha.substring(separadorCampo + 1)
                sbCampo.setLength(0)
                sbCampo.append("[").append(secaoAtual).append("].").append(campo)
                map[sbCampo.toString()] = valor
            }
        }
    }

    /**
     * Convert the map into a string in the format expected by the CLSit file.
     */
    private fun convertMapToString(): String {
        val itr: Iterator<Map.Entry<String?, String?>> = map.entries.iterator()
        val clsitSB = StringBuilder()
        var secaoSB = StringBuilder()
        while (itr.hasNext()) {
            val key: String = itr.next().key!!
            //separating the path based on delimiter '.'
            val linhas = key.split("[\\.]+".toRegex()).toTypedArray()
            //Get the first element to get the section title
            val secao = linhas[0]
            Log.d("teste2", "convertMapToString: " + linhas.size)
            val s = clsitSB.toString()
            // The section text is searched for in the output built so far, so each section is
            // written once, with all its fields, the first time one of its keys appears.
            if (!s.contains(secao)) {
                val itrAux = map.entries.iterator()
                //Writing the section header followed by a line break
                secaoSB.append(
                    """
                    $secao
                    
                    """.trimIndent()
                )
                while (itrAux.hasNext()) {
                    val item = itrAux.next()
                    val keyAux = item.key
                    // Collects every field of this section, for example {"[A].x"="1","[A].y"="2"}
                    // gives "[A]\nx=1\ny=2\n".
                    if (keyAux!!.startsWith(secao)) {
                        val campo = keyAux.split("[\\.]+".toRegex())[1]
                        secaoSB.append(campo).append("=").append(item.value).append("\n")
                    }
                }
            }
            // secaoSB is empty when the section was already written, so this appends nothing.
            clsitSB.append(secaoSB)
            secaoSB.setLength(0)

        }
        return clsitSB.toString()

    }

    /**
     * Writes the CLSit file contents.
     *
     * @param fileName The name of the CLSit file.
     * @param fileContent JSON object whose keys are sections holding the fields to set.
     */
    suspend fun writeToFile(fileName: String, fileContent: String) {
        try {
            // Loads the current file first so fields absent from the JSON keep their values.
            readFromFile(fileName)
            val clsitJsonObject =
                JSONObject(fileContent)
            val iterator: Iterator<String> = clsitJsonObject.keys()

            while (iterator.hasNext()) {
                val secao = iterator.next()
                Log.d("FileIniUtils Seção", secao)

                // Every top-level value must be a JSON object; otherwise a JSONException is caught
                // before anything is written.
                val jsonSecao = clsitJsonObject.getJSONObject(secao)

                val secaoIterator = jsonSecao.keys()

                while (secaoIterator.hasNext()) {
                    val field = secaoIterator.next()
                    Log.d("FileIniUtils", "Field:$field")
                    Log.d("FileIniUtils Json", jsonSecao.getString(field))

                    // A JSON null removes the field through the "null" marker of setValue.
                    if (jsonSecao.isNull(field)) {
                        Log.d("IniFileUtils", "Excluindo Field:$field")
                        setValue(secao, field, "null")
                    } else {
                        val string = jsonSecao.getString(field)
                        setValue(secao, field, string)
                    }
                }
                Log.d("FileIniUtils seção 2", secao)

            }
            // The file is rewritten only after every JSON field is merged, so a parse failure
            // leaves it untouched.
            val fileOutputStream =
                context.openFileOutput(fileName, Context.MODE_PRIVATE)
            val s = convertMapToString()
            val bytes = s.toByteArray(StandardCharsets.UTF_8)
            fileOutputStream.use { it.write(bytes) }
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    /**
     * Sets the value of a CLSit file field.
     *
     * @param section The section of the CLSit file.
     * @param field The field of the CLSit file.
     * @param defaultValue The value of the field; "null" removes the field.
     */
    fun setValue(section: String, field: String, defaultValue: String) {
        sbCampo.setLength(0)
        sbCampo.append("[").append(section).append("].").append(field)
        // The literal text "null" deletes the field, so a field can never be stored with that
        // value.
        if (defaultValue.equals("null")) {
            map.remove(sbCampo.toString())
        } else {
            map[sbCampo.toString()] = defaultValue
        }
        val mapText = map.toString()
        Log.d("Result:", mapText)
    }
}
