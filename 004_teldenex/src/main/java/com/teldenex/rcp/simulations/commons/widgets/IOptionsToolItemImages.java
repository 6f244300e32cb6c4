/*
 * Supplies the two images an options tool item switches between when its options are shown or all
 * hidden.
 */
package com.teldenex.rcp.simulations.commons.widgets;

import org.eclipse.swt.graphics.Image;

public interface IOptionsToolItemImages {
	Image getUpImage();
	Image getDownImage();
}
