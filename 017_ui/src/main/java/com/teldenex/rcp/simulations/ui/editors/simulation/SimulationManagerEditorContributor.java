/*
 * Adds nothing to the default editor action bar behaviour it inherits.
 */
package com.teldenex.rcp.simulations.ui.editors.simulation;

import org.eclipse.ui.part.EditorActionBarContributor;

public class SimulationManagerEditorContributor
extends EditorActionBarContributor
{
}
