/*
 * Adds no members to IWbsGTask and only sets group types apart.
 */
package com.teldenex.ui.gantt.wbs.model.interfaces.group;

import com.teldenex.ui.gantt.wbs.model.interfaces.IWbsGTask;

public interface IWbsGGroup extends IWbsGTask {

}
