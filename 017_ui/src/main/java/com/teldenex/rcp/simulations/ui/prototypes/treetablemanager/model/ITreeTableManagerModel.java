package com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.model;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import java.util.List;

/**
 * Read-only access to a tree model whose top-level entries are nodes of type E.
 */
public interface ITreeTableManagerModel<E extends INode> {
	
	/**
	 * @return the roots
	 */
	public List<E> getRoots();
	
	/**
	 * @return the first root, or null if the model contains no roots.
	 */
	public E getFirstRoot();

}
