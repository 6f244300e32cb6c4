package com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.model;

import com.teldenex.rcp.simulations.model.services.entity.INode;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * This class is a model for this feature. It contains nodes.
 * 
 * @param <E> The nodes type
 */
public class TreeTableManagerModel<E extends INode> implements ITreeTableManagerModel<E> {
	
	/**
	 * The logger
	 */
	private final static Logger logger = Logger.getLogger(TreeTableManagerModel.class);
	
	/**
	 * The roots
	 */
	private final List<E> roots;
	
	/**
	 * Constructor.
	 * @param roots The roots
	 */
	public TreeTableManagerModel(final List<E> roots) {
		logger.info("creates a TreeTableManagerModel, roots : " + roots);
		if (roots != null) {
			// The caller's list is kept, not copied, so setRoots, addRoot and the caller's own
			// reference all change the same list.
			this.roots = roots;
		} else {
			logger.error("roots == null, replaced by an empty list");
			this.roots = new ArrayList<E>();
		}
	}
	
	/**
	 * Constructor.
	 * @param root A root (can be null).
	 */
	public TreeTableManagerModel(final E root) {
		logger.info("creates a TreeTableManagerModel, root : " + root);
		roots = new ArrayList<E>();
		if (root != null) {
			logger.info("add root : " + root + " in the roots list");
			roots.add(root);
		} else {
			logger.error("root == null");
		}
	}
	
	/**
	 * Constructor.
	 */
	public TreeTableManagerModel() {
		logger.info("creates a TreeTableManagerModel (roots list is empty)");
		// Every constructor assigns a non-null list, so roots is never null afterwards.
		roots = new ArrayList<E>();
	}

	/**
	 * @param ls the roots to add
	 */
	public void setRoots(final List<E> ls) {
		// The list this model holds (for example from getRoots) is kept as it is. Otherwise clearing
		// comes first, so setRoots(null) leaves the model empty rather than unchanged.
		if (ls == this.roots) {
			return;
		}
		this.roots.clear();
		if (ls != null) {
			roots.addAll(ls);
		} else {
			logger.error("ls == null");
		}
	}
	
	/**
	 * @param root that must be set to this model
	 */
	public void setRoot(final E root) {
		// setRoot(null) empties the model, because clear runs before addRoot rejects the null.
		roots.clear();
		addRoot(root);
	}
	
	/**
	 * @param root that must be added to this model
	 */
	public void addRoot(final E root) {
		if (root != null) {
			// Duplicates are rejected by equals() only here; a list given to the list constructor
			// or to setRoots may still hold duplicates.
			if (!roots.contains(root)) {
				roots.add(root);
			}
		} else {
			logger.error("root == null");
		}
	}
	
	/**
	 * {@inheritDoc}
	 */
	public List<E> getRoots() {
		// Returns the live list, so changes made by the caller change the model.
		return roots;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public E getFirstRoot() {
		// roots is never null after construction, so only the size test decides the result; an
		// empty model gives null.
		if ((roots != null) && (roots.size() > 0)) {
			return roots.get(0);
		}
		return null;
	}
}
