/*
 * Writes a task cost as a 'task-cost' element carrying the cost's type and value attributes.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.commons.xml.XMLTag;
import com.teldenex.services.core.bo.task.TaskCost;

/**
 * Tag producer for the 'task-cost' element.
 */
public class OutputTaskCostTag extends XMLTag {

    public OutputTaskCostTag(TaskCost cost) {
        setTagName( "task-cost" );
        setAttribute( "type", cost.getType() );
        setAttribute( "value", cost.getValue() );
    }
}
