package com.teldenex.commons.enums;

/**
 * Priority rule for resources in a planning. No constant is named by the code yet.
 */
public enum ResourcePriority {
}
