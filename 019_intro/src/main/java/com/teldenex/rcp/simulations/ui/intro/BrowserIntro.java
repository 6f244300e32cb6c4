/*
 * An SWT composite that stacks a navigation toolbar (back, forward, home) above an embedded
 * browser, and offers show methods that point the browser at intro pages, product web pages or a
 * PDF. The constructor builds the widget tree in initGUI. A location listener then keeps the back
 * and forward items in step with the browser's history. Page URLs come from WelcomeIntroURL values
 * or from WelcomeIntroDic strings, and the site URLs switch to express variants when the product's
 * code name matches. main and showGUI run the composite in its own shell with a blocking event
 * loop.
 */
package com.teldenex.rcp.simulations.ui.intro;

import com.teldenex.commons.io.File;
import com.teldenex.rcp.simulations.commons.colors.TColor;
import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.ui.intro.html.WelcomeIntroURL;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.ressources.TImage;
import com.teldenex.ui.commons.data.DataSource;
import com.teldenex.ui.commons.data.DataSourceFactory;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import java.io.IOException;

import org.apache.log4j.Logger;
import org.eclipse.swt.SWT;
import org.eclipse.swt.browser.Browser;
import org.eclipse.swt.browser.LocationAdapter;
import org.eclipse.swt.browser.LocationEvent;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.graphics.Point;
import org.eclipse.swt.graphics.Rectangle;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.ToolBar;
import org.eclipse.swt.widgets.ToolItem;

public class BrowserIntro extends org.eclipse.swt.widgets.Composite implements IBrowserIntro {

	private static final Logger logger = Logger.getLogger(BrowserIntro.class);

	private ToolBar toolBar;
	private ToolItem leftToolItem;
	private ToolItem rightToolItem;
	private Composite composite;
	private ToolItem quickStartToolItem;
	private ToolItem methodologyToolItem;
	private ToolItem sampleToolItem;
	private ToolItem homeToolItem;
	private Browser browser;

	/**
	 * Evaluated once per instance, before the constructor body runs, by comparing the current
	 * product's code name case-insensitively with two fixed names; true makes the home and contact
	 * methods load the express URLs.
	 */
	private boolean isExpress = TeldeNex.getCurrentProduct().getCodeName().equalsIgnoreCase(
			"procyon") || TeldeNex.getCurrentProduct().getCodeName().equalsIgnoreCase(
			"altair");

	/**
	 * Builds the tree: this composite holds one centered child whose grid puts the toolbar above
	 * the browser. Any exception stops the rest of the build, is logged and shown in a dialog, and
	 * leaves the later fields null, which is why every handler and show method checks browser for
	 * null first.
	 */
	private void initGUI() {
		try {
			logger.info("initGUI");

			GridLayout thisLayout = new GridLayout();
			thisLayout.makeColumnsEqualWidth = true;
			thisLayout.marginHeight = 0;
			thisLayout.marginWidth = 0;
			this.setLayout(thisLayout);
			// showGUI reads this size back to size its standalone shell.
			this.setSize(1500, 960);
			this.setBackground(TColor.GRAY_PF.color());
			// INHERIT_DEFAULT lets child widgets draw over this gray background instead of their
			// own.
			this.setBackgroundMode(SWT.INHERIT_DEFAULT);
			composite = new org.eclipse.swt.widgets.Composite(this, SWT.NONE);
			GridLayout compositeLayout = new GridLayout();
			compositeLayout.makeColumnsEqualWidth = true;
			compositeLayout.marginHeight = 0;
			compositeLayout.marginWidth = 0;
			compositeLayout.verticalSpacing = 0;
			compositeLayout.horizontalSpacing = 0;
			GridData compositeLData = new GridData();
			compositeLData.horizontalAlignment = GridData.CENTER;
			compositeLData.grabExcessHorizontalSpace = true;
			compositeLData.grabExcessVerticalSpace = true;
			// Preferred size of 1700 by 895 for the centered content; because grab is set, it may
			// also take extra space the grid offers.
			compositeLData.widthHint = 1700;
			compositeLData.heightHint = 895;
			composite.setLayoutData(compositeLData);
			composite.setLayout(compositeLayout);
			composite.setSize(1700, 895);
			composite.setBackgroundMode(SWT.INHERIT_DEFAULT);

			GridData toolBarLData = new GridData();
			toolBarLData.horizontalAlignment = GridData.FILL;
			toolBarLData.grabExcessHorizontalSpace = true;
			// The toolbar fills the width but keeps its own height, so the browser added after it
			// gets the remaining vertical space.
			toolBar = new ToolBar(composite, SWT.FLAT | SWT.RIGHT | SWT.HORIZONTAL);
			toolBar.setBackground(TColor.RED.color());
			toolBar.setLayoutData(toolBarLData);
			toolBar.setBackgroundImage(TImage.BROWSER_TOOLBAR_BACKGROUND.image());

			// left tool bar
			leftToolItem = new ToolItem(toolBar, SWT.NONE);
			leftToolItem.setImage(TIcon.NAVIGATION_LEFT.image());
			leftToolItem.setToolTipText(WelcomeIntroDic.HTML_PREVIOUS);
			leftToolItem.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
					if (browser != null) {
						browser.back();
					}
				}
			});

			// right tool bar
			rightToolItem = new ToolItem(toolBar, SWT.NONE);
			rightToolItem.setImage(TIcon.NAVIGATION_RIGHT.image());
			rightToolItem.setToolTipText(WelcomeIntroDic.HTML_NEXT);
			rightToolItem.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
					if (browser != null) {
						browser.forward();
					}
				}
			});

			// home site
			homeToolItem = new ToolItem(toolBar, SWT.NONE);
			homeToolItem.setImage(TeldeNex.getCurrentProduct().getIcon());
			homeToolItem.setToolTipText(WelcomeIntroDic.TOOL_ITEM_HOME_SITE);
			homeToolItem.addSelectionListener(new SelectionAdapter() {
				@Override
				public void widgetSelected(org.eclipse.swt.events.SelectionEvent e) {
					showTeldeNexHomeSite();
				}
			});

			GridData browserLData = new GridData();
			browserLData.horizontalAlignment = GridData.FILL;
			browserLData.verticalAlignment = GridData.FILL;
			browserLData.grabExcessVerticalSpace = true;
			browserLData.grabExcessHorizontalSpace = true;

			browser = new Browser(composite, SWT.NONE);
			browser.setBackground(TColor.GREEN.color());
			browser.setLayoutData(browserLData);
			browser.addLocationListener(new LocationAdapter() {
				@Override
				public void changed(LocationEvent event) {
					autoEnableNavigationItems();
				}
			});

			// Syncs the arrows with the new browser's history once, since the listener only fires
			// after a location change.
			autoEnableNavigationItems();

			this.layout();

		} catch (Exception e) {
			logger.error("exception error", e);
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}

	}

	/**
	 * Enables back only when the browser can go back, and forward only when it can go forward;
	 * called at build time and after every location change.
	 */
	private void autoEnableNavigationItems() {
		if (browser != null) {
			if (leftToolItem != null) {
				leftToolItem.setEnabled(browser.isBackEnabled());
			}
			if (rightToolItem != null) {
				rightToolItem.setEnabled(browser.isForwardEnabled());
			}
		}
	}

	public BrowserIntro(org.eclipse.swt.widgets.Composite parent, int style) {
		super(parent, style);
		logger.info("creates a WelcomeIntro");
		initGUI();
	}

	/** Standalone entry point */
	public static void main(String[] args) {
		showGUI();
	}

	/** Opens this composite in its own shell */
	public static void showGUI() {
		// Blocks the caller until the user closes the shell.
		Display display = Display.getDefault();
		Shell shell = new Shell(display);
		BrowserIntro inst = new BrowserIntro(shell, SWT.NULL);
		Point size = inst.getSize();
		shell.setLayout(new FillLayout());
		shell.layout();
		// A zero size means initGUI failed before setting the size, so everything is packed to
		// preferred sizes; otherwise computeTrim enlarges the 1500 by 960 client area by the
		// shell's borders and title bar, so the composite keeps that exact size.
		if (size.x == 0 && size.y == 0) {
			inst.pack();
			shell.pack();
		} else {
			Rectangle shellBounds = shell.computeTrim(0, 0, size.x, size.y);
			shell.setSize(shellBounds.width, shellBounds.height);
		}
		shell.open();
		// Dispatches events until the shell is closed, sleeping whenever the queue is empty.
		while (!shell.isDisposed()) {
			if (!display.readAndDispatch())
				display.sleep();
		}
		shell.dispose();
	}

	public void showMethodology() {
		if (browser != null) {
			String url = WelcomeIntroURL.METHODOLOGY.getURL();
			browser.setUrl(url);
		}
	}

	public void showTeldeNexHomeSite() {
		if (browser != null) {
			String url;
			// The flag fixed at construction picks the express or the regular site URL.
			if (isExpress) {
				url = WelcomeIntroDic.WEB_SITE_EXPRESS;
			} else {
				url = WelcomeIntroDic.WEB_SITE;
			}
			browser.setUrl(url);
		}
	}

	public void showTeldeNexContactUs() {
		if (browser != null) {
			String url;
			// Same choice as the home site, between the two contact URLs.
			if (isExpress) {
				url = WelcomeIntroDic.WEB_SITE_EXPRESS_CONTACT;
			} else {
				url = WelcomeIntroDic.WEB_SITE_CONTACT;
			}
			browser.setUrl(url);
		}
	}

	public void showQuickStartManual() {
		if (browser != null) {
			String url = WelcomeIntroURL.QUICK_START.getURL();
			browser.setUrl(url);
		}
	}

	public void showSamples() {
		if (browser != null) {
			String url = WelcomeIntroURL.EXAMPLES.getURL();
			browser.setUrl(url);
		}
	}

	/**
	 * Displays the glossary PDF <br>
	 */
	public void showGlossary() {
		if (browser != null) {

			// Wraps the glossary file from this plug-in's bundle, with its label, as a data
			// source; showPDF does the copying and display.
			DataSource ds = new DataSourceFactory().createDataSource(
					Activator.getDefault().getBundle(), WelcomeIntroDic.FILE_GLOSSARY_PDF,
					WelcomeIntroDic.TOOL_ITEM_GLOSSARY);
			showPDF(ds);

			return;
		}
	}

	/**
	 * Copies the PDF into a temporary file and shows it in the browser.
	 * 
	 * @param pdfPath the PDF data source
	 */
	public void showPDF(DataSource pdfPath) {
		if (browser != null && pdfPath != null) {
			try {

				// Each call creates a new uniquely named file in the system temp directory.
				// deleteOnExit removes it only when the JVM exits, so copies stay on disk for the
				// whole session.
				java.io.File tempFile = java.io.File.createTempFile("temp0452252154614", ".pdf");
				tempFile.deleteOnExit();
				File file = new File(tempFile);
				file.setContent(pdfPath.getData());

				// The browser loads the copy just written. An IOException from creating or writing
				// the file is only logged and leaves the current page shown.
				browser.setUrl(file.getInnerFile().getAbsolutePath());
			} catch (IOException io) {
				logger.error("Error while opening pdf file", io);
			}
		}
	}

	public void showTeldeNexFAQ() {
		if (browser != null) {
			String url = WelcomeIntroDic.WEB_SITE_FAQ;
			browser.setUrl(url);
		}
	}

}
