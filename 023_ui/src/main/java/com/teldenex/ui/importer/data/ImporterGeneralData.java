/*
 * Plain holder of four float hour figures, per day, week, month and year, each with a getter and
 * setter; all start at 0 and nothing here keeps them consistent with one another.
 */
package com.teldenex.ui.importer.data;

public class ImporterGeneralData {
	private float HoursPerDay;
	private float HoursPerMonth;
	private float HoursPerWeek;
	private float HoursPerYear;
  
	public float getHoursPerDay() {
     return HoursPerDay;
 }
 public void setHoursPerDay(float HoursPerDay) {
     this.HoursPerDay = HoursPerDay;
 }
 public float getHoursPerMonth() {
     return HoursPerMonth;
 }
 public void setHoursPerMonth(float HoursPerMonth) {
     this.HoursPerMonth = HoursPerMonth;
 }
 public float getHoursPerWeek() {
     return HoursPerWeek;
 }
 public void setHoursPerWeek(float HoursPerWeek) {
     this.HoursPerWeek = HoursPerWeek;
 }
 public float getHoursPerYear() {
     return HoursPerYear;
 }
 public void setHoursPerYear(float HoursPerYear) {
     this.HoursPerYear = HoursPerYear;
 }

}
