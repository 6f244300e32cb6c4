/*
 * Wraps workbook bytes and import options in an XLSImport job, whose result reports whether a
 * header block was found.
 */
package com.teldenex.biz.data.xls;

import com.teldenex.commons.job.Job;

import org.apache.log4j.Logger;

public class XLSImporterJobFactory {
	public static final Logger logger = Logger
			.getLogger(XLSImporterJobFactory.class);

	public Job<Boolean> createExcelTemplateImportJob(byte[] data, XLSImportOptions options) {
		return new XLSImport(data, options);
	}

}
