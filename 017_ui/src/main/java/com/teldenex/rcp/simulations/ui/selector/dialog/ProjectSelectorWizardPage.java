/*
 * Shows the project tree of a ProjectSelectorModel in a wizard page and reports the selected
 * ProjectTask to its wizard. On every selection change, the page sets or clears an error message
 * depending on whether the model's filter contains the selection. It then asks the wizard
 * container to update its buttons, which re-queries the wizard's canFinish. The page itself always
 * reports complete, so Finish depends on the wizard alone.
 */
package com.teldenex.rcp.simulations.ui.selector.dialog;

import com.teldenex.rcp.simulations.model.services.task.ProjectTask;
import com.teldenex.rcp.simulations.ui.ressources.ProjectSelectorDic;
import com.teldenex.rcp.simulations.ui.selector.projects.model.ProjectSelectorModel;
import com.teldenex.ui.commons.jface.treeviewer.view.TreeViewerComposite;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.wizard.IWizard;
import org.eclipse.jface.wizard.IWizardContainer;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;

/**
 * A Page for the project selector wizard
 * 
 * 
 */
public class ProjectSelectorWizardPage extends WizardPage {

	private static final Logger logger = Logger.getLogger(ProjectSelectorWizardPage.class);

	/**
	 * The fully qualified class name serves as the page name.
	 */
	private static final String ID = ProjectSelectorWizardPage.class.getName();

	private final ProjectSelectorModel model;
	
	private TreeViewerComposite composite;
	
	private TreeViewerComposite getComposite() {
		return composite;
	}

	public ProjectSelectorWizardPage(final ProjectSelectorModel model) {

		super(ID);

		logger.info("creates a ProjectSelectorWizardPage"); //$NON-NLS-1$

		this.setTitle(ProjectSelectorDic.SELECTOR_MUTATION_MESSAGE);
		
		this.model = model;
	}

	public ProjectSelectorModel getModel(){
		return this.model;
	}
	
	/**
	 * Returns the first element of the tree selection if it is a ProjectTask; null before
	 * createControl, for an empty selection or for any other element type.
	 */
	public ProjectTask getSelectedProjectTask(){

		ProjectTask selectedProjectTask = null;
		
		final TreeViewerComposite composite = this.getComposite();
		
		if(composite != null) {
			
			final ISelection selection = composite.getSelection();
		
			if(selection instanceof IStructuredSelection) {
				
				final Object firstElement = ((IStructuredSelection) selection).getFirstElement();
				
				if(firstElement instanceof ProjectTask) {
					
					selectedProjectTask = (ProjectTask) firstElement;
				}
			}
		}
		
		/*
		 * The validity of the selected ProjectTask is checked by the wizard
		 */
		return selectedProjectTask;
	}

	@Override
	public boolean isPageComplete() {
		return true;
	}

	@Override
	public void createControl(final Composite parent) {

		// create Main Composite
		this.composite = new TreeViewerComposite(parent, SWT.NONE);
		
		final ProjectSelectorModel model = this.getModel();
	
		if(model != null) {
		
		    // The listener is registered before setModel and looks up the wizard, container and
		    // model at event time, doing nothing when the wizard or container is missing.
		    this.composite.addTreeSelectionChangedListener(new ISelectionChangedListener() {
				
				@Override
				public void selectionChanged(SelectionChangedEvent event) {
					
					final IWizard wizard = ProjectSelectorWizardPage.this.getWizard();

					if(wizard != null) {
						
						final IWizardContainer container = wizard.getContainer();
						
						if(container != null) {
							
							final ProjectSelectorModel model = ProjectSelectorWizardPage.this.getModel();

							if(model != null) {

								if(model.filterContains(ProjectSelectorWizardPage.this.getSelectedProjectTask())){
									
									ProjectSelectorWizardPage.this.setErrorMessage(ProjectSelectorDic.SELECTOR_MUTATION_PROBLEM_HIMSELF_PROJECT);
									
								} else {
									
									ProjectSelectorWizardPage.this.setErrorMessage(null);
								}
								
							}
							
							container.updateButtons();
						}
					}
				}
			});
		
		    this.composite.setModel(model);
		    
		    // Expands every node of the tree after the model is set.
		    this.composite.expandAll();
		}
		else {
			logger.error("model == null"); //$NON-NLS-1$
		}

		// The control is set even when the model is null, so the page still shows the tree
		// composite, without a model.
		this.setControl(this.composite);
	}
}
