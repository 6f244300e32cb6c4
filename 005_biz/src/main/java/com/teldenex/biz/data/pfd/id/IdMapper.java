/*
 * Maps incoming ids to stored ids and reports the sequences the mapping produced.
 */
package com.teldenex.biz.data.pfd.id;

import com.teldenex.biz.model.store.ModelSequence;

import java.util.List;

public interface IdMapper {

	String getMappedId(String id);

	List<ModelSequence> getSequences();

}
