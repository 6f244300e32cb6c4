/*
 * Contract whose only member hands out a ValidationManager.
 */
package com.teldenex.services.manager.gantt;

public interface IdealGanttManager {
    
    ValidationManager getValidationManager();
}
