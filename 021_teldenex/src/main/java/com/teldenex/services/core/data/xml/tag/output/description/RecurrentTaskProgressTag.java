/*
 * Exports a recurrent task progress as the single task progress output renamed to
 * 'recurrenttask-progress'.
 */
package com.teldenex.services.core.data.xml.tag.output.description;

import com.teldenex.services.core.bo.progress.RecurrentTaskProgress;

class RecurrentTaskProgressTag extends SingleTaskProgressTag {

    RecurrentTaskProgressTag(RecurrentTaskProgress p) {
        super( p );
        setTagName( "recurrenttask-progress" );
    }
}
