/*
 * Declares an empty interface with no methods, so implementers gain no behavior.
 */
package com.teldenex.rcp.simulations.product;

public interface TeldeNexProduct
{
}
