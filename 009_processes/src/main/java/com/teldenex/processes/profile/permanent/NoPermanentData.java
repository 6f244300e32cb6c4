package com.teldenex.processes.profile.permanent;

/**
 * Datos permanentes vacíos: no guarda fechas ni longitud.
 */
public class NoPermanentData extends AbstractPermanentData {

	/**
	 * Nothing is stored, so there is no state to restore.
	 */
	public void restoreValue(){
	}


	/**
	 * Always 0, because setStartDate and setEndDate discard their argument.
	 */
	public long getStartDate(){
		return 0;
	}


	public void setStartDate(long startDate){
	}

	public long getEndDate(){
		return 0;
	}

	public void calculateLength(){
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.processes.profile.permanent.AbstractPermanentData#setEndDate(long)
	 */
	public void setEndDate(long endDate){
	}

	/*
	 * (non-Javadoc)
	 * @see com.teldenex.processes.profile.permanent.AbstractPermanentData#getLength()
	 */
	public long getLength()
	{
		return 0;
	}



	/*
	 * (non-Javadoc)
	 * @see com.teldenex.processes.profile.permanent.AbstractPermanentData#isUsed()
	 */
	public boolean isUsed(){
		// Never reports being used, since setUsed ignores its argument.
		return false;
	}


	/*
	 * (non-Javadoc)
	 * @see com.teldenex.processes.profile.permanent.AbstractPermanentData#setUsed(boolean)
	 */
	public void setUsed(boolean used){
	}




}
