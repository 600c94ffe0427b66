/* Stand-in for the abc host: its debug flags. */
package abc.main;

public class Debug {
	private static final Debug instance = new Debug();

	public static Debug v() { return instance; }

	/** Prints each feature folder as an equation file is loaded. */
	public boolean refinementFrontentVisitor = false;
}
