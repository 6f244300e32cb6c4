/*
 * Declares no methods at all; implementers owe nothing to it.
 */
package com.teldenex.services.manager.gantt;

public interface WBSGanttManager {


}
