/*
 * Builds the container detail view: a one-column grid with a toolbar row on top and, below it, a
 * sash form holding the summary table and the resource manager side by side. The toolbar row shows
 * a read-only selection text, a help tool item, a help video button and the dates selector. Once
 * the widgets exist, a controller is created around this view. Later calls to set the model or to
 * recalculate capacity columns are passed on to that controller, and other code reaches the child
 * widgets through the getters.
 */
package com.teldenex.ui.task.panel.details.container.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;
import com.teldenex.ui.task.panel.details.container.controller.ContainerDetailController;
import com.teldenex.ui.task.panel.details.container.model.IContainerDetailModel;
import com.teldenex.ui.task.panel.details.container.resourcesmanager.view.RMComposite;
import com.teldenex.ui.task.panel.details.container.summary.view.SummaryComposite;
import com.teldenex.ui.task.panel.details.container.view.toolbar.datesSelection.DatesSelectorToolbar;

import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.SashForm;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.events.SelectionListener;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;
import org.joda.time.Interval;

/**
 * The global composite of the Container Detail View
 */
public class ContainerDetailComposite extends Composite {

	// The labels
	private static final String			NO_SELECTION_LABEL			= Messages.ContainerDetailComposite_no_selection;
	private static final String			SELECTION_LABEL				= Messages.ContainerDetailComposite_current_selection;

	/**
	 * The sashform so that the {@link SummaryComposite} and the
	 * {@link RMComposite} are separated by a resize bar.
	 */
	private SashForm sashForm;

	private Label						selectionLabel;

	private Composite spacerComposite;

	/**
	 * Read-only field that starts with the no-selection text; getSelectionText hands it out so
	 * other code can replace that text.
	 */
	private Text							selectionText;

	/**
	 * This composite maintains the selection tool bar : it contains a
	 * {@link Label} which corresponds to the selection mode, and a
	 * {@link Text} which holds information about the currently selected
	 * generics.
	 */
	private Composite toolbarComposite;

	/** The resource manager of the simulations */
	private RMComposite					rMComposite;

	/** The container detail summary */
	private SummaryComposite			summaryComposite;

	// The controller that is used
	private ContainerDetailController	controller;

	/** The toolbar selecting the dates for the Resource Manager table and the Summary Table */
	private DatesSelectorToolbar datesSelectorToolbar;

	private HelpVideoSWTButton helpVideoButton;

	private ToolBar toolbar;

	private ToolItem helpTI;

	/**
	 * Builds every child in order. If any step throws, the exception is printed and the rest of
	 * the method is skipped, so fields assigned after that step stay null.
	 */
	private void initGUI() {
		try {

			GridLayout gridLayout2 = new GridLayout();
			gridLayout2.makeColumnsEqualWidth = true;
			gridLayout2.horizontalSpacing = 0;
			gridLayout2.marginHeight = 0;
			gridLayout2.marginWidth = 0;
			gridLayout2.verticalSpacing = 0;

			// No column count is set, so the default single column stacks the toolbar row above
			// the sash form.
			this.setLayout(gridLayout2);
			this.toolbarComposite = new Composite(this, SWT.NONE);
			GridLayout toolbarCompositeLayout = new GridLayout();
			toolbarCompositeLayout.horizontalSpacing = 0;
			toolbarCompositeLayout.marginHeight = 0;
			toolbarCompositeLayout.marginWidth = 0;
			toolbarCompositeLayout.marginLeft = 2;
			toolbarCompositeLayout.verticalSpacing = 0;
			// GridLayout fills cells in the order controls are created, so the constructor calls
			// below set the left-to-right order of the toolbar row.
			toolbarCompositeLayout.numColumns = 7;
			GridData compositeLayoutData = new GridData();
			compositeLayoutData.verticalAlignment = GridData.BEGINNING;
			compositeLayoutData.horizontalAlignment = GridData.FILL;
			compositeLayoutData.grabExcessHorizontalSpace = true;
			// Fills the width but only takes its preferred height, leaving the extra vertical
			// space to the sash form.
			this.toolbarComposite.setLayoutData(compositeLayoutData);
			this.toolbarComposite.setLayout(toolbarCompositeLayout);
			this.selectionLabel = new Label(this.toolbarComposite, SWT.NONE);
			this.selectionLabel.setText(SELECTION_LABEL);
			this.selectionText = new Text(this.toolbarComposite, SWT.BORDER);
			GridData selectionTextLData = new GridData();
			selectionTextLData.horizontalAlignment = GridData.CENTER;
			selectionTextLData.widthHint = 159;
			selectionTextLData.heightHint = 13;
			this.selectionText.setLayoutData(selectionTextLData);
			this.selectionText.setText(NO_SELECTION_LABEL);
			// The user cannot type here; only code going through getSelectionText changes its
			// content.
			this.selectionText.setEditable(false);
			this.selectionText
					.setBackground(TColor.ACTIVITIES_SELECTION_THEME.color());
			
			
			final Label spacerPrint = new Label(this.toolbarComposite, SWT.NONE);
			spacerPrint.setText("  ");

			this.toolbar = new ToolBar(this.toolbarComposite, SWT.FLAT	| SWT.RIGHT);
			// The separator is created before the help item, so it sits to the left of it in the
			// tool bar.
			new ToolItem(this.toolbar, SWT.SEPARATOR);
			this.helpTI = new ToolItem(this.toolbar, SWT.FLAT);
			this.helpTI.setImage(TIcon.HELP_PNG.image());
			this.helpTI.setToolTipText(Messages.ContainerDetailComposite_open_help);
			this.helpTI.addSelectionListener(new SelectionListener() {

				/*
				 * (non-Javadoc)
				 * 
				 * @see
				 * org.eclipse.swt.events.SelectionListener#widgetDefaultSelected
				 * (org.eclipse.swt.events.SelectionEvent)
				 */
				public void widgetDefaultSelected(final SelectionEvent event) {
					// Default selection runs the same handler as a plain selection, so both kinds
					// of activation behave alike.
					widgetSelected(event);
				}

				/*
				 * (non-Javadoc)
				 * 
				 * @see
				 * org.eclipse.swt.events.SelectionListener#widgetSelected(org
				 * .eclipse.swt.events.SelectionEvent)
				 */
				public void widgetSelected(final SelectionEvent event) {
				}

			});
			
			this.helpVideoButton = new HelpVideoSWTButton(this.toolbarComposite, SWT.NONE, "");
			this.spacerComposite = new Composite(this.toolbarComposite, SWT.NONE);
			GridLayout spacerCompositeLayout = new GridLayout();
			spacerCompositeLayout.makeColumnsEqualWidth = true;
			GridData spacerCompositeLData = new GridData();
			spacerCompositeLData.widthHint = 100;
			spacerCompositeLData.heightHint = 10;
			this.spacerComposite.setLayoutData(spacerCompositeLData);
			this.spacerComposite.setLayout(spacerCompositeLayout);
			GridData timeLineLData = new GridData();
			timeLineLData.horizontalAlignment = GridData.END;
			timeLineLData.verticalAlignment = GridData.FILL;
			// This layout data is given to the dates selector below, pushing it to the end of its
			// cell and stretching it to the row's full height.
			timeLineLData.grabExcessVerticalSpace = true;

			// Creates the dates selection panel :
			this.datesSelectorToolbar = new DatesSelectorToolbar(this.toolbarComposite, SWT.BORDER);

			GridLayout datesSelectorLayout = new GridLayout();
			datesSelectorLayout.numColumns = 5;

			// slight height correction :
			datesSelectorLayout.marginHeight = 0;
			// Top and bottom margins are added on top of the zero overall height margin, nudging
			// the date widgets down a few pixels within the toolbar row.
			datesSelectorLayout.marginTop = 2;
			datesSelectorLayout.marginBottom = 5;

			// Replaces the layout the selector set on itself in its own constructor: the five
			// columns stay, but top and bottom margins are added and the cell spacing goes back to
			// the GridLayout defaults.
			this.datesSelectorToolbar.setLayout(datesSelectorLayout);
			this.datesSelectorToolbar.setLayoutData(timeLineLData);

			GridData sashFormLData = new GridData();
			sashFormLData.verticalAlignment = GridData.FILL;
			sashFormLData.grabExcessHorizontalSpace = true;
			sashFormLData.horizontalAlignment = GridData.FILL;
			sashFormLData.grabExcessVerticalSpace = true;
			// The default style gives a horizontal sash form, so its children are placed side by
			// side with a draggable bar between them.
			this.sashForm = new SashForm(this, SWT.NONE);
			this.sashForm.setLayoutData(sashFormLData);

			this.summaryComposite = new SummaryComposite(this.sashForm, SWT.NONE);

			this.rMComposite = new RMComposite(this.sashForm, SWT.NONE);

			// Weights follow the creation order of the children: the summary gets three quarters
			// of the width and the resource manager one quarter, e.g. about 600 and 200 pixels of
			// an 800-pixel-wide form, less the sash bar.
			this.sashForm.setWeights(new int[] { 3, 1 });
			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * constructor
	 * 
	 * @param parent
	 * @param style
	 */
	public ContainerDetailComposite(final Composite parent, final int style) {
		super(parent, style);

		this.initGUI();
		// Created after initGUI, so the controller receives a view whose children and getters are
		// already in place.
		this.controller = new ContainerDetailController(this);
	}


	/**
	 * sets the model
	 * 
	 * @param model
	 */
	public void setModel(final IContainerDetailModel model) {
		// The view keeps no model itself; it is handed straight to the controller, and the call is
		// skipped when there is no controller.
		if (this.controller != null)
			this.controller.setModel(model);
	}

	/**
	 * @return the selection {@link Text}
	 */
	public Text getSelectionText() {
		return this.selectionText;
	}

	public RMComposite getRMComposite() {
		return this.rMComposite;
	}

	/**
	 * @return the summary composite
	 */
	public SummaryComposite getSummaryComposite() {
		return this.summaryComposite;
	}

	/**
	 * calculate the columns to display the capacity of the resources.
	 * 
	 * @param interval
	 */
	public void calculateCapacityColumns(final Interval interval) {
		if (this.controller != null) {
			// Called by the dates selector's refresh button, which only gets here after checking
			// that both dates are set and the start is strictly before the end.
			this.controller.calculateCapacityColumns(interval);
		}
	}

}
