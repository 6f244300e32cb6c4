/*
 * Supplies a 65-pixel tree column whose checkbox shows and changes a task's validation state. The
 * label picks a checked, unchecked or partial icon from the task's validation rate. The editor
 * turns a toggle into a validate or devalidate call on the ValidationManager, reached through the
 * task's context, last planner and output manager. When the context has no planner, unchecking
 * invalidates the task directly, while checking only warns that no plan exists.
 */
package com.teldenex.ui.planning.config.panel.priorities;

import com.teldenex.commons.rules.ValidationException;
import com.teldenex.rcp.simulations.commons.colors.ColorFactory;
import com.teldenex.rcp.simulations.commons.jface.tree.IColumnManager;
import com.teldenex.rcp.simulations.commons.jface.tree.IEditableTreeColumn;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.task.Task;
import com.teldenex.rcp.simulations.ui.accessright.RightsManager;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.services.manager.gantt.OutputGanttManager;
import com.teldenex.services.manager.gantt.ValidationManager;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.CellLabelProvider;
import org.eclipse.jface.viewers.CheckboxCellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Shell;

public class TaskValidationColumn implements IEditableTreeColumn {

	private static final Logger logger = Logger.getLogger(TaskValidationColumn.class);

	private static final String TITLE = Messages.NO_PLAN_TITLE_LABEL;

	private static final String MESSAGE = Messages.NO_PLAN_MESSAGE_LABEL;

	/**
	 * Appends a period and a newline after each message, so ["a", "b"] yields "a.\nb.\n". A null
	 * or empty list yields an empty string.
	 */
	private String formatMessages(List<String> messages) {
		StringBuffer buffer = new StringBuffer();
		if (messages != null) {
			for (String message : messages) {
				buffer.append(message);
				buffer.append(".");
				buffer.append("\n");
			}
		}
		return buffer.toString();
	}
	
	@Override
	public EditingSupport getEditingSupport(final ColumnViewer viewer, final IColumnManager manager) {
		return new EditingSupport(viewer) {

			private void validate(boolean val, Task data, ColumnViewer columnViewer) {
				Context c = data.getContext();
				if(c != null){
					Shell shell = columnViewer.getControl().getShell();
					ResourcePlanner p = c.getLastPlanner();
					// A null output manager or validation manager ends the call silently, with no
					// dialog. Only a missing planner reaches the else branch below.
					if (p != null) {
						OutputGanttManager om = p.getOutputManager();
						if (om != null) {
							ValidationManager vm = om.getValidationManager();
							if (vm != null) {
								// The facade's manager answers the number of validated blocks and
								// reports no messages.
								if (val) {
									vm.validate(data.getId());
								} else {
									vm.devalidate(data.getId());
								}
							}
						}
					}else{
						if (!val) {
							try {
								// Both exceptions show their message in a warning; only
								// ModelException is also logged.
								data.invalidate();
							}  catch(ModelException e) {
								logger.error(e);
								MessageDialog.openWarning(shell, TITLE, e.getMessage());
							}catch(ValidationException e2) {
								MessageDialog.openWarning(shell, TITLE, e2.getMessage());
							}
						} else { // Plan not calculated
							MessageDialog.openWarning(shell, TITLE, MESSAGE);
						}
					}
				}else{
					logger.error("context == null");
				}
			}

			// Requires both edition rights on the task and the global validation right. Non-Task
			// rows are never editable.
			@Override
			protected boolean canEdit(Object element) {

				if (element instanceof Task && RightsManager.isEditionActionsAllowed((Task)element) ) {
					if(RightsManager.isValidationAllowed()) {
						return true;
					}
					return false;
				}
				else {
					return false;
				}
			} 
			@Override
			protected CellEditor getCellEditor(Object element) {
				return new CheckboxCellEditor((Composite) (viewer.getControl()));
			}
			@Override
			protected Object getValue(Object element) {
				if(element instanceof Task) {
					// Any rate above zero counts as checked, so a partly validated task starts
					// ticked. The checkbox editor toggles that value, so clicking it sends false
					// and devalidates the task.
					if(((Task)element).getValidationRate()>0) {
						return true;
					}else {
						return false;
					}
				}
				return false;
			}

			@Override
			protected void setValue(Object element, Object value) {
				if(element instanceof Task) {
					Task data = (Task)element;
					// The editor value is assumed to be a Boolean; unboxing a null would throw.
					boolean val = (Boolean)value;
					validate(val, data, viewer);
					// Refreshes the whole viewer rather than just this row, so every row's icon
					// and value are reread after the change.
					this.getViewer().refresh();
				}
			}
		};
	}




	@Override
	public CellLabelProvider getLabelProvider(final IColumnManager manager) { 
		return new ColumnLabelProvider() {
			@Override
			public String getText(final Object element) {
				// Null text leaves the cell showing only the icon.
				return null;
			}

			@Override
			public Image getImage(Object element) {
				if (element instanceof Task) {
					// A rate of exactly 1 gives the checked icon and exactly 0 the unchecked one.
					// Any other rate, such as a partial one, gives the mixed icon.
					if(((Task)element).getValidationRate() == 1) {
						return TIcon.CHECKED.image();
					}else if(((Task)element).getValidationRate() == 0) {
						return TIcon.UNCHECKED.image();
					}else {
						return TIcon.MIDCHECKED.image();
					}
				}
				return super.getImage(element);
			}

			@Override
			public Color getBackground(Object element) {
				return ColorFactory.getBackgroundColor(element);
			}

			@Override
			public Color getForeground(Object element) {
				return ColorFactory.getForegroundColor(element);
			}
		};
	}

	@Override
	public int getStyle() {
		return SWT.RIGHT;
	}

	@Override
	public String getTitle() {
		return Messages.PROJECT_COLUMN_TITLE_VALIDATION;
	}

	public String getTitleTooltip(){
		return Messages.PROJECT_COLUMN_TOOLTIP_VALIDATION;
	}
	@Override
	public int getWidth() {
		return 65;
	}

}
