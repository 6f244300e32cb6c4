/*
 * Two constants telling whether an item is a task or a template.
 */
package com.teldenex.services.persistence.enums;

public enum TaskNature
{
    TASK,
    TEMPLATE,
}
