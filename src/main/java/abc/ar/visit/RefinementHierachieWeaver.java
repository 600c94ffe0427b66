/*
 * Uses the built refinement hierarchy to give each aspect the previous version in its chain as its
 * superclass. It also marks every aspect that something refines as abstract, on both the node and
 * its class type. Example: X declared in A and refined in C and D gives X$$A, X$$C extends X$$A,
 * and X extends X$$C.
 */
package abc.ar.visit;

import abc.ar.AbcExtension;
import abc.ar.RefinementManager;
import abc.ar.ast.ARNodeFactory;
import abc.ar.ast.RefinableAspectDecl;

import polyglot.ast.ClassDecl;
import polyglot.ast.Node;
import polyglot.frontend.Job;
import polyglot.types.TypeSystem;
import polyglot.visit.ErrorHandlingVisitor;

/**
 * Each refinement extends the version it refines; every refined version becomes abstract.
 */
public class RefinementHierachieWeaver extends ErrorHandlingVisitor {
	public RefinementHierachieWeaver(Job job, TypeSystem ts, ARNodeFactory nf) {
		super(job, ts, nf);
	}

	protected Node leaveCall(Node n) {
		if (!(n instanceof RefinableAspectDecl)) return n;
		RefinableAspectDecl aspect = (RefinableAspectDecl) n;
		RefinementManager rm = AbcExtension.v().getRefinementManager();
		String parentFeature = rm.getSuperFeature(aspect.getOriginalName(), aspect.getFeatureName());
		ClassDecl result = aspect;
		// Null means the first version of the chain, whose superclass is left as it is.
		if (parentFeature != null)
			result = result.superClass(nf.AmbTypeNode(aspect.position(),
				rm.getNameForAspect(aspect.getOriginalName(), parentFeature)));
		if (rm.isRefined(aspect)) {
			// Sets the flag on the class type in place as well as on the returned node, so code
			// that reads the type, not the node, also sees it abstract.
			aspect.type().flags(aspect.flags().Abstract());
			result = result.flags(aspect.flags().Abstract());
		}
		return result;
	}
}
