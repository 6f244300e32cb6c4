/*
 * SWT composite for editing a daily schedule held in a ScheduleModel. The user enters a from time
 * and a to time and adds the pair as a PeriodInterval to the model, and can remove intervals
 * picked in a table that shows the model's contents. The constructor builds the widgets, then
 * wires the listeners, then sets the table's content provider. setModel must follow before add or
 * remove can change anything, since both go through the model. After every add, remove or new
 * model, the label beside the table shows the model's hours-in-a-day value.
 */
package com.teldenex.ui.commons.preferences.schedules;

import com.teldenex.rcp.simulations.commons.composite.TimeComposite;
import com.teldenex.ui.commons.preferences.schedules.controller.ScheduleTableContentProvider;
import com.teldenex.ui.commons.preferences.schedules.model.PeriodInterval;
import com.teldenex.ui.commons.preferences.schedules.model.ScheduleModel;
import com.teldenex.ui.commons.resources.Icons;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.joda.time.Period;

public class ScheduleComposite extends Composite {

	private Label infoLabel;
	private Composite infoComposite;
	private Composite tablesComposite;
	private Composite contentComposite;
	private Label fromLabel;
	private Label toLabel;
	private TimeComposite fromComposite;
	private TimeComposite toComposite;
	private TableViewer tableViewer;
	private Composite actionsComposite;
	private Button addButton;
	private Button removeButton;
	private ScheduleModel model;
	private Label unitInADayValue;
	
	/**
	 * Builds the widget tree: a label with the info text on top, then a two-column grid. The
	 * grid's first row holds the time/table column and the button column; its second row holds the
	 * hours-in-a-day caption and its value label.
	 */
	private void init(){
		setLayout(new GridLayout());
		
		final GridData info_composite_gdata = new GridData();
		info_composite_gdata.horizontalAlignment = GridData.FILL;
		info_composite_gdata.grabExcessHorizontalSpace = true;
		info_composite_gdata.verticalAlignment = GridData.BEGINNING;
		infoComposite = new Composite(this, SWT.NONE);
		GridLayout info_composite_layout = new GridLayout();
		info_composite_layout.makeColumnsEqualWidth = true;
		infoComposite.setLayout(info_composite_layout);
		infoComposite.setLayoutData(info_composite_gdata);		
		infoLabel = new Label(infoComposite, SWT.NONE);
		infoLabel.setText(Messages.ScheduleComposite_info);
		
		
		final GridData tables_composite_gdata = new GridData();
		tables_composite_gdata.verticalAlignment = GridData.FILL;
		tables_composite_gdata.grabExcessVerticalSpace = true;
		tablesComposite = new Composite(this, SWT.NONE);
		GridLayout tables_composite_layout = new GridLayout();
		tables_composite_layout.numColumns  = 2;
		tablesComposite.setLayout(tables_composite_layout);
		tablesComposite.setLayoutData(tables_composite_gdata);

		final GridData contentCmp_gdata = new GridData();
		contentCmp_gdata.verticalAlignment = GridData.FILL;
		contentCmp_gdata.grabExcessVerticalSpace = true;
		contentComposite = new Composite(tablesComposite, SWT.NONE);
		GridLayout contentCmp_layout = new GridLayout();
		contentComposite.setLayout(contentCmp_layout);
		contentComposite.setLayoutData(contentCmp_gdata);
		
		// Four columns put the from label, from time editor, to label and to time editor on a
		// single row.
		final Composite timeComposite = new Composite(contentComposite, SWT.NONE);
		GridLayout datetime_layout = new GridLayout();
		datetime_layout.numColumns = 4;
		datetime_layout.marginLeft = -5;
		GridData datetime_gdata = new GridData();
		datetime_gdata.verticalAlignment = SWT.BEGINNING;
		timeComposite.setLayout(datetime_layout);
		timeComposite.setLayoutData(datetime_gdata);

			fromLabel = new Label(timeComposite, SWT.NONE);
			fromLabel.setText(Messages.ScheduleComposite_from);
			fromComposite = new TimeComposite(timeComposite, SWT.NONE);
			
			toLabel = new Label(timeComposite, SWT.NONE);
			toLabel.setText(Messages.ScheduleComposite_to);
			toComposite = new TimeComposite(timeComposite, SWT.NONE);
			
		final GridData table_gdata = new GridData();
		table_gdata.verticalAlignment = GridData.BEGINNING;
		table_gdata.widthHint = 187;
		table_gdata.heightHint = 83;

		// Created without SWT.MULTI, so the table allows one selected row at a time;
		// removeCurrentSelection relies on this when it takes only the first element.
		tableViewer = new TableViewer(contentComposite, SWT.BORDER);
		tableViewer.getControl().setLayoutData(table_gdata);
		tableViewer.getTable().setLinesVisible(true);
		tableViewer.getTable().setHeaderVisible(true);
		
		final TableViewerColumn column1 = new TableViewerColumn(tableViewer,
					SWT.NONE);
		column1.getColumn().setWidth(150);
		column1.getColumn().setText(Messages.ScheduleComposite_interval);
		// Cell text and tooltip are both the interval's toString; any other element gets null.
		column1.setLabelProvider(new ColumnLabelProvider() {
				public String getText(Object element) {
					if(element instanceof PeriodInterval) {
						return ((PeriodInterval)element).toString();
					}
					return null;
				}
				
				public String getToolTipText(Object element) {
					if(element instanceof PeriodInterval) {
						return ((PeriodInterval)element).toString();
					}
					return null;
				}
		});
			
			
		final GridData actions_composite_gdata = new GridData();
		actions_composite_gdata.verticalAlignment = GridData.BEGINNING;
		// Placed in the grid's second column, beside the time/table column.
		actionsComposite = new Composite(tablesComposite, SWT.NONE);
		GridLayout actions_composite_layout = new GridLayout();
		actions_composite_layout.makeColumnsEqualWidth = true;
		actionsComposite.setLayout(actions_composite_layout);
		actionsComposite.setLayoutData(actions_composite_gdata);			
			
			final GridData add_btn_gdata = new GridData();
			addButton = new Button(actionsComposite, SWT.PUSH | SWT.CENTER);	
			addButton.setLayoutData(add_btn_gdata);
			addButton.setImage(Icons.ADD.image());
			addButton.setToolTipText(Messages.ScheduleComposite_add_tp);
			
			final GridData rm_btn_gdata = new GridData();
			removeButton = new Button(actionsComposite, SWT.PUSH | SWT.CENTER);
			removeButton.setLayoutData(rm_btn_gdata);
			removeButton.setImage(Icons.REMOVE.image());
			removeButton.setToolTipText(Messages.ScheduleComposite_remove_tp);
			// Stays disabled until the table reports a selection.
			removeButton.setEnabled(false);
			
			Label unitInADayLabel = new Label(tablesComposite, SWT.NONE);
			unitInADayLabel.setText(Messages.ScheduleComposite_hour_in_a_day+": ");
			unitInADayValue = new Label(tablesComposite, SWT.NONE);
			GridData unitInADayLayout = new GridData();
			unitInADayLayout.horizontalAlignment = SWT.FILL;
			unitInADayLayout.grabExcessHorizontalSpace = true;
			unitInADayValue.setLayoutData(unitInADayLayout);
		// Sizes the composite to the preferred size of the widgets just created.
		pack();
	}

	/**
	 * Must run after init, since it attaches to the buttons and the viewer that init creates.
	 */
	private void addListeners() {
		addButton.addSelectionListener(new SelectionAdapter(){
			// Default selection is routed to widgetSelected, so both events act the same; the
			// remove button does likewise.
			public void widgetDefaultSelected(SelectionEvent event) {
				widgetSelected(event);
			}
			
			public void widgetSelected(SelectionEvent event) {
				addCurrentPeriod();
				updateHoursInADayField();
			}
		});

		removeButton.addSelectionListener(new SelectionAdapter() {
			public void widgetDefaultSelected(SelectionEvent event) {
				widgetSelected(event);
			}
			
			public void widgetSelected(SelectionEvent event) {
				removeCurrentSelection();
				updateHoursInADayField();
			}
		});

		tableViewer.addSelectionChangedListener(new ISelectionChangedListener() {
			
			// Enables removal whenever the viewer reports a non-empty selection.
			public void selectionChanged(SelectionChangedEvent event) {
				if (event.getSelection() !=null && !event.getSelection().isEmpty()) {
					removeButton.setEnabled(true);
				} else {
					removeButton.setEnabled(false);
				}
			}
		});
	}

	public ScheduleComposite(Composite parent, int style) {
		super(parent, style);
		init();
		addListeners();
		// The content provider has to be set before setModel calls setInput, because a JFace
		// viewer rejects input without one.
		initTreeTable();
	}

	/**
	 * Shows the model's label followed by the hour unit in parentheses, e.g. "8 (h)" when the
	 * label is "8" and the unit text is "h". Without a model, the text is left as it is.
	 */
	private void updateHoursInADayField() {
		if (model != null && unitInADayValue!=null) {
			unitInADayValue.setText(model.getHoursInADayLabel()+" ("+com.teldenex.rcp.simulations.commons.Messages.CommonsActivator_h+")");
		}
	}

	private void initTreeTable() {
		tableViewer.setContentProvider(new ScheduleTableContentProvider());
	}
	
	/**
	 * Nothing happens when either time editor returns null. Otherwise the pair is checked twice,
	 * first by PeriodInterval.areValidPeriods on the two periods alone and then by the model, and
	 * each failure shows its own warning.
	 */
	private void addCurrentPeriod() {
		final Period from = fromComposite.getTime();
		final Period to = toComposite.getTime();
		if (from!=null && to !=null) {
			if (PeriodInterval.areValidPeriods(from, to)) {
				final PeriodInterval interval = new PeriodInterval(from,to);
				// Without a model, a valid interval is dropped silently.
				if (model !=null) {
					if (model.isValidPeriodInterval(interval)) {
						model.addInterval(interval);
						tableViewer.refresh();
					} else {
						MessageDialog.openWarning(getShell(), 
								Messages.ScheduleComposite_inv_per_interval_title, 
								Messages.ScheduleComposite_inv_per_interval_message);
					}
				}
			} else {
				MessageDialog.openWarning(getShell(), 
						Messages.ScheduleComposite_inv_per_title, 
						Messages.ScheduleComposite_inv_per_message);
			}
		}
	}
	
	/**
	 * Removes the first selected interval from the model and refreshes the table.
	 */
	private void removeCurrentSelection() {
		if (tableViewer!=null) {
			StructuredSelection selection = (StructuredSelection) tableViewer.getSelection();
			if (selection!=null) {
				Object obj = selection.getFirstElement();
				if (obj instanceof PeriodInterval) {
					PeriodInterval interval = (PeriodInterval) obj;
					model.remove(interval);
					tableViewer.refresh();
					// Disabled right away, because the removed row was the selection.
					removeButton.setEnabled(false);
				}
			}
		}
	}

	/**
	 * A null model is ignored and the previous model is kept. Otherwise the new model becomes the
	 * viewer's input and the hours label is refreshed.
	 */
	public void setModel(ScheduleModel model) {
		if (model!=null) {
			this.model = model;
			tableViewer.setInput(model);
			updateHoursInADayField();
		}
	}
	
	public ScheduleModel getModel() {
		return model;
	}
	
	
	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Control#setEnabled(boolean)
	 */
	public void setEnabled(boolean enabled) {
		// Passes the flag on to the time editors, buttons and table one by one; labels keep their
		// state.
		fromComposite.setEnabled(enabled);
		toComposite.setEnabled(enabled);
		addButton.setEnabled(enabled);
		removeButton.setEnabled(enabled);
		tableViewer.getTable().setEnabled(enabled);
	}
}
