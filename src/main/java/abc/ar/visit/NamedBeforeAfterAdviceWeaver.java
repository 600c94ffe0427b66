package abc.ar.visit;

import abc.ar.ast.ARNodeFactory;
import abc.ar.ast.NamedAdviceDecl;

import polyglot.ast.Node;
import polyglot.frontend.Job;
import polyglot.types.TypeSystem;
import polyglot.util.Position;
import polyglot.visit.ErrorHandlingVisitor;

/**
 * The body of a named before or after advice becomes a call of its method, so the most refined body runs.
 */
public class NamedBeforeAfterAdviceWeaver extends ErrorHandlingVisitor {
	public NamedBeforeAfterAdviceWeaver(Job job, TypeSystem ts, ARNodeFactory nf) {
		super(job, ts, nf);
	}

	protected Node leaveCall(Node n) {
		// Only advice with a pointcut; advice without one is a refinement and holds the body that
		// gets called.
		if (!(n instanceof NamedAdviceDecl) || ((NamedAdviceDecl) n).pc() == null) return n;
		NamedAdviceDecl advice = (NamedAdviceDecl) n;
		Position pos = advice.position();
		// The call has no target, so it dispatches on this to the most refined override; for
		// example, the body becomes { log(); }.
		return advice.body(nf.Block(pos, nf.Eval(pos, nf.Call(pos, advice.adviceName()))));
	}
}
