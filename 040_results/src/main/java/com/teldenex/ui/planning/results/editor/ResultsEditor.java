package com.teldenex.ui.planning.results.editor;

import com.teldenex.rcp.simulations.commons.swt.tab.TabManagerColorFactory;
import com.teldenex.rcp.simulations.model.event.DisplayPart;
import com.teldenex.rcp.simulations.model.event.DisplayPartFactory;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.ui.ressources.TFont;
import com.teldenex.ui.commons.rcp.panel.RCPPanelFactory;
import com.teldenex.ui.commons.swt.dyntab.DefaultDynTabManager;

import org.apache.log4j.Logger;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IEditorInput;
import org.eclipse.ui.IEditorSite;
import org.eclipse.ui.IWorkbenchPartConstants;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.part.EditorPart;

/**
 * This class represents an editor for a Results context.
 * 
 */
public class ResultsEditor extends EditorPart {
	
	
	/**
	 * Logged once per editor instance when the workbench creates it.
	 */
	private static final Logger logger = Logger.getLogger(ResultsEditor.class);

	public static final String ID = "com.teldenex.ui.planning.results.editor.standard"; //$NON-NLS-1$
	
	private DefaultDynTabManager page;

	private ResultsEditorInput input;
	
	private final boolean isDirty = false;
	
	
	/**
	 * Constructor.
	 */
	public ResultsEditor()	{
		logger.info("creates a Results Editor"); //$NON-NLS-1$
	}
	
	
	/**
	 * Returns The context associated with the input of this Results editor.
	 * 
	 * @return the current context of the associated Results editor
	 */
	public Context getContext() {
		// Returns null until init has stored an input, and createPartControl passes that null on
		// to the display part factory.
		if(input != null)
			return this.input.getContext();
		else {
			logger.error("input == null"); //$NON-NLS-1$
			return null;
		}
	}


  	/**
  	 * Saving does nothing here because isDirty always reports false, so there are never unsaved
  	 * changes to prompt for.
  	 */
  	@Override
  	public void doSave(IProgressMonitor monitor) {}

  
  	@Override
  	public void doSaveAs() {}

  
  	@Override
  	public void init(IEditorSite site, IEditorInput input)
  		throws PartInitException {

  		setSite(site);
		setInput(input);
		// Any other input type throws ClassCastException. The field must be set before getTabName,
		// which reads it.
		this.input = (ResultsEditorInput) input;
		setPartName(getTabName());
  	}
  

  	@Override
  	public boolean isDirty() {
  		return false;
  	}
  
 
  	/**
  	 * Sets the name of this part as of the given editor input.
  	 * The new name becomes the label of the tab that contains this part.
  	 */
	public void setPartName()
	{
		/*
		 * SWT specific
		 */
		PlatformUI.getWorkbench().getDisplay().asyncExec(new Runnable(){
			// Runs later on the display thread, so this method can be called from other threads;
			// the input is checked when it runs.
			public void run()
			{
				if(input != null)
				{
					setPartName(getTabName());
					// Notifies listeners that the part name and the title changed.
					firePropertyChange(IWorkbenchPartConstants.PROP_PART_NAME);
					firePropertyChange(IWorkbenchPartConstants.PROP_TITLE);
				}
			}
		});
	}	
	

	/**
	 * Returns the tab name associated with the given editor input.
	 * 
	 * @return Return the name corresponding to the given editor input.
	 */
	protected String getTabName() {
		
		String tabName = ""; //$NON-NLS-1$
		
		// Without an input the tab name stays empty.
		if(this.input != null) {
			tabName = this.input.getName();
			input.getContext();
		}
		return tabName;
	}


	@Override
	public boolean	isSaveAsAllowed() {
		return false;
	}



	@Override
	public void createPartControl(Composite parent) {
  		// ID also serves as the event source id of the display part handed to the tab manager.
  		DisplayPart dp = new DisplayPartFactory().createEventSource(ID, getContext());
  		
  		this.page = RCPPanelFactory.createTabManager(
												"com.teldenex.ui.planning.results", //$NON-NLS-1$
												"results.panel", //$NON-NLS-1$
												parent,
												SWT.NONE,
												dp);
  		
  		TabManagerColorFactory.setSubResultsTheme(this.page);
		
  		this.page.setAllTabsFont(TFont.TITLE5.font());
  		
  		// The first tab is selected only after theme and font are applied to all tabs.
  		page.setTabSelectedIndex(0);
	}


	@Override
	public void setFocus() {}
}
