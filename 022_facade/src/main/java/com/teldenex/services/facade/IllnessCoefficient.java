package com.teldenex.services.facade;

/**
 * Resource coefficient whose clone returns an IllnessCoefficient rather than a plain Coefficient.
 */
public interface IllnessCoefficient extends ResourceCoefficient {

    /** Clone l'instance de ce coefficient de maladie. */
    public IllnessCoefficient clone();

}
