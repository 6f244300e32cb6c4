/*
 * A concrete Coefficient with no fields or methods of its own, implementing DAOCoefficientFolder.
 */
package com.teldenex.core.model.coefficient;

import com.teldenex.services.persistence.dao.coefficient.DAOCoefficientFolder;

public class CoefficientFolder extends Coefficient implements DAOCoefficientFolder {
}
