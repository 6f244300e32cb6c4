/*
 * Resource coefficient kind with no members beyond ResourceCoefficient.
 */
package com.teldenex.rcp.simulations.model.services.coefficient;

public interface StockCoefficient extends ResourceCoefficient {

}
