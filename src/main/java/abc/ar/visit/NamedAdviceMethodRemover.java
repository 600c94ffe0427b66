package abc.ar.visit;

import abc.ar.ast.ARNodeFactory;
import abc.ar.ast.NamedAdviceDecl;

import polyglot.ast.Node;
import polyglot.frontend.Job;
import polyglot.types.TypeSystem;
import polyglot.visit.ErrorHandlingVisitor;

/**
 * A named advice without pointcut refines the advice of that name: it stops being an advice
 * and stands as the method that overrides the refined one.
 */
public class NamedAdviceMethodRemover extends ErrorHandlingVisitor {
	public NamedAdviceMethodRemover(Job job, TypeSystem ts, ARNodeFactory nf) {
		super(job, ts, nf);
	}

	protected Node leaveCall(Node n) {
		// Only advice with a null pointcut; advice that has one keeps its generated method beside
		// it.
		if (!(n instanceof NamedAdviceDecl) || ((NamedAdviceDecl) n).pc() != null) return n;
		// Same name and visibility as the generated method, so it overrides the refined version's
		// method.
		return NamedAdviceMethodGenerator.method(nf, (NamedAdviceDecl) n);
	}
}
