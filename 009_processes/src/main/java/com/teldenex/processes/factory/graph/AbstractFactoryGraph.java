package com.teldenex.processes.factory.graph;

import com.teldenex.processes.facade.process.ProcessStatus;
import com.teldenex.processes.gate.main.IProcessStatus;

/**
 * Status starts as MARGIN_COMPLETED and subclasses overwrite it while building, so getStatus
 * reports the outcome of the last build.
 */
public abstract class AbstractFactoryGraph implements IProcessStatus {

    /**
     * Champ <code>status</code> : Le status de la classe
     */
    protected ProcessStatus status = ProcessStatus.MARGIN_COMPLETED;


    /**
      * Méthode de fin d'exécution<br>
      * Libére les ressources de la classe / Termine les traitements en cours
      */
    public abstract void terminate();

    /**
     * @see com.teldenex.processes.gate.main.IProcessStatus#getStatus()
     */
    @Override
    public ProcessStatus getStatus() {
        return this.status;
    }


}
