package abc.ar.ast;

import abc.ar.AbcExtension;
import abc.aspectj.ast.AspectDecl_c;
import polyglot.ast.ClassBody;
import polyglot.types.Flags;
import polyglot.util.Position;

/**
 * An aspect, which refinements may refine.
 * It keeps the name given in the source and gets the name of its feature.
 * Until the refinements are resolved, its class has a provisional name,
 * so that an aspect and its refinements don't clash when the types are built.
 */
public class RefinableAspectDecl extends AspectDecl_c {
	protected final String originalName;
	/**
	 * Null until featureName(...) sets it on a copy.
	 */
	protected String featureName;

	public RefinableAspectDecl(Position pos, Flags flags, String name, ClassBody body) {
		// Provisional name: name, then $$, then the dummy feature name;
		// RefinedAspectRenamingVisitor later gives the chain name.
		super(pos, flags, name + "$$" + AbcExtension.v().getFeatureNameDummy(), body);
		originalName = name;
	}

	public String getOriginalName() {
		return originalName;
	}

	public String getFeatureName() {
		return featureName;
	}

	/**
	 * Returns a changed copy and leaves the receiver as it was, so the caller must use the result.
	 */
	public RefinableAspectDecl featureName(String featureName) {
		RefinableAspectDecl n = (RefinableAspectDecl) copy();
		n.featureName = featureName;
		return n;
	}
}
