/*
 * Defines what a pin pad driver offers: start and terminate, flushing, writing raw bytes, and
 * three timed reads (sync, control, data) that each return a read result, plus a stored version
 * string. PinPadDriverFeatures bundles the platform capability flags and the ABECS support level
 * that the driver reports through getFeatures.
 */
package br.com.jaldazo.sitef.android;

interface IPinPadDriver {

    void setCurrentBcVersion( String currentBcVersion );

    String getCurrentBcVersion();

    PinPadDriverFeatures getFeatures();

    void flush();

    int write( byte[] data );

    PinPadDriverReadResult readSyn( int timeout );

    PinPadDriverReadResult readCtrl( int timeout );

    PinPadDriverReadResult readData( int timeout );

    enum AbecsSupportLevel {
        ABECS_SUPPORT_0_NONE( 0 ),
        ABECS_SUPPORT_1_UNENCRYPTED( 1 ),
        ABECS_SUPPORT_2_ENCRYPTED( 2 );

        /**
         * Numeric level, equal to each constant's ordinal: 0, 1 or 2.
         */
        int code;

        AbecsSupportLevel( int code ) {
            this.code = code;
        }
    }

    class PinPadDriverFeatures {

        boolean platformSimulatesGetKey;
        AbecsSupportLevel abecsSupportLevel;
        boolean pinpadSharesScreen;
        boolean platformIsTapOnPhone;
        boolean platformIsClover;

        /**
         * The shorter constructors chain to the full one and set each flag they leave out to
         * false.
         */
        public PinPadDriverFeatures( AbecsSupportLevel abecsSupportLevel, boolean pinpadSharesScreen ) {
            this( abecsSupportLevel, pinpadSharesScreen, false );
        }

        public PinPadDriverFeatures( AbecsSupportLevel abecsSupportLevel, boolean pinpadSharesScreen, boolean platformSimulatesGetKey ) {
            this( abecsSupportLevel, pinpadSharesScreen, platformSimulatesGetKey, false, false );
        }

        public PinPadDriverFeatures( AbecsSupportLevel abecsSupportLevel, boolean pinpadSharesScreen, boolean platformSimulatesGetKey, boolean isTapOnPhone, boolean isClover ) {
            this.abecsSupportLevel = abecsSupportLevel;
            this.pinpadSharesScreen = pinpadSharesScreen;
            this.platformSimulatesGetKey = platformSimulatesGetKey;
            this.platformIsTapOnPhone = isTapOnPhone;
            this.platformIsClover = isClover;
        }

        public AbecsSupportLevel getAbecsSupportLevel() {
            return abecsSupportLevel;
        }
    }

    boolean start();

    void terminate();

}
