/*
 * Declares an abstract class in this package with no members.
 */
package br.com.talrezo.sunmi.ppcomp;

public abstract class SysInfoApiPlaceholder
{
}
