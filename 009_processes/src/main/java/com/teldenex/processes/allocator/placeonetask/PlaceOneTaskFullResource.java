package com.teldenex.processes.allocator.placeonetask;

import com.teldenex.processes.allocator.updateindicator.UpdateProfileIndicator;
import com.teldenex.processes.hashing.profile.TypeQualitySkillUsed;
import com.teldenex.processes.interval.IntervalWork;
import com.teldenex.processes.pool.FactoryPoolObject;
import com.teldenex.processes.profile.main.ProfileAvailable;
import com.teldenex.processes.task.main.AbstractProcessTask;

/**
 * Class for placing a task in calendar with full resources, updating the profile indicators.
 */
public class PlaceOneTaskFullResource extends AbstractPlaceOneTaskFullResource {
	
	// Update process
	private UpdateProfileIndicator updateProfileIndicator = null;

	/**
	 * Constructor.
	 * @param factoryPoolObject Factory of IntervalWork instances
	 */
	public PlaceOneTaskFullResource(FactoryPoolObject factoryPoolObject) {
 
		// One updater is created per placer and reused for every assignment.
		super(factoryPoolObject);
		
		// Update process
		this.updateProfileIndicator = new UpdateProfileIndicator();
    }
	
	/**
	 * Updating is not supported.
	 * @param task The task to be scheduled.
	 * @param dir The assignment direction.
	 * @return Always false.
	 */
	@Override
    public boolean executeUpdate(AbstractProcessTask task, int dir) {
		
		// This placer never re-places a task after a move.
		return false;
	}
	
	/**
	 * Updates the indicators and the profile after an assignment
	 * @param qtyUsedProfile The quantity effectively used by an assignment
	 * @param profileAvailable The profile used during the placement
	 * @param indexAvailable The index of the profile that has been effectively used to place the task
	 * @param currentIntrvl The assignment's interval
	 */
	@Override
	public void updateProfileIndicator(
			double qtyUsedProfile, 
			ProfileAvailable profileAvailable, 
			int indexAvailable, 
			IntervalWork currentIntrvl) {

        // The index must be the one used for the placement; it selects the type, quality and skill
        // that the work structure recorded for that profile.
        TypeQualitySkillUsed type = workStructure.getCurrentTypeQualitySkillUsed(indexAvailable);
		this.updateProfileIndicator.execute(type, qtyUsedProfile, profileAvailable, currentIntrvl);
	}
}
