/*
 * Implements IBarcode only by keeping the CliSiTefI instance it receives, and adds no methods.
 */
package br.com.jaldazo.sitef.android;

import br.com.jaldazo.sitef.android.modules.IBarcode;

final class ModuleBarcode implements IBarcode {

    private CliSiTefI clisitefi;

    public ModuleBarcode( CliSiTefI clisitefi ) {
        this.clisitefi = clisitefi;
    }
}
