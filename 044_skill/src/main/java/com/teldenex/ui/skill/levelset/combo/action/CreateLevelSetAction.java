package com.teldenex.ui.skill.levelset.combo.action;

import com.teldenex.rcp.simulations.commons.dialog.ExceptionHandler;
import com.teldenex.rcp.simulations.model.event.CreationEvent;
import com.teldenex.rcp.simulations.model.event.EventDispatcher;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.factory.SkillFactory;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.ui.editors.simulation.SimulationManagerEditor;
import com.teldenex.rcp.simulations.ui.ressources.LevelManagerDic;
import com.teldenex.rcp.simulations.ui.ressources.TIcon;

import org.apache.log4j.Logger;

/**
 * The 'Create a new level set' action
 * 
 * 
 */
public class CreateLevelSetAction extends LevelSetComboAction {

	//-- Internal fields ------------------------------------------------------
	/** logger */
	static private final Logger logger = Logger.getLogger(CreateLevelSetAction.class); //$NON-NLS-1$

	//-- Internal Methods -----------------------------------------------------
	/**
	 * Gets the application model manager
	 *  
	 * @return an instance of the model manager
	 */
	private static final ModelManager getModelManager() {
		return ModelManager.getInstance();
	}
	
	/**
	 * Gets the application skill factory
	 *  
	 * @return an instance of SkillFactory
	 */
	private static final SkillFactory getSkillFactory() {
		// This is called once, when the class loads, to fill the static skillFactory. If no model
		// manager exists then, the factory stays null and run() only logs.
		final ModelManager modelManager = getModelManager();
		if(modelManager != null) {
			return modelManager.getSkillFactory();
		} else {
			logger.error("modelManager == null");
		}
		return null;
	}	
	
	/** the skill factory */
	private static final SkillFactory skillFactory = getSkillFactory();
	/** internal level set count */
	static private int cnt = 0;
	
	/**
	 * Creates the valid name of the level set
	 * 
	 * @return	the base name first, then the base name followed by " (1)", " (2)", etc
	 */
	@SuppressWarnings("nls")
	private static String createName() {
		// The static counter is shared by all instances and never reset. Successive calls give
		// "base", "base (1)", "base (2)". It does not look at existing level set names.
		final StringBuffer sbuf = new StringBuffer(Messages.CreateLevelSetAction_level_set);
		if(cnt > 0) {
			sbuf.append(" (");
			sbuf.append(Integer.toString(cnt));
			sbuf.append(')');
		}
		cnt++;
		return sbuf.toString();
	}
	
	//-- Constructors ---------------------------------------------------------
	/**
	 * An instance of CreateLevelSetAction
	 */
	public CreateLevelSetAction() {
		super(LevelManagerDic.LEVEL_SET_EXPLORER_ACTION_NEW_TOOLTIPTEXT);
		setIcon(TIcon.LEVEL_SET_ADD_PNG);
	}

	//-- Private methods ------------------------------------------------------
	/**
	 * Gets the skill factory context
	 * 
	 * @return	the current skill factory context
	 */
	private Context getContext() {
		final SimulationManagerEditor editor = SimulationManagerEditor.getActiveInstance();
		if(editor != null) {
			return editor.getWorkingContext();
		}
		return null;
	}
	
	//-- IAction methods ------------------------------------------------------
	/**
	 * @see com.teldenex.rcp.simulations.ui.actions.Action#run()
	 */
	public void run() {
		if(skillFactory != null) {
			try{
				// getContext() returns null when no simulation editor is active, and that null is
				// passed to the factory.
				final SkillLevelSet newLevelSet = skillFactory.createLevelSet(getContext());
				if (newLevelSet != null) {
					final String levelSetName = newLevelSet.getName();
					// A null or blank name is replaced with a generated one before the creation
					// event is fired.
					if(levelSetName == null || levelSetName.trim().length() == 0) {
						logger.warn("invalid name"); //$NON-NLS-1$
						newLevelSet.setName(createName());
					}
					//Fire the creation event
					EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.rcp.simulations.ui.std.levelset.explorer.view.ILevelSetExplorer", getContext(), newLevelSet)); //$NON-NLS-1$
				} 
				else {
					logger.error("newLevelSet == null"); //$NON-NLS-1$
				}
			} catch (ModelException me) {
				// The user sees a dialog. The exception is then logged, and no creation event is
				// fired.
				ExceptionHandler.showDialog(me, me.getMessage());
				logger.error("model exception error", me); //$NON-NLS-1$
				me.printStackTrace();
			}
		} else {
			logger.error("skillFactory == null"); //$NON-NLS-1$
		}
	}
	
}
