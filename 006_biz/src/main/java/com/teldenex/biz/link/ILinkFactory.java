/*
 * Converts links between ITask objects into links between the strings returned by each task's
 * getSource, keeping the link type and the lag or progress.
 */
package com.teldenex.biz.link;

import com.teldenex.biz.task.ITask;

public class ILinkFactory {
	
	public static ILink<String> createReferenceLink(ILink<ITask> op){
		
		// Lag is checked first, so an object implementing both interfaces becomes a LagLink. Any
		// other ILink throws IllegalStateException.
		if(op instanceof ILagLink){
			return createReferenceLink((ILagLink)op);
		}else if(op instanceof IProgressLink){
			return createReferenceLink((IProgressLink)op);
		}else{
			throw new IllegalStateException("Unexpected object : " + op.getClass());
		}
	}
		
	public static ILagLink<String> createReferenceLink(ILagLink<ITask> op){
		return new LagLink<String>(op.getOrigin().getSource(), op.getDestination().getSource(), op.getType(), op.getLag());
	}

	public static IProgressLink<String> createReferenceLink(IProgressLink<ITask> op){
		return new ProgressLink<String>(op.getOrigin().getSource(), op.getDestination().getSource(), op.getType(), op.getProgress());
	}
}
