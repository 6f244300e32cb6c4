package com.teldenex.ui.commons.swt.button;

/**
 * The shared colours, fonts and cursors under the name the screens of this package and the intro
 * screens use: those of the CloudGarden SWTResourceManager.
 */
public class SWTResourceManager extends com.cloudgarden.resource.SWTResourceManager {
}
