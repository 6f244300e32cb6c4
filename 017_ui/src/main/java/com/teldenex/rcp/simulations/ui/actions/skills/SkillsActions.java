/*
 * Skill-tree handler for ActionsHandler that supplies the delete, leaf-test and create steps for a
 * TreeViewer of skills and roles. Deletion asks once for confirmation and then handles each
 * selected skill node on its own. An unused node is deleted in the model and a global
 * DeletionEvent is fired; for role resource folders and role resources, the underlying group or
 * resource is deleted instead. A used node gets a warning box instead. Creation makes a new role,
 * lets the user name it in a rename wizard, and then either fires a CreationEvent or deletes the
 * role again when the wizard is cancelled.
 */
package com.teldenex.rcp.simulations.ui.actions.skills;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.DeletionEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.entity.INode;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.SkillFactory;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Role;
import com.teldenex.rcp.simulations.model.services.skill.RoleResource;
import com.teldenex.rcp.simulations.model.services.skill.RoleResourceFolder;
import com.teldenex.rcp.simulations.model.services.skill.SimpleSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.model.services.skill.SkillFolder;
import com.teldenex.rcp.simulations.ui.actions.common.ActionsHandler;
import com.teldenex.rcp.simulations.ui.wizards.rename.model.NodeRenameModel;
import com.teldenex.rcp.simulations.ui.wizards.rename.view.NodeRenameWizard;

import java.util.List;

import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.TreeViewer;
import org.eclipse.jface.wizard.WizardDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.MessageBox;
import org.eclipse.swt.widgets.Shell;

public class SkillsActions extends ActionsHandler {

	/**
	 * Deletes one node and notifies listeners, or explains why it cannot. A null node or a node
	 * already marked as deleted is skipped without any message.
	 */
	private void fireDelete(AbstractSkill node) {
		if (node != null) {
			if (!node.isDeleted()) {
				// Display.getCurrent returns null outside the UI thread, so this method must run
				// on the UI thread.
				Shell shell = Display.getCurrent().getActiveShell();
				if (!node.isUsed()) {
					try {
						// Role resource wrappers are not deleted themselves. The underlying
						// ResourceGroup or Resource is deleted and becomes the subject of the
						// event, so listeners receive the resource-side object, not the skill
						// node.
						if (node instanceof RoleResourceFolder) {
							RoleResourceFolder folder = (RoleResourceFolder)node;
							ResourceGroup rsg = folder.getResourceGroup();
							rsg.delete();
							EventDispatcher.getInstance().fireGlobalEvent(new DeletionEvent(viewId, getContext(), rsg));
						}
						else if (node instanceof RoleResource) {
							RoleResource rsc = (RoleResource)node;
							Resource resource = (Resource)rsc.getResource();
							resource.delete();
							EventDispatcher.getInstance().fireGlobalEvent(new DeletionEvent(viewId, getContext(), resource));
						}
						else {
							// Any other skill node is deleted directly and is itself the subject
							// of the event.
							node.delete();
							EventDispatcher.getInstance().fireGlobalEvent(new DeletionEvent(viewId, getContext(), node));
						}
					}
					catch (ModelException e) {
						// The deletion event is fired only after delete returns, so on failure
						// listeners are not notified. The error is printed and shown to the user.
						e.printStackTrace();
						ExceptionHandler.showDialog(e);
					}
					catch (UnsupportedOperationException e) {
						MessageDialog.openWarning(shell, Messages.SkillsActions_uo_title, Messages.SkillsActions_uo_msg + "."); //$NON-NLS-1$
					}					
				} else {
					// A used node is left in place. The warning text is built as prefix, quoted
					// name, suffix. For a Skill named Welding this gives skill_p1 + " 'Welding' "
					// + skill_p2. A node that matches none of the kinds below gets an empty
					// message.
					StringBuffer message = new StringBuffer();
					// The instanceof checks run in this order, and the first kind that matches
					// decides the text.
					if (node instanceof RoleResource) {
						message.append(Messages.SkillsActions_roleres_p1);
						message.append(" '");  //$NON-NLS-1$
						message.append(node.getName());
						message.append("' ");  //$NON-NLS-1$
						message.append(Messages.SkillsActions_role_p2);
					}
					else if (node instanceof RoleResourceFolder) {
						message.append(Messages.SkillsActions_roleresfolder_p1);
						message.append(" '");  //$NON-NLS-1$
						message.append(node.getName());
						message.append("' ");  //$NON-NLS-1$
						message.append(Messages.SkillsActions_role_p2);
					}
					
					else if (node instanceof Role) {
						message.append(Messages.SkillsActions_role_p1);
						message.append(" '");  //$NON-NLS-1$
						message.append(node.getName());
						message.append("' ");  //$NON-NLS-1$
						message.append(Messages.SkillsActions_role_p2);
					}
					else if (node instanceof Skill) {
						message.append(Messages.SkillsActions_skill_p1);
						message.append(" '");  //$NON-NLS-1$
						message.append(node.getName());
						message.append("' ");  //$NON-NLS-1$
						message.append(Messages.SkillsActions_skill_p2);
					}
					else if (node instanceof SkillFolder) {
						message.append(Messages.SkillsActions_folder_p1);
						message.append(" '");  //$NON-NLS-1$
						message.append(node.getName());
						message.append("' ");  //$NON-NLS-1$
						message.append(Messages.SkillsActions_folder_p2);
					}
					// One warning box opens per used node, so deleting several used nodes shows
					// several boxes in a row.
					MessageBox mb = new MessageBox(shell, SWT.ICON_WARNING | SWT.OK);
					mb.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_ISUSED);
					mb.setMessage(message.toString());
					mb.open();
				}
			}
		}
	}

	@Override
	protected void delete(List<INode> nodes) {
		
		// deleteIsValid from the base handler gates the whole operation; when it fails, no
		// question is asked and nothing is deleted.
		if (!deleteIsValid(nodes)) {
			return;
		}
		
		// One YES/NO question covers the whole selection; any answer other than YES deletes
		// nothing.
		MessageBox question = new MessageBox(Display.getCurrent().getActiveShell(), SWT.ICON_QUESTION | SWT.YES | SWT.NO);
		question.setText(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_TITLE);
		question.setMessage(com.teldenex.rcp.simulations.ui.ressources.Messages.ACTION_DELETE_QUESTIONS);
		int result = question.open();
		if (result == SWT.YES) {
			// Nodes that are not AbstractSkill are skipped. Each skill is handled on its own, so a
			// ModelException, a refused delete or a used node on one node does not stop the
			// others.
			for (INode node: nodes) {
				if (node instanceof AbstractSkill) {
					fireDelete((AbstractSkill)node);
				}
			}
		}
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.ui.actions.common.ActionsHandler#isLeaf(com.teldenex.rcp.simulations.model.services.entity.INode)
	 */
	@Override
	protected boolean isLeaf(INode node) {
		// Only SimpleSkill nodes count as leaves; any other node, including null, is not a leaf.
		return node instanceof SimpleSkill;
	}

	/* (non-Javadoc)
	 * @see com.teldenex.rcp.simulations.ui.actions.common.ActionsHandler#create(com.teldenex.rcp.simulations.model.services.entity.INode)
	 */
	@Override
	protected INode create(INode n) {
		// Returned unchanged at the end. The result is null when no parent is found or createRole
		// fails, and it is the role object even when the wizard was cancelled and the role
		// deleted.
		Role profile = null;
		Context context = null;
		SkillFolder parent = null;
		// With no node given, the new role goes into the context's role folder; with no context,
		// nothing is created.
		if (n == null) {
			context = getContext();
			if (context == null) {
				return null;
			}
			parent = context.getRoles();
		} else {
			// With a role selected, the new role becomes its sibling. Any other node is taken as
			// the target folder itself, and the cast throws ClassCastException if it is not a
			// SkillFolder.
			parent = (SkillFolder)(n instanceof Role ? n.getParent() : n);
		}
		if (parent != null) {
			try {
				SkillFactory skillFactory = ModelManager.getInstance().getSkillFactory();
				profile = skillFactory.createRole(parent);
				// The role already exists in the model with the factory's default name; the wizard
				// then renames it.
				NodeRenameWizard wizard = new NodeRenameWizard((INode)profile);
				wizard.setModel(new NodeRenameModel(parent.getName(), profile.getName()));
				WizardDialog d = new WizardDialog(Display.getCurrent().getActiveShell(), wizard);
				d.setPageSize(450, 65);
				// Cancelling rolls back by deleting the role that was just created, and no
				// CreationEvent is fired. If that delete fails, the error is printed and shown.
				if (d.open() != WizardDialog.OK) {
					try { profile.delete(); } catch (ModelException me1) { me1.printStackTrace(); ExceptionHandler.showDialog(me1, me1.getMessage()); }
				}
				else {
					// The event source is the skill filter view's interface name rather than
					// viewId, which deletion events use.
					EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter", getContext(), profile)); //$NON-NLS-1$
				}
			} catch (ModelException e1) {
				// Errors from createRole or the wizard end up here and are printed and shown in a
				// dialog.
				e1.printStackTrace();
				ExceptionHandler.showDialog(e1);
			}
		}
		return (INode)profile;
	}

	/**
	 * viewId, which fireDelete reads as the source of deletion events, and the viewer are handed
	 * to the base handler.
	 */
	public SkillsActions(String viewId, TreeViewer viewer) {
		super(viewId, viewer);
	}

}
