/*
 * Labels viewer elements by the name a Namable reports, and falls back to the standard JFace label
 * text for any other element.
 */
package com.teldenex.rcp.simulations.commons.jface.providers;

import com.teldenex.commons.Namable;

import org.eclipse.jface.viewers.LabelProvider;

public class NamableLabelProvider extends LabelProvider {

	@Override
	public String getText(Object element) {
		String text;
		
		if (element instanceof Namable) {
			Namable namable = (Namable) element;
			
			text = namable.getName();
		} else {
			text = super.getText(element);
		}
		
		return text;
	}
	
}
