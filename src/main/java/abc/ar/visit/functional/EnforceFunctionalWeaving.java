/*
 * Narrows each advice that has a pointcut so that it applies only inside the types of its own
 * feature and earlier ones. For every type the feature type manager lists after the current
 * aspect's feature, it appends && !within(T). enterCall records the feature of the enclosing
 * aspect for leaveCall.
 */
package abc.ar.visit.functional;

import abc.ar.AbcExtension;
import abc.ar.ast.ARNodeFactory;
import abc.ar.ast.RefinableAspectDecl;
import abc.aspectj.ast.AdviceDecl_c;
import abc.aspectj.ast.PCOp_c;
import abc.aspectj.ast.Pointcut;

import java.util.Iterator;

import polyglot.ast.Node;
import polyglot.frontend.Job;
import polyglot.types.ClassType;
import polyglot.types.TypeSystem;
import polyglot.util.Position;
import polyglot.visit.ErrorHandlingVisitor;
import polyglot.visit.NodeVisitor;

/**
 * The advice of a feature does not reach the types of the features after it:
 * its pointcut gets <code>&amp;&amp; !within(T)</code> for each of their types T.
 */
public class EnforceFunctionalWeaving extends ErrorHandlingVisitor {
	/**
	 * Feature of the aspect entered last, read when its advice is left.
	 */
	private String feature;

	public EnforceFunctionalWeaving(Job job, TypeSystem ts, ARNodeFactory nf) {
		super(job, ts, nf);
	}

	protected NodeVisitor enterCall(Node n) {
		if (n instanceof RefinableAspectDecl) feature = ((RefinableAspectDecl) n).getFeatureName();
		return this;
	}

	protected Node leaveCall(Node n) {
		if (!(n instanceof AdviceDecl_c) || ((AdviceDecl_c) n).pc() == null) return n;
		ARNodeFactory nf = (ARNodeFactory) this.nf;
		Position pos = n.position();
		Pointcut pc = ((AdviceDecl_c) n).pc();
		Iterator i = AbcExtension.v().getFeatureTypeManager().getSubsequentTypes(feature).iterator();
		// A compound pointcut is wrapped in a ( node first so that && covers all of it; otherwise
		// a || b would print as a || b && !within(T).
		if (i.hasNext() && pc instanceof PCOp_c) pc = nf.PCOp(pos, null, "(", pc);
		// Each type adds one more && term on the outside; with no later types the pointcut is
		// returned as it was.
		while (i.hasNext()) {
			String type = ((ClassType) i.next()).fullName();
			pc = nf.PCOp(pos, pc, "&&", nf.PCOp(pos, null, "!", nf.PCPattern(pos, "within", type)));
		}
		return ((AdviceDecl_c) n).pc(pc);
	}
}
