package com.teldenex.ui.pfd.importexport.commons.model;

/**
* <p>
* Title: NodeType
* </p>
* <p>
* Description: Used to filter the content of the node selector.
* </p>
* 
*/
public enum NodeType {
    /**
     * Each constant maps to a profile selection in NodeSelectorModel.getObjectSelection.
     */
    PROJECTS, RESOURCES, ROLES, CALENDAR, TASK_COEFFICIENT, RES_COEFFICIENT, CATEGORIES, SKILLS;
}
