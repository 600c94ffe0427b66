/* Stand-in for the abc host: what the lexer does on a keyword. The stand-in lexer has one state. */
package abc.aspectj.parse;

public class LexerAction_c {
	final Integer token;

	/**
	 * nextState is ignored here; abc's lexer switches to that state after the keyword.
	 */
	public LexerAction_c(Integer token, Integer nextState) {
		this.token = token;
	}
}
