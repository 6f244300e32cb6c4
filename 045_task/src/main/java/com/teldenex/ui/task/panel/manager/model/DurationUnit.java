/*
 * Lists four duration units with a numeric index and a display text, and converts between Joda
 * Durations and amounts in a unit. HOUR is scaled by the hours-in-day preference, so an entered
 * hour counts as one working hour, a fraction of a day. DAY and WEEK divide or multiply by the
 * TimeUnit length, and MONTH converts to zero both ways.
 */
package com.teldenex.ui.task.panel.manager.model;

import com.teldenex.commons.unit.time.TimeUnit;
import com.teldenex.rcp.simulations.commons.CommonsActivator;
import com.teldenex.ui.task.panel.manager.res.DurationResources;

import org.joda.time.Duration;

public enum DurationUnit {
	
    HOUR( 0, DurationResources.HOUR ),
    DAY( 1, DurationResources.DAY ),
    WEEK( 2, DurationResources.WEEK ),
    MONTH(3, DurationResources.MONTH);
	   
	private int index;
	
	private String resource;
   
	private DurationUnit( final int i, final String resource ){ 
	   
		this.index = i;
		this.resource = resource;
   }
   
   /**
    * Maps 0 to 3 back to the constants with matching index; any other number gives null.
    */
   public static DurationUnit parseInt( final int i ){
	   
	   switch( i ){
	   
	   	case 0: return HOUR;
	   	case 1: return DAY;
	   	case 2: return WEEK;
	   	case 3: return MONTH;
	   
	   }
	   return null;
   
   }
   
   public static double convertToUnit( final Duration duration, final DurationUnit unit ){

	   return convertToUnit( ( double ) duration.getMillis(), unit );
	   
   }
   
   public static double convertToUnit( final double duration, final DurationUnit unit ){
   
	   switch( unit ){
	   	  	
	   	// Scales clock hours by hours-per-day over 24, the inverse of the scaling applied in
	   	// convertToDuration.
	   	case HOUR: return ( duration / TimeUnit.HOUR.length() ) * ( CommonsActivator.getHourInDayPreference() / 24 );
	   	case DAY: return duration / TimeUnit.DAY.length();
	   	case WEEK: return duration / TimeUnit.WEEK.length();
	   	case MONTH : return 0;
	   
	   } 
	   
	   return 0;
   }
 
   public static Duration convertToDuration( final double duration, final DurationUnit durUni ){
	   // Result in whole minutes, rounded up when the fraction exceeds 0.9
	   double d = duration;
	   if (durUni.equals(DurationUnit.HOUR)) {
		   // Example: with an 8-hour day, 1.5 hours becomes 4.5 clock hours, so 270 minutes.
		   d = d * (24d / CommonsActivator.getHourInDayPreference());
	   }
	   double dbMil = (d * durUni.toMilliseconds()) / 60000;
	   long longMil = (long) dbMil;
	   
	   // Example: 10.95 minutes becomes 11, while 10.5 minutes is truncated to 10.
	   if((dbMil % 1) > 0.9){
		   longMil++;
	   }
		   
	   return new Duration(longMil*60000);
   }

   public double toMilliseconds(){
	   
	   switch( this ){
	   	
	   	case HOUR: return TimeUnit.HOUR.length();
	   	case DAY: return TimeUnit.DAY.length();
	   	case WEEK: return TimeUnit.WEEK.length();
	   	case MONTH : return 0;
	   
	   }
	   
	   return 0;
   }
   
   /**
    * Returns the display text, not the constant name.
    */
   public String toString(){
   
	   return this.resource;

   }
   
   public int toInt(){
	   
	   return this.index;
   }

public TimeUnit toTimeUnit() {
	   
	   switch( this ){
		
		case HOUR: return TimeUnit.HOUR;
		case DAY: return TimeUnit.DAY;
		case WEEK: return TimeUnit.WEEK;
		case MONTH : return TimeUnit.MONTH; 
	   
	   }
	   
	   return null;
}
}
