package com.teldenex.biz.model.resource;

import com.teldenex.biz.ApplicationException;
import com.teldenex.biz.xls.template.IXlsModel;

/**
 * Cette interface est implémentée par l'ensemble des entités métier associées
 * aux Dossiers de Ressources.
 */
public interface IResourceFolder extends IAbstractResource, IXlsModel.ResourceFolder {

    /**
     * @param child Ressource (Ressource folder ou Ressource) à ajouter en tant qu'enfant.
     * @throws ApplicationException Une ressource doit faire partie d'un unique dossier.
     */
    void addResourceAsChild(IAbstractResource child) throws ApplicationException;

    /**
     * Créé un dossier de ressource en tant qu'enfant d'un autre dossier de ressource.
     *
     * @param name Nom du resource dolder.
     * @return Nouvelle dossier de ressource.
     */
    IResourceFolder createResourceFolderAsChild(String name);
}
