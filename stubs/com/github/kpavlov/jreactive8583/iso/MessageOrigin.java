// Stand-in for jreactive8583's MessageOrigin (library 1.4.0 is not served by Maven Central):
// only the origin the app names.
package com.github.kpavlov.jreactive8583.iso;

public enum MessageOrigin {
    OTHER
}
