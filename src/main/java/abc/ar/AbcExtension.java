package abc.ar;

import abc.ar.parse.sym;
import abc.ar.weaving.weaver.around.ARWeaver;
import abc.aspectj.parse.AbcLexer;
import abc.aspectj.parse.LexerAction_c;
import abc.main.Debug;
import abc.weaving.weaver.Weaver;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * 	Main complier extension for aspect refinement.
 * 	
 *  We overrode the following methods:
 *  	- collectVersions (in same manner as in abc)
 * 		- makeExtensionInfo (totally dependent on our equation file concept)
 */
public class AbcExtension
	extends abc.main.AbcExtension
{
    /**
     * Global instance of this extension.
     */
    private static AbcExtension instance=null;
	/**
	 * Returns the most recently constructed extension, or null if none has been constructed yet;
	 * FeatureTypeManager depends on this being set before it is used.
	 */
	public static AbcExtension v() {return instance;}
	
	/**
	 * Constructor. 
	 * Set global instance of the extension.
	 */
	public AbcExtension() {
		// Each new extension replaces the global instance, so static callers always see the latest
		// one.
		instance=this;
	}
	
	/**
	 * Collects the source files of all features loaded from the equation files.
	 */
	private List _aspectRefinements = new ArrayList();
	
	/**
	 * Adds the Aspect Refinement extensions to the versions given in abcExtension.
	 */
	@Override
	protected void collectVersions(StringBuffer versions) {
		// The base versions come first, so the aspect refinement line is appended after them.
		super.collectVersions(versions);
		versions
				.append(" with aspect refinement (ar) extension ")
				.append(new Version().toString())
				.append("\n");
	}

	
	/**
	 * Creates extension info object with an aspect refinment support. 
	 * First it scans the list of the aspects for the <em>equation</em> files. 
	 * Then it uses the order of the features given in these files. 
	 */
	@Override
	public abc.aspectj.ExtensionInfo makeExtensionInfo(
			Collection jar_classes,
			Collection aspect_sources) 
		{
		try {
			// Equation files must be removed and their feature sources added before the
			// ExtensionInfo is built, because the compiler takes this collection as its input.
			findEquationFiles(aspect_sources);
			printAspectSources(aspect_sources);
		} catch (IOException e) {
			// A missing equation file is only printed here; compilation continues with whatever
			// sources were collected up to that point.
			e.printStackTrace();
		}
		return new ExtensionInfo(jar_classes, aspect_sources);
	}
	

	/**
	 * Prints given aspect files to console.
	 * For debugging.
	 */
	private void printAspectSources(Collection aspect_sources) {
		System.out.println("Compiler Input:");
		for (Iterator iter = aspect_sources.iterator(); iter.hasNext();) {
			System.out.println("* "+iter.next());
		}
	}

	
	/**
	 * Scans the list of files for <em>equation</em> files.
	 * It searches for the <em>equation</em> extension in the filenames,
	 * removes these files from the input and loads each of them.
	 *  
	 * The variable <code>_aspectRefinements</code> collects all the followed aspect refinements.
	 * 
	 * @see abc.ar.AbcExtension#loadEquationFile(String, Collection) 
	 */
	private void findEquationFiles(Collection aspect_sources) throws IOException 
	{
		// Equation files are gathered first and loaded afterwards, so the source collection is
		// never changed during its own iteration except through the iterator's remove.
		Collection equationFiles = new ArrayList();
		// step 1: seek equation files and remove them from compiler input
		for (Iterator iter = aspect_sources.iterator(); iter.hasNext();) 
		{
			String filename = (String)iter.next();
			// get the file extension
			int p = filename.lastIndexOf('.');
			String extention = "";
			if(p>=0) {
				extention = filename.substring(p);
			}
			// check for an equation file
			if (extention.equals(".equation")) {
				equationFiles.add(filename);
				// Removing through the iterator is the only way to change the collection mid-loop
				// without a ConcurrentModificationException.
				iter.remove();
			}
		}
		
		// step 2: load equation files
		for (Iterator i = equationFiles.iterator(); i.hasNext();) {
			// All equation files add to the same list, so their features and sources are
			// concatenated in file order.
			loadEquationFile((String)i.next(), _aspectRefinements);
		}
		// ensure to treat all loaded refinement aspects 
		// as user given aspects 
		// so that they can continue the weaving process (transformations, etc)
		aspect_sources.addAll(_aspectRefinements);
	}

	
	/**
	 * Scans a single <em>equation</em> file
	 * to extract the folders with the different features in the correct order.
	 * Blank lines and lines starting with "//", ";" or "#" are skipped.
	 *  
	 * @param equationFilename the full path and filename of the equation file
	 * @param aspect_sources contains all aspects and we add them to this list.
	 * @throws IOException
	 */
	private void loadEquationFile(
			String equationFilename,
			Collection aspect_sources
		)
		throws IOException
	{
		System.out.println("Loading Equation file " + equationFilename);
		List featureOrder = new ArrayList();
		File file = new File(equationFilename);
		if(!file.exists()) {
			// The check happens before reading, so a missing file fails with a clear message
			// instead of the FileReader's own exception.
			throw new IOException("Equation File "+equationFilename+ " does not exist.");
		}
		
		String equationPath = file.getParent();
		if(equationPath==null) {
			// A bare filename has no parent, so feature folders resolve relative to the working
			// directory.
			equationPath = "";
		}
		
		// equation path=the path form which all features are related from
		if (!equationPath.equals("")) {
			// Example: "cfg/app.equation" gives the prefix "cfg/", and a line "Base" then resolves
			// to "cfg/Base".
			equationPath=equationPath+"/";
		}
		BufferedReader fileReader = new BufferedReader(new FileReader(file));
		try {
			String line;
			while((line=fileReader.readLine()) != null) {
				// The non-short-circuit | still gives the correct result here. A blank line is
				// skipped, as it would resolve to the equation folder itself.
				if(line.trim().length()==0|line.startsWith("//")|line.startsWith(";")|line.startsWith("#"))
					continue;
				if(Debug.v().refinementFrontentVisitor) {
					System.out.println(equationPath+line);
				}
				// A line naming something that is not a directory throws IllegalArgumentException,
				// which is not an IOException and so is not caught in makeExtensionInfo.
				findSourcesInDir(equationPath+line, aspect_sources);
				// Lines are kept verbatim, so feature names are the relative folder paths as written
				// in the file.
				featureOrder.add(line);
			}
		} finally {
			fileReader.close();
		}
		// The feature order of each file is appended to the shared manager, so the order of the
		// equation files matters.
		getRefinementManager().addFeatureOrder(featureOrder);
	}
	
	
	/**
	 * Counter for the generated temporary features.
	 */
	int dummyFeatureCounter=0;
	/**
	 * Generates a new temporary feature name from the counter.
	 * 
	 * @return new temporary feature name
	 */
	public String getFeatureNameDummy() {
		// The counter is incremented before use, so the first name is "temp_feature1". Names are
		// unique only within this extension instance.
		return "temp_feature"+(++dummyFeatureCounter);
	}
	

	/**
	 * Recursivly finds all java and aspect files in a certain folder.
	 * @param dir
	 * @param sources
	 * @throws IllegalArgumentException
	 */
	private void findSourcesInDir(String dir, Collection sources) throws IllegalArgumentException {
		File file = new File(dir);
		// listFiles returns null for a missing path or for a non-directory, and both cases end up
		// in the exception below.
		File[] files = file.listFiles();

		if (files == null)
			throw new IllegalArgumentException("Sourceroot "+dir+" is not a directory");

		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				// Subfolders are resolved by absolute path, while files found directly in the top
				// folder keep the relative form given by the equation line.
				findSourcesInDir(files[i].getAbsolutePath(), sources);
			}
			else {
				String fileName = files[i].getPath(); 
				// Only .java and .aj files are collected; every other file in a feature folder is
				// ignored.
				if (fileName.endsWith(".java")||fileName.endsWith(".aj")) 
					sources.add(fileName); 
			}
		}
	}
	
	
	/**
	 * Uses the shadow types of the base extension unchanged.
	 */
	protected List listShadowTypes() {
		return super.listShadowTypes();
	}
	
	/**
	 * Adds the '<code>refines</code>'-keyword
	 * to the get the lexer to recognize it as Token
	 */
	public void initLexerKeywords(AbcLexer lexer) {
		super.initLexerKeywords(lexer);
		// sym.REFINES, 155, is the parser's token id for 'refines'
		lexer.addGlobalKeyword(
				"refines", 
				new LexerAction_c(new Integer(sym.REFINES), new Integer(lexer.aspectj_state())));
	}
	
	/**
	 * The refinement manager stores all info to resolve the refinements
	 */
	private RefinementManager _refinementManager=null;
	public RefinementManager getRefinementManager() {
		// Created lazily and then shared, so all passes see the same feature order and hierarchy.
		if(_refinementManager==null) _refinementManager=new RefinementManager();
		return _refinementManager;
	}
	
	/**
	 * Not used here. 
	 * No additional packages for the <em>Jimple</em> intermediat language are added.
	 */
	public void addJimplePacks() {
	}

	/**
	 * Uses the aspect refinement weaver.
	 */
	private ARWeaver weaver;
	public Weaver getWeaver() {
		// Created lazily, so the same weaver is returned on every call.
		if(weaver==null) weaver=new ARWeaver();
		return weaver;
	}

	/*
	**
	**	FeatureTypeManager
	**
	*/
	
	private FeatureTypeManager _featureTypeManager=null; 
	public FeatureTypeManager getFeatureTypeManager() {
		if(_featureTypeManager==null) _featureTypeManager=new FeatureTypeManager();
		return _featureTypeManager;
	}
}
