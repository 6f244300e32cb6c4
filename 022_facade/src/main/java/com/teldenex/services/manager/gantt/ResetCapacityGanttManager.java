/*
 * Contract handing out both a ValidationManager and an EditionManager.
 */
package com.teldenex.services.manager.gantt;

public interface ResetCapacityGanttManager {
    
    ValidationManager getValidationManager();

    EditionManager getEditionManager();
}
