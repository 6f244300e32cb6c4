/*
 * Provides inline renaming of calendars and coefficients in a column viewer. canEdit applies the
 * rename rights and rules on where a node sits in the tree, and getValue supplies the current
 * name. setValue trims the typed text, renames the node, refreshes its row and announces the
 * change as a NAME PropertyUpdateEvent tagged with the ID given through setID.
 */
package com.teldenex.rcp.simulations.ui.std.views.filter.capacity.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.StringCellEditor;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.calendar.Calendar;
import com.teldenex.rcp.simulations.model.services.coefficient.Coefficient;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;

public class CapacityManagerEditingSupport extends EditingSupport {
	
	private static final Logger logger = Logger.getLogger(CapacityManagerEditingSupport.class);
	private String ID;
	
	private void refresh(Object element) {
		if (element == null) {
			return;
		}
		
		final ColumnViewer viewer = getViewer();
		if (viewer != null) {
			viewer.refresh(element);
		}		
	}		

	/**
	 * A Calendar needs a parent and the rename right. A Coefficient needs the rename right, a
	 * parent and a grandparent, so a coefficient directly under a root coefficient cannot be
	 * renamed. Every other element returns false.
	 */
	@Override
	protected boolean canEdit(Object element) {		
		if (element != null) {
			if (element instanceof Calendar) {
				final Calendar calendar = (Calendar)element;				
				
				if (calendar.getParent() == null || !RightsManager.isRenameCalendarAllowed(calendar)) {
					return false;
				}
				
				return true;
			}
			
			if (element instanceof Coefficient) {
				final Coefficient coefficient = (Coefficient)element;
				final Coefficient parent = coefficient.getParent();
				
				if (!RightsManager.isRenameCoefficientAllowed(coefficient)) {
					return false;
				}				

				if (parent == null) {
					return false;
				}
				
				final Coefficient rootCoeff = parent.getParent();

				if (rootCoeff == null) {
					return false;
				}				
				
				return true;
			}
		}
		
		return false;
	}

	@Override
	protected CellEditor getCellEditor(Object element) {
		final ColumnViewer viewer = getViewer();
		if (viewer != null) {
			final Control control = viewer.getControl();
			if ((control != null) && (control instanceof Composite)) {
				return new StringCellEditor((Composite)control);
			}
		}
		
		return null;
	}

	@Override
	protected Object getValue(Object element) {
		if (element != null) {
			if (element instanceof Calendar) {
				return ((Calendar)element).getName();								
			}
			
			if (element instanceof Coefficient) {
				return ((Coefficient)element).getName();
			}
		}
		
		return null;
	}

	/**
	 * Supplies the context for the rename event; returns null for any node that is neither a
	 * Calendar nor a Coefficient.
	 */
	private Context getContext(Object element) {
		if (element instanceof Calendar) {
			return ((Calendar)element).getContext();
		}
		
		if (element instanceof Coefficient) {
			return ((Coefficient)element).getContext();
		}
		
		return null;
	}

	@Override
	protected void setValue(Object element, Object newValue) {
		if ((element != null) && (newValue != null) && (newValue instanceof String)) {
			if (element instanceof INode) {
				INode node = (INode)element;
				String name = node.getName();				
				final String newName = ((String)newValue).trim();				
				
				try {
					logger.info("node.setName(name)");
					node.setName(newName);
					refresh(element);
					
					EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(ID, getContext(node), node, PropertyType.NAME.toString(), name, newName));
				} catch (ModelException e) {
					e.printStackTrace();
					logger.error("model exception error", e);
					ExceptionHandler.showDialog(e, e.getMessage());					
				}
			}
		}
	}

	public CapacityManagerEditingSupport(ColumnViewer viewer) {
		super(viewer);
		logger.info("creates a CapacityManagerEditingSupport");
	}
	
	public void setID(String id) {
		ID = id;
	}
	
	public String getID() {
		return ID;
	}
}
