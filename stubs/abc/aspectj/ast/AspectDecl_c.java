/* Stand-in for the abc host: an aspect, a class declared with the keyword aspect. */
package abc.aspectj.ast;

import java.util.Collections;

import polyglot.ast.ClassBody;
import polyglot.ext.jl.ast.ClassDecl_c;
import polyglot.types.Flags;
import polyglot.util.CodeWriter;
import polyglot.util.Position;
import polyglot.visit.PrettyPrinter;

public class AspectDecl_c extends ClassDecl_c {
	public AspectDecl_c(Position pos, Flags flags, String name, ClassBody body) {
		super(pos, flags, name, null, Collections.EMPTY_LIST, body);
	}

	public void prettyPrintHeader(CodeWriter w, PrettyPrinter tr) {
		w.write(flags.translate() + "aspect " + name);
		if (superClass != null) {
			w.write(" extends ");
			print(superClass, w, tr);
		}
		w.write(" {");
	}
}
