/*
 * A concrete ResourceCoefficient with no state of its own, implementing DAOIllnessCoefficient.
 */
package com.teldenex.core.model.coefficient;

import com.teldenex.services.persistence.dao.coefficient.DAOIllnessCoefficient;

public class IllnessCoefficient extends ResourceCoefficient implements DAOIllnessCoefficient {
}
