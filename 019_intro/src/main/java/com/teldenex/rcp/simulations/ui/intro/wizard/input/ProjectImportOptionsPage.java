/*
 * Offers four radio buttons, one for each TaskHierarchy strategy, and writes the selected one into
 * the shared ImportMSProjectModel. createControl builds the buttons and wires each one to a single
 * handler that reads which button is currently selected. initPage copies the model's current
 * strategy back onto the buttons. Because it dereferences the buttons, initPage must run after
 * createControl.
 */
package com.teldenex.rcp.simulations.ui.intro.wizard.input;

import com.teldenex.commons.msproject.in.TaskHierarchy;
import com.teldenex.rcp.simulations.ui.intro.wizard.ImportMSProjectModel;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.WizardPage;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * Page where we choose how the task hierarchy of the imported project is used.
 */
public class ProjectImportOptionsPage extends WizardPage implements ImportPage {
	final private static Logger logger = Logger.getLogger(ProjectImportOptionsPage.class);
	
	private Composite chooseProjectComposite;
	private Button taskHierarchyNewProjectBtn;
	private Button taskHierarchyFirstLvlBtn;
	private Button taskHierarchySecondLvlBtn;
	private Button taskHierarchyThirdLvlBtn;
	/**
	 * May be null, in which case neither the handler nor initPage touches the buttons or the
	 * strategy.
	 */
	private ImportMSProjectModel model;

	protected ProjectImportOptionsPage(ImportMSProjectModel model) {
        super("projectsPage");  //$NON-NLS-1$
        this.model = model;
        setTitle(Messages.ProjectImportOptionsPage_title);
        setDescription(Messages.ProjectImportOptionsPage_desc);
    }

    public void createControl(Composite parent) {
        Composite container = new Composite(parent, SWT.NULL);
        GridLayout thisLayout = new GridLayout();
		thisLayout.makeColumnsEqualWidth = true;
		container.setLayout(thisLayout);

		// Radio buttons sharing a parent composite form one SWT group, so selecting one clears the
		// other three.
		chooseProjectComposite = new Composite(container, SWT.NULL);
		GridLayout chooseProjectCompositeLayout = new GridLayout();
		chooseProjectCompositeLayout.makeColumnsEqualWidth = true;
		chooseProjectComposite.setLayout(chooseProjectCompositeLayout);
		GridData chooseProjectCompositeLData = new GridData();
		chooseProjectCompositeLData.horizontalAlignment = GridData.FILL;
		chooseProjectCompositeLData.grabExcessHorizontalSpace = true;
		// Fixes the group's height at 144 pixels and places it at the bottom of its cell, while it
		// fills the width.
		chooseProjectCompositeLData.heightHint = 144;
		chooseProjectCompositeLData.verticalAlignment = GridData.END;
		chooseProjectComposite.setLayoutData(chooseProjectCompositeLData);

		taskHierarchyNewProjectBtn = new Button(chooseProjectComposite, SWT.RADIO);		    
		taskHierarchyNewProjectBtn.setText(Messages.ProjectImportOptionsPage_task_hierarchy_new_proj_button);
		// SWT also fires widgetSelected on the button being deselected. Because the handler reads
		// the current selection state, both events write the same final strategy.
		taskHierarchyNewProjectBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				taskHierarchyStrategyChanged();
			}
		});
		
		taskHierarchyFirstLvlBtn = new Button(chooseProjectComposite, SWT.RADIO);			    
		taskHierarchyFirstLvlBtn.setText(Messages.ProjectImportOptionsPage_first_lvl_button);
		taskHierarchyFirstLvlBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				taskHierarchyStrategyChanged();
			}
		});
		
		taskHierarchySecondLvlBtn = new Button(chooseProjectComposite, SWT.RADIO);		    
		taskHierarchySecondLvlBtn.setText(Messages.ProjectImportOptionsPage_second_lvl_button);
		taskHierarchySecondLvlBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				taskHierarchyStrategyChanged();
			}
		});
		
		taskHierarchyThirdLvlBtn = new Button(chooseProjectComposite, SWT.RADIO);		    
		taskHierarchyThirdLvlBtn.setText(Messages.ProjectImportOptionsPage_third_level_button);
		taskHierarchyThirdLvlBtn.addSelectionListener(new SelectionAdapter() {
			public void widgetSelected(SelectionEvent e) {
				taskHierarchyStrategyChanged();
			}
		});
		
        setControl(container);
    }

    public boolean canFlipToNextPage() {
    	// Always true, so Next is enabled whether or not a button is selected.
    	return true;
    }
    
    private void taskHierarchyStrategyChanged() {
		// The buttons are checked in order from NEW_PROJECT to THIRD_LEVEL. If none is selected,
		// the model's strategy is left unchanged.
		if (model!= null) {
			if (taskHierarchyNewProjectBtn.getSelection()) {
				model.setTasksHierarchyStrategy(TaskHierarchy.NEW_PROJECT);
			} else if (taskHierarchyFirstLvlBtn.getSelection()) {
				model.setTasksHierarchyStrategy(TaskHierarchy.FIRST_LEVEL);
			} else if (taskHierarchySecondLvlBtn.getSelection()) {
				model.setTasksHierarchyStrategy(TaskHierarchy.SECOND_LEVEL);
			} else if (taskHierarchyThirdLvlBtn.getSelection()) {
				model.setTasksHierarchyStrategy(TaskHierarchy.THIRD_LEVEL);
			}
			
		}
	}

	public void initPage() {
		if(model!= null) {
			TaskHierarchy th = TaskHierarchy.NEW_PROJECT;
			// Replaces the NEW_PROJECT default right away, so it is the model's value that
			// matters. If that value matches none of the four constants, for example null, every
			// button ends up cleared.
			th = model.getTasksHierarchyStrategy();
			// Exactly one button is set to true when the model holds one of the four strategies.
			// This keeps the radio group consistent with what taskHierarchyStrategyChanged would
			// write back.
			taskHierarchyNewProjectBtn.setSelection(th == TaskHierarchy.NEW_PROJECT);
			taskHierarchyFirstLvlBtn.setSelection(th == TaskHierarchy.FIRST_LEVEL);
			taskHierarchySecondLvlBtn.setSelection(th == TaskHierarchy.SECOND_LEVEL);
			taskHierarchyThirdLvlBtn.setSelection(th == TaskHierarchy.THIRD_LEVEL);
		}
	}
}
