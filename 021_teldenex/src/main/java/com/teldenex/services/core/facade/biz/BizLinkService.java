/*
 * Moves task constraint links between their core form and a form keyed by reference strings.
 * convert decorates each core link, turns it into a reference-based link through ILinkFactory, and
 * collects the results in a BizLinks. recreateLinks later resolves both ends of each such link
 * within a given context. It then adds a matching constraint link on the origin task, carrying the
 * lag or the progress value.
 */
package com.teldenex.services.core.facade.biz;

import com.teldenex.biz.link.ILagLink;
import com.teldenex.biz.link.ILink;
import com.teldenex.biz.link.ILinkFactory;
import com.teldenex.biz.link.IProgressLink;
import com.teldenex.commons.rules.ValidationException;
import com.teldenex.services.core.bo.context.Context;
import com.teldenex.services.core.bo.task.Task;
import com.teldenex.services.core.bo.task.TaskConstraintLink;
import com.teldenex.services.core.dao.QueryCaller;
import com.teldenex.services.core.exception.CoreException;
import com.teldenex.services.core.reference.ReferenceFactory;

import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Logger;

public class BizLinkService {

    public static final Logger logger = Logger.getLogger(BizLinkService.class);

    public static BizLinks convert(Set<TaskConstraintLink> links) {
        Set<ILink<String>> set = new HashSet<ILink<String>>();
        for (TaskConstraintLink link : links) {
            BizLink taskLink = BizFactory.LINK.create(link);
            ILink<String> referenceLink = ILinkFactory.createReferenceLink(taskLink);
            set.add(referenceLink);
        }

        return new BizLinks(set);
    }

    @SuppressWarnings("unchecked")
    public static void recreateLinks(BizLinks links, Context context)
            throws CoreException, ValidationException {

        QueryCaller QC = QueryCaller.getInstance();

        // A link whose origin or destination does not resolve in the context is skipped with an
        // info log entry, and the remaining links are still processed.
        for (ILink<String> link : links.getLinks()) {
            Task origin = (Task) QC.getByReference(context,
                ReferenceFactory.createReference(link.getOrigin()));
            Task destination = (Task) QC.getByReference(context,
                ReferenceFactory.createReference(link.getDestination()));

            if ((origin != null) && (destination != null)) {
                // A lag link is re-added with its lag, and a progress link with its progress. A
                // link of neither kind is dropped without any log entry.
                if (link instanceof ILagLink<?>) {
                    origin.addTaskConstraintLink(link.getType(),
                        ((ILagLink<String>) link).getLag(), destination);
                } else if (link instanceof IProgressLink<?>) {
                    origin.addTaskConstraintLink(link.getType(),
                        ((IProgressLink<String>) link).getProgress(), destination);
                }
            } else {
                logger.info("Link with missing extremity");
            }
        }
    }
}
