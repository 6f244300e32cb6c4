package com.teldenex.ui.resource.panel.details.table.controller.util;

import com.teldenex.rcp.simulations.model.services.level.Level;
import com.teldenex.rcp.simulations.model.services.skill.AbstractSkill;

/**
 * Provides some utility methods concerning levels
 * 
 */
public interface ILevelUtils {

    /**
     * Converts the given level to a String in order to display it in a cell editor
     * 
     * @param level
     * @param skill
     * @return the cell editor string
     */
    public String toLevelCellEditorString(Level level, AbstractSkill skill);

}
