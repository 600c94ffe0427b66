package abc.ar.visit;

import abc.ar.AbcExtension;

import polyglot.frontend.AbstractPass;
import polyglot.frontend.Job;
import polyglot.frontend.Pass;
import polyglot.types.SemanticException;
import polyglot.util.ErrorInfo;

/**
 * Builds the refinement hierarchy from all collected aspects and refinements.
 */
public class RefinementHierachieBuilder extends AbstractPass {
	private final Job job;

	public RefinementHierachieBuilder(Pass.ID id, Job job) {
		super(id);
		this.job = job;
	}

	/**
	 * Every job runs this pass; once one has reported an error, the others stop here.
	 */
	public boolean run() {
		// Any error already queued skips the build and fails the pass.
		if (job.compiler().errorQueue().hasErrors()) return false;
		try {
			AbcExtension.v().getRefinementManager().buildHierachie();
			return true;
		} catch (SemanticException e) {
			// Reported at its position rather than thrown; a refinement with no aspect to refine
			// is one such error.
			job.compiler().errorQueue().enqueue(ErrorInfo.SEMANTIC_ERROR, e.getMessage(), e.position());
			return false;
		}
	}
}
