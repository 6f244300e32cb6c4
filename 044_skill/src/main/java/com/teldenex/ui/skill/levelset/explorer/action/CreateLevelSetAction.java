/*
 * Creates a level set through the shared skill factory in the active editor's working context. If
 * the factory leaves the new set's name null or blank, it assigns a generated default name, then
 * broadcasts the set in a global CreationEvent. The factory is looked up once when the class
 * loads, and model errors are shown in a dialog.
 */
package com.teldenex.ui.skill.levelset.explorer.action;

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

public class CreateLevelSetAction extends LevelSetTableAction {
    
    /* static */

    private static final Logger logger = Logger.getLogger(CreateLevelSetAction.class);

    /**
     * Resolved once during class initialization; if it is null then, every run only logs an error.
     */
    private static final SkillFactory skillFactory = getSkillFactory();
    /**
     * Shared by all instances and never reset, so default names keep numbering across actions.
     */
    private static int cnt = 0;
    
    /**
     * Returns the model manager
     * 
     * @return the model manager
     */
    private static final ModelManager getModelManager() {
        return ModelManager.getInstance();
    }

    /**
     * Returns the skill factory
     * 
     * @return the skill factory
     */
    private static final SkillFactory getSkillFactory() {
        final ModelManager modelManager = getModelManager();
        if (modelManager != null) {
            return modelManager.getSkillFactory();
        } else {
            logger.error("modelManager == null");
        }
        return null;
    }

    /**
     * Returns the default name
     * 
     * @return the default name
     */
    private static String createName() {
        // The counter is read before it is incremented: the first call returns the plain message
        // text, the second appends " (1)" and the third appends " (2)".
        final StringBuffer buffer=new StringBuffer(Messages.CreateLevelSetAction_level_set);
        
        if (cnt>0) {
            buffer.append(" (");
            buffer.append(Integer.toString(cnt));
            buffer.append(')');
        }

        ++cnt;
        
        return buffer.toString();
    }
    
    /* members */
    
    /**
     * Creates an action.
     */
    public CreateLevelSetAction() {
        super(LevelManagerDic.LEVEL_SET_EXPLORER_ACTION_NEW_TOOLTIPTEXT);
        setIcon(TIcon.LEVEL_SET_ADD_PNG);
    }
    
    /**
     * Returns the context.
     * 
     * @return the context.
     */
    private Context getContext() {
        // Returns null when no simulation manager editor is active, and that null is passed on to
        // the factory unchanged.
        final SimulationManagerEditor editor = SimulationManagerEditor.getActiveInstance();
        if (editor != null) {
            return editor.getWorkingContext();
        } else {
            return null;
        }
    }
    
    /**
     * @see com.teldenex.rcp.simulations.ui.actions.Action#run()
     */
    @Override
    public void run() {
        if (CreateLevelSetAction.skillFactory != null) {
            try {
                final SkillLevelSet newLevelSet = CreateLevelSetAction.skillFactory.createLevelSet(getContext());
                if (newLevelSet != null) {
                    final String name = newLevelSet.getName();
                    if (name != null) {
                        // A whitespace-only name such as "  " is treated the same as a null name
                        // and replaced.
                        if (name.trim().length() == 0) {
                            CreateLevelSetAction.logger.warn("invalid name");
                            newLevelSet.setName(createName());
                        }
                    } else {
                        CreateLevelSetAction.logger.warn("invalid name");
                        newLevelSet.setName(createName());
                    }
                    // The context is looked up again here rather than reused from the creation
                    // call, and the fixed type string names the explorer interface the event is
                    // aimed at.
                    EventDispatcher.getInstance().fireGlobalEvent(new CreationEvent("com.teldenex.rcp.simulations.ui.std.levelset.explorer.view.ILevelSetExplorer", getContext(), newLevelSet));

                } else {
                    CreateLevelSetAction.logger.error("newLevelSet == null");
                }
            } catch (ModelException modelException) {
                // Failures from creating the level set are shown to the user, and the action
                // simply ends without firing any event.
                ExceptionHandler.showDialog(modelException, modelException.getMessage());
                CreateLevelSetAction.logger.error("model exception error", modelException);
                modelException.printStackTrace();
            }
        } else {
            CreateLevelSetAction.logger.error("skillFactory == null");
        }
    }

}
