package com.teldenex.rcp.simulations.model.services;

/**
 * Interface to implement in order to hide classes from the plugin architecture
 * interface
 */
public interface Restricted {}
