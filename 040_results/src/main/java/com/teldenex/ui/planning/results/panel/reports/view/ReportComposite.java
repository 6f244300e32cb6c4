/*
 * Report panel with a toolbar row on top and, below it, a stacked area that shows either a browser
 * or the report type gallery. Moving between the two always goes through switchComposites, which
 * flips pageNum between 0 (browser) and 1 (gallery) and relabels the toolbar item to match.
 * setModel must run before any wizard opens, because it builds the controller and copies the
 * planner into the ReportWizardModel that the gallery and every wizard share. launchWizard blanks
 * the browser, then shows the wizard modally and returns its code to the gallery.
 */
package com.teldenex.ui.planning.results.panel.reports.view;

import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.ui.commons.rcp.product.TeldeNex;
import com.teldenex.ui.commons.resources.video.HelpVideoSWTButton;
import com.teldenex.ui.planning.results.panel.reports.action.ReportsHelpAction;
import com.teldenex.ui.planning.results.panel.reports.controller.ReportControler;
import com.teldenex.ui.planning.results.panel.reports.model.ReportModel;
import com.teldenex.ui.planning.results.panel.reports.wizard.ReportWizard;
import com.teldenex.ui.planning.results.panel.reports.wizard.ReportWizardModel;

import java.net.URL;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.custom.StackLayout;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class ReportComposite extends Composite implements ReportView {
	private static final Logger logger = Logger.getLogger(ReportComposite.class);
	private final ReportsHelpAction helpAction;
	private ReportControler controler;
	private Browser browser;
	private ToolBar toolBar;
	private ToolItem reportToolItem;
	private ReportTypeSelectionComposite reportTypeSelectionComposite;
	/**
	 * Starts at -1; the first toggle turns -1 into 0 and shows the browser.
	 */
	private int pageNum = -1;
	private StackLayout composite1Layout;
	private Composite composite1;
	private ToolItem helpToolItem;
	private HelpVideoSWTButton helpVideoButton;
	/**
	 * Shared with the gallery page and each wizard opened here, so a report type picked in the
	 * gallery reaches the wizard; setModel also stores the planner in it.
	 */
	private ReportWizardModel model = new ReportWizardModel();

	private ReportsHelpAction getHelpAction() {
		return helpAction;
	}
	
	private void initGUI() {
		GridLayout layout = new GridLayout();
		layout.marginWidth = 0;
		// Two columns: the toolbar in the first, the help video button in the second; the stacked
		// area below spans both.
		layout.numColumns = 2;
		layout.makeColumnsEqualWidth = false;
		layout.marginHeight = 0;
		layout.verticalSpacing = 0;
		layout.marginBottom = 2;
		setLayout(layout);
		this.setSize(574, 121);

		toolBar = new ToolBar(this, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);

		reportToolItem = new ToolItem(toolBar, SWT.NONE);
		reportToolItem.setText("Show last report");
		reportToolItem.setToolTipText("Show last report");
		reportToolItem.setImage(TIcon.REPORT_PNG.image());
		// Toggles the stacked area; the hard-coded label here is replaced by a bundle string on
		// the first toggle.
		reportToolItem.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent event) {
				switchComposites();
			}
		});
		
		// The separator and help item exist only when the current product enables help, so
		// helpToolItem stays null otherwise.
		if (TeldeNex.getCurrentProduct().isHelp()) {
			new ToolItem(toolBar, SWT.SEPARATOR);

			helpToolItem = new ToolItem(toolBar, SWT.NONE);
			helpToolItem.setToolTipText(Messages
					.getString("ReportComposite.help_tooltip"));
			helpToolItem.setImage(TIcon.HELP_PNG.image());
			helpToolItem.addSelectionListener(new SelectionAdapter() {
				public void widgetSelected(SelectionEvent event) {
					ReportsHelpAction helpAction = getHelpAction();
					if (helpAction != null)
						helpAction.run();
				}
			});
		}
		this.helpVideoButton = new HelpVideoSWTButton(this, SWT.NONE, "http://help.example/videosoft/show.php?id=Reports");
		
		GridData data = new GridData();
		data.verticalAlignment = GridData.FILL;
		data.horizontalAlignment = GridData.FILL;
		data.horizontalSpan=2;
		data.grabExcessHorizontalSpace = true;
		data.grabExcessVerticalSpace = true;

		composite1 = new Composite(this, SWT.NONE);

		// StackLayout shows only topControl, sized to fill composite1; the other child stays
		// hidden but alive.
		composite1Layout = new StackLayout();
		composite1.setLayout(composite1Layout);
		composite1.setLayoutData(data);

		browser = new Browser(composite1, SWT.NONE);
		GridData data1 = new GridData();
		data1.grabExcessVerticalSpace = true;
		data1.verticalAlignment = GridData.FILL;
		data1.horizontalAlignment = GridData.FILL;
		data1.grabExcessHorizontalSpace = true;
		browser.setLayoutData(data1);

		reportTypeSelectionComposite = new ReportTypeSelectionComposite(composite1, model, SWT.NONE);
		GridLayout layout1 = new GridLayout();
		reportTypeSelectionComposite.setLayout(layout1);

		GridData data2 = new GridData();
		data2.grabExcessVerticalSpace = false;
		data2.verticalAlignment = GridData.CENTER;
		data2.horizontalAlignment = GridData.CENTER;
		data2.grabExcessHorizontalSpace = false;
		reportTypeSelectionComposite.setLayoutData(data2);

		// The gallery is visible first while pageNum is still -1; the first toggle then gives 0
		// and the browser.
		composite1Layout.topControl = reportTypeSelectionComposite;
		
		layout.marginHeight = 0;
		layout.marginWidth = 0;
	}

	public void switchComposites() {
		// Pre-increment then modulo: -1 becomes 0, 0 becomes 1, and 1 becomes 2 % 2 = 0, so the
		// value alternates between 0 and 1.
		pageNum = ++pageNum%2;
		composite1Layout.topControl = pageNum == 0 ? (Control) browser : reportTypeSelectionComposite;
		// Re-layout is needed before StackLayout shows the new topControl.
		composite1.layout();
		// The item's text describes pressing it again: the generate key while the browser shows,
		// the report key while the gallery shows.
		if (composite1Layout.topControl == browser) {
			reportToolItem
					.setText(Messages.getString("ReportComposite.btn.generate"));
			reportToolItem
			.setToolTipText(Messages.getString("ReportComposite.btn.generate"));
		} else {
			reportToolItem
					.setText(Messages.getString("ReportComposite.btn.report"));
			reportToolItem
			.setToolTipText(Messages.getString("ReportComposite.btn.report"));
		}
		// Pack so the toolbar resizes to the new text length.
		toolBar.pack();
		toolBar.redraw();
	}

	protected void checkSubclass() {
	}

	public ReportComposite(Composite parent, int style) {
		super(parent, style);
		this.helpAction = new ReportsHelpAction();
		initGUI();
	}

	@Override
	public void dispose() {
		super.dispose();
		if (browser != null) {
			browser.dispose();
		}
	}

	public void setModel(ReportModel model) {
		// The controller gets this view and the report model; launchWizard hands it to each
		// ReportWizard.
		controler = new ReportControler(this, model);
		this.model.setPlanner(model.getPlanner());
		// Forcing 0 makes the next toggle land on 1, so a new model always shows the gallery,
		// whatever page was visible.
		pageNum = 0;
		switchComposites();
	}

	@Override
	public int launchWizard() {
		// Blank the browser first so the previous report is gone while the wizard runs;
		// isBrowserBlank then returns true.
		emptyBrowser();

		ReportWizard wizard = new ReportWizard(controler, model);
		WizardDialog wizardDialog = new WizardDialog(getShell(), wizard) {
			@Override
			protected void configureShell(Shell newShell) {
				super.configureShell(newShell);
				// Fixed 800 by 600 dialog, set in configureShell so it applies before the shell
				// opens.
				newShell.setSize(800, 600);
			}
		};
		// create builds the shell and pages; open then shows the dialog and returns its code, such
		// as Window.CANCEL.
		wizardDialog.create();

		return wizardDialog.open();
	}

	@Override
	public void showURL(URL url) {

		if (browser != null) {
			browser.setUrl(url.toString());
		}
	}

	@Override
	public void emptyBrowser() {

		if (browser != null) {
			browser.setUrl("about:blank");
		}
	}

	public boolean isBrowserBlank() {

		String url = browser.getUrl();
		logger.info(Messages.getString("ReportComposite.browser_url") + url);
		// An empty URL or any URL containing about:blank counts as blank, which includes what
		// emptyBrowser sets.
		if ("".equals(url) || url.contains("about:blank"))
			return true;
		return false;
	}
}
