/*
 * Marks model objects as documentable without adding any member.
 */
package com.teldenex.services.core.bo;

public interface Documentable extends ModelObject {}
