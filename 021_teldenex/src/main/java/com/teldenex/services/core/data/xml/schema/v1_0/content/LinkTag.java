/*
 * Collects one task dependency from XML: source id, link kind, lag and progress. The destination
 * is set by the milestone or project tag that contains the link. Any attribute that is absent
 * keeps its default of end-to-start, zero lag and zero progress.
 */
package com.teldenex.services.core.data.xml.schema.v1_0.content;

import com.teldenex.commons.enums.TaskLink;
import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.data.xml.schema.XMLContext;

import org.joda.time.Duration;

public class LinkTag
{
    private String srcId;
    private TaskLink linkType = TaskLink.END_TO_START;
    private Duration lag = new Duration(0);
    private double progress = 0;
    private Task dest;

    public LinkTag()
    {
        // Registering in the constructor puts every link into the context as soon as the element
        // is created, before any attribute has been set.
        XMLContext.getXMLContext().addLink(this);
    }

    public void setFrom(String id)
    {
        srcId = id;
    }

    public void setType(String value)
    {
        // Only the codes SS, SE, EE and ES pick a TaskLink. Any other text, lower case included,
        // leaves the current type unchanged, which is end-to-start unless it was set earlier.
        if (value.equals("SS")) linkType = TaskLink.START_TO_START;
        else if (value.equals("SE")) linkType = TaskLink.START_TO_END;
        else if (value.equals("EE")) linkType = TaskLink.END_TO_END;
        else if (value.equals("ES")) linkType = TaskLink.END_TO_START;
    }

    public void setLag(double value)
    {
        // The value is a number of days. It is multiplied by TimeUnit.DAY.length() and truncated
        // to a long, so 0.5 gives half that length and a negative value gives a negative Duration.
        lag = new Duration((long) (value * TimeUnit.DAY.length()));
    }

    public void setProgress(double value)
    {
        progress = value;
    }

    public String getSource()
    {
        return srcId;
    }

    public TaskLink getType()
    {
        return linkType;
    }

    public Duration getLag()
    {
        return lag;
    }

    public double getProgress()
    {
        return progress;
    }

    /**
     * Called by the enclosing milestone or project tag through its addLink method.
     */
    public void setDest(Task tsk)
    {
        dest = tsk;
    }

    public Task getDestination()
    {
        return dest;
    }
}
