/*
 * Registers every aspect declaration with the shared refinement manager, either as a refinement or
 * as a base aspect, for the hierarchy builder to use later.
 */
package abc.ar.visit;

import abc.ar.AbcExtension;
import abc.ar.ast.ARNodeFactory;
import abc.ar.ast.AspectRefinementDecl;
import abc.ar.ast.RefinableAspectDecl;

import polyglot.ast.Node;
import polyglot.frontend.Job;
import polyglot.types.TypeSystem;
import polyglot.visit.ErrorHandlingVisitor;

/**
 * Hands each aspect and each refinement to the refinement manager.
 */
public class RefinementCollectorVisitor extends ErrorHandlingVisitor {
	public RefinementCollectorVisitor(Job job, TypeSystem ts, ARNodeFactory nf) {
		super(job, ts, nf);
	}

	protected Node leaveCall(Node n) {
		// The refinement test must come first because AspectRefinementDecl is itself a
		// RefinableAspectDecl; in the other order, refinements would be registered as aspects.
		if (n instanceof AspectRefinementDecl)
			AbcExtension.v().getRefinementManager().addRefinementDecl((AspectRefinementDecl) n);
		else if (n instanceof RefinableAspectDecl)
			AbcExtension.v().getRefinementManager().addAspectDecl((RefinableAspectDecl) n);
		return n;
	}
}
