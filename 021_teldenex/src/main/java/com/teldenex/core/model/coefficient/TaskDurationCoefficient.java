/*
 * A concrete ConstantCoefficient subtype with no members of its own, implementing
 * DAOTaskDurationCoefficient.
 */
package com.teldenex.core.model.coefficient;

import com.teldenex.services.persistence.dao.coefficient.DAOTaskDurationCoefficient;

public class TaskDurationCoefficient extends ConstantCoefficient implements DAOTaskDurationCoefficient {
}
