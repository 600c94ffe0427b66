/*
 * Declares the node constructors that the aspect refinement syntax adds to the AspectJ node
 * factory: refinement declarations, named advice and super pointcuts.
 */
package abc.ar.ast;

import abc.aspectj.ast.AJNodeFactory;
import abc.aspectj.ast.Pointcut;
import polyglot.ast.Block;
import polyglot.ast.ClassBody;
import polyglot.ast.ClassDecl;
import polyglot.ast.MethodDecl;
import polyglot.ast.TypeNode;
import polyglot.types.Flags;
import polyglot.util.Position;

public interface ARNodeFactory extends AJNodeFactory {
	ClassDecl AspectRefinementDecl(Position pos, Flags flags, String name, ClassBody body);

	MethodDecl NamedAdviceDecl(Position pos, TypeNode voidType, String kind, String name, Pointcut pc, Block body);

	/**
	 * name is the pointcut called on super, as p in super.p().
	 */
	Pointcut PCSuper(Position pos, String name);
}
