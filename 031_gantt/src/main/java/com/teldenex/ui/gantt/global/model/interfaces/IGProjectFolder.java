package com.teldenex.ui.gantt.global.model.interfaces;

/**
 * Facet representing a folder of project inside the gantt layer
 *
 */
public interface IGProjectFolder 
	extends IGTask {

}
