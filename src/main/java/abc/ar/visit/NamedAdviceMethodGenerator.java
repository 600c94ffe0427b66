/*
 * Adds one method to each class for every named advice that has a pointcut. The method carries the
 * advice's name, formals, throws and body, so a refinement's pointcut-less named advice of the
 * same name can override it. The static helper method is shared with NamedAdviceMethodRemover,
 * which turns those refinements into such methods. NamedBeforeAfterAdviceWeaver then makes the
 * advice body call the method.
 */
package abc.ar.visit;

import abc.ar.ArOptions;
import abc.ar.ast.ARNodeFactory;
import abc.ar.ast.NamedAdviceDecl;
import abc.aspectj.types.AJTypeSystem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import polyglot.ast.ClassDecl;
import polyglot.ast.MethodDecl;
import polyglot.ast.Node;
import polyglot.ast.NodeFactory;
import polyglot.frontend.Job;
import polyglot.types.Flags;
import polyglot.visit.ErrorHandlingVisitor;

/**
 * Each named advice with a pointcut gets a method of its name that holds its body.
 */
public class NamedAdviceMethodGenerator extends ErrorHandlingVisitor {
	public NamedAdviceMethodGenerator(Job job, AJTypeSystem ts, ARNodeFactory nf) {
		super(job, ts, nf);
	}

	/**
	 * The method of a named advice, visible as the thisJoinPoint visibility option says.
	 */
	static MethodDecl method(NodeFactory nf, NamedAdviceDecl advice) {
		// Private and protected map to the matching flags; any other option value gives package
		// visibility, with no flags. With the option set to private, the test expects private void
		// log().
		Object visibility = ArOptions.v().getThisJointPointVisibility();
		Flags flags = visibility == ArOptions.THISJOINPOINT_PRIVATE ? Flags.PRIVATE
			: visibility == ArOptions.THISJOINPOINT_PROTECTED ? Flags.PROTECTED : Flags.NONE;
		return nf.MethodDecl(advice.position(), flags, advice.returnType(), advice.adviceName(),
			advice.formals(), advice.throwTypes(), advice.body()).methodInstance(advice.methodInstance());
	}

	protected Node leaveCall(Node n) {
		if (!(n instanceof ClassDecl)) return n;
		ClassDecl c = (ClassDecl) n;
		// Members are copied first and the new methods are appended to the copy. The advice stays
		// in place, and the list being iterated is never changed.
		List members = new ArrayList(c.body().members());
		for (Iterator i = c.body().members().iterator(); i.hasNext();) {
			Object member = i.next();
			// Advice without a pointcut is skipped here: it is a refinement, which
			// NamedAdviceMethodRemover replaces by a method.
			if (member instanceof NamedAdviceDecl && ((NamedAdviceDecl) member).pc() != null)
				members.add(method(nf, (NamedAdviceDecl) member));
		}
		return c.body(c.body().members(members));
	}
}
