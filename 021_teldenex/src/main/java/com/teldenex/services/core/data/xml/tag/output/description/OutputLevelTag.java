/*
 * Exports a skill level as a 'level' element whose name, desc and efficiency attributes come
 * straight from the Level object.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.skill.Level;

/**
 * Producer of the 'level' tag in data export.
 */
public class OutputLevelTag extends XMLTag {

    public OutputLevelTag(Level level) {
        setTagName( "level" );
        setAttribute( "name", level.getName() );
        setAttribute( "desc", level.getDescription() );
        setAttribute( "efficiency", level.getEfficiency() );
    }

}
