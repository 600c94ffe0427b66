/**
 * Prints each line it is given to standard output.
 */
class Logger {
	void write(String line) { System.out.println(line); }
}
