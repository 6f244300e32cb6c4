package com.teldenex.rcp.simulations.model.services;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.job.Job;
import com.teldenex.rcp.simulations.model.services.excel.template.ExcelTemplateOptions;
import com.teldenex.rcp.simulations.model.services.exceptions.ModelException;
import com.teldenex.rcp.simulations.model.services.msproject.in.ImportOptions;
import com.teldenex.rcp.simulations.model.services.msproject.update.UpdateOptions;
import com.teldenex.rcp.simulations.model.services.scheduling.ResourcePlanner;
import com.teldenex.rcp.simulations.model.services.xml.XMLImportOptions;
import com.teldenex.rcp.simulations.model.services.xml.XMLOuterResultsOptions;

import java.util.Map;

/**
 * Builds the jobs that read, import, write and export the model. Jobs that read or import yield a
 * Boolean, while jobs that write or export yield the produced bytes.
 */
public interface JobManager {

	/**
	 * Creates a job to fill the model with the characters read from the
	 * reader.<br/>
	 * If the file is corrupted or cannot be interpretated, the model is not
	 * updated, and the exception is accessible through the getException()
	 * method.
	 * 
	 * @param reader
	 *            the reader used to read the chars.
	 * @return the job corresponding to the reading.
	 */
	public Job<Boolean> getReadingJob(DataProvider<byte[]> reader);

	/**
	 * Creates a job to fill the model with the characters read from the
	 * reader.<br/>
	 * If the file is corrupted or cannot be interpretated, the model is not
	 * updated, and the exception is accessible through the getException()
	 * method.
	 * 
	 * @param reader
	 */
	public Job<Boolean> getPFDImportJob(DataProvider<byte[]> reader);

	/**
	 * Get the tags used in the versioning
	 * 
	 * @param readings
	 * @return
	 */
	public Map<String, String> getTags(byte[] readings);

	/**
	 * Creates a job to write the model contents to the file.<br/>
	 * If the user does not have the right to write the file, or to access it,
	 * the model is not updated, and the exception is accessible through the
	 * getException()method.
	 * 
	 * @param comment
	 *            the comment of the new Version.
	 * @param tags
	 * @return the job corresponding to the writing.
	 */
	public Job<byte[]> getWritingJob(String comment, Map<String, String> tags);

	public void updateModel() throws ModelException;

	/**
	 * Creates a job to import a MS Project file (*.xml)
	 * 
	 * @return the job corresponding to the import
	 */
	public Job<Boolean> getMSProjectImportJob(byte[] readings, ImportOptions displayOptions);

	/**
	 * Returns the MS Project update job.
	 * 
	 * @param data
	 *            The data to be updated.
	 * @param displayOptions
	 *            The job options.
	 * @return The job.
	 */
	public Job<byte[]> getMSProjectUpdateJob(byte[] data, UpdateOptions displayOptions);

	/**
	 * Like the MS Project import, this takes the raw file bytes plus options and yields a Boolean
	 * job.
	 */
	public Job<Boolean> getXMLImportJob(byte[] readings, XMLImportOptions displayOptions);

	/**
	 * Takes the raw template bytes plus options and yields a Boolean job, like the other import
	 * jobs.
	 */
	public Job<Boolean> getExcelTemplateImportJob(byte[] readings, ExcelTemplateOptions options);

	/**
	 * Returns the exported results as bytes, like the writing job, instead of changing the model.
	 */
	public Job<byte[]> getXMLResultsExportJob(ResourcePlanner resourcePlanner, XMLOuterResultsOptions options);
}
