package com.teldenex.ui.commons.jface.provider;

import org.eclipse.jface.viewers.ArrayContentProvider;

/**
 * ContentProvider de combo
 */
public class ComboContentProvider extends ArrayContentProvider {
	// Nothing
}
