/*
 * Declares an empty interface with no methods or constants to implement.
 */
package com.teldenex.rcp.simulations.model.services.financial;

public interface Financial
{
}
