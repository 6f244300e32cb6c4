/*
 * Shows and edits a task's minimum allocation quantity as a number in days or hours, following the
 * time-unit preference, while the task stores it as milliseconds. The label provider and the
 * editor's getValue both format through getMinAllocationQuantity. setValue parses the entry back
 * through setMinAllocationQuantityValue, fires a property update event when the value changed, and
 * refreshes the viewer. The index set by setIndex is passed to a CustomTreeviewer as the last
 * edited column.
 */
package com.teldenex.ui.planning.config.minquantity.column;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.rcp.simulations.commons.DurationUnit;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.jface.celleditors.DoubleCellEditor;
import com.teldenex.rcp.simulations.commons.jface.viewers.AbstractColumnManager;
import com.teldenex.rcp.simulations.commons.jface.viewers.CustomTreeviewer;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.task.SingleTask;
import com.teldenex.ui.commons.rcp.jface.provider.AbstractLabelProvider;

import java.text.ParseException;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.widgets.Composite;
import org.joda.time.Duration;

public class MinAllocationQuantityColumnManager extends AbstractColumnManager
{
	private static final Logger logger = Logger.getLogger(MinAllocationQuantityColumnManager.class);
	/**
	 * Column position reported after an edit; -1 skips that step, and it stays 0 until setIndex is
	 * called.
	 */
	private int index;
	
	public MinAllocationQuantityColumnManager(ColumnViewer columnViewer)
	{
		super(columnViewer); 
	}

	@Override
	protected EditingSupport createEditingSupport(ColumnViewer viewer)
	{
		try
		{
			return new EditingSupport(viewer)
			{
				@Override
				protected boolean canEdit(Object element)
				{
					// Rows that are not tasks cannot be edited.
					return element instanceof SingleTask;
				}
				
				@Override
				protected CellEditor getCellEditor(Object element)
				{
					return new DoubleCellEditor((Composite) viewer.getControl());
				}
	
				@Override
				protected Object getValue(Object element)
				{
					return getMinAllocationQuantity(element);
				}
	
				@Override
				protected void setValue(Object element, Object value)
				{
					try
					{
						if (element instanceof SingleTask)
						{
							SingleTask singleTask = (SingleTask) element;

							// Captured before the write so the change check below compares against
							// the stored milliseconds.
							long oldValue = singleTask.getMinAllocationQuantity();

							setMinAllocationQuantityValue(singleTask, value);
						
							// The update event is fired only when isSame reports a difference, so
							// an unchanged commit refreshes the viewer without notifying
							// listeners.
							if ( ! isSame(value, oldValue))
							{
								EventDispatcher.getInstance().fireGlobalEvent(
															new PropertyUpdateEvent(
																"com.teldenex.ui.task.panel.manager", 
																singleTask.getContext(),
																singleTask,
																"min alloc quantity",
																null, null));
							}
							
							// Refresh the viewer
							ColumnViewer columnViewer = getViewer();
							if (columnViewer != null)
							{
								columnViewer.refresh();
	
								if(index != -1 && getViewer() instanceof CustomTreeviewer){
									((CustomTreeviewer)getViewer()).setLastEditedColumn(index);
								}
							}
						}
					}
					catch (Exception e)
					{
						// Errors from storing, dispatching or refreshing are shown in a dialog
						// instead of propagating out of the editor.
						ExceptionHandler.showDialog(e);
					}
				}
			};
		}
		catch (Exception e)
		{
			ExceptionHandler.showDialog(e);
		}

		return null;
	}
	
	private void setMinAllocationQuantityValue(SingleTask singleTask, Object value)
	{
		// Values that are not strings, and a null task, leave the task unchanged.
		if (singleTask != null && value instanceof String)
		{
			// An empty entry is treated as zero, which the label then shows as the default text.
			if(((String) value).isEmpty()){
				value="0";
			}
			
			try 
			{
				double durationString = LocaleHelper.parseDouble((String) value);
				
				// The number is read in the unit the preference selects; any preference other than
				// DAY means hours.
				DurationUnit du ;
				if(CommonsActivator.getTimeUnitPreference().equals(TimeUnit.DAY)){
					du = DurationUnit.DAY;
				}
				else{
					du = DurationUnit.HOUR;
				}
				Duration duration = DurationUnit.convertToDuration(durationString,du);
				singleTask.setMinAllocationQuantity(duration.getMillis());
			} 
			catch (ParseException e) 
			{
				logger.error("Error on parsing string"+e);
			}
			
		}	
	}
	@Override
	protected CellLabelProvider createLabelProvider()
	{
		return new AbstractLabelProvider()
		{	
			public String getText(Object element)
			{
				return getMinAllocationQuantity(element);
			}
			
			public String getToolTipText(Object object)
			{
				return null;
			}
			
			public Color getForeground(Object element)
			{
				return TColor.BLACK.color();
			}
		};
	}

	private static String getMinAllocationQuantity(Object element)
	{
		// Returns an empty string for non-task rows, deleted tasks and a null value, so such cells
		// stay blank.
		String stringValue="";
		if (element instanceof SingleTask)
		{
			SingleTask t = (SingleTask) element;
			if (! t.isDeleted())
			{
				Long val = t.getMinAllocationQuantity();
				if (val != null)
				{
					// Zero is shown as the localized default text rather than as a number.
					if(val==0){
						return Messages.MinAllocationQuantityColumnManager_default;
					}
					Duration duration= new Duration(val);
					DurationUnit du;
					if(CommonsActivator.getTimeUnitPreference().equals(TimeUnit.DAY)){
						du = DurationUnit.DAY;
					}
					else{
						du = DurationUnit.HOUR;
					}
					 // Non-zero milliseconds are converted to days or hours per preference and
					 // formatted by LocaleHelper with argument 1.
					 stringValue=LocaleHelper.formatDouble(DurationUnit.convertToUnit(duration,du),1);									
				}
			}
		}
		return stringValue;
	}

	public void setIndex(int i) {
		index = i;
	}
	
}
