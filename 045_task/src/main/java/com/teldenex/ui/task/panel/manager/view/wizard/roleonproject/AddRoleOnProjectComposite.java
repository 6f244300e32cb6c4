/*
 * Offers two radio choices for where a role or resource is added: on the whole project, or on the
 * tasks that are children of the project. initGUI builds the two buttons with default labels.
 * setModel then rewrites both labels from the model's role and task names and, in one case, fixes
 * the choice. getType reads the selection back as an IAddRoleOnProjectType constant. The wizard
 * page calls setModel right after constructing the composite and calls getType when the wizard
 * finishes.
 */
package com.teldenex.ui.task.panel.manager.view.wizard.roleonproject;

import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;

/**
 * A composite with two radio buttons to select the type of role addition. 
 */
public class AddRoleOnProjectComposite extends Composite {

	private Button addOnProjectRadioButton;

	private Button addOnTaskChildrenOfProjectRadioButton;

	/**
	 * Builds the task-children button first and the project button second, so they stack in that
	 * order in the grid. Each one fills and grabs the horizontal space, so long labels get the
	 * full width.
	 */
	private void initGUI() {
		try {
			GridLayout composite1Layout = new GridLayout();
			composite1Layout.makeColumnsEqualWidth = true;
			this.setLayout(composite1Layout);
			{
				addOnTaskChildrenOfProjectRadioButton = new Button(this,
						SWT.RADIO | SWT.LEFT);
				GridData addOnTaskChildrenOfProjectRadioButtonLData = new GridData();
				addOnTaskChildrenOfProjectRadioButtonLData.grabExcessHorizontalSpace = true;
				addOnTaskChildrenOfProjectRadioButtonLData.horizontalAlignment = GridData.FILL;
				addOnTaskChildrenOfProjectRadioButton
						.setLayoutData(addOnTaskChildrenOfProjectRadioButtonLData);
				addOnTaskChildrenOfProjectRadioButton.setText(Messages.AddRoleOnProjectComposite_project_child_default_mess);
			}
			{
				addOnProjectRadioButton = new Button(this, SWT.RADIO | SWT.LEFT);
				GridData addOnProjectRadioButtonLData = new GridData();
				addOnProjectRadioButtonLData.horizontalAlignment = GridData.FILL;
				addOnProjectRadioButtonLData.grabExcessHorizontalSpace = true;
				addOnProjectRadioButton.setLayoutData(addOnProjectRadioButtonLData);
				addOnProjectRadioButton.setText(Messages.AddRoleOnProjectComposite_project_default_mess);
			}
			this.layout();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public AddRoleOnProjectComposite(org.eclipse.swt.widgets.Composite parent, int style) {
		super(parent, style);
		initGUI();
	}

	/**
	 * Only a selected task-children button gives TASK_CHILDREN_OF_PROJECT. Any other state,
	 * including neither button selected, gives PROJECT.
	 */
	public String getType() {
		if (addOnTaskChildrenOfProjectRadioButton.getSelection()) {
			return IAddRoleOnProjectType.TASK_CHILDREN_OF_PROJECT;
		}
		return IAddRoleOnProjectType.PROJECT;
	}
	
	/**
	 * A null model leaves the default labels from initGUI and no selection.
	 */
	public void setModel(AddRoleOnProjectWizardModel model) {
		if(model != null) {
			String roleName = model.getRoleName();
			String typeName = model.getTaskName();
			String resource = "";
			if(model.isRoleResource()) {
				resource = " "+Messages.AddRoleOnProjectComposite_resource+" '";
			} else {
				resource = " "+Messages.AddRoleOnProjectComposite_role+" '";
			}
			
			// For role name A and task name B, the label is part_1, a space, the resource or role
			// word, then 'A', a space, part_2, a space, then 'B' and a period.
			addOnTaskChildrenOfProjectRadioButton.setText(
					Messages.AddRoleOnProjectComposite_project_child_mess_part_1
					+resource+roleName
					+"' "+Messages.AddRoleOnProjectComposite_project_child_mess_part_2+" '"
					+ typeName+"'.");
			addOnProjectRadioButton.setText(
					Messages.AddRoleOnProjectComposite_project_mess_part_1
					+resource+roleName
					+"' "+Messages.AddRoleOnProjectComposite_project_mess_part_2+" '"
					+ typeName+"'.");
			
			// Only a role resource on a project task gets a forced choice. With a permanent
			// resource only the project option stays enabled, otherwise only the task-children
			// option does. Because the forced button is selected and the other is disabled,
			// getType then always returns that choice.
			if(model.isRoleResource() && model.isProject()) {
				if(model.hasPermanentResource()) {
					addOnProjectRadioButton.setSelection(true);// default selection
					addOnTaskChildrenOfProjectRadioButton.setEnabled(false);
				} else {
					addOnTaskChildrenOfProjectRadioButton.setSelection(true);
					addOnProjectRadioButton.setEnabled(false);
				}
			}
		}
	}
}
