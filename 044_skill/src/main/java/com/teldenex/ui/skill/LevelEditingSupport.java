package com.teldenex.ui.skill;

import com.teldenex.rcp.simulations.model.services.level.Level;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;

/**
 * The Class LevelEditingSupport.
 */
public abstract class LevelEditingSupport extends EditingSupport {

	private static final Logger logger = Logger
			.getLogger(LevelEditingSupport.class);

	/**
	 * Can edit.
	 * 
	 * @param element
	 *            the element
	 * @return true, if successful
	 */
	@Override
	protected boolean canEdit(Object element) {
		// Only Level rows are editable; null and every other element type are refused, so
		// subclasses can cast the element to Level.
		if (element == null) {
			return false;
		}
		if ( !(element instanceof Level) ) {
			return false;
		}
		
		
		return true;
	}

	/**
	 * Instantiates a new level editing support.
	 * 
	 * @param viewer
	 *            the viewer
	 */
	public LevelEditingSupport(ColumnViewer viewer) {
		super(viewer);
		logger.info("creates a LevelEditingSupport");
	}
}
