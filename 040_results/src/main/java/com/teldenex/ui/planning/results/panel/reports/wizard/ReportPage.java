/*
 * A JFace wizard page that collects report output options and writes them into the
 * ReportWizardModel it shares with the wizard. The options are format, orientation, encoding,
 * destination file, category filter, included sections and resource-usage granularity.
 * createControl builds the widgets, then calls initData to fill the enum combo viewers and the
 * category combo, then setVisibilities to align the section checkboxes and composites with the
 * model's report type. Selection listeners send encoding changes, radio toggles and section checks
 * to helpers that show or hide the file row and the category filter. fillModel reads only widgets,
 * so createControl must run before it.
 */
package com.teldenex.ui.planning.results.panel.reports.wizard;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.jface.MessagesFactory;
import com.teldenex.rcp.simulations.commons.jface.providers.EnumContentProvider;
import com.teldenex.rcp.simulations.commons.jface.providers.NamableLabelProvider;
import com.teldenex.rcp.simulations.model.services.category.Category;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.report.birt.Encoding;
import com.teldenex.rcp.simulations.report.birt.Format;
import com.teldenex.rcp.simulations.report.birt.Orientation;
import com.teldenex.ui.planning.results.panel.reports.model.ReportSectionEnum;
import com.teldenex.ui.planning.results.panel.reports.model.ReportTypeEnum;

import java.util.LinkedList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ComboViewer;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.jface.wizard.IWizardPage;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.custom.CLabel;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Combo;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Label;

/**
 * createControl must run before setVisibilities or fillModel, because both use the widget fields
 * without first checking that they exist.
 */
class ReportPage extends WizardPage {

	/** logger */
	private static final Logger logger = Logger.getLogger(ReportPage.class);

	/** the page name */
	private static final String PAGE_NAME = "report_options";

	/** the model associated to this wizard */
	private final ReportWizardModel model;

	/* Page widgets */
	private Combo comboEncoding;
	/**
	 * Its selection is always a single Encoding element, which askPDFLocation, encodingChanged and
	 * fillModel cast directly.
	 */
	private ComboViewer cbovEncoding;

	private Combo comboOrientation;
	/**
	 * setOrientation changes this viewer's selection through the underlying combo's index rather
	 * than through the viewer.
	 */
	private ComboViewer cbovOrientation;

	private Combo comboFormat;
	private ComboViewer cbovFormat;

	/**
	 * Holds the embedded and save-as radios on their own rows, then the file label and browse
	 * button sharing one row of its two-column grid.
	 */
	private Composite cboPDFComposite;

	/**
	 * Chosen output path. It stays null until askPDFLocation accepts a file, and clearLocation
	 * resets it on every encoding change; fillModel passes it on only when the embedded radio is
	 * off.
	 */
	private String pdfFile;

	/**
	 * Selected by default, and disabled and deselected by encodingChanged for any encoding other
	 * than PDF and HTML.
	 */
	private Button showInEmbeddedButton;
	private Button saveAsFileButton;

	private CLabel fileLabel;
	private Button browseButton;

	/**
	 * Shown by setVisibilities only when the model's report type is COMBINED.
	 */
	private Composite sectionsComposite;
	private Label chooseSectionsLabel;
	/**
	 * Each checkbox mirrors one ReportSectionEnum flag: it is loaded from the model in
	 * createControl and setVisibilities, and written back in fillModel.
	 */
	private Button showScenario;
	private Button showCashFlow;
	private Button showGoals;
	private Button showKPIs;
	private Button showPlanning;
	private Button showResourceUsage;
	private Button showScheduling;
	/**
	 * Cached from the model at construction; null when the model is null, in which case
	 * initCategoriesCombo leaves categories untouched.
	 */
	private final ResourcePlanner planner;

	private Combo comboCategories;
	private ComboViewer cbovCategories;
	private Composite categoriesComposite;
	/**
	 * Backs comboCategories after its leading all-categories entry, so combo index i maps to
	 * categories.get(i - 1). It stays null until initCategoriesCombo assigns a list.
	 */
	private List<Category> categories;

	private Composite resUsageGranularityComposite;
	private Label granularityLabel;
	/**
	 * These three radios share one parent composite and therefore form one SWT radio group; weeks
	 * is selected initially.
	 */
	private Button daysRadioBtn;
	private Button weeksRadioBtn;
	private Button monthsRadioBtn;

	/**
	 * model may be null here, but createControl reads section flags from it without a check.
	 */
	ReportPage(ReportWizardModel model) {
		super(PAGE_NAME);

		this.model = model;
		planner = model != null ? model.getPlanner() : null;

		setTitle(Messages.REPORTPAGE_PAGE_TITLE);
		setDescription(Messages.REPORTPAGE_PAGE_DESC);
	}

	@Override
	public void createControl(Composite parent) {
		// create the container and two columns
		Composite container = new Composite(parent, SWT.NONE);

		GridLayout layout = new GridLayout();
		layout.horizontalSpacing = 15;
		layout.verticalSpacing = 15;
		layout.marginRight = 10;
		layout.marginLeft = 5;
		layout.marginHeight = 10;
		layout.marginBottom = 3;
		// The format, orientation and encoding rows each put a label in the first column and a
		// combo in the second. The empty label and cboPDFComposite form the next row, the category
		// and granularity composites share the row after, and sectionsComposite starts a new row.
		layout.numColumns = 2;
		container.setLayout(layout);
		setControl(container);

		// Format chooser
		Label formatLabel = new Label(container, SWT.NONE);
		formatLabel.setText(Messages.REPORTPAGE_OPT_FORMAT);

		cbovFormat = new ComboViewer(container, SWT.READ_ONLY);

		comboFormat = cbovFormat.getCombo();
		comboFormat.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		// Orientation chooser
		Label descriptionLabel = new Label(container, SWT.NONE);
		descriptionLabel.setText(Messages.REPORTPAGE_OPT_ORIENTATION);

		cbovOrientation = new ComboViewer(container, SWT.READ_ONLY);

		comboOrientation = cbovOrientation.getCombo();
		comboOrientation.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		// Encoding chooser
		Label encodingLabel = new Label(container, SWT.NONE);
		encodingLabel.setText(Messages.REPORTPAGE_OPT_ENCODING);

		cbovEncoding = new ComboViewer(container, SWT.READ_ONLY);
		// JFace fires this listener when initData sets the initial selection too, so
		// encodingChanged has already arranged the radios before the page is shown.
		cbovEncoding.addSelectionChangedListener(new ISelectionChangedListener() {
			@Override
			public void selectionChanged(SelectionChangedEvent event) {
				encodingChanged();
			}
		});

		comboEncoding = cbovEncoding.getCombo();
		comboEncoding.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));

		// Empty cell to keep the two-column layout aligned
		new Label(container, SWT.NONE);
		
		// Sits in the second column beside the empty placeholder label.
		cboPDFComposite = new Composite(container, SWT.NONE);
		cboPDFComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		GridLayout cboLayout = new GridLayout();
		cboLayout.numColumns = 2;
		cboPDFComposite.setLayout(cboLayout);

		showInEmbeddedButton = new Button(cboPDFComposite, SWT.RADIO);
		showInEmbeddedButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				updateLocation();
			}
		});
		showInEmbeddedButton.setSelection(true);
		showInEmbeddedButton.setLayoutData(new GridData(
				SWT.FILL, SWT.FILL, true, false, 2, 1));
		showInEmbeddedButton.setText(Messages.REPORTPAGE_OPT_SHOW_EMBEDDED);

		saveAsFileButton = new Button(cboPDFComposite, SWT.RADIO);
		saveAsFileButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				updateLocation();
			}
		});
		GridData data = new GridData(SWT.FILL, SWT.FILL, true, false, 2, 1);
		data.widthHint = 354;
		saveAsFileButton.setLayoutData(data);
		saveAsFileButton.setText(Messages.REPORTPAGE_SHOW_SAVEAS);
		saveAsFileButton.setSelection(false);

		fileLabel = new CLabel(cboPDFComposite, SWT.NONE);
		fileLabel.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, true, false));
		fileLabel.setText(Messages.REPORTPAGE_LBL_FILE);

		browseButton = new Button(cboPDFComposite, SWT.NONE);
		browseButton.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				askPDFLocation();
			}
		});
		browseButton.setLayoutData(new GridData(SWT.FILL, SWT.FILL,
				false, false));
		browseButton.setText(Messages.REPORTPAGE_LBL_BROWSE);

		// Categories list combo
		categoriesComposite = new Composite(container, SWT.NONE);
		categoriesComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		GridLayout categoriesLayout = new GridLayout();
		categoriesLayout.numColumns = 2;
		categoriesComposite.setLayout(categoriesLayout);

		Label categoriesLabel = new Label(categoriesComposite, SWT.NONE);
		categoriesLabel.setText(Messages.REPORTPAGE_LBL_CATEGORY);
		cbovCategories = new ComboViewer(categoriesComposite, SWT.READ_ONLY);
		comboCategories = cbovCategories.getCombo();
		comboCategories.setLayoutData(new GridData(SWT.FILL, SWT.CENTER, 
				true, false));
		// Stays hidden until setCategoryFilterVisibility finds planning or scheduling checked.
		categoriesComposite.setVisible(false);

		// Resource usage granularity
		resUsageGranularityComposite = new Composite(container, SWT.NONE);
		resUsageGranularityComposite.setLayoutData(new GridData(
				SWT.FILL, SWT.FILL, true, false));
		GridLayout granularityLayout = new GridLayout();
		granularityLayout.numColumns = 1;
		resUsageGranularityComposite.setLayout(granularityLayout);

		granularityLabel = new Label(resUsageGranularityComposite, SWT.NONE);
		granularityLabel.setText(Messages.REPORTPAGE_LBL_RES_USG_GRANULARITY);
		
		daysRadioBtn = new Button(resUsageGranularityComposite, SWT.RADIO);
		daysRadioBtn.setSelection(false);
		daysRadioBtn.setLayoutData(new GridData(
				SWT.FILL, SWT.FILL, true, false, 1, 1));
		daysRadioBtn.setText(TimeUnit.DAY.name);
		
		weeksRadioBtn = new Button(resUsageGranularityComposite, SWT.RADIO);
		weeksRadioBtn.setSelection(true);
		weeksRadioBtn.setLayoutData(new GridData(
				SWT.FILL, SWT.FILL, true, false, 1, 1));
		weeksRadioBtn.setText(TimeUnit.WEEK.name);
		
		monthsRadioBtn = new Button(resUsageGranularityComposite, SWT.RADIO);
		monthsRadioBtn.setSelection(false);
		monthsRadioBtn.setLayoutData(new GridData(
				SWT.FILL, SWT.FILL, true, false, 1, 1));
		monthsRadioBtn.setText(TimeUnit.MONTH.name);
		
		resUsageGranularityComposite.setVisible(false);
		
		// Sections list
		sectionsComposite = new Composite(container, SWT.NONE);
		sectionsComposite.setLayoutData(new GridData(SWT.FILL, SWT.FILL, true, false));
		GridLayout sectionsLayout = new GridLayout();
		sectionsLayout.numColumns = 1;
		sectionsComposite.setLayout(sectionsLayout);

		chooseSectionsLabel = new Label(sectionsComposite, SWT.NONE);
		chooseSectionsLabel.setText(Messages.REPORTPAGE_LBL_SECTIONS);

		showScenario = new Button(sectionsComposite, SWT.CHECK);
		showScenario.setText(Messages.REPORTPAGE_OPT_SCENARIO);
		showScenario.setSelection(model.getShowSection(ReportSectionEnum.SCENARIO));
		showCashFlow = new Button(sectionsComposite, SWT.CHECK);
		showCashFlow.setText(Messages.REPORTPAGE_OPT_CASH_FLOW);
		showCashFlow.setSelection(model.getShowSection(ReportSectionEnum.CASH_FLOW));
		showGoals = new Button(sectionsComposite, SWT.CHECK);
		showGoals.setText(Messages.REPORTPAGE_OPT_GOALS);
		showGoals.setSelection(model.getShowSection(ReportSectionEnum.GOALS));
		showKPIs = new Button(sectionsComposite, SWT.CHECK);
		showKPIs.setText(Messages.REPORTPAGE_OPT_KPIS);
		showKPIs.setSelection(model.getShowSection(ReportSectionEnum.KPIS));
		showPlanning = new Button(sectionsComposite, SWT.CHECK);
		showPlanning.setText(Messages.REPORTPAGE_OPT_PLANNING);
		showPlanning.setSelection(model.getShowSection(ReportSectionEnum.PLANNING));
		// Only planning and scheduling decide category filter visibility, so their toggles trigger
		// a recheck.
		showPlanning.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				setCategoryFilterVisibility();
			}
		});
		showResourceUsage = new Button(sectionsComposite, SWT.CHECK);
		showResourceUsage.setText(Messages.REPORTPAGE_OPT_RESOURCE_USAGE);
		showResourceUsage.setSelection(model.getShowSection(ReportSectionEnum.RESOURCE_USAGE));
		showResourceUsage.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				// Resource usage updates the granularity row first, then rechecks the category
				// filter, which also rebuilds the category combo.
				setResourceUsageGranularityVisibility(showResourceUsage.getSelection());
				setCategoryFilterVisibility();
			}
		});
		showScheduling = new Button(sectionsComposite, SWT.CHECK);
		showScheduling.setText(Messages.REPORTPAGE_OPT_SCHEDULING);
		showScheduling.setSelection(model.getShowSection(ReportSectionEnum.SCHEDULING));
		showScheduling.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				setCategoryFilterVisibility();
			}
		});
		// Hidden until setVisibilities finds a COMBINED report type.
		sectionsComposite.setVisible(false);
		sectionsComposite.setSize(0,0);
		
		// initData fills the combos and positions the file row first. setVisibilities then syncs
		// the checkboxes and composites with the model and, through setCategoryFilterVisibility,
		// rebuilds the category combo again.
		initData();
		setVisibilities();
	}

	private void updateLocation() {
		// enable is the negation of the embedded radio. With embedded selected, enable is false
		// and both the label and the browse button are hidden; pdfFile itself is not touched.
		boolean enable = !showInEmbeddedButton.getSelection();
		fileLabel.setVisible(enable);
		browseButton.setVisible(enable);
	}

	/**
	 * Both the label text and pdfFile are reset.
	 */
	private void clearLocation() {
		// Because encodingChanged calls this on every change, a path chosen under one encoding
		// does not survive a switch to another.
		fileLabel.setText(Messages.REPORTPAGE_LBL_FILE_POINTS);
		pdfFile = null;
	}
	
	private void askPDFLocation() {
		StructuredSelection selection = (StructuredSelection) this.cbovEncoding
				.getSelection();
		// initData always selects an encoding, so this element is expected to be non-null.
		Encoding encoding = (Encoding) selection.getFirstElement();

		// Open a Save-as dialog
		FileDialog fileDialog = new FileDialog(this.getShell(), SWT.SAVE);
		fileDialog.setText(Messages.REPORTPAGE_LBL_SAVE + encoding.getName() + Messages.REPORTPAGE_DOTS);
		fileDialog.setFilterExtensions(new String[] { Messages.REPORTPAGE_11 + encoding.getExtension() });
		
		// Set the default location
		if (pdfFile != null) {
			// Pre-fills the dialog with the last accepted path, if there is one.
			fileDialog.setFileName(pdfFile);
		}

		// Ask for the file location
		String file = fileDialog.open();
		// open() returns null when the dialog is cancelled, and the previous path and label are
		// then kept.
		if (file != null) {
			String pdfExtension = Messages.REPORTPAGE_12 + encoding.getExtension();
			// Only the chosen path is lowercased before the suffix test; when the test fails the
			// suffix is appended.
			if (!file.toLowerCase().endsWith(pdfExtension)) {
				// Append the encoding's extension if it is missing
				file = file + pdfExtension;
			}
			// The path is stored and shown only when askForOverwriting returns true; otherwise the
			// previous pdfFile stays in place.
			if (MessagesFactory.askForOverwriting(getShell(), file)) {
				this.pdfFile = file;
				this.fileLabel.setText(Messages.REPORTPAGE_LBL_FILE_POINTS + this.pdfFile);
			}
		}
	}

	/**
	 * Each viewer gets its content and label providers before setInput so it can fill its combo.
	 * The selection is set last, to the first constant of the matching enum's values().
	 */
	private void initData() {
		// encoding
		this.cbovEncoding.setContentProvider(new EnumContentProvider(new Encoding[] { 
																				Encoding.PDF, Encoding.HTML, 
																				Encoding.XLS, Encoding.DOC, Encoding.PPT
																		}));
		this.cbovEncoding.setLabelProvider(new NamableLabelProvider());
		this.cbovEncoding.setInput(Encoding.class);
		// This programmatic selection fires encodingChanged through the listener added in
		// createControl.
		this.cbovEncoding.setSelection(new StructuredSelection(Encoding.values()[0]));
		// orientation
		this.cbovOrientation.setContentProvider(new EnumContentProvider(new Orientation[] { 
																					Orientation.PORTRAIT, Orientation.LANDSCAPE 
																				}));
		this.cbovOrientation.setLabelProvider(new NamableLabelProvider());
		this.cbovOrientation.setInput(Encoding.class);
		this.cbovOrientation.setSelection(new StructuredSelection(Orientation.values()[0]));

		// format
		this.cbovFormat.setContentProvider(new EnumContentProvider(Format.values()));
		this.cbovFormat.setLabelProvider(new NamableLabelProvider());
		this.cbovFormat.setInput(Format.class);
		this.cbovFormat.setSelection(new StructuredSelection(Format.values()[0]));
		
		// Categories
		initCategoriesCombo();
		
		// Location
		updateLocation();
	}

	/**
	 * PDF and HTML allow embedded display, so the embedded radio is re-enabled and selected. Every
	 * other encoding listed in initData (XLS, DOC, PPT) forces save-as by disabling and
	 * deselecting it.
	 */
	private void encodingChanged() {
		StructuredSelection selection = (StructuredSelection) this.cbovEncoding
				.getSelection();
		Encoding encoding = (Encoding) selection.getFirstElement();
		switch (encoding) {
		case PDF:
		case HTML:
			// Setting a radio's selection in code raises no SWT selection event, so updateLocation
			// is called explicitly to refresh the file row.
			showInEmbeddedButton.setSelection(true);
			showInEmbeddedButton.setEnabled(true);
			this.saveAsFileButton.setSelection(false);
			updateLocation();
			clearLocation();
			break;

		default:
			showInEmbeddedButton.setEnabled(false);
			showInEmbeddedButton.setSelection(false);
			this.saveAsFileButton.setSelection(true);
			updateLocation();
			clearLocation();
			break;
		}
	}

	private void initCategoriesCombo() {
		if (planner != null) {
			// Either list may be null; the null checks below keep the combined list usable when
			// only one is present.
			List<Category> taskCategories = planner.getAllocatedTaskCategories();
			List<Category> resCategories = planner.getAllocatedResourceCategories();
			
			// combined report
			List<Category> categoriesList = new LinkedList<Category>();
			if (taskCategories != null) {
				categoriesList.addAll(taskCategories);
			}
			if (resCategories != null) {
				categoriesList.addAll(resCategories);
			}
			
			// Get proper category list
			ReportTypeEnum reportType = model.getReportType();
			// PLANNING and SCHEDULING use task categories, the two resource types use resource
			// categories, and COMBINED uses task categories followed by resource ones. Any other
			// type keeps the previous list.
			switch (reportType) {
			case PLANNING:
			case SCHEDULING:
				categories = taskCategories;
				break;
			case RESOURCE_PLANNING:
			case RESOURCE_USAGE:
				categories = resCategories;
				break;
			case COMBINED:
				// Example: 2 task and 3 resource categories give a 5-element list, and the combo
				// then holds 6 items including the all-categories entry.
				categories = categoriesList;
				break;
			default:
				break;
			}
		}
		
		// The combo is rebuilt from scratch on every call, so any earlier category choice is lost
		// and index 0 is selected again.
		if (categories != null) {
			comboCategories.removeAll();
			// Global category
			comboCategories.add(Messages.ALL_CATEGORIES);
			
			for (int i=0; i<categories.size(); i++) {
				Category category = categories.get(i);			
				comboCategories.add(category.getName());
			}
			comboCategories.select(0);
			comboCategories.redraw();
			// An empty list leaves only the all-categories entry, and the combo is disabled since
			// there is nothing to choose.
			if (categories.size() == 0) {
				comboCategories.setEnabled(false);
			} else {
				comboCategories.setEnabled(true);
			}
		} else {
			// With no list at all, the combo keeps whatever items it had but is disabled.
			comboCategories.setEnabled(false);
		}
	}

	/**
	 * this method updates visibilities of the different sections, according to
	 * report type
	 */
	protected void setVisibilities() {
		// The branch depends on which page the wizard puts after this one.
		IWizardPage nextPage = getNextPage();
		if (nextPage instanceof ResourceSelectionPage) {
			final ResourceSelectionPage resSelPage = (ResourceSelectionPage) nextPage;
			resSelPage.updateComplete();
			
			ReportPage reportPage = (ReportPage) nextPage;
			reportPage = ((ReportWizard)getWizard()).getReportPage();
			reportPage.setOrientation(Orientation.LANDSCAPE);
		} else if (nextPage instanceof ReportPage) {
			ReportPage reportPage = (ReportPage) nextPage;
			reportPage.setVisibilities();
			
			reportPage.setOrientation(Orientation.PORTRAIT);
			
			ResourceSelectionPage resSelPage = ((ReportWizard)getWizard()).getResourceSelectionPage();
			resSelPage.setPageComplete(true);
		}
		
		logger.info("setSectionVisibility");
		// The null check allows a call before createControl has built the composite.
		if (sectionsComposite != null) {
			if (model.getReportType() != ReportTypeEnum.COMBINED) {
				// Hide
				sectionsComposite.setVisible(false);
			} else {
				// Show
				sectionsComposite.setVisible(true);
			}
		}
		
		// Selections
		showScenario.setSelection(model.getShowSection(ReportSectionEnum.SCENARIO));
		// Together with the line above, these re-read every section flag from the model, so
		// checkbox changes not yet saved by fillModel are overwritten each time this runs.
		showCashFlow.setSelection(model.getShowSection(ReportSectionEnum.CASH_FLOW));
		showGoals.setSelection(model.getShowSection(ReportSectionEnum.GOALS));
		showKPIs.setSelection(model.getShowSection(ReportSectionEnum.KPIS));
		showPlanning.setSelection(model.getShowSection(ReportSectionEnum.PLANNING));
		showResourceUsage.setSelection(model.getShowSection(ReportSectionEnum.RESOURCE_USAGE));
		showScheduling.setSelection(model.getShowSection(ReportSectionEnum.SCHEDULING));
		// Resource usage granularity
		setResourceUsageGranularityVisibility(showResourceUsage.getSelection());
		// Categories combo
		setCategoryFilterVisibility();
	}


	/**
	 * Set the page orientation
	 * @param orientation
	 */
	public void setOrientation(Orientation orientation) {
		// Does nothing before createControl, because cbovOrientation is still null then. It
		// selects by getIndex() on the raw combo, which relies on that index matching the position
		// in the PORTRAIT, LANDSCAPE list set up in initData.
		if (orientation != null && cbovOrientation != null) {
			Combo cbo = cbovOrientation.getCombo();
			cbo.select(orientation.getIndex());
		}
	}
	
	private void setResourceUsageGranularityVisibility(boolean visible) {
	}
	
	/**
	 * Set the category filter combo visibility
	 * @param visible
	 */
	private void setCategoryFilterVisibility(boolean visible) {
		// Because initCategoriesCombo runs on every call, each checkbox toggle resets the category
		// choice to all categories.
		categoriesComposite.setVisible(visible);
		initCategoriesCombo();
	}
	
	/**
	 * Set the category filter combo visibility
	 */
	private void setCategoryFilterVisibility() {
		// Example: with only resource usage checked, this passes false and the filter is hidden.
		setCategoryFilterVisibility(
				showPlanning.getSelection() || showScheduling.getSelection());
	}
	
	/**
	 * this method fills data for wizard model.
	 */
	protected void fillModel() {
		// Copies widget state into the model. The file location becomes null whenever the embedded
		// radio is selected. Granularity is written only when one of the three radios is selected;
		// otherwise the model keeps its previous value.
		StructuredSelection selection = (StructuredSelection) this.cbovEncoding
				.getSelection();
		model.setEncoding((Encoding) selection.getFirstElement());

		StructuredSelection orientSelection = (StructuredSelection) this.cbovOrientation
				.getSelection();
		model.setOrientation((Orientation) orientSelection.getFirstElement());

		StructuredSelection formatSelection = (StructuredSelection) this.cbovFormat
				.getSelection();
		model.setFormat((Format) formatSelection.getFirstElement());
		
		// Category
		int catIndex = comboCategories.getSelectionIndex();
		// Example: combo index 3 gives categories.get(2). Index 0, the all-categories entry, or -1
		// when nothing is selected, gives a null category.
		if (catIndex > 0) {
			// Index 0 is global category
			model.setCategory(categories.get(catIndex - 1));
		} else {
			model.setCategory(null);
		}
		
		// Location
		model.setFileLocation(showInEmbeddedButton.getSelection() ? null : pdfFile);
		
		// Sections
		model.setShowSection(ReportSectionEnum.SCENARIO, showScenario.getSelection());
		model.setShowSection(ReportSectionEnum.CASH_FLOW, showCashFlow.getSelection());
		model.setShowSection(ReportSectionEnum.GOALS, showGoals.getSelection());
		model.setShowSection(ReportSectionEnum.KPIS, showKPIs.getSelection());
		model.setShowSection(ReportSectionEnum.PLANNING, showPlanning.getSelection());
		model.setShowSection(ReportSectionEnum.RESOURCE_USAGE, showResourceUsage.getSelection());
		model.setShowSection(ReportSectionEnum.SCHEDULING, showScheduling.getSelection());
		
		// Resource usage granularity
		if (daysRadioBtn.getSelection()) {
			model.setResourceUsageGranularity(TimeUnit.DAY);
		} else if (weeksRadioBtn.getSelection()) {
			model.setResourceUsageGranularity(TimeUnit.WEEK);
		} else if (monthsRadioBtn.getSelection()) {
			model.setResourceUsageGranularity(TimeUnit.MONTH);
		}
	}
}
