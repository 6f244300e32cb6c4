/*
 * Marks a task group as an IGTask that adds no members.
 */
package com.teldenex.ui.gantt.global.model.interfaces;

public interface IGTaskGroup extends IGTask {

}
