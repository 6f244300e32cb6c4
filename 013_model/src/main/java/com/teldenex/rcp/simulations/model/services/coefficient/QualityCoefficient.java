/*
 * Task coefficient kind that adds nothing to TaskCoefficient.
 */
package com.teldenex.rcp.simulations.model.services.coefficient;

public interface QualityCoefficient extends TaskCoefficient {

}
