/*
 * Provides the progression column's cells: the label provider shows a task's progress rate as a
 * percentage, and the editing support lets single, non-recurrent tasks take a new percentage. Both
 * go through getProgress, so the editor starts from the displayed text. An accepted edit stores a
 * fraction, fires an update event, refreshes the viewer and may record the last edited column.
 */
package com.teldenex.ui.task.progression.col;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.DoubleCellEditor;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.commons.jface.viewers.CustomTreeviewer;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.task.Milestone;
import com.teldenex.rcp.simulations.model.services.task.RecurrentTask;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;

public class ProgressionColumnManager extends AbstractColumnManager {
	
	/**
	 * Column position used on refresh; the last edited column is recorded only when this is not
	 * -1, and it stays 0 until setIndex is called.
	 */
	private int index;

	/**
	 * Constructor.
	 * @param viewer the viewer
	 */
	public ProgressionColumnManager(ColumnViewer viewer) {
		super(viewer);
	}

	/**
	 * @param viewer the viewer
	 * @return the editing support
	 */
	protected EditingSupport createEditingSupport(final ColumnViewer viewer) {
		try
		{
			return new EditingSupport(viewer) {
				
				@Override
				protected boolean canEdit(Object element) {
						// Recurrent tasks are also SingleTask instances, so they must be excluded
						// explicitly.
						if(element instanceof SingleTask && !(element instanceof RecurrentTask)){
							return true;
						}
					return false;
				}
	
				private CellEditor cellEditor;
	
				@Override
				protected CellEditor getCellEditor(Object element) {
					// One editor is created lazily and reused for every row.
					if (cellEditor == null) {
						cellEditor = new DoubleCellEditor((Composite) viewer.getControl());
					}
					return cellEditor;
				}
	
				@Override
				protected Object getValue(Object element) {
					return getProgress(element);
				}
	
				@Override
				protected void setValue(Object element, Object value) {
					try{
						if(element instanceof SingleTask){
							SingleTask task = (SingleTask) element;
							double previous = task.getProgressRate();
							// A null value makes value.toString() throw, which the catch below
							// reports.
							Double rate = LocaleHelper.parseDouble(value.toString());
							// Input is a percentage; "75" passes the check and is stored as 0.75,
							// while values outside 0 to 100 are dropped without feedback.
							if(rate >= 0 && rate <= 100){
								task.forceProgressRate(rate / 100);
								if(!isSame(value, previous)) {
									// The event is fired only when isSame reports a change, after
									// the rate has already been stored.
									EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent("com.teldenex.ui.task.panel.manager", task.getContext(), task, "duration", null, null)); //$NON-NLS-1$ //$NON-NLS-2$
								}
								ColumnViewer v = getViewer();
								if( v != null) {
									v.refresh();
									
									if (index != -1 && getViewer() instanceof CustomTreeviewer) {
										((CustomTreeviewer) getViewer()).setLastEditedColumn(index);
									}
								}
							}							
						}				
					} catch( Exception e) {
						ExceptionHandler.showDialog(e);
					}
				}
	
			};
		} catch( Exception e) {
			ExceptionHandler.showDialog(e);
		}
		
		// Reached only when building the editing support threw, so callers then get null.
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	protected CellLabelProvider createLabelProvider() {
		return new AbstractLabelProvider(){
			@Override
			public String getText(Object element) {
				return getProgress(element);
			}
	
			@Override
			public String getToolTipText(Object element) {
				return null;
			}
	
			@Override
			public Color getForeground(Object element) {
				return TColor.BLACK.color();
			}			
		};
	}

	/**
	 * @param element 
	 * @return the formatted progression percentage string
	 */
	private static String getProgress(Object element) {
		if(element instanceof Task){
			Task task = (Task)element;
			if((!(task instanceof Milestone)) && (!task.isDeleted())){
				// Converts the fraction to a percentage in the default locale, so 0.4567 shows as
				// "45.67" or "45,67".
				return String.format("%.2f", task.getProgressRate() * 100); //$NON-NLS-1$
			}
		}
		// Non-tasks, milestones and deleted tasks show an empty cell, and an edit on such a row
		// starts from empty text.
		return ""; //$NON-NLS-1$
	}
	
	public void setIndex(int index) {
		this.index = index;
	}
}
