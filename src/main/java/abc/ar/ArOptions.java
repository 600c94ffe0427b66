package abc.ar;

/**
 * Options for the arc compiler and configure.
 */
public class ArOptions {

	// singleton
	public static ArOptions v = new ArOptions();
	/**
	 * v is a public mutable field, so callers that hold the old instance keep it after reset().
	 */
	public static ArOptions v() { return v; }
	public static void reset() { v = new ArOptions(); }

	// default configuration: thisJoinPoint visibility
	public static Object THISJOINPOINT_PRIVATE = new Object();
	/**
	 * These are identity tokens to compare with ==; they carry no value of their own.
	 */
	public static Object THISJOINPOINT_PROTECTED = new Object();
	public static Object THISJOINPOINT_NONE = new Object();
	public static Object THISJOINPOINT_DEFAULT = THISJOINPOINT_PROTECTED; 
	
	public Object getThisJointPointVisibility() {
		// This always returns the static default, whatever the instance's state.
		return THISJOINPOINT_DEFAULT;
	}
	
}
