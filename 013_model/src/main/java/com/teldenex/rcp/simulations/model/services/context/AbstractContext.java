package com.teldenex.rcp.simulations.model.services.context;

import com.teldenex.commons.enums.user.Rights;
import com.teldenex.rcp.simulations.model.services.Restricted;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.user.UserLock;
import com.teldenex.rcp.simulations.model.validators.IValidateable;

/**
 * Every node of the context tree is also validateable and carries access restrictions.
 */
public interface AbstractContext extends INode<AbstractContext>, IValidateable, Restricted {

	/**
	 * Name of the tree's root node.
	 */
	String ROOT_NAME = "MyBases";

	int getContextCount();

	Base getBase();

	boolean isReadOnly();

	String getModel();

	void setModel(String jsonModel);

	/**
	 * Get the lock corresponding to the node
	 */
	UserLock getLock();

	/**
	 * get the user rights corresponding to the base
	 */
	Rights getUserRights();
}
