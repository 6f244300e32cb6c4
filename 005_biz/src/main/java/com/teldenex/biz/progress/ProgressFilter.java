/*
 * Static helpers that test task progress and financial records for emptiness by delegating to
 * ProgressService, and remove empty progress records from a session through a supplied deleter.
 */
package com.teldenex.biz.progress;

import com.teldenex.biz.IModelDeleter;
import com.teldenex.biz.ModelException;
import com.teldenex.biz.model.progress.IProgressSession;
import com.teldenex.biz.model.progress.ITaskFinancialData;
import com.teldenex.biz.model.progress.ITaskProgress;
import com.teldenex.biz.model.progress.ProgressService;

public class ProgressFilter {

	/**
	 * Delete empty progressions. Progressions are empty when they contain no
	 * allocation values at all
	 * 
	 * @throws ModelException
	 */
	public static void deleteEmptyProgressions(IProgressSession session,
			IModelDeleter deleter) throws ModelException {
		for (ITaskProgress progress : session.getTaskProgress()) {
			// Emptiness is decided entirely by ProgressService.isEmpty; a ModelException from the
			// deleter ends the loop, so later records are not visited.
			if (isEmpty(progress)) {
				deleter.delete(progress);
			}
		}
	}

	public static boolean isFinancialEmpty(ITaskFinancialData tp) {
		return ProgressService.isEmpty(tp);
	}

	public static boolean isEmpty(ITaskProgress tp) {
		return ProgressService.isEmpty(tp);
	}

}
