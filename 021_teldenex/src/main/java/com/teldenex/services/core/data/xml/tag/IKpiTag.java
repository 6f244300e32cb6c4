/*
 * Interface whose one method exposes a SavedSchedulerData object from implementing tags.
 */
package com.teldenex.services.core.data.xml.tag;

import com.teldenex.biz.planner.SavedSchedulerData;

public interface IKpiTag {

	public SavedSchedulerData getSavedSchedulerData() ;
}
