/*
 * Implements IPinPad only by keeping the CliSiTefI instance it receives, and adds no methods.
 */
package br.com.jaldazo.sitef.android;

import br.com.jaldazo.sitef.android.modules.IPinPad;

final class ModulePinPad implements IPinPad {

    private CliSiTefI clisitefi;

    public ModulePinPad( CliSiTefI clisitefi ) {
        this.clisitefi = clisitefi;
    }
}
