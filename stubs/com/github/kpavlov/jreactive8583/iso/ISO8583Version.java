// Stand-in for jreactive8583's ISO8583Version (library 1.4.0 is not served by Maven Central):
// only the version the app names.
package com.github.kpavlov.jreactive8583.iso;

public enum ISO8583Version {
    V1987
}
