/*
 * A concrete TaskCoefficient with no state of its own, implementing DAOIntensityCoefficient.
 */
package com.teldenex.core.model.coefficient;

import com.teldenex.services.persistence.dao.coefficient.DAOIntensityCoefficient;

public class IntensityCoefficient extends TaskCoefficient implements DAOIntensityCoefficient {
}
