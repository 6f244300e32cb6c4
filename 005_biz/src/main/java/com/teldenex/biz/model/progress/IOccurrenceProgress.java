package com.teldenex.biz.model.progress;

/**
 * Unlike other recurrent progress, ProgressService checks this one like single task progress.
 */
public interface IOccurrenceProgress extends IRecurrentTaskProgress {
	
	/** Index of the occurrence of the recurrent task this progress belongs to. */
	int getIndex();
}
