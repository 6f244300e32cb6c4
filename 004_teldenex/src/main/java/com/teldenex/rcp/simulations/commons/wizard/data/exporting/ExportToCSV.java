/*
 * Base for CSV exporters over a task list and a resource list. Subclasses implement the three
 * write methods and build each row in the shared StringBuilder: they start it with addFirstColumn,
 * append with addMiddleColumn and read it with getLine. Numbers pass through a DecimalFormat built
 * from the user.language and user.country system properties. The curve helpers only write entries
 * to the debug log.
 */
package com.teldenex.rcp.simulations.commons.wizard.data.exporting;

import com.teldenex.commons.curve.Curve;
import com.teldenex.commons.curve.smart.CapacityCurve;
import com.teldenex.commons.curve.smart.DetailedAllocationCurve;
import com.teldenex.commons.unit.volume.DetailedAllocation;
import com.teldenex.commons.unit.volume.Load;
import com.teldenex.rcp.simulations.commons.wizard.data.Separator;
import com.teldenex.rcp.simulations.commons.wizard.data.tools.ImporterTools;
import com.teldenex.rcp.simulations.model.services.task.Task;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.apache.log4j.Logger;

/**
 * Class to export project data to .CSV file. List of tasks and resources were exported.
 * The separator is passed to the exporter.
 *   
 */
public abstract class ExportToCSV <T,R> {
	
	public static final Logger logger = Logger.getLogger(ExportToCSV.class);
	
	protected List<T> taskList;
	protected List<R> resourceList;
	protected String separator;
	protected StringBuilder aString = new StringBuilder();
	private String errorMessage;
	private String language;
	private String country;
	private DecimalFormat decimalFormat;
	
	public abstract void writeTasksToFile(File file) throws Exception;
	public abstract void writeResourcesToFile(File file) throws Exception;
	public abstract void writeResourcesAndTasksToFile(File file) throws Exception;
	
	/**
	 * Uses the JVM default locale when either property is missing.
	 */
	public ExportToCSV() {
		language = System.getProperty("user.language");
		country =  System.getProperty("user.country");
		Locale locale;
		if(language != null && country != null){
			locale = new Locale(language, country);
		}
		else
		{
			locale = Locale.getDefault();
		}
		decimalFormat = (DecimalFormat) NumberFormat.getNumberInstance(locale); 
		// The pattern gives two fixed decimals and no grouping. For example, 3.14159 becomes 3.14
		// under en_US and 3,14 under fr_FR.
		decimalFormat.applyPattern("##0.00");
	}
	
	public ExportToCSV(List<T> taskList_, List<R> resourceList_, Separator separator_) {
		this();
		taskList = taskList_;
		resourceList = resourceList_;
		// A null separator falls back to the semicolon.
		if(separator_ != null){
			separator =  separator_.getSeparator();
		}
		else
		{	
			separator = Separator.SEMICOLON.getSeparator();
		}
	}

public String getError(){
	return errorMessage;
	}
 
protected String setError(String error_){
	this.errorMessage = error_;
	return error_;
	}

//helper functions for building CSV lines
protected void addFirstColumn(String str_){
	// Clearing the builder here is the only reset between rows. Without it, each new row would be
	// appended to the previous one.
	if(aString.length() > 0){
		aString.delete(0, aString.length());
	}
	addColumn(str_);
  }

protected void addMiddleColumn(String str_){
	aString.append(separator);
	addColumn(str_);
  }

/**
 * A value containing the separator is wrapped in double quotes with inner quotes doubled; with
 * ';', the value a;"b becomes "a;""b". A value that has quotes but no separator is written
 * unchanged, and null adds nothing.
 */
protected void addColumn(String str_){
	if(str_ != null){
		if(str_.contains(separator)){
			addString("\"" + str_.replace("\"", "\"\"") + "\"");
		}
		else
		{
			addString(str_);
		}
	}
	else
	{
		addString(str_);
	}
 }

/**
 * Applies the locale pattern set in the constructor, so 1234.567 yields 1234.57 with no thousands
 * mark.
 */
protected String convertToString(double value_){
	return decimalFormat.format(value_);	    
}

/**
 * The property listing itself goes to standard output, not to the logger; only the surrounding
 * lines are logged at debug level.
 */
public void getSystemProperties(){
	logger.debug("List the System Properties:");
	logger.debug("---------------------------");
	System.getProperties().list(System.out);
	logger.debug("---------------------------");		    	
	logger.debug("\nUser Country" + System.getProperty("user.country"));
}

protected void addString(String str_){
	if((str_) != null){
		aString.append(str_);
	}
	else
	{
		aString.append("");
	}
}

/**
 * Returns the row built so far without resetting it, so repeated calls return the same text until
 * the next addFirstColumn.
 */
protected String getLine(){
	if(aString != null){
		return aString.toString();
	}
	else
	{
		return "";
	}
}

/**
 * Logs each entry's interval bounds, its volume, and that volume converted to days by
 * ImporterTools. Nothing is added to the row. Any exception, including a failed cast to
 * DetailedAllocation, is logged and not rethrown.
 */
protected void processAllAllocationCurves(DetailedAllocationCurve<Task> curve_) {
	Iterator<Curve.Entry> itr;
	List<Curve.Entry> list;
	Curve.Entry entry;
	try {
		if(curve_ != null){
			// The double cast through a raw List retypes the entries list without copying it, so
			// an element of the wrong type fails only when it is read.
			list = (List<Curve.Entry>) (List) curve_.getEntriesList();
			itr = list.iterator();
			while(itr.hasNext()){
				entry = itr.next();
				logger.debug("\tStart= " + entry.getInterval().getStart() + ", end=" + entry.getInterval().getEnd() + ", vol=" + ((DetailedAllocation)entry.getValue()).getVolume() + ", vol days=" + ImporterTools.getInstance().convertMilliseconds2Days(((DetailedAllocation)entry.getValue()).getVolume(), entry.getInterval()));
		    	}
		}		
	} catch (Exception e) {
	    logger.error(e.getMessage());
	}
}

/**
 * Does the same debug walk for capacity curves, casting each entry value to Load. Errors are
 * logged and not rethrown.
 */
protected void processAllAllocationCurves(CapacityCurve	 curve_) {
	Iterator<Curve.Entry> itr;
	int count= 0;
	List<Curve.Entry>	list;
	Curve.Entry entry;
	try {
		if(curve_ != null){
			list = (List<Curve.Entry>) (List) curve_.getEntriesList();
			itr = list.iterator();
			while(itr.hasNext()){
				entry = itr.next();
				logger.debug("\tStart= " + entry.getInterval().getStart() + ", end=" + entry.getInterval().getEnd() + ", vol=" + ((Load) entry.getValue()).getVolume() + ", vol days=" + ImporterTools.getInstance().convertMilliseconds2Days(((Load) entry.getValue()).getVolume(), entry.getInterval()));				
				count ++;
				}
		}		
	} catch (Exception e) {
		logger.error(e.getMessage());
	}
}
}
