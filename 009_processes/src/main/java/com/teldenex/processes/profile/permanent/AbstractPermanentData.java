package com.teldenex.processes.profile.permanent;

/**
 * Base for permanent data attached to a profile: start and end dates, a derived length and a used
 * flag. Subclasses decide what is actually stored.
 */
public abstract class AbstractPermanentData {


	protected long startDate = 0;
	protected long endDate = 0;


	/**
	 * Restaura el valor inicial de los datos permanentes.
	 */
	public abstract void restoreValue();


	public abstract long getStartDate();

	public abstract void setStartDate(long startDate);


	public abstract long getLength();

	public abstract long getEndDate();


	public abstract void setEndDate(long endDate);

	public abstract void calculateLength();


	/**
	 * @return True if the quality of the perfiles it is being used in some calculation.
	 */
	public abstract boolean isUsed();


	/**
	 * Establece el valor que indica que la calidad o la duración ya han sido asignadas y ya tienen
	 * un valor en un perfil determinado.
	 * @param used
	 */
	public abstract void setUsed(boolean used);




}
