package com.teldenex.commons.enums;

/**
 * Visibility of a standard weekly schedule. The names are persisted; no constant is named by the
 * code yet.
 */
public enum ScheduleVisibility {
}
