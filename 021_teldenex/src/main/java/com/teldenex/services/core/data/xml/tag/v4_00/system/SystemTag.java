/*
 * Gathers sequence tags and a tag map for the system section and exposes them through ISystemTag.
 * Sequences are kept as tags in insertion order and are converted only when getSequences is
 * called.
 */
package com.teldenex.services.core.data.xml.tag.v4_00.system;

import com.teldenex.biz.pfd.RootTag;
import com.teldenex.services.core.bo.store.Sequence;
import com.teldenex.services.core.data.xml.tag.ISystemTag;
import com.teldenex.services.core.data.xml.tag.v4_00.common.TagsTag;
import com.teldenex.services.core.exception.CoreException;

import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SystemTag extends RootTag implements ISystemTag {

  private final List<SequenceTag> sequences;
  private Map<String, String> tags = new HashMap<String, String>();

  public SystemTag() {
    this.sequences = new LinkedList<SequenceTag>();
  }

  public void addSequence(final SequenceTag tag) {
    this.sequences.add(tag);
  }

  @Override
  public Set<Sequence> getSequences() throws CoreException {

    // A new set is built on each call. Sequences that are equal under Sequence.equals collapse
    // into one, and the first CoreException from a tag aborts the whole call.
    final Set<Sequence> set = new HashSet<Sequence>();
    for (final SequenceTag tag : this.sequences) {
      set.add(tag.getSequence());
    }

    return set;
  }

  public void setTags(final TagsTag tag) {
    this.tags = tag.getTags();
  }

  @Override
  public Map<String, String> getTags() {
    return this.tags;
  }

}
