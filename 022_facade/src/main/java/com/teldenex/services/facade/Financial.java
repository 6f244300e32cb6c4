package com.teldenex.services.facade;

import com.teldenex.commons.data.FinancialData;
import com.teldenex.commons.data.FinancialRecord;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.facade.exception.StorageException;

/**
 * Interface générique associant des données financières aux éléments à PC de travail.
 */
public interface Financial {
    /** Renvoie l'enregistrement financier des coûts. */
    public FinancialRecord getFinancialCostRecord();

    /** Modifie l'enregistrement financier des coûts. */
    public void setFinancialCostRecord(FinancialRecord record)
            throws StorageException, ValidationException;

    /** Calcule les données financières associées als période financières liées au coûts. */
    public FinancialData computeCostData();

    /** Renvoie l'enregistrement financier des revenues. */
    public FinancialRecord getFinancialIncomeRecord();

    /** Modifie l'enregistrement financier des revenues. */
    public void setFinancialIncomeRecord(FinancialRecord record)
            throws StorageException, ValidationException;

    /** Calcule les données financières associées aux revenus. */
    public FinancialData computeIncomeData();
}
