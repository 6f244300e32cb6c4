/*
 * Static helpers that build an OmniPlanParser from either a path string or a File, returning a new
 * parser on every call.
 */
package com.teldenex.ui.omniplan.factory;

import com.teldenex.ui.omniplan.xml.parsing.OmniPlanParser;

import java.io.File;

public class OmniPlanFactory
{
	public static OmniPlanParser getParser(String fileNamePath)
	{		
		return new OmniPlanParser(fileNamePath);
	}
	
	public static OmniPlanParser getParser(File fileName)
	{		
		return new OmniPlanParser(fileName);
	}	
}
