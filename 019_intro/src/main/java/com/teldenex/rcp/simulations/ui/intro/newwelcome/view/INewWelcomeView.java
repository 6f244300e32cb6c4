/*
 * Exposes the welcome page's widgets to code outside the view, mostly as ButtonComposite or SWT
 * Label. It also declares setters and queries for the visibility of the example, tutorial, video
 * tutorial and Excel import areas.
 */
package com.teldenex.rcp.simulations.ui.intro.newwelcome.view;

import com.teldenex.rcp.simulations.ui.intro.controller.IWelcomeStartChooseController;
import com.teldenex.ui.commons.swt.button.ButtonComposite;

import org.eclipse.swt.custom.StyledText;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;

public interface INewWelcomeView {

	public abstract ButtonComposite getNewFileBtnComposite();

	public abstract ButtonComposite getOpenLastFileBtnComposite();

	public abstract ButtonComposite getOpenFileBtnComposite();

	/**
	 * The only getter here that returns a plain SWT Button rather than a ButtonComposite, Label or
	 * other widget.
	 */
	public abstract Button getUpdateBtn();

	public abstract ButtonComposite getGlossaryBtnComposite();

	public abstract ButtonComposite getNextTooltipBtnComposite();

	public abstract ButtonComposite getPreviousTooltipBtnComposite();

	public abstract ButtonComposite getHelpBtnComposite();

	public abstract Label getWebsiteLabel();

	public abstract Label getContactUsLabel();

	public abstract StyledText getTooltipTxt();

	public abstract Composite getParent();

	/**
	 * Switches two areas at once; areExamplesVisible and areTutorialsVisible below report the
	 * result.
	 */
	abstract public void switchExamplesTutorialsVisibilities();

	public abstract Label getVideoTutorialsLabel();

	public abstract boolean areExamplesVisible();

	public abstract boolean areTutorialsVisible();

	public abstract ButtonComposite getFAQBtnComposite();

	public abstract IWelcomeStartChooseController getController();

	public abstract Label getStartWorkingLabel();

	/**
	 * Each of the four areas has its own setter and its own query, so callers can check the state
	 * before changing it.
	 */
	public abstract void setOpenExampleCompositeVisibility(boolean state);

	public abstract void setOpenTutorialCompositeVisibility(boolean status);

	public abstract void setVideoTutorialCompositeVisibility(boolean status);

	public abstract void setExcelImportCompositeVisibility(boolean status);

	public abstract boolean areVideoTutoVisible();

	public abstract boolean isExcelImportVisible();

	public abstract Label getExcelImportLabel();

}
