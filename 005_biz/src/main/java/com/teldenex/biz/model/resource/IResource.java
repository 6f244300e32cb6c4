package com.teldenex.biz.model.resource;

import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.xls.template.IXlsModel;

/**
 * Cette interface est implémentée par l'ensemble des entités métier associées
 * aux Ressources.
 */
public interface IResource extends ISimpleResource, IXlsModel.Resource {

    /**
     * @param schedule calendrier d'affectation que la ressource doit suivre.
     */
    void addModelSchedule(ModelSchedule schedule);

}
