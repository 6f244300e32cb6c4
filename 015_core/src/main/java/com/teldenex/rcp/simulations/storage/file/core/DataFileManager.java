package com.teldenex.rcp.simulations.storage.file.core;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.RunnableJob;
import com.teldenex.commons.job.SingleJob;
import com.teldenex.rcp.simulations.model.services.ModelManager;
import com.teldenex.rcp.simulations.model.services.context.AbstractContext;
import com.teldenex.rcp.simulations.model.services.context.Context;
import com.teldenex.rcp.simulations.storage.file.core.internal.DefaultReadModel;
import com.teldenex.rcp.simulations.storage.file.core.internal.DefaultWriteModel;
import com.teldenex.rcp.simulations.storage.file.core.internal.OperatorRetriever;
import com.teldenex.ui.commons.data.CurrentDataSource;
import com.teldenex.ui.commons.data.DataSource;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Builds the job chains that check, open and save planning files, calling every registered
 * FileOperationAdapter around the model read and write.
 */
public class DataFileManager {

	/**
	 * Logger instance.
	 */
	private static final Logger logger = Logger.getLogger(DataFileManager.class);

	/**
	 * Returns a job for checking file's integrity. Job will determine if
	 * planning force file is correct.
	 * 
	 * @param data
	 *            checked data.
	 * @return job to get a boolean.
	 */
	public Job<Boolean> getCheckJob(final DataSource data) {
		return new SingleJob<Boolean>(Messages.CHECKING_FILE) {

			@Override
			protected Boolean run() throws Exception {
				final DefaultReadModel model = new DefaultReadModel(data);
				// Stops at the first adapter that rejects the model; with no adapters registered
				// the file counts as valid.
				for (final FileOperationAdapter adapter : OperatorRetriever.getInstance().getOperators()) {
					if (!adapter.validate(model)) {
						return false;
					}
				}
				return true;
			}
		};
	}

	/**
	 * Returns a job to open a ".pfd" file These jobs will read the file and
	 * create the corresponding context.
	 * 
	 * @param dataSource
	 *            dataSource
	 * @return current Job.
	 */
	public JobFolder<Boolean> getOpenJob(final DataSource dataSource) {
		// One model is shared by the pre-read and post-read hooks, so both see the same source.
		final DefaultReadModel model = new DefaultReadModel(dataSource);

		final DataProvider dataProvider = new DataProvider<byte[]>() {

			@Override
			public byte[] getData() {
				try {
					return dataSource.getData();
				} catch (IOException e) {
					logger.error("Reading exception", e); //$NON-NLS-1$
					// A read failure is logged and gives the reading job null instead of an
					// exception.
					return null;
				}
			}
		};

		// Prereading job : notify listeners before reading
		final Job preReadJob = new RunnableJob(Messages.PRE_READING_JOB) {

			@Override
			protected void proceed() throws Exception {
				for (final FileOperationAdapter adapter : OperatorRetriever.getInstance().getOperators()) {
					adapter.onPreRead(model);
				}
			}
		};

		// Reading job
		final Job readingJob = ModelManager.getInstance().getJobManager().getReadingJob(dataProvider);

		// Postread job: notify listeners after reading
		final Job postReadJob = new RunnableJob(Messages.POST_READING_JOB) {

			@Override
			protected void proceed() throws Exception {
				for (final FileOperationAdapter adapter : OperatorRetriever.getInstance().getOperators()) {
					adapter.onPostRead(model);
				}
			}
		};

		// Upgrade model if needed
		final Job upgradeJob = new SingleJob<Boolean>(Messages.UPGRADING_MODEL) {

			@Override
			protected Boolean run() throws Exception {
				ModelManager.getInstance().getJobManager().updateModel();
				return true;
			}
		};

		// Order matters: hooks run before and after decoding, and updateModel runs after all of
		// them.
		return new JobFolder<Boolean>(Messages.OPENING_FILE, new Job[] { preReadJob, readingJob, postReadJob, upgradeJob });
	}

	/**
	 * Returns the jobs saving the current contexts to a file at filePath.
	 * 
	 * @param filePath
	 *            path where file will be saved.
	 * @return current Job.
	 */
	public JobFolder<Boolean> getSaveJob(final String filePath) {
		final Map<String, String> map = new HashMap<String, String>();
		// The write model keeps this map, so tags added through putTags in preWriteJob land in the
		// map given to dataJob below.
		final FileWriteModel model = new DefaultWriteModel(filePath, map);
		final List<FileOperationAdapter> operators = OperatorRetriever.getInstance().getOperators();

		// Prewrite job : notify listeners and add tags
		final Job<Boolean> preWriteJob = new SingleJob<Boolean>(Messages.PRE_WRITE) {

			@Override
			protected Boolean run() throws Exception {
				for (final FileOperationAdapter adapter : operators) {
					adapter.onPreWrite(model);
				}
				return true;
			}
		};

		// Encode data using model
		final Job dataJob = ModelManager.getInstance().getJobManager().getWritingJob(null, model.getTags());

		// Save to file
		final Job<Boolean> writeJob = new SingleJob<Boolean>(Messages.JOB_WRITE) {

			@Override
			protected Boolean run() throws Exception {
				// Check that all data are written correctly
				final byte[] result = (byte[]) dataJob.getResult();
				// The suffix has no leading dot, giving names such as pfile123pfd. Data goes to a
				// temp file first, so the target is deleted only after a full copy exists.
				final File tmpFile = File.createTempFile("pfile", "pfd", new File(filePath).getAbsoluteFile().getParentFile()); //$NON-NLS-1$ //$NON-NLS-2$
				new com.teldenex.commons.io.File(tmpFile).setContent(result);
				// A length mismatch here means a short write, and the target has not been touched
				// yet.
				if (tmpFile.length() != result.length) {
					throw new IOException(Messages.PROBLEM_FILE_WRITING_EXCEPTION);
				}

				// Real save
				final File tgt = new File(filePath);
				final Bool success = new Bool();

				// When the target is the current data source, the delete and rename run inside
				// releaseWhile.
				if (CurrentDataSource.getCurrentDataSource().getDataSource().equals(filePath)) {
					CurrentDataSource.getCurrentDataSource().getDataSource().releaseWhile(new Runnable() {

						@Override
						public void run() {
							tgt.delete();
							success.bool = tmpFile.renameTo(tgt);
							success.length = tgt.length();
						}
					});
				} else {
					tgt.delete();
					success.bool = tmpFile.renameTo(tgt);
					success.length = tgt.length();
				}

				// If the rename fails, the target is already deleted and length() returns 0, so
				// for non-empty data this error fires before the rename check.
				if (success.length != result.length) {
					throw new IOException(Messages.PROBLEM_FILE_WRITING_EXCEPTION);
				}

				if (!success.bool) {
					throw new IOException(Messages.PROBLEM_DATA_WRITING_FAILED);
				}
				return true;
			}
		};

		// Cleaning job
		final CleaningJob job = new CleaningJob();
		// Invalid roots are removed before dataJob encodes. writeJob must follow dataJob because
		// it reads its result.
		return new JobFolder<Boolean>(Messages.JOB_TASK, new Job[] { preWriteJob, job, dataJob, writeJob });
	}

	/**
	 * Deletes root Context objects that have no base, except one named "MyBases".
	 */
	private static class CleaningJob extends RunnableJob {

		public CleaningJob() {
			super(Messages.CLEANING_DATA);
		}

		@Override
		protected void proceed() throws Exception {
			// Clean contexts if not valid
			List<AbstractContext> list = (List<AbstractContext>) (List) ModelManager.getInstance().getContextFactory()
					.retrieveRoots();
			for (final AbstractContext current : list) {
				if (current instanceof Context && current.getParent() == null && !current.getName().equals("MyBases")) {
					if (((Context) current).getBase() == null) {
						logger.warn("Context " + current + " is not valid, deleting it");
						current.delete();
					}
				}
			}
		}
	}

	/**
	 * Mutable holder, because the anonymous Runnable cannot assign the enclosing method's locals.
	 */
	private static class Bool {

		private boolean bool = false;
		private long length = 0;
	}
}
