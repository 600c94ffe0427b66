/*
 * Replaces each super.p() pointcut with a named pointcut call on the class of the version one step
 * up the refinement chain. enterCall remembers the aspect being entered, so leaveCall knows the
 * enclosing declaration. It needs feature names and a built hierarchy in the refinement manager.
 */
package abc.ar.visit;

import abc.ar.AbcExtension;
import abc.ar.RefinementManager;
import abc.ar.ast.ARNodeFactory;
import abc.ar.ast.AspectRefinementDecl;
import abc.ar.ast.PCSuper;
import abc.ar.ast.RefinableAspectDecl;

import polyglot.ast.Node;
import polyglot.frontend.Job;
import polyglot.types.SemanticException;
import polyglot.types.TypeSystem;
import polyglot.visit.ErrorHandlingVisitor;
import polyglot.visit.NodeVisitor;

/**
 * <code>super.p()</code> in a refinement becomes <code>X$$parent.p()</code>, the pointcut of the refined version.
 * Type checking then finds that pointcut, or reports that there is none.
 */
public class PointcutSuperResolver extends ErrorHandlingVisitor {
	/**
	 * Set by enterCall and read by leaveCall; null until the first aspect is entered.
	 */
	private RefinableAspectDecl aspect;

	public PointcutSuperResolver(Job job, TypeSystem ts, ARNodeFactory nf) {
		super(job, ts, nf);
	}

	protected NodeVisitor enterCall(Node n) {
		if (n instanceof RefinableAspectDecl) aspect = (RefinableAspectDecl) n;
		return this;
	}

	protected Node leaveCall(Node n) throws SemanticException {
		if (!(n instanceof PCSuper)) return n;
		// A plain aspect, or no aspect yet (null fails instanceof), raises this error, as in
		// P.aj:2: super.p() is used outside an aspect refinement.
		if (!(aspect instanceof AspectRefinementDecl))
			throw new SemanticException(n + " is used outside an aspect refinement.", n.position());
		RefinementManager rm = AbcExtension.v().getRefinementManager();
		String name = aspect.getOriginalName();
		// Example: refinement R in feature B, whose super feature is A, gives R$$A, so super.q()
		// becomes R$$A.q(). A missing q is left to type checking, which reports No pointcut
		// R$$A.q() in R$$A.
		String parent = rm.getNameForAspect(name, rm.getSuperFeature(name, aspect.getFeatureName()));
		return ((ARNodeFactory) nf).PCNamed(n.position(), parent, ((PCSuper) n).name());
	}
}
