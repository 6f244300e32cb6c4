package com.teldenex.rcp.simulations.commons.wizard.data.common;

/**
 * Interface for all basic objects
 * 
 */
public interface IEObject {

}
