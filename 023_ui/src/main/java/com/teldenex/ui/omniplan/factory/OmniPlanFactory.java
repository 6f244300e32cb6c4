package com.teldenex.ui.omniplan.factory;

import com.teldenex.ui.omniplan.xml.parsing.OmniPlanParser;

import java.io.File;

/**
 * Both overloads only build a new OmniPlanParser; nothing is cached or shared.
 */
public class OmniPlanFactory
{
	public static OmniPlanParser getParser(String fileNamePath)
	{		
		OmniPlanParser parser = new OmniPlanParser(fileNamePath);
		return parser;
	}
	
	public static OmniPlanParser getParser(File fileName)
	{		
		OmniPlanParser parser = new OmniPlanParser(fileName);
		return parser;
	}	
}
