/*
 * A concrete ResourceCoefficient with no state of its own, implementing DAOStockCoefficient.
 */
package com.teldenex.core.model.coefficient;

import com.teldenex.services.persistence.dao.coefficient.DAOStockCoefficient;

public class StockCoefficient extends ResourceCoefficient implements DAOStockCoefficient {
}
