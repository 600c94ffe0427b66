/*
 * Gives every non-abstract aspect a private static instance field, created in its initializer. It
 * also adds a public static aspectOf that returns the field and a hasAspect that compares it with
 * null. Abstract aspects are skipped. RefinementHierachieWeaver makes every refined version
 * abstract, so only the last version of each chain gets these members.
 */
package abc.ar.visit;

import abc.ar.ast.RefinableAspectDecl;

import java.util.Collections;

import polyglot.ast.Binary;
import polyglot.ast.ClassBody;
import polyglot.ast.ClassDecl;
import polyglot.ast.Node;
import polyglot.ast.NodeFactory;
import polyglot.ast.TypeNode;
import polyglot.frontend.Job;
import polyglot.types.Flags;
import polyglot.types.TypeSystem;
import polyglot.util.Position;
import polyglot.visit.ErrorHandlingVisitor;

/**
 * Each concrete aspect, the top-most version of a refinement chain among them, gets its singleton
 * with <code>aspectOf()</code> and <code>hasAspect()</code>; the abstract refined versions get none.
 */
public class NamedAspectMethods extends ErrorHandlingVisitor {
	/**
	 * aspectOf and hasAspect reach this field through ambiguous expressions, which disambiguation
	 * resolves by this name.
	 */
	private static final String INSTANCE = "ajc$perSingletonInstance";

	public NamedAspectMethods(Job job, NodeFactory nf, TypeSystem ts) {
		super(job, ts, nf);
	}

	protected Node leaveCall(Node n) {
		// Abstract is read from the node's flags, so this visitor depends on the hierarchy weaver
		// having already marked the refined versions.
		if (!(n instanceof RefinableAspectDecl) || ((ClassDecl) n).flags().isAbstract()) return n;
		ClassDecl aspect = (ClassDecl) n;
		Position pos = aspect.position();
		// The canonical type node refers to the aspect's class type directly, so the field type,
		// the new and the return type all use that type, whatever its current name.
		TypeNode type = nf.CanonicalTypeNode(pos, aspect.type());
		Flags flags = Flags.PUBLIC.Static();
		ClassBody body = aspect.body()
			.addMember(nf.FieldDecl(pos, Flags.PRIVATE.Static(), type, INSTANCE,
				nf.New(pos, type, Collections.EMPTY_LIST)))
			.addMember(nf.MethodDecl(pos, flags, type, "aspectOf", Collections.EMPTY_LIST,
				Collections.EMPTY_LIST, nf.Block(pos, nf.Return(pos, nf.AmbExpr(pos, INSTANCE)))))
			.addMember(nf.MethodDecl(pos, flags, nf.CanonicalTypeNode(pos, ts.Boolean()), "hasAspect",
				Collections.EMPTY_LIST, Collections.EMPTY_LIST, nf.Block(pos, nf.Return(pos,
					nf.Binary(pos, nf.AmbExpr(pos, INSTANCE), Binary.NE, nf.NullLit(pos))))));
		return aspect.body(body);
	}
}
