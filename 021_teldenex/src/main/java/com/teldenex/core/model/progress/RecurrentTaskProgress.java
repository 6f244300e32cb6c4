package com.teldenex.core.model.progress;

import com.teldenex.services.persistence.dao.progress.DAORecurrentTaskProgress;

/**
 * Progress of a recurrent task; it adds nothing to SingleTaskProgress.
 */
public class RecurrentTaskProgress extends SingleTaskProgress implements DAORecurrentTaskProgress {
}
