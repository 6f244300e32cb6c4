package com.teldenex.biz.model.schedule;

/**
 * Cette interface est implémentée par l'ensemble des entités métier associées à
 * l'ensemble de planification.
 */
public interface ModelSchedule extends ModelAbstractSchedule {

	/**
	 * @return la liste des calendriers.
	 */
	public IScheduleRuleContainer getScheduleRuleContainer();

}
