/*
 * Declares what a welcome page offers its controller: adding and removing SWT mouse listeners for
 * its buttons, links and composites, and setting and reading the controller. It also sets the
 * last-file path and whether the open-last-file button is enabled. Most add methods have a remove
 * method taking the listener to detach, so a controller can register its handlers and later
 * unregister them.
 */
package com.teldenex.rcp.simulations.ui.intro.newwelcome.view;

import com.teldenex.rcp.simulations.ui.intro.controller.IWelcomeStartChooseController;

import org.eclipse.swt.events.MouseListener;

public interface INewWelcome {

	/**
	 * MouseListener delivers mouse down, up and double-click events, so handlers react to raw
	 * clicks rather than to widget selection.
	 */
	public abstract void addUpdateButtonListener(MouseListener listener);

	public abstract void addGlossaryButtonListener(MouseListener listener);

	public abstract void addLastFileButtonListener(MouseListener listener);

	public abstract void addNewFileButtonListener(MouseListener listener);

	public abstract void addOpenFileButtonListener(MouseListener listener);

	/**
	 * Counterpart of getController below.
	 */
	public abstract void setController(
			IWelcomeStartChooseController welcomeStartController);

	/**
	 * One of the last-file members, together with setLastFilePath and the last-file and shortcut
	 * listener methods.
	 */
	public abstract void setOpenLastFileButtonEnabled(boolean state);

	public abstract void setLastFilePath(String value);

	public abstract void addOpenLastFileShortcutMouseListener(
			MouseListener listener);

	public abstract void removeUpdateButtonListener(MouseListener listener);

	public abstract void removeGlossaryButtonListener(MouseListener listener);

	public abstract void removeLastFileButtonListener(MouseListener listener);

	public abstract void removeNewFileButtonListener(MouseListener listener);

	public abstract void removeOpenFileButtonListener(MouseListener listener);

	public abstract void removeOpenLastFileShortcutMouseListener(
			MouseListener listener);

	public abstract IWelcomeStartChooseController getController();

	public abstract void addNextButtonListener(MouseListener listener);

	public abstract void addPreviousButtonListener(MouseListener listener);

	/**
	 * Its name includes Tooltip while the matching add method's name does not; the same holds for
	 * the previous-button pair below.
	 */
	public abstract void removeNextTooltipButtonListener(MouseListener listener);

	public abstract void removePreviousTooltipButtonListener(
			MouseListener listener);

	public abstract void addHelpButtonListener(MouseListener listener);

	public abstract void addWebsiteButtonListener(MouseListener listener);

	public abstract void addContactUsListener(MouseListener listener);

	public abstract void removeHelpButtonListener(MouseListener listener);

	public abstract void removeWebsiteButtonListener(MouseListener listener);

	public abstract void removeContactUsListener(MouseListener listener);

	public abstract void addVideoTutoCompositeButtonListener(MouseListener listener);

	public abstract void removeVideoTutoCompositeButtonListener(MouseListener listener);

	public abstract void addStartWorkingCompositeButtonListener(
			MouseListener listener);

	public abstract void removeStartWorkingCompositeButtonListener(
			MouseListener listener);

	public abstract void addFAQButtonListener(MouseListener listener);

	public abstract void removeFAQButtonListener(MouseListener listener);

	public abstract void addExcelImportCompositeButtonListener(
			MouseListener mouseListener);

	public abstract void removeExcelImportCompositeButtonListener(
			MouseListener mouseListener);

}
