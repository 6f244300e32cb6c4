/*
 * Builds the strip of controls above the portfolio charts and forwards user actions to a
 * PortfolioProgressToolbarController. The left half holds a print button, a help button if the
 * product enables help, a help video button, and the project and previous-base selectors. The
 * right half holds the progress date picker. Selection and modify listeners call the controller
 * only once setModel has received a non-null model, so earlier events are dropped. The parent must
 * be a PortfolioProgress, whose charts composite is what gets printed and is also exposed here.
 */
package com.teldenex.ui.planning.results.panel.portfolio.projects.view;

import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.commons.help.EHelpUrl;
import com.teldenex.rcp.simulations.commons.locale.LocaleHelper;
import com.teldenex.rcp.simulations.commons.widgets.calendar.DateTimeCombo;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.resources.help.HelpAction;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;
import com.teldenex.ui.commons.swt.PrintUtils;
import com.teldenex.ui.planning.results.panel.portfolio.PortfolioMessagesDic;
import com.teldenex.ui.planning.results.panel.portfolio.projects.controller.PortfolioProgressToolbarController;
import com.teldenex.ui.planning.results.panel.portfolio.projects.model.PortfolioProgressModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.ModifyEvent;
import org.eclipse.swt.events.ModifyListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class PortfolioProgressToolbar extends Composite {

	/** Project logger. */
	private final static Logger logger = Logger.getLogger(PortfolioProgressToolbar.class);

	/**
	 * Parent view cast in the constructor; used by the print action and by getChartsComposite and
	 * getParent.
	 */
	private PortfolioProgress view;

	/**
	 * Stays null until setModel receives a non-null model; every listener checks it before
	 * calling.
	 */
	private PortfolioProgressToolbarController controller;


	private Composite leftComposite;

	private Composite rightComposite;

	private ToolBar toolbar;

	/** Print button  */
	private ToolItem printToolItem;

	private ToolItem helpItem;

	/** Project combo */
	private Combo projectCombo;
	private ComboViewer projectComboViewer;


	private Combo previousBaseCombo;
	private ComboViewer previousComboViewer;

	private Label previousBaseLb;

	private Label projectLb;

	private Label datePickerLabel;

	private DateTimeCombo datePicker;

	private HelpVideoSWTButton helpVideoBtn ;

	/** Initialize GUI. */
	private void initGUI() {
		try {
			GridLayout layout = new GridLayout();
			layout.marginHeight = 0;
			layout.marginWidth = 0;
			// Two equal-width columns, one each for the left and right composites.
			layout.numColumns = 2;
			layout.makeColumnsEqualWidth = true;

			GridData rootData = new GridData();
			rootData.horizontalAlignment = GridData.FILL;
			rootData.verticalAlignment = GridData.FILL;
			this.setLayout(layout);
			this.setSize(945, 100);
			this.setBackground(TColor.GRAY_L5.color());


			leftComposite = new Composite(this, SWT.NONE);
			GridLayout leftLayout = new GridLayout();
			leftLayout.marginHeight = 0;
			leftLayout.marginWidth = 0;
			// Six columns so the toolbar, video button and both label-and-combo pairs sit on one
			// row in creation order.
			leftLayout.numColumns = 6;
			
			GridData leftData = new GridData();
			leftData.verticalAlignment = GridData.FILL;
			leftData.horizontalAlignment = GridData.FILL;
			leftData.grabExcessHorizontalSpace = true;
			leftComposite.setLayoutData(leftData);
			leftComposite.setLayout(leftLayout);

			// Toolbar
			toolbar = new ToolBar(leftComposite, SWT.NONE);
			// Print button
			printToolItem = new ToolItem(toolbar, SWT.NONE);
			printToolItem.setImage(TIcon.PRINT_PNG.image());
			printToolItem.setToolTipText(Messages.PortfolioProgressToolbar_print_tooltip);
			printToolItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					logger.info("Print : clic!");
					// Prints an image of the parent view's charts composite, not of this toolbar.
					PrintUtils.printImage(PrintUtils.getCompositeImage(view.getChartsComposite()));
				}
			});

			// The help button exists only when the current product enables help, so helpItem may
			// stay null.
			if (TeldeNex.getCurrentProduct().isHelp()) {
				// Help button
				helpItem = new ToolItem(toolbar, SWT.NONE);
				helpItem.setImage(TIcon.HELP_PNG.image());
				helpItem.setToolTipText(""); //$NON-NLS-1$
				helpItem.addSelectionListener(new SelectionAdapter() {
					public void widgetSelected(SelectionEvent event) {
						new HelpAction(EHelpUrl.PROGRAM_PROGRESS).run();
					}
				});
			}
			
			// Video button
			helpVideoBtn = new HelpVideoSWTButton(leftComposite, SWT.NONE, "http://www.video-host.example/videosoft/show.php?id=Program_progress");
			GridData helpVideoData = new GridData();
			helpVideoData.horizontalAlignment = GridData.BEGINNING;
			helpVideoData.grabExcessHorizontalSpace = false;
			helpVideoBtn.setLayoutData(helpVideoData);
			
			// Project label
			projectLb = new Label(leftComposite, SWT.NONE);
			projectLb.setText(PortfolioMessagesDic.TOOLBAR_LABEL_PROJECT);
			GridData projectLabelData = new GridData();
			// An indent of 20 pixels separates each label from the control before it.
			projectLabelData.horizontalIndent = 20;
			projectLb.setLayoutData(projectLabelData);


			// READ_ONLY limits the project combo to its listed items, with no typed text.
			projectComboViewer = new ComboViewer(leftComposite, SWT.READ_ONLY);
			projectComboViewer.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
					logger.info("select project (Portfolio)");
					if(controller != null) {
						controller.projectSelectionChanged();
					} 
				}
			});
			projectCombo = projectComboViewer.getCombo();
			GridData projectComboData = new GridData();
			projectComboData.horizontalIndent = 5;
			projectCombo.setLayoutData(projectComboData);
			projectCombo.setBackground(TColor.WHITE.color());

			// PreviousBase label
			previousBaseLb = new Label(leftComposite, SWT.NONE);
			previousBaseLb.setText(Messages.PortfolioProgressToolbar_previous_base_label);
			GridData previousLabelData = new GridData();
			previousLabelData.horizontalIndent = 20;
			previousBaseLb.setLayoutData(previousLabelData);
			// The previous-base label and combo start hidden and can be shown through
			// getPreviousBaseLb and getPreviousBaseCombo.
			previousBaseLb.setVisible(false);

			previousComboViewer = new ComboViewer(leftComposite, SWT.READ_ONLY);
			previousComboViewer.addSelectionChangedListener(new ISelectionChangedListener() {
				public void selectionChanged(SelectionChangedEvent event) {
					logger.info("select realized (Portfolio)");
					if(controller != null) {
						controller.previousBaseSelectionChanged();
					}
				}
			});
			previousBaseCombo = previousComboViewer.getCombo();
			GridData previousComboData = new GridData();
			previousComboData.horizontalIndent = 5;
			// A width hint of 150 pixels sets the combo's preferred width instead of letting its
			// items decide it.
			previousComboData.widthHint = 150;
			previousBaseCombo.setLayoutData(previousComboData);
			previousBaseCombo.setBackground(TColor.WHITE.color());
			previousBaseCombo.setVisible(false);
			

			leftComposite.layout();

			rightComposite = new Composite(this, SWT.NONE);
			GridLayout rightLayout = new GridLayout();
			rightLayout.marginHeight = 0;
			rightLayout.marginWidth = 0;
			rightLayout.numColumns = 2;
			
			
			GridData rightData = new GridData();
			rightData.verticalAlignment = GridData.FILL;
			rightComposite.setLayoutData(rightData);
			rightComposite.setLayout(rightLayout);

			// Date picker label
			datePickerLabel = new Label(rightComposite, SWT.NONE);
			datePickerLabel.setText(PortfolioMessagesDic.TOOLBAR_LABEL_PROGRESS);
			GridData datePickerLabelData = new GridData();
			datePickerLabelData.grabExcessVerticalSpace = true;
			datePickerLabel.setLayoutData(datePickerLabelData);

			// DatePicker
			datePicker = new DateTimeCombo(rightComposite, SWT.DROP_DOWN);
			// Dates are shown in the pattern returned by LocaleHelper for the current locale.
			datePicker.setDateFormat(LocaleHelper.getDatePattern());
			datePicker.setCursor(this.getDisplay().getSystemCursor(SWT.CURSOR_HAND));
			GridData datePickerData = new GridData();
			datePickerData.widthHint = 80;
			datePickerData.horizontalIndent = 20;
			datePickerData.grabExcessVerticalSpace = true;
			datePicker.setLayoutData(datePickerData);
			datePicker.setBackground(TColor.WHITE.color());
			datePicker.addModifyListener(new ModifyListener() {

				@Override
				public void modifyText(ModifyEvent event) {
					if(controller != null) {
						// Each modify event from the picker reaches the controller as
						// dateTextChanged.
						controller.dateTextChanged();
					}
				}
			});

			rightComposite.layout();
			this.layout();
			

		} catch (Exception e) {
			// Errors during construction are logged, printed and shown in a dialog; the
			// constructor then returns normally with any widgets not yet created left null.
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}

	/**
	 * Constructs a toolbar for all the actions of a chart composite.
	 * @param parent  The parent container.
	 * @param style   The widget style bits.
	 */
	public PortfolioProgressToolbar(Composite parent, int style) {
		super(parent, style);
		// The cast throws ClassCastException when the parent is not a PortfolioProgress.
		view = (PortfolioProgress) parent;

		initGUI();	

	}

	/**
	 * @param model the model to set
	 */
	public void setModel(PortfolioProgressModel model) {
		// A null model is ignored; the first non-null model creates the controller, which is given
		// this toolbar, and later ones go to controller.setModel.
		if(model != null)
			if(controller == null) {
				controller = new PortfolioProgressToolbarController(this, model);
			}
			else {
				controller.setModel(model);
			}

	}

	/**
	 * @return the printToolItem
	 */
	public ToolItem getPrintToolItem() {
		return printToolItem;
	}

	/**
	 * @return the projectCombo viewer
	 */
	public ComboViewer getProjectCombo() {
		return projectComboViewer;
	}


	/**
	 * @return the previousBaseCombo viewer
	 */
	public ComboViewer getPreviousBaseCombo() {
		return previousComboViewer;
	}

	/**
	 * @return the previousBaseLb
	 */
	public Label getPreviousBaseLb() {
		return previousBaseLb;
	}

	/**
	 * @return the datePicker
	 */
	public DateTimeCombo getDatePicker() {
		return datePicker;
	}

	/**
	 * @return the chartsComposite
	 */
	public Composite getChartsComposite() {
		// Delegates to the parent view, which owns the charts composite.
		return view.getChartsComposite();
	}

	/* (non-Javadoc)
	 * @see org.eclipse.swt.widgets.Control#getParent()
	 */
	@Override
	public PortfolioProgress getParent() {
		// Narrows the return type so callers get the PortfolioProgress view without a cast.
		return view;
	}

}
