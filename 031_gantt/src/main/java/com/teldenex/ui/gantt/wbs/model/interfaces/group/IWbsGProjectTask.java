/*
 * Adds no members and only sets project tasks apart by type.
 */
package com.teldenex.ui.gantt.wbs.model.interfaces.group;

public interface IWbsGProjectTask extends IWbsGGroup {

}
