/*
 * A link from a source task to a destination task, carrying a link type, a rate and a time lag.
 */
package com.teldenex.biz.model.task;

import com.teldenex.biz.model.IBizObject;
import com.teldenex.biz.task.ITask;
import com.teldenex.commons.enums.TaskLink;

import org.joda.time.Duration;

public interface ModelLink extends IBizObject {

    ITask getSource();

    ITask getDestination();

    double getRate();

    Duration getLag();

    TaskLink getType();
}
