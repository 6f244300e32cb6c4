/*
 * Builds the text shown in a level cell editor through a single shared instance that is created on
 * first use. The first line is a localized label followed by the level's name, or by default text
 * when there is no level. When a skill is given, a second line names the skill's level set. If the
 * skill has no level set, five localized help lines follow instead. All label text comes from
 * Messages.
 */
package com.teldenex.ui.resource.panel.details.table.controller.util;

import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.level.SkillLevelSet;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;

/**
 * Provides some utility methods concerning levels
 * 
 */
public class LevelUtils implements ILevelUtils {

    // Singleton
    private static ILevelUtils instance;
    
    /**
     * Private, so getInstance is the only way to obtain an instance.
     */
    private LevelUtils(){
        // does nothing
    }
    
    /**
     * The singleton accessor
     * @return our singleton instance
     */
    public static ILevelUtils getInstance(){
        // The instance is created on the first call, and every later call returns that same
        // object.
        if(instance == null){
            instance = new LevelUtils();
        }
        return instance;
    }
 
    /**
     * {@inheritDoc}
     */
    public String toLevelCellEditorString(Level level, AbstractSkill skill) {
        // The level name is appended directly after the label, so any separator has to come from
        // the message text itself.
        StringBuffer buffer = new StringBuffer(Messages.LevelUtils_level);
        if(level != null){
            buffer.append(level.getName());
        }
        else{
            // A null level shows the default text rather than an empty name.
            buffer.append(Messages.LevelUtils_default);
        }
        // With a null skill the result is just the single level line; for example, level "Expert"
        // with skill set "Ranks" gives label+"Expert", a newline, then label+"Ranks".
        if(skill != null){
            SkillLevelSet levelSet = skill.getLevelSet();
            if(levelSet != null){
                // A newline is added before each further line, so the result never ends with a
                // trailing newline.
                buffer.append("\n"); //$NON-NLS-1$
                buffer.append(Messages.LevelUtils_level_set);
                buffer.append(levelSet.getName());
            }
            else{
                // No level set: propose help to define one
                buffer.append("\n" + //$NON-NLS-1$
                    Messages.LevelUtils_level_set_help_part1 + "\n" +  //$NON-NLS-1$
                    Messages.LevelUtils_level_set_help_part2 + "\n" +   //$NON-NLS-1$
                    Messages.LevelUtils_level_set_help_part3 + "\n" +   //$NON-NLS-1$
                    Messages.LevelUtils_level_set_help_part4 + "\n" +   //$NON-NLS-1$
                    Messages.LevelUtils_level_set_help_part5
                );
            }
            
        }
        return buffer.toString();
    }


}
