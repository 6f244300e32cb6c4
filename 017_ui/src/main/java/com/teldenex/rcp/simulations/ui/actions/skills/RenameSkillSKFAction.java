/*
 * Renames the skill that has focus in the skill filter. run opens a rename wizard for that node
 * inside a dialog. If the user confirms and the name actually changed, it fires a global
 * PropertyUpdateEvent for the "name" property. Nothing happens when the controller or the focused
 * skill is null.
 */
package com.teldenex.rcp.simulations.ui.actions.skills;

import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.ui.ressources.General;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;
import com.teldenex.rcp.simulations.ui.wizards.rename.model.NodeRenameModel;
import com.teldenex.rcp.simulations.ui.wizards.rename.view.NodeRenameWizard;

import org.apache.log4j.Logger;
import org.eclipse.jface.wizard.WizardDialog;

public class RenameSkillSKFAction extends SkillFilterAction {

	private static final Logger logger = Logger.getLogger(RenameSkillSKFAction.class);
	
	public static final String ID = "com.teldenex.rcp.simulations.ui.actions.skills.RenameSkillSKFAction"; //$NON-NLS-1$

	public RenameSkillSKFAction(ISkillFilterController controller) {
		super(General.RENAME, controller);
		logger.info("creates a RenameSkillSKFAction"); //$NON-NLS-1$
		setToolTipText(General.RENAME);
		setIcon(TIcon.EDIT);
	}

	@Override
	public void run() {
		logger.info("run"); //$NON-NLS-1$
		
		ISkillFilterController controller = getController();
		if (controller != null) {
			AbstractSkill node = controller.getFocusedSkill();
			if (node != null) {
				// The name is captured before the dialog opens, because the new name is read back
				// from the same node afterwards; the comparison needs the earlier value.
				String oldName = node.getName();
				NodeRenameWizard wizard = new NodeRenameWizard((INode)node);
				AbstractSkill parent = node.getParent();
				// A skill with no parent shows an empty parent name in the rename model.
				String parentName = ((parent != null ? parent.getName() : "")); //$NON-NLS-1$
				wizard.setModel(new NodeRenameModel(parentName, node.getName()));
				WizardDialog d = new WizardDialog(controller.getShell(), wizard);
				// Fixed page size of 450 by 65 for the single rename page, the same size
				// SkillsActions uses when creating a role.
				d.setPageSize(450, 65);
				// Cancelling the dialog skips the event entirely.
				if (d.open() == WizardDialog.OK) {
					String newName = node.getName();
					// Confirming without changing the name also fires nothing. Otherwise the event
					// carries this action's ID as source, the node, and the old and new names,
					// e.g. "Welder" to "Senior welder".
					if (!oldName.equals(newName)) {
						EventDispatcher.getInstance().fireGlobalEvent(new PropertyUpdateEvent(ID, node, "name", oldName, newName)); //$NON-NLS-1$
					}
				}
			}
		}
	}

}
