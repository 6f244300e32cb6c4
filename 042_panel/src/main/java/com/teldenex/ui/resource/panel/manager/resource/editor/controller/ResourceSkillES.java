/*
 * Edits one skill column of the resource tree table: each cell shows and changes the level of the
 * column's skill for the row's resource. getCellEditor offers a level combo when the resource
 * lacks the skill, and getValue reads the current level index. setValue toggles the skill: a
 * resource that has it loses it, after a confirmation dialog for resource groups, and one that
 * lacks it gains it at the chosen level. A change on a resource that is not a ResourceSet is
 * applied to each leaf set from ServiceRequest.getLeaves, and each real add or remove fires a
 * global skill event before the viewer is refreshed.
 */
package com.teldenex.ui.resource.panel.manager.resource.editor.controller;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.enums.TriValue;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.resource.Resource;
import com.teldenex.rcp.simulations.model.services.resource.ResourceGroup;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSet;
import com.teldenex.rcp.simulations.model.services.resource.ResourceSkillRelation;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.model.services.skill.Skill;
import com.teldenex.rcp.simulations.ui.ressources.ServiceRequest;
import com.teldenex.rcp.simulations.ui.util.column.editor.ResourceAbstractSkillLevelCellEditor;

import java.util.Set;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.MessageBox;

/**
 * Editing support which links a column of the resource's treetable with a skill
 * of the resource model. The informations of these columns are the skill levels of a
 * resource.
 * 
 * @see AbstractResourceSkillES
 * 
 */
public class ResourceSkillES extends AbstractResourceSkillES
{
	private static final Logger	logger	= Logger.getLogger(ResourceSkillES.class);
	
	
	/**
	 * Returns the inherited skill only when it is a concrete Skill; any other AbstractSkill, or
	 * none, gives null, so getCellEditor then offers no editor and setValue does nothing.
	 */
	protected Skill getCorrespondingSkill()
	{
		AbstractSkill abs = getSkill();
		if (abs != null && abs instanceof Skill) {
			return (Skill) abs;
		}
		return null;
	}
	
	
	/**
	 * Pairs the set, skill and level in a read-only relation; a null level is replaced by
	 * getDefaultLevel(pSkill), and a null skill gives null so that addSkill falls back to adding
	 * the bare skill.
	 */
	private static ResourceSkillRelation createResourceSkillRelation(final ResourceSet pResourceSet, final Skill pSkill,
																					final Level pLevel)
	{
		
		if (pSkill == null) {
			return null;
		}
		
		final ResourceSet iResourceSet = pResourceSet;
		final Skill iSkill = pSkill;
		final Level iLevel = (pLevel != null) ? pLevel : getDefaultLevel(pSkill);
		
		return new ResourceSkillRelation()
		{
			public Skill getSkill()
			{
				return iSkill;
			}
			
			
			public Level getLevel()
			{
				return iLevel;
			}
			
			
			public ResourceSet getResourceSet()
			{
				return iResourceSet;
			}
		};
	}
	
	
	/**
	 * Adds for any hasSkill answer other than TriValue.TRUE, so a set that already has the skill
	 * fires no event; a ModelException from the model skips the event.
	 */
	private void addSkill(final ResourceSet resourceSet, final Skill pSkill, final Level pLevel) throws ModelException
	{
		
		if (resourceSet.hasSkill(pSkill) != TriValue.TRUE) {
			
			final ResourceSkillRelation rsr = createResourceSkillRelation(resourceSet, pSkill, pLevel);
			if (rsr != null) {
				resourceSet.addSkill(rsr);
			} else {
				resourceSet.addSkill(pSkill);
			}
			
			fireSkillAdded(resourceSet, pSkill);
		}
	}
	
	
	private void removeSkill(final ResourceSet pResourceSet, final Skill pSkill) throws ModelException
	{
		// Mirror of the add: only a TriValue.TRUE answer leads to removal and an event.
		if (pResourceSet.hasSkill(pSkill) == TriValue.TRUE) {
			pResourceSet.removeSkill(pSkill);
			
			fireSkillRemoved(pResourceSet, pSkill);
		}
	}
	
	
	/**
	 * Fires an event of adding a skill to a resource set.
	 * 
	 * @param pResourceSet
	 *            resource set
	 *            <p>
	 * @param pSkill
	 *            skill
	 */
	private void fireSkillAdded(final ResourceSet pResourceSet, final Skill pSkill)
	{
		// Old value null and new value the skill mark an addition; fireSkillRemoved sends the
		// reverse pair with the same source identifier.
		EventDispatcher
			.getInstance()
			.fireGlobalEvent(
								new PropertyUpdateEvent(
													"com.teldenex.rcp.simulations.ui.prototypes.resourcemanager.controller.ResourceTreeTableManagerController",
													pResourceSet.getContext(), pResourceSet,
													PropertyType.SKILL.toString(), null, pSkill));
		
	}
	
	
	/**
	 * Fires an event of removing a skill from a resource set.
	 * 
	 * @param pResourceSet
	 *            resource set
	 *            <p>
	 * @param pSkill
	 *            skill
	 */
	private void fireSkillRemoved(final ResourceSet pResourceSet, final Skill pSkill)
	{
		EventDispatcher
			.getInstance()
			.fireGlobalEvent(
								new PropertyUpdateEvent(
													"com.teldenex.rcp.simulations.ui.prototypes.resourcemanager.controller.ResourceTreeTableManagerController",
													pResourceSet.getContext(), pResourceSet,
													PropertyType.SKILL.toString(), pSkill, null));
		
	}
	
	
	/**
	 * Adds the skill to the resource set, or to every leaf resource set of the given resource.
	 */
	private void addSkill(final Resource pResource, final Skill pSkill, final Level pLevel) throws ModelException
	{
		
		// A resource set is changed directly; any other resource is expanded to its leaf sets,
		// skipping a null result or null entries. The first ModelException ends the loop and
		// leaves the earlier leaves already changed.
		if (pResource instanceof ResourceSet) {
			addSkill((ResourceSet) pResource, pSkill, pLevel);
			
		} else {
			Set<ResourceSet> leaves = ServiceRequest.getLeaves(pResource);
			if (leaves != null) {
				for (ResourceSet rs : leaves) {
					if (rs != null) {
						addSkill(rs, pSkill, pLevel);
						
					}
				}
			}
		}
	}
	
	
	/**
	 * Removes the skill from the resource set, or from every leaf resource set of the given resource.
	 */
	private void removeSkill(final Resource pResource, final Skill pSkill) throws ModelException
	{
		
		if (pResource instanceof ResourceSet) {
			removeSkill((ResourceSet) pResource, pSkill);
		} else {
			Set<ResourceSet> leaves = ServiceRequest.getLeaves(pResource);
			if (leaves != null) {
				for (ResourceSet rs : leaves) {
					if (rs != null) {
						removeSkill(rs, pSkill);
						
					}
				}
			}
		}
	}
	
	
	/**
	 * Ask the user if he really wants to remove the given skill from the resource group.
	 *
	 * @param pResGroup
	 *            the resource group
	 * @param pSkill
	 *            the skill to remove
	 * @return true if the user really want to remove it
	 */
	private boolean askRemoveSkill(final ResourceGroup pResGroup, final Skill pSkill)
	{
		
		// A missing group or skill counts as No, and no dialog opens.
		if (pResGroup == null) {
			return false;
		}
		if (pSkill == null) {
			return false;
		}
		
		final MessageBox messageBox = new MessageBox(getShell(), SWT.APPLICATION_MODAL | SWT.YES | SWT.NO
																						| SWT.ICON_QUESTION);
		
		// With skill name X and group name Y the text reads P1 'X', a line break, then P2 (Y) ?,
		// where P1 and P2 come from the localized messages.
		StringBuffer message = new StringBuffer(Messages.ResourceSkillES_remove_skill_P1 + " '");//$NON-NLS-1$
		message.append(pSkill.getName());
		message.append("'\n" + Messages.ResourceSkillES_remove_skill_P2 + " (");//$NON-NLS-1$
		message.append(pResGroup.getName());
		message.append(") ?");//$NON-NLS-1$
		messageBox.setMessage(message.toString());
		messageBox.setText(Messages.ResourceSkillES_confirm);
		
		// Only an explicit Yes confirms; No or closing the box returns false.
		if (messageBox.open() == SWT.YES) {
			return true;
		} else {
			return false;
		}
	}
	
	
	@Override
	protected CellEditor getCellEditor(final Object element)
	{
		
		Resource r = getInput(element);
		if (r == null) {
			return null;
		}
		Skill skill = getCorrespondingSkill();
		if (skill != null) {
			// A resource lacking the skill gets a combo over the skill's level set so a level can
			// be picked; one that has it, or whose skill has no level set, gets the level cell
			// editor.
			boolean hasSkill = r.hasSkill(skill).toBoolean();
			if (!hasSkill) {
				SkillLevelSet s = skill.getLevelSet();
				if (s != null) {
					return createComboCellEditor(getControlComposite(), s);
				}
			}
			return new ResourceAbstractSkillLevelCellEditor();
		}
		return null;
	}
	
	
	@Override
	protected Object getValue(final Object element)
	{
		
		// Only a resource set holds a relation to read; groups, and sets without the relation,
		// show the auto value.
		Resource r = getInput(element);
		if (r != null && r instanceof ResourceSet) {
			ResourceSet rset = (ResourceSet) r;
			ResourceSkillRelation rsr = rset.getSkillRelation(getCorrespondingSkill());
			if (rsr != null) {
				// The stored level becomes its combo index, the form that setValue gets back.
				return getComboLevelsUtils().getLevelIndex(rsr.getLevel());
				
			}
		}
		
		return ResourceAbstractSkillLevelCellEditor.getAuto();
	}
	
	
	@Override
	protected void setValue(final Object element, final Object value)
	{
		if (element == null) {
			return;
		}
		if (value == null) {
			return;
		}
		
		final Skill iSkill = getCorrespondingSkill();
		if (iSkill == null) {
			return;
		}
		
		final Resource res = getInput(element);
		if (res == null) {
			
			return;
		}
		
		try {
			// If the resource already has the skill, the new value is ignored and the skill is
			// removed; for a ResourceGroup that happens only after the user confirms.
			if (res.hasSkill(iSkill) == TriValue.TRUE) {
				boolean changeValue = true;
				if (res instanceof ResourceGroup) {
					changeValue = askRemoveSkill((ResourceGroup) res, iSkill);
				}
				if (changeValue) {
					removeSkill(res, iSkill);
				}
			} else {
				
				// Otherwise the value must be a combo index, which is mapped back to a Level for
				// the add; a value that is not an Integer adds nothing, yet the viewer is still
				// refreshed.
				if (value instanceof Integer) {
					Integer levelIdx = (Integer) value;
					Level iLevel = getComboLevelsUtils().getLevel(levelIdx);
					
					addSkill(res, iSkill, iLevel);
					
				}
			}
			
			// Also runs after a declined removal; a ModelException skips it and is logged and
			// shown in a dialog.
			refreshViewer();
		} catch (ModelException e) {
			logger.error("model exception error", e); //$NON-NLS-1$
			e.printStackTrace();
			ExceptionHandler.showDialog(e, e.getMessage());
		}
	}
	
	
	/**
	 * Constructs a new editing support.
	 *
	 * @param pSkill
	 *            skill
	 *            <p>
	 * @param pViewer
	 *            column viewer
	 */
	public ResourceSkillES(final AbstractSkill pSkill, final ColumnViewer pViewer)
	{
		super(pSkill, pViewer);
		if (logger.isInfoEnabled()) {
			logger.info("creates a ResourceSkillES");//$NON-NLS-1$
		}
	}
}
