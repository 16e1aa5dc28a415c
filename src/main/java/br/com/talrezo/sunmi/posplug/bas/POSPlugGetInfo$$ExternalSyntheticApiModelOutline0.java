/*
 * Declares an empty abstract class with no members or behaviour.
 */
package br.com.talrezo.sunmi.posplug.bas;

public abstract class POSPlugGetInfo$$ExternalSyntheticApiModelOutline0 {}
