/*
 * Supplies the content and label providers that a controller installs on its tree viewer.
 */
package com.teldenex.rcp.simulations.ui.prototypes.treetablemanager.controller;

public interface ITreeTableManagerProviderFactory {

    ITreeTableManagerContentProvider getContentProvider();
    ITreeTableManagerLabelProvider getLabelProvider();
    
}
