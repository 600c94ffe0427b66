/*
 * Builds the aspect refinement AST nodes. Overriding AspectDecl makes every aspect built through
 * this factory a RefinableAspectDecl, which the later visitors match on. The other three methods
 * each construct the node of the same name.
 */
package abc.ar.ast;

import abc.aspectj.ast.AJNodeFactory_c;
import abc.aspectj.ast.Pointcut;
import polyglot.ast.Block;
import polyglot.ast.ClassBody;
import polyglot.ast.ClassDecl;
import polyglot.ast.MethodDecl;
import polyglot.ast.TypeNode;
import polyglot.types.Flags;
import polyglot.util.Position;

/**
 * Every aspect is refinable.
 */
public class ARNodeFactory_c extends AJNodeFactory_c implements ARNodeFactory {
	/**
	 * The aspect starts with a provisional name, the given name plus $$ and the dummy feature
	 * name, until its feature is known.
	 */
	public ClassDecl AspectDecl(Position pos, Flags flags, String name, ClassBody body) {
		return new RefinableAspectDecl(pos, flags, name, body);
	}

	/**
	 * A refinement is itself a RefinableAspectDecl subclass, so it can be refined again in a later
	 * feature.
	 */
	public ClassDecl AspectRefinementDecl(Position pos, Flags flags, String name, ClassBody body) {
		return new AspectRefinementDecl(pos, flags, name, body);
	}

	public MethodDecl NamedAdviceDecl(Position pos, TypeNode voidType, String kind, String name, Pointcut pc, Block body) {
		return new NamedAdviceDecl(pos, voidType, kind, name, pc, body);
	}

	public Pointcut PCSuper(Position pos, String name) {
		return new PCSuper(pos, name);
	}
}
