/*
 * Empty action bar contributor for the welcome start editor; it adds no actions.
 */
package com.teldenex.rcp.simulations.ui.intro.editor;

import org.eclipse.ui.part.EditorActionBarContributor;

public class WelcomeStartEditorContributor extends EditorActionBarContributor {
}
