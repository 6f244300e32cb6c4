/*
 * Works out which site URL applies to the current product, then tries to open it in a workbench
 * browser and falls back to the operating system's handler. The About composite creates one of
 * these on each click of its URL label, and workbench menus can call it through the delegate
 * interface.
 */
package com.teldenex.rcp.simulations.ui.help.about;

import com.teldenex.ui.commons.rcp.product.TeldeNex;

import java.net.MalformedURLException;
import java.net.URL;

import org.apache.log4j.Logger;
import org.eclipse.jface.action.Action;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.swt.program.Program;
import org.eclipse.ui.IWorkbench;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.browser.IWebBrowser;
import org.eclipse.ui.browser.IWorkbenchBrowserSupport;

/**
 * Opens the product web site with IWorkbenchBrowserSupport, falling back to the system browser
 * when no workbench browser is available.
 */
public class AboutWebsiteAction extends Action implements IWorkbenchWindowActionDelegate {
	private static final Logger logger = Logger.getLogger(AboutWebsiteAction.class);
	public static final String ID = "com.teldenex.rcp.simulations.ui.help.about.AboutWebsiteAction";
	/**
	 * The same express-product test as in About, evaluated again for each new action.
	 */
	private boolean isExpress = TeldeNex.getCurrentProduct().getCodeName().equalsIgnoreCase("procyon")
			|| TeldeNex.getCurrentProduct().getCodeName().equalsIgnoreCase("altair");
	

	/**
	 * Returns true only when a workbench, its browser support and a browser were all obtained and
	 * openURL returned without throwing. A null at any step, a browser that fails to open, or a
	 * malformed URL returns false, and run then falls back to the system browser.
	 */
	private boolean useInternalBrowser(final String url) {
		boolean result = true;
		try {
			IWorkbench workbench = PlatformUI.getWorkbench();
			if (workbench != null) {
				IWorkbenchBrowserSupport browserSupport = workbench.getBrowserSupport();
				if (browserSupport != null) {
					// The action ID serves as the browser ID.
					IWebBrowser wb = browserSupport.createBrowser(ID);
					if (wb != null) {
						wb.openURL(new URL(url));
					}
					else {
						result = false;
					}
				}
				else {
					result = false;
				}
			}
			else {
				result = false;
			}
		}
		catch (PartInitException e) {
			e.printStackTrace();
			logger.error("PartInitException", e);
			result = false;
		}
		catch (MalformedURLException murle) {
			murle.printStackTrace();
			logger.error("MalformedURLException", murle);
			result = false;
		}
		return result;
	}

	/**
	 * Open a frame browser with the specified URL
	 * @param url the specified URL
	 */
	private void openFrameBrowser(final String url) {
		// Hands the URL to whatever program the operating system associates with it.
		Program.launch(url);
	}

	public AboutWebsiteAction() {
		super();
		setId(ID);
		// The label and tooltip always use the standard site text, whatever the product.
		setText(AboutDic.URL_SITE_LABEL);
		setToolTipText(AboutDic.URL_SITE_LABEL);
		setImageDescriptor(ImageDescriptor.createFromImage(TeldeNex.getCurrentProduct().getIcon()));
	}
	
	@Override
	public void run() {
		String url;
		// Picks the URL the same way About picks the text shown in its URL label.
		if (isExpress) {
			url = AboutDic.URL_SITE_EXPRESS_LABEL;
		} else {
			url = AboutDic.URL_SITE_LABEL;
		}
		// The system browser is used only when the workbench browser could not be used.
		if (!useInternalBrowser(url)) {
			openFrameBrowser(url);
		}
	}

	@Override
	public void dispose() {}

	@Override
	public void init(IWorkbenchWindow window) {}

	@Override
	public void run(IAction action) {
		// The delegate entry point ignores the triggering action and delegates to run().
		run();
	}

	@Override
	public void selectionChanged(IAction action, ISelection selection) {}
}
