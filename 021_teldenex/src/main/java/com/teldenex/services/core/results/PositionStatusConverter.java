/*
 * Translates position statuses between the persistence enum and the task facade enum, mapping each
 * constant to the one of the same name in both directions.
 */
package com.teldenex.services.core.results;

import com.teldenex.commons.convert.BidiConvertor;
import com.teldenex.processes.facade.task.TaskPositionStatus;
import com.teldenex.services.persistence.enums.PositionStatus;

public class PositionStatusConverter implements
		BidiConvertor<PositionStatus, TaskPositionStatus> {

	public PositionStatusConverter() {
		super();
	}
	@Override
	public PositionStatus backTo(TaskPositionStatus e) {
		// Null passes through as null; a constant without a case falls to default and also yields
		// null.
		if(e==null) return null;
		switch(e){
		case UNDEFINED:
			return PositionStatus.UNDEFINED;
		case FIRST:
			return PositionStatus.FIRST;
		case SECOND:
			return PositionStatus.SECOND;
		case THIRD:
			return PositionStatus.THIRD;
		case FOURTH:
			return PositionStatus.FOURTH;
		case OUT:
			return PositionStatus.OUT;
		default:
			return null;
		}
	}

	@Override
	public TaskPositionStatus to(PositionStatus e) {
		// Mirrors backTo, so the two switches must be updated together when a status is added.
		if(e==null) return null;
		switch(e){
		case UNDEFINED:
			return TaskPositionStatus.UNDEFINED;
		case FIRST:
			return TaskPositionStatus.FIRST;
		case SECOND:
			return TaskPositionStatus.SECOND;
		case THIRD:
			return TaskPositionStatus.THIRD;
		case FOURTH:
			return TaskPositionStatus.FOURTH;
		case OUT:
			return TaskPositionStatus.OUT;
		default:
			return null;
		}
	}

}
