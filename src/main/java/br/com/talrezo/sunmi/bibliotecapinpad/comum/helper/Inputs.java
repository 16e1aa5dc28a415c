package br.com.talrezo.sunmi.bibliotecapinpad.comum.helper;

/**
 * Parts of a command input built by a helper: the command data and the list of EMV tags.
 */
public enum Inputs {
    INPUT,
    TAGS_EMV
}
