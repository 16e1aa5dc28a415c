/*
 * Builds a j8583 MessageFactory from an XML InputSource with the inherited parse. A null source is
 * only logged, so the caller gets a factory with no parsed configuration instead of an exception.
 */
package br.com.pridalia.possitefandroid.model.agt

import android.util.Log
import com.solab.iso8583.IsoMessage
import com.solab.iso8583.MessageFactory
import com.solab.iso8583.parse.ConfigParser
import java.io.IOException
import org.xml.sax.InputSource

object ConfigParserMod : ConfigParser() {

    @Throws(IOException::class)
    fun createFromInputStream(ins: InputSource?): MessageFactory<IsoMessage> {
        var mfact = MessageFactory<IsoMessage>()
        if(ins != null)
            parse(mfact, ins)
        else
            Log.e(ConfigParserMod::class.java.name, "ISO8583 Input stream is null")
        return mfact
    }
}
