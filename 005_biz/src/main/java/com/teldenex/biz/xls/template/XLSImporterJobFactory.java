/*
 * Builds template import jobs: each call returns a fresh XLSImport over the given spreadsheet
 * bytes and options.
 */
package com.teldenex.biz.xls.template;

import com.teldenex.commons.job.Job;

import org.apache.log4j.Logger;

public class XLSImporterJobFactory {

    public static final Logger logger = Logger.getLogger(XLSImporterJobFactory.class);

    public Job<Boolean> createExcelTemplateImportJob(byte[] data, XLSImportOptions options) {
        return new XLSImport(data, options);
    }

}
