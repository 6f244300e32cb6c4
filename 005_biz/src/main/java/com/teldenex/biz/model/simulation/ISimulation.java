package com.teldenex.biz.model.simulation;

import com.teldenex.biz.model.category.ModelAbstractCategory;
import com.teldenex.biz.model.schedule.ModelSchedule;
import com.teldenex.biz.model.schedule.ModelScheduleFolder;

import java.util.Set;

import org.joda.time.DateMidnight;
import org.joda.time.DateTime;

/**
 * Cette interface est implémentée par l'ensemble des objets métiers associées
 * à une Simulation.
 */
public interface ISimulation extends ModelSimulationNode {

	/**
     * @return la liste modèle des dossiers de planification
     *         Le Simulation parent possèdent une racine de planf. correspond à un "dossier système"
     */
    public Set<ModelScheduleFolder> getModelScheduleFolders();
	
	/**
     * @return la liste modèle des planifications
     */
    public Set<ModelSchedule> getModelSchedules();

	/**
	 * First day of the simulation. A DateMidnight, so it has no time of day.
	 */
	public DateMidnight getStartDate();

	/**
	 * Last day, also a DateMidnight, so start and end compare as whole days.
	 */
	public DateMidnight getEndDate();
	
	/**
	 * Unlike the start and end dates, the creation date is a DateTime with a time of day.
	 */
	public DateTime getCreationDate();

	/**
	 * @return true si la Simulation est verrouillée.
	 */
	public boolean isLock();
	
	/**
	 * @return le description
	 */
	public String getDescription();
	
	/**
     * @return la liste modèle des dossiers de categories
     *         Le Simulation parent possèdent une racine de categories correspond à un "dossier système"
     */
    public Set<ModelAbstractCategory> getModelCategoryRoots();

    /**
     * Créé un dossier de planification en tant que enfant de la planification.
     *
     * @param name Nom du dossier de planification.
     * @return Le nouveau dossier de planification.
     */
    ModelScheduleFolder addModelSchedulerFolder(String name);
}
