/*
 * A TaskCoefficient whose clone is narrowed to return a QualityCoefficient.
 */
package com.teldenex.services.facade;

public interface QualityCoefficient extends TaskCoefficient {

    QualityCoefficient clone();
}
