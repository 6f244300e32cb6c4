package com.teldenex.rcp.simulations.ui.intro.wizard.input;

	/**
	 * Interface for ImportPage. A page should be aware of being visiting by 
	 * wizard.<br>
	 * When the wizard is going forward or backward a new page is rendered. 
	 * When the render process   begins  initPage is invoked so the page can initialized
	 * and set itself up.<br>
	 * 
	 */
public interface ImportPage {

	/**
	 * When the wizard is going forward or backward a new page is 
	 * rendered. When the render process begins  initPage is invoked so the 
	 * page can initialized and set itself up. 
	 */
	void initPage();
	
}
