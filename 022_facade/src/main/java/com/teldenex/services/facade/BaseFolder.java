package com.teldenex.services.facade;

/**
 * Les base folders ont simplement pour objet de hiérarchiser un panel de bases de planification.
 */
public interface BaseFolder extends ContextFolder {}
