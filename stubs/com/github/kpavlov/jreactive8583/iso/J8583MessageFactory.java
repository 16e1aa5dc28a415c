// Stand-in for jreactive8583's J8583MessageFactory (library 1.4.0 is not served by Maven Central):
// makes the app's ISO 8583 messages with j8583's MessageFactory, as ASCII text with a hex bitmap
// in ISO-8859-1, the form in which the app parses the AGT replies (Iso8583Util.parseMsg).
package com.github.kpavlov.jreactive8583.iso;

import com.solab.iso8583.IsoMessage;
import com.solab.iso8583.MessageFactory;

public class J8583MessageFactory {

    private final MessageFactory<IsoMessage> messageFactory = new MessageFactory<>();

    /** V1987 and OTHER leave the message type as the caller gives it (version digit 0). */
    public J8583MessageFactory(ISO8583Version isoVersion, MessageOrigin role) {
        messageFactory.setCharacterEncoding("ISO-8859-1");
    }

    /** A message of the given type (the full MTI, e.g. 0x0800), with no fields set. */
    public IsoMessage newMessage(int type) {
        return messageFactory.newMessage(type);
    }
}
