package com.teldenex.ui.importer.generaldata;

import com.teldenex.ui.importer.data.ImporterData;
import com.teldenex.ui.importer.data.ImporterGeneralData;
import com.teldenex.ui.importer.data.ImporterStructure;
import com.teldenex.ui.importer.interfaces.IImporterReader;

/**
 * Holds the general calendar figures of an OmniPlan import. The values live in one
 * ImporterGeneralData instance, not in fields of this class.
 */
public class OmniPlanGeneralData extends ImporterData{
	private final String GLOBAL_DATA = "sharedFormatter";
	
	/**
	 * Every setter and getter below reads and writes through this single instance.
	 */
	ImporterGeneralData generalData = new ImporterGeneralData();
	
	public OmniPlanGeneralData(IImporterReader reader){
		super(reader);
	}

	/**
	 * Delegates to the reader passed to the constructor, with GLOBAL_DATA as the global key
	 * string.
	 */
	public void readData(ImporterStructure omniPlanSt) throws Exception {
		// Read OmniPlan general data.
		reader.readGeneralData(omniPlanSt, GLOBAL_DATA);	
	}

	/**
	 * @param hoursPerDay the hoursPerDay to set
	 */
	public void setHoursPerDay(float hoursPerDay) {
		generalData.setHoursPerDay(hoursPerDay);
	}

	/**
	 * @return the hoursPerDay
	 */
	public float getHoursPerDay() {
		return generalData.getHoursPerDay();
	}

	/**
	 * @param hoursPerMonth the hoursPerMonth to set
	 */
	public void setHoursPerMonth(float hoursPerMonth) {
		generalData.setHoursPerMonth(hoursPerMonth);
	}

	/**
	 * @return the hoursPerMonth
	 */
	public float setHoursPerMonth() {
		return generalData.getHoursPerMonth();
	}

	/**
	 * @param hoursPerWeek the hoursPerWeek to set
	 */
	public void setHoursPerWeek(float hoursPerWeek) {
		generalData.setHoursPerWeek(hoursPerWeek);
	}

	/**
	 * @return the hoursPerWeek
	 */
	public float getHoursPerWeek() {
		return generalData.getHoursPerWeek();
	}

	/**
	 * @param hoursPerYear the hoursPerYear to set
	 */
	public void setHoursPerYear(float hoursPerYear) {
		generalData.setHoursPerYear(hoursPerYear);
	}

	/**
	 * @return the hoursPerYear
	 */
	public float getHoursPerYear() {
		return generalData.getHoursPerYear();
	}
}
