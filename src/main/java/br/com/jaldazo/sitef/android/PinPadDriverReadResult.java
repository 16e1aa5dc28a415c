/*
 * Outcome of one driver read: error and completion flags plus data.
 */
package br.com.jaldazo.sitef.android;

public class PinPadDriverReadResult {

    boolean error,complete;
    Object data;
}
