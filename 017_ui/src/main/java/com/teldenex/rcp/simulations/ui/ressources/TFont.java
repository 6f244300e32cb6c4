package com.teldenex.rcp.simulations.ui.ressources;

import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.swt.SWT;
import org.eclipse.swt.graphics.Font;
import org.eclipse.swt.graphics.FontData;

/**
 * Definition of the application Fonts.
 * <p/><em>	<strong>Font Name</strong>: same as found in the file system<br>
 * 				<strong>Font Height</strong>: in points<br>
 * 				<strong>Font Style</strong>: normal, bold, italic, bolditalic</em>
 * 
 */

public enum TFont {

	/** no format */
	LITTLE("Tahoma", 6, SWT.NORMAL), 
	
	/** no format */
	NORMAL("Tahoma", 8, SWT.NORMAL), 
	
	/** standard for important words */
	BOLD("Tahoma", 8, SWT.BOLD), 
	
	/** italic */
	ITALIC("Tahoma", 8, SWT.ITALIC), 
	
	/** italic and bold */
	ITALIC_BOLD("Tahoma", 8, SWT.ITALIC | SWT.BOLD),
	
	/** standard for big titles */
	TITLE1("Tahoma", 16, SWT.BOLD),
	
	/** standard for hierarchically less important titles */
	TITLE2("Tahoma", 14, SWT.BOLD),
	
	/** standard for hierarchically less important titles */
	TITLE3("Tahoma", 12, SWT.BOLD),
	
	/** standard for hierarchically less important titles */
	TITLE4("Tahoma", 10, SWT.BOLD),
	
	/** standard for hierarchically less important titles */
	TITLE5("Tahoma", 8, SWT.BOLD),
	
	/** standard for tables in resources tab */
	RES_MATRIX_TABLE("Tahoma", 11, SWT.NORMAL),
	
	/** standard for numbers in tables in resources tab */
	RES_MATRIX_ELEMENT("Tahoma", 10, SWT.NORMAL),
	
	;

	private final String name;

	private final int height;

	private final int style;

	/**
	 * Constructs a Tfont from the given parameters.
	 * <br>In addition it calls the <EM>FontRegistry</EM> to initialize the new font in the system.
	 * @param name the name of the font
	 * @param height the height of the font
	 * @param style the style of the font
	 */
	private TFont(String name, int height, int style) {
		this.name = name;
		this.height = height;
		this.style = style;
		// Runs once per constant when the enum class initializes, so every font is registered
		// before any font() call. Keys are the bare constant names; a later put under the same key
		// in the shared registry replaces this definition.
		JFaceResources.getFontRegistry().put(this.toString(), fontData());
	}

	/**
	 * Returns the SWT font registered for this constant.
	 * @return the SWT Font object
	 */
	public Font font() {
		// The registry owns the returned Font; callers must not dispose it.
		return JFaceResources.getFontRegistry().get(this.toString());
	}

	/**
	 * Gets the awt font.
	 * @return the awt font
	 */
	public java.awt.Font getAWTFont() {
		// Passes the SWT style unchanged: SWT.BOLD and SWT.ITALIC equal AWT Font.BOLD (1) and
		// Font.ITALIC (2), so ITALIC_BOLD gives 3 in both. AWT takes style before size.
		return new java.awt.Font(name, style, height);
	}


	/**
	 * Returns the font data describing this font.
	 */
	public FontData[] fontData() {
		// A fresh array on every call, so callers may modify it without affecting the registry.
		return new FontData[] { new FontData(name, height, style) };
	}

}
