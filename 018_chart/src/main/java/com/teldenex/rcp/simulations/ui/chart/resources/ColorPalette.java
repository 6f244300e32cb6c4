/*
 * Hands out chart colors in a fixed cycle: each RGB is stored under a name in a JFace
 * ColorRegistry and the name is appended to an ordered list, and getNextColor walks that list,
 * starting over at the first name after the last. The constructor loads twelve default colors, and
 * initLostDaysPalette empties the list and puts four colors ahead of them. Both init methods end
 * by creating a fresh iterator, so the cycle restarts at the first color.
 */
package com.teldenex.rcp.simulations.ui.chart.resources;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.List;

import org.apache.log4j.Logger;
import org.eclipse.jface.resource.ColorRegistry;
import org.eclipse.swt.graphics.Color;
import org.eclipse.swt.graphics.RGB;

public class ColorPalette {
	private static final Logger logger = Logger.getLogger(ColorPalette.class);
	
	private final ColorRegistry CR = new ColorRegistry();
	Iterator<String> iterator;
	/**
	 * Copy-on-write list, so the iterator is a snapshot: names added after it was made are reached
	 * only after the next reloop.
	 */
	private List<String> palette = new CopyOnWriteArrayList<String>();
	
	public ColorPalette(){
		initDefaultPalette();
	}
	
	public Color getNextColor(){
		String colorName;
		// Without this check, an empty list would make the reloop below recurse forever.
		if(this.palette.size()==0){
			return null;
		}
		if(iterator.hasNext()){
			colorName = iterator.next();
			return CR.get(colorName);
		}
		else{
			logger.info("No more colors in the ColorPalette: relooping current colors");
			this.iterator = this.palette.iterator();
			return getNextColor();
		}
	}	
	
	public void initDefaultPalette(){
		addColorToPalette("COLOR_1", new RGB(134,168,20));
		addColorToPalette("COLOR_2", new RGB(247,238,54));
		addColorToPalette("COLOR_3", new RGB(242,47,17));
		addColorToPalette("COLOR_4", new RGB(255,79,31));
		addColorToPalette("COLOR_5", new RGB(105,210,231));
		addColorToPalette("COLOR_6", new RGB(167,219,216));
		addColorToPalette("COLOR_7", new RGB(126,201,160));
		addColorToPalette("COLOR_8", new RGB(30,159,141));
		addColorToPalette("COLOR_9", new RGB(227,59,74));
		addColorToPalette("COLOR_10", new RGB(173,9,18));
		addColorToPalette(Messages.getString("ColorPalette.11"), new RGB(250,105,00));
		addColorToPalette("COLOR_12", new RGB(243,134,48));
		
		this.iterator = this.palette.iterator();
	}
	
	public void initLostDaysPalette(){
		this.palette.clear();
		addColorToPalette("LIGHT GREY", new RGB(204,204,204));
		addColorToPalette("LIGHT ORANGE", new RGB(240,203,166));
		addColorToPalette("ORANGE", new RGB(226,133,92));
		addColorToPalette("RED", new RGB(194,58,58));
		
		initDefaultPalette();
	}
	
	public void addColorToPalette(String colorName, RGB rgb){
		// A duplicate name is ignored, keeping its first RGB and position.
		if(!palette.contains(colorName)){
			this.CR.put(colorName, rgb);
			this.palette.add(colorName);
		}
	}
	
	public int size(){
		return palette.size();
	}
	
}
