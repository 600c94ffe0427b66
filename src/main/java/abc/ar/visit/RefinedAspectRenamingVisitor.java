/*
 * Replaces each aspect's provisional name with the name the refinement manager assigns for its
 * original name and feature. The name changes on both the node and its class type, and the type is
 * registered under its new full name so later lookups by name find it.
 */
package abc.ar.visit;

import abc.ar.AbcExtension;
import abc.ar.ast.ARNodeFactory;
import abc.ar.ast.RefinableAspectDecl;

import polyglot.ast.Node;
import polyglot.frontend.Job;
import polyglot.types.TypeSystem;
import polyglot.visit.ErrorHandlingVisitor;

/**
 * Gives each aspect, and its class type, the name it has in the refinement chain.
 */
public class RefinedAspectRenamingVisitor extends ErrorHandlingVisitor {
	public RefinedAspectRenamingVisitor(Job job, TypeSystem ts, ARNodeFactory nf) {
		super(job, ts, nf);
	}

	protected Node leaveCall(Node n) {
		if (!(n instanceof RefinableAspectDecl)) return n;
		RefinableAspectDecl aspect = (RefinableAspectDecl) n;
		String name = AbcExtension.v().getRefinementManager()
			.getNameForAspect(aspect.getOriginalName(), aspect.getFeatureName());
		// The type is renamed in place before it is registered, so fullName already gives the new
		// name.
		aspect.type().name(name);
		ts.parsedResolver().addNamed(aspect.type().fullName(), aspect.type());
		return aspect.name(name);
	}
}
