/*
 * Empty interface that declares no methods, so implementers owe no behavior.
 */
package br.com.jaldazo.sitef.android.modules;

public interface IPinPad {
}
