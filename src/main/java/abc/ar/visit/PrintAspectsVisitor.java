/*
 * Pretty-prints each aspect declaration to standard output when it is left, and returns every node
 * unchanged; the tests read this output.
 */
package abc.ar.visit;

import abc.ar.ast.ARNodeFactory;
import abc.ar.ast.RefinableAspectDecl;

import java.io.IOException;

import polyglot.ast.Node;
import polyglot.frontend.Job;
import polyglot.types.TypeSystem;
import polyglot.util.CodeWriter;
import polyglot.visit.ErrorHandlingVisitor;
import polyglot.visit.PrettyPrinter;

/**
 * Prints every aspect declaration to standard output.
 */
public class PrintAspectsVisitor extends ErrorHandlingVisitor {
	public PrintAspectsVisitor(Job job, TypeSystem ts, ARNodeFactory nf) {
		super(job, ts, nf);
	}

	protected Node leaveCall(Node n) {
		if (n instanceof RefinableAspectDecl) {
			// 100 is the line width at which the code writer breaks lines.
			CodeWriter w = new CodeWriter(System.out, 100);
			new PrettyPrinter().printAst(n, w);
			w.newline();
			try {
				// Flushes after each aspect. An IOException is rethrown unchecked, because
				// leaveCall declares no checked exceptions here.
				w.flush();
			} catch (IOException e) {
				throw new RuntimeException(e);
			}
		}
		return n;
	}
}
