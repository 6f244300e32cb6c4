/*
 * Clears the level set from each AbstractSkill in the skill filter's focused tree selection and
 * from all of their descendants, then announces the change. run() takes the focus from the filter
 * controller. The ISelection overload walks the selected elements. The recursive AbstractSkill
 * overload nulls each skill's level set before visiting its children. A single PropertyUpdateEvent
 * is then fired through the global EventDispatcher. A ModelException is logged and shown in a
 * dialog.
 */
package com.teldenex.rcp.simulations.ui.std.actions.skill;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.event.PropertyType;
import com.teldenex.rcp.simulations.model.event.PropertyUpdateEvent;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;
import com.teldenex.rcp.simulations.ui.actions.skill.AbstractSkillAction;
import com.teldenex.rcp.simulations.ui.actions.skill.SkillActionType;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;
import com.teldenex.rcp.simulations.ui.views.filter.skill.controller.ISkillFilterController;
import com.teldenex.rcp.simulations.ui.views.filter.skill.model.SkillFilterModel;

import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ITreeSelection;

public class UnsetLevelSetAction extends AbstractSkillAction {

	/**
	 * The logger
	 */
	private final static Logger logger = Logger.getLogger(UnsetLevelSetAction.class);

	/**
	 * The context
	 * 
	 * @return the context
	 */
	private Context getContext() {
		// The context comes from the controller's model. A missing controller or model yields
		// null, and that null is what goes into the fired event.
		ISkillFilterController controller = getController();
		if (controller != null) {
			SkillFilterModel skmodel = controller.getModel();
			if (skmodel != null)
				return skmodel.getContext();
		}
		return null;
	}

	/**
	 * Unsets the level set from a skill. Recursive function
	 * 
	 * @param skill
	 *            the skill in which the level set has to be unset
	 */
	@SuppressWarnings("unchecked")
	private void unsetLevelSet(AbstractSkill skill) throws ModelException {
		if (skill != null) {
			// Children are read before the level set is cleared, then each child subtree is
			// handled the same way. A null child returns at once.
			List<AbstractSkill> children = skill.getChildren();
			skill.setLevelSet(null);
			if (children != null) {
				for (AbstractSkill child : children)
					unsetLevelSet(child);
			}
		}
	}

	/**
	 * Unset the level set in each skill of the given selection
	 * 
	 * @param selection
	 *            the selection
	 */
	private void unsetLevelSet(ISelection selection) throws ModelException {
		// A selection that is not a tree selection is ignored, and non-skill elements inside a
		// tree selection are skipped.
		if (selection instanceof ITreeSelection) {
			Object[] selections = ((ITreeSelection) selection).toArray();
			if (selections != null) {
				// skill and oldLsk are overwritten for every matching element, so after the loop
				// they hold the last AbstractSkill and the level set it had before clearing.
				// Example: for a selection array [A, B], both subtrees are cleared but the one
				// event names B and B's former set.
				AbstractSkill skill = null;
				SkillLevelSet oldLsk = null;
				for (Object o : selections) {
					if (o instanceof AbstractSkill) {
						skill = (AbstractSkill) o;
						oldLsk = skill.getLevelSet();
						unsetLevelSet(skill);
					}
				}
				// Fires the event
				if (skill != null) {
					EventDispatcher.getInstance().fireGlobalEvent(
							new PropertyUpdateEvent("com.teldenex.rcp.simulations.ui.views.filter.skill.view.ISkillFilter",
									getContext(), skill, PropertyType.LEVELSET.toString(), oldLsk, null));
				}
			}
		}
	}

	/**
	 * Default action
	 */
	public UnsetLevelSetAction() {
		super(LevelsActionsDic.UNSELECT_LEVEL_SET);
		this.setIcon(TIcon.UNSET_LEVEL_SET);
		setActionType(SkillActionType.SELECTION);
	}

	@Override
	public void run() {
		logger.info("run");
		ISkillFilterController controller = getController();
		if (controller != null) {
			// The focus is the controller's current selection. When it is null, only a warning is
			// logged.
			ISelection selection = controller.getFocus();
			if (selection != null) {
				try {
					unsetLevelSet(selection);
				} catch (ModelException e) {
					logger.error("model exception error", e);
					e.printStackTrace();
					ExceptionHandler.showDialog(e, e.getMessage());
				}
			} else
				logger.warn("no focused skill");
		} else
			logger.error("controller == null");
	}

}
