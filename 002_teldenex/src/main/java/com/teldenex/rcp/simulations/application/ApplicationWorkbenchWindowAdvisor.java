package com.teldenex.rcp.simulations.application;

import com.teldenex.rcp.simulations.commons.rcp.WindowTitle;
import com.teldenex.rcp.simulations.status.memory.HeapStatusItem;
import com.teldenex.rcp.simulations.toolbar.IntervalChooserItem;
import com.teldenex.ui.commons.rcp.product.TeldeNex;

import org.eclipse.jface.action.IToolBarManager;
import org.eclipse.jface.action.ToolBarContributionItem;
import org.eclipse.swt.graphics.Point;
import org.eclipse.ui.application.ActionBarAdvisor;
import org.eclipse.ui.application.IActionBarConfigurer;
import org.eclipse.ui.application.IWorkbenchWindowConfigurer;
import org.eclipse.ui.application.WorkbenchWindowAdvisor;

/**
 * This window advisor creates the action bar advisor and sets up the window from the current
 * product: its title (kept up to date by WindowTitle), its icon, its cool bar and its status line.
 */
public class ApplicationWorkbenchWindowAdvisor extends WorkbenchWindowAdvisor {

	public ApplicationWorkbenchWindowAdvisor(IWorkbenchWindowConfigurer configurer) {
		super(configurer);
	}

	public ActionBarAdvisor createActionBarAdvisor(IActionBarConfigurer configurer) {
		return new ApplicationActionBarAdvisor(configurer);
	}

	public void preWindowOpen() {
		IWorkbenchWindowConfigurer configurer = getWindowConfigurer();
		configurer.setInitialSize(new Point(1024, 768));
		configurer.setShowCoolBar(true);
		configurer.setShowStatusLine(true);
		// The window title follows the product and the open file from now on.
		WindowTitle.setConfigurer(configurer);
		WindowTitle.applyWindowTitle(null, false);
	}

	public void postWindowCreate() {
		// The heap status ends the status line, the interval chooser the main bar that the action bar
		// advisor puts on the cool bar.
		IActionBarConfigurer actionBars = getWindowConfigurer().getActionBarConfigurer();
		actionBars.getStatusLineManager().add(new HeapStatusItem());
		actionBars.getStatusLineManager().update(true);
		IToolBarManager mainBar = ((ToolBarContributionItem) actionBars.getCoolBarManager().find("main")).getToolBarManager();
		mainBar.add(new IntervalChooserItem());
		mainBar.update(true);
	}

	public void postWindowOpen() {
		if (TeldeNex.getCurrentProduct().getIcon() != null) {
			getWindowConfigurer().getWindow().getShell().setImage(TeldeNex.getCurrentProduct().getIcon());
		}
	}
}
