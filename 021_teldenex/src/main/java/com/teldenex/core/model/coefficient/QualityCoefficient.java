/*
 * A concrete TaskCoefficient with no state of its own, implementing DAOQualityCoefficient.
 */
package com.teldenex.core.model.coefficient;

import com.teldenex.services.persistence.dao.coefficient.DAOQualityCoefficient;

public class QualityCoefficient extends TaskCoefficient implements DAOQualityCoefficient {
}
