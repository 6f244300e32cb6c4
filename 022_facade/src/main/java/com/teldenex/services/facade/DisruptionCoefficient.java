package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.ServiceException;

import org.joda.time.Duration;

/**
 * Interface générique implémentée par les coefficients de disruptions de tâches.
 */
public interface DisruptionCoefficient extends TaskCoefficient {

    /** Renvoie la durée totale du passage. Prend en compte les différentes boucles... */
    public Duration getTotalDuration();

    /** Modifie la durée totale du passage. */
    public void setTotalDuration(Duration duration) throws ServiceException;

    /** Copie l'instance de ce coefficient, sans les liens hiérarchiques. */
    public DisruptionCoefficient clone();
}
