package com.teldenex.biz.model.resource;

import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.reference.Reference;
import com.teldenex.biz.xls.template.IXlsModel;

import java.util.List;

/**
 * Cette interface est implémentée par l'ensemble des entités métier associées
 * aux Ressources.
 */
public interface IAbstractResource extends IBizObject, IXlsModel.AbstractResource {

	/**
	 * @return la source
	 */
	public String getSource();

	/**
	 * @return nom
	 */
	public String getName();

    /**
     * @param name nouveau nom
     */
	void setName(String name);

    /**
     * @return la liste des ressources filles
     */
	public List<IAbstractResource> getResourceChildren();

    /**
     * @return la ressource parent
     */
	public IAbstractResource getResourceParent();

    /**
     * @param reference Nouvelle reference associé à une resource.
     */
    void setReference(Reference reference);

}
