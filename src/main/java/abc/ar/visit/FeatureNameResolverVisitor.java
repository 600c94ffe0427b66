package abc.ar.visit;

import abc.ar.AbcExtension;
import abc.ar.ast.ARNodeFactory;
import abc.ar.ast.RefinableAspectDecl;

import java.io.File;
import java.util.Iterator;

import polyglot.ast.ClassDecl;
import polyglot.ast.Node;
import polyglot.frontend.Job;
import polyglot.types.TypeSystem;
import polyglot.visit.ErrorHandlingVisitor;

/**
 * Gives each aspect the feature of its source file: the equation line whose folder holds the file.
 * A file in no such folder is a temporary, independent feature.
 * Records every top-level class type under its feature.
 */
public class FeatureNameResolverVisitor extends ErrorHandlingVisitor {
	private final String feature;

	public FeatureNameResolverVisitor(Job job, TypeSystem ts, ARNodeFactory nf) {
		super(job, ts, nf);
		// One feature per job, so every class in a source file shares it.
		feature = featureOf(new File(job.source().path()).getAbsoluteFile());
	}

	private static String featureOf(File file) {
		// The innermost folder is tried first, and within it the features in equation order; the
		// first match wins.
		for (File dir = file.getParentFile(); dir != null; dir = dir.getParentFile()) {
			for (Iterator i = AbcExtension.v().getRefinementManager().getFeatureOrder().iterator(); i.hasNext();) {
				String feature = (String) i.next();
				// The separator anchors the match at a folder boundary: feature A matches the
				// folder x/A but not x/BA.
				if (dir.getPath().endsWith(File.separator + new File(feature).getPath())) return feature;
			}
		}
		return AbcExtension.v().getFeatureNameDummy();
	}

	protected Node leaveCall(Node n) {
		// Nested classes are not recorded.
		if (n instanceof ClassDecl && ((ClassDecl) n).type().isTopLevel())
			AbcExtension.v().getFeatureTypeManager().addType(feature, ((ClassDecl) n).type());
		// featureName returns a copy, which replaces the old node in the tree.
		return n instanceof RefinableAspectDecl ? ((RefinableAspectDecl) n).featureName(feature) : n;
	}
}
