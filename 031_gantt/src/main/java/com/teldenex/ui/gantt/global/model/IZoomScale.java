/*
 * Holds the fixed zoom levels, 25% to 200%, each a ZoomUnit pairing its display label with the
 * matching percentage number.
 */
package com.teldenex.ui.gantt.global.model;

public interface IZoomScale {

	ZoomUnit ZU25 = new ZoomUnit("25%", 25); //$NON-NLS-1$
	ZoomUnit ZU50 = new ZoomUnit("50%", 50); //$NON-NLS-1$
	ZoomUnit ZU75 = new ZoomUnit("75%", 75); //$NON-NLS-1$
	ZoomUnit ZU100 = new ZoomUnit("100%", 100); //$NON-NLS-1$
	ZoomUnit ZU125 = new ZoomUnit("125%", 125); //$NON-NLS-1$
	ZoomUnit ZU150 = new ZoomUnit("150%", 150); //$NON-NLS-1$
	ZoomUnit ZU200 = new ZoomUnit("200%", 200); //$NON-NLS-1$

}
