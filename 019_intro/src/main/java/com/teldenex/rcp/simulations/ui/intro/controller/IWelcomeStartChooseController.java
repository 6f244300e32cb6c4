/*
 * Callbacks the welcome screen invokes, one per button or link it offers; openPdf receives the
 * document to open as a data source.
 */
package com.teldenex.rcp.simulations.ui.intro.controller;

import com.teldenex.ui.commons.data.DataSource;

public interface IWelcomeStartChooseController {

	public void onQuickStart();

	public void onMethodology();

	public void onSamples();

	public void onGlossary();

	public void onOpenLastFile();
	
	public void onCreateNewFile();
	
	public void onOpenFile();
	
	public void onOpenExampleFile();
	
	public void onTeldeNex();

	public void onContactUs();
	
	public void onPlanningForge();
	
	public void onOverview();
	
	public void onHelp();
	
	public void openPdf(DataSource pdfDS);
	
	public void onTeldeNexFAQ();

}
