/*
 * Model object that links to a target object under a relation name, with an adjustable weight and
 * removal relative to a source object.
 */
package com.teldenex.services.persistence;

import com.teldenex.services.persistence.dao.DAOModelObject;

public interface Relation extends DAOModelObject {

	DAOModelObject getObjTo();

	String getObjToId();

	String getRelation();

	double getWeight();

	void setWeight(double weight);

	boolean delete(DAOModelObject objfrom);
}
