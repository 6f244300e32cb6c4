/*
 * Turns a job producing F into a job folder producing M. The folder holds the original job and a
 * second step that reads that job's result and converts it.
 */
package com.teldenex.rcp.simulations.model.jvm;

import com.teldenex.commons.DataProvider;
import com.teldenex.commons.curve.Convertor;
import com.teldenex.commons.job.Job;
import com.teldenex.commons.job.JobFolder;
import com.teldenex.commons.job.SingleJob;

public class JobWrapper<M, F> extends JobFolder<M> {


    public JobWrapper(Job<F> job, Convertor<F, M> convertor) {
        // The same job is both the folder's first child and the data provider of the conversion
        // step, so Job must be a DataProvider of F.
        super(job.getName(), 1, job, new WrapperJob<F, M>(job, convertor));
    }

    private static class WrapperJob<S, U> extends SingleJob<U> {

        private final Convertor<S, U> converter;
        private final DataProvider<S> dataProvider;

        public WrapperJob(DataProvider<S> dataProvider, Convertor<S, U> converter) {
            super("Converting results");
            this.dataProvider = dataProvider;
            this.converter = converter;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected U run() throws Exception {
            return converter.to(dataProvider.getData());
        }
    }


}
