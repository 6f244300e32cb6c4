package com.teldenex.biz.model.coefficient;

/**
 * Cette interface représente un Coefficient métier.
 */
public interface ModelStaticCoefficient extends ModelAbstractCoefficient {
}
