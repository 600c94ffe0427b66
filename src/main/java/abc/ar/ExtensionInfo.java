/*
 * Sets up the ar compiler front end. It supplies the parser, node factory and type system, and
 * adds the refinement passes to the pass lists that the base aspectj ExtensionInfo builds. Before
 * type building, it inserts passes for feature-name resolution, refinement collection, hierarchy
 * building, renaming and weaving of refined aspects, with global barriers so every job finishes a
 * stage before the next starts. Later hooks add named-advice passes before member addition, a
 * super-pointcut resolver after the pattern passes, and execution-pointcut renaming before the
 * aspectj transforms, whose aspect-methods pass is replaced.
 */
package abc.ar;

import abc.ar.ast.ARNodeFactory;
import abc.ar.ast.ARNodeFactory_c;
import abc.ar.parse.Grm;
import abc.ar.types.ARTypeSystem_c;
import abc.ar.visit.ExecutionPointcutRenamer;
import abc.ar.visit.FeatureNameResolverVisitor;
import abc.ar.visit.NamedAdviceMethodGenerator;
import abc.ar.visit.NamedAdviceMethodRemover;
import abc.ar.visit.NamedAspectMethods;
import abc.ar.visit.NamedBeforeAfterAdviceWeaver;
import abc.ar.visit.PointcutSuperResolver;
import abc.ar.visit.PrintAspectsVisitor;
import abc.ar.visit.RefinedAspectRenamingVisitor;
import abc.ar.visit.RefinementCollectorVisitor;
import abc.ar.visit.RefinementHierachieBuilder;
import abc.ar.visit.RefinementHierachieWeaver;
import abc.ar.visit.functional.EnforceFunctionalWeaving;
import abc.aspectj.parse.Lexer_c;
import abc.aspectj.types.AJTypeSystem;
import abc.aspectj.visit.NamePatternReevaluator;

import java.io.Reader;
import java.util.Collection;
import java.util.List;

import polyglot.ast.NodeFactory;
import polyglot.frontend.CupParser;
import polyglot.frontend.FileSource;
import polyglot.frontend.GlobalBarrierPass;
import polyglot.frontend.Job;
import polyglot.frontend.Parser;
import polyglot.frontend.Pass;
import polyglot.frontend.VisitorPass;
import polyglot.lex.Lexer;
import polyglot.types.TypeSystem;
import polyglot.util.ErrorQueue;

/**
 * Main module of the Aspect Refinement extensionroot class. 
 */
public class ExtensionInfo extends abc.aspectj.ExtensionInfo {

	public static final Pass.ID RESOLVED_ASPECT_REFINEMENTS = new Pass.ID("resolved-aspect-refinements");
	public static final Pass.ID MARKED_ASPECT_REFINEMENTS1 = new Pass.ID("marked-aspect-refinements1");
	public static final Pass.ID MARKED_ASPECT_REFINEMENTS2 = new Pass.ID("marked-aspect-refinements2");
	public static final Pass.ID MARKED_ASPECT_REFINEMENTSBARRIER = new Pass.ID("marked-aspect-refinementsbarrier");
	public static final Pass.ID MARKED_ASPECT_REFINEMENTSBARRIER2 = new Pass.ID("marked-aspect-refinementsbarrier2");
	
	public static final Pass.ID TEST_VISITOR = new Pass.ID("test-visitor");
	
	public static final Pass.ID SET_SUPER_BY_REFINEMENTS = new Pass.ID("refinement-super-setter");
	
	public static final Pass.ID PRINT_ASPECTS = new Pass.ID("print-aspects");
	
	/**
	 * The short ids b1 to e1 are only labels, and the run order comes from where each pass is
	 * inserted: b2 runs after b3 and b4, and b6 after b7.
	 */
	public static final Pass.ID RESOLVE_FEATURE_NAMES = new Pass.ID("b1");
	public static final Pass.ID BUILD_REFINEMENT_HIERACHIE = new Pass.ID("b2");
	public static final Pass.ID COLLECT_REFINEMENTS = new Pass.ID("b3");
	public static final Pass.ID COLLECT_REFINEMENTS_BARRIER = new Pass.ID("b4");
	public static final Pass.ID RENAMED_REFINED_ASPECTS = new Pass.ID("b5");
	public static final Pass.ID WEAVE_REFINED_HIERACHIE = new Pass.ID("b6");
	public static final Pass.ID RENAMED_REFINED_ASPECTS_BARRIER = new Pass.ID("b7");
	public static final Pass.ID RESOLVE_SUPER_POINTCUTS = new Pass.ID("c1");
	public static final Pass.ID RENAME_EXECUTIONPOINTCUT_BARRIER = new Pass.ID("bb1");
	public static final Pass.ID REEVALUATE_NAME_PATTERNS = new Pass.ID("bb2");
	public static final Pass.ID REMOVE_NAMED_METHODS = new Pass.ID("d1");
	public static final Pass.ID GENERATE_NAMED_METHODS = new Pass.ID("d2");
	public static final Pass.ID WEAVE_NAMED_BEFOREAFTERADVICE = new Pass.ID("d3");
	public static final Pass.ID RENAME_EXECUTIONPOINTCUT = new Pass.ID("e1");
	public static final Pass.ID R = new Pass.ID("r");
	public static final Pass.ID FUNCTIONAL1 = new Pass.ID("functional1");


	static{ new Topics(); }//forces loading Topics.<clinit>

	
	public ExtensionInfo(Collection jar_classes, Collection source_files) {
		super(jar_classes, source_files);
	}

	public String compilerName() {
		return "ar";
	}
	
	/**
	 * Pairs the base aspectj lexer with the ar grammar Grm, built from the ts and nf fields, so
	 * refinement syntax parses into ar nodes.
	 */
	public Parser parser(Reader reader, FileSource source, ErrorQueue eq) {
		Lexer lexer = new Lexer_c(reader, source.name(), eq);
		Grm grm = new Grm(lexer, ts, nf, eq); 
		return new CupParser(grm, source, eq);
	}
	
	protected NodeFactory createNodeFactory() {
		return new ARNodeFactory_c();
	 }
	
	protected TypeSystem createTypeSystem() {
		return new ARTypeSystem_c();
	}
	
	protected void passes_parse_and_clean(List l, Job job) {
		super.passes_parse_and_clean(l, job);
		
		// The new passes go directly before BUILD_TYPES_ALL; if that pass is missing, they go
		// before the last pass.
		int idx = findPassIdx(l,Pass.BUILD_TYPES_ALL);
		// If BUILD_TYPES_ALL sits at index 7, idx ends at 7 after the decrement and the first
		// increment, so the first new pass goes at 7 and BUILD_TYPES_ALL moves behind all the
		// inserted passes; if it is missing, the first insertion lands before the last pass.
		if (idx == -1) idx= l.size() - 1;
		// This decrement cancels the increment on the next line, so each later idx++ puts the next
		// pass right after the previous one.
		idx--;
		idx++; l.add(idx, new VisitorPass(
				RESOLVE_FEATURE_NAMES, 
				job, 
				new FeatureNameResolverVisitor(job,ts,(ARNodeFactory)nf)));
		idx++; l.add(idx, new VisitorPass(
				COLLECT_REFINEMENTS,
				job, 
				new RefinementCollectorVisitor(job,ts,(ARNodeFactory)nf)));
		
		// All jobs must finish collecting refinements before the hierarchy builder reads them.
		idx++; l.add(idx, new GlobalBarrierPass(COLLECT_REFINEMENTS_BARRIER,job));
		
		idx++; l.add(idx, new RefinementHierachieBuilder(
				BUILD_REFINEMENT_HIERACHIE,
				job));
		
		idx++; l.add(idx, new VisitorPass(
				RENAMED_REFINED_ASPECTS,
				job, 
				new RefinedAspectRenamingVisitor(job,ts,(ARNodeFactory)nf)));
		// Every refined aspect is renamed across all jobs before the hierarchy weaver runs.
		idx++; l.add(idx, new GlobalBarrierPass(RENAMED_REFINED_ASPECTS_BARRIER,job));
		idx++; l.add(idx, new VisitorPass(
				WEAVE_REFINED_HIERACHIE,
				job, 
				new RefinementHierachieWeaver(job,ts,(ARNodeFactory)nf)));
		
		idx++; l.add(idx, new VisitorPass(
				FUNCTIONAL1,
				job, 
				new EnforceFunctionalWeaving(job, ts, (ARNodeFactory)nf)));				
		
		// Prints the aspects after refinement weaving; passes_disambiguate_all adds a second print
		// pass after disambiguation.
		idx++; l.add(idx, new VisitorPass(
				PRINT_ASPECTS, 
				job, 
				new PrintAspectsVisitor(job,ts,(ARNodeFactory)nf)));
	}
	
	
	protected void passes_add_members(List l, Job job) {
		// These passes are added before the base member passes, so named advice methods are
		// removed, regenerated and woven in that order before members are added.
		l.add(new VisitorPass(
				REMOVE_NAMED_METHODS,			
				job, new NamedAdviceMethodRemover(job, ts, (ARNodeFactory) nf)));
		l.add(new VisitorPass(
				GENERATE_NAMED_METHODS,			
				job, new NamedAdviceMethodGenerator(job, (AJTypeSystem)ts, (ARNodeFactory) nf)));
		l.add(new VisitorPass(
				WEAVE_NAMED_BEFOREAFTERADVICE,			
				job, new NamedBeforeAfterAdviceWeaver(job, ts, (ARNodeFactory) nf)));
		
		super.passes_add_members(l,job);
	}
	
	  protected void passes_disambiguate_all(List l, Job job) {
		  super.passes_disambiguate_all(l,job);
		  
			l.add(new VisitorPass(
					PRINT_ASPECTS, 
					job, 
					new PrintAspectsVisitor(job,ts,(ARNodeFactory)nf)));
		  }

	
	/**
	 * Compares ids by reference, so only the same Pass.ID instance matches; returns -1 when no
	 * pass has that id.
	 */
	private int findPassIdx(List l, Pass.ID passId) {
		for(int i=0;i<l.size();i++) {
			Pass pass = (Pass)l.get(i);
			if(pass.id() == passId) return i;
		}
		return -1;
	}
	
	protected void passes_patterns_and_parents(List l, Job job) {

		super.passes_patterns_and_parents(l,job);		
		// Appended after all the base pattern and parent passes.
		l.add(new VisitorPass(
				RESOLVE_SUPER_POINTCUTS, 
				job, 
				new PointcutSuperResolver(job,ts,(ARNodeFactory)nf)));
		int i;
		
		// Removes the base package-name check; an index of -1 here would make remove throw.
		i=findPassIdx(l, abc.aspectj.ExtensionInfo.CHECK_PACKAGE_NAMES);
		l.remove(i);
	}
	protected void passes_aspectj_transforms(List l, Job job) {
		  // These three passes run before all base aspectj transforms: execution pointcuts are
		  // renamed in every job, a barrier waits for all jobs, and then name patterns are
		  // reevaluated.
		  l.add(new VisitorPass(
	RENAME_EXECUTIONPOINTCUT, 
	job, 
	new ExecutionPointcutRenamer(job,ts,(ARNodeFactory)nf, this)));
		  l.add(new GlobalBarrierPass(RENAME_EXECUTIONPOINTCUT_BARRIER,job));
		  l.add(new NamePatternReevaluator(REEVALUATE_NAME_PATTERNS));
		super.passes_aspectj_transforms(l,job);
		//a bit ugly way to replace the ASPECT_METHODS pass with our own pass 
		int i = findPassIdx(l, abc.aspectj.ExtensionInfo.ASPECT_METHODS);
		// Replaces the pass in place, keeping the ASPECT_METHODS id and position but running
		// NamedAspectMethods instead.
		l.set(
				i, 
				new VisitorPass(
						abc.aspectj.ExtensionInfo.ASPECT_METHODS, 
						job, 
						new NamedAspectMethods(
								job, nf, ts)));
	} 
	
}
