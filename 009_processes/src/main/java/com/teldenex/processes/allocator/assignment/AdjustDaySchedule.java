/*
 * Holds two parallel lists of the same fixed size, indexed by position: a date and a flag per
 * slot, preset to 0 and false.
 */
package com.teldenex.processes.allocator.assignment;

import java.util.ArrayList;
import java.util.List;

public class AdjustDaySchedule {
	private List<Long> listDate = null;
	private List<Boolean> listFlag = null;
	
	public AdjustDaySchedule( int size ) {
		listFlag = new ArrayList<Boolean>( size );
		listDate= new ArrayList<Long>( size );
		// The add calls are required because the constructor argument only sets capacity; without
		// them the size stays 0 and every get or set throws IndexOutOfBoundsException.
		for( int i = 0; i < size; i++ ) {
			listDate.add(i, (long)0 );
			listFlag.add(i, false );
		}
	}
	
	/**
	 * After this, every accessor throws NullPointerException.
	 */
	public void terminate() {
		if( listFlag != null ) {
			listFlag.clear();
		}
		listFlag = null;
		
		if( listDate != null ) {
			listDate.clear();
		}
		listDate = null;
	}

	/**
	 * Empties both lists but keeps them, so every later get or set throws until the lists are
	 * filled again.
	 */
	public void restoreValue() {
		if( listFlag != null ) {
			listFlag.clear();
		}

		if( listDate != null ) {
			listDate.clear();
		}
	}
	
	public long getDate( int pos ) {
		return listDate.get(pos);
	}
	
	public void setDate( int pos, long date ) {
		listDate.set( pos, date );
	}
	
	/**
	 * Reads the same entry as getFlag.
	 */
	public boolean isNeededToAdjust( int pos ) {
		return listFlag.get(pos);
	}

	public boolean getFlag( int pos ) {
		return listFlag.get(pos);
	}
	
	public void setFlag( int pos, boolean value ) {
		listFlag.set( pos, value );
	}
}
