package com.teldenex.biz.model.schedule;

/**
 * Cette interface est implémentée par l'ensemble des entités métier associées à
 * l'ensemble de dossiers de planification.
 */
public interface ModelScheduleFolder extends ModelAbstractSchedule {

    /**
     * Crée un sous dossier associé.
     *
     * @param name Nom du sous dossier de planification associé.
     * @return Le nouveau sous dossier de planification.
     */
    ModelScheduleFolder addModelSchedulerFolderChild(String name);

    /**
     * Ajoute une planification en tant qu'enfant.
     *
     * @param child Planification à ajouter
     */
    void addModelChild(ModelSchedule child);
}
