package com.teldenex.services.facade;

import com.teldenex.services.facade.exception.StorageException;

/** Toutes les extensions du rayon efficience sont indiquées ici. */
public interface EfficiencyCoefficient extends ResourceCoefficient {

    /** Clone le coefficient. */
    public EfficiencyCoefficient clone();

    /** Est-ce que la courbe de ressource est cyclique ? */
    public boolean isCyclic();

    /** Modifie l'état de cyclicité de la courbe. */
    public void setCyclic(boolean cyclic) throws StorageException;

}
