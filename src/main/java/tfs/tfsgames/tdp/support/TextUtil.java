/*
 * Parses text made of <label=value> pairs, which may be nested, and comma lists. forEachPair walks
 * the pairs that are not nested and passes each one to a ValueHandler. lookup uses it with a
 * MatchAppender to fetch one value. splitTopLevel and toFloats turn a comma list into floats.
 */
package tfs.tfsgames.tdp.support;

import java.util.ArrayList;

public class TextUtil {
	public static String openToken = "[";
	public static String closeToken = "]";
	public static String equalsToken = "=";
	public static char openChar = '[';
	public static char closeChar = ']';
	public static char equalsChar = '=';

	// Returns the value stored under key, or "not_exist" when there is none.
	public static String lookup(String source, String key) {
		StringBuffer output=new StringBuffer();
		
		String result;
		
		// A key of "v" on text that is not a pair returns the text itself. Any other key is looked
		// up among the pairs.
		if("v".equals(key) && !source.startsWith("<"))
			result=new String(source);
		else {
			forEachPair(source, new MatchAppender(key, output));
			// An empty value cannot be told apart from a missing one, so both give "not_exist".
			// Example: lookup("<a=1><b=<c=2>>", "b") returns "<c=2>".
			result=output.toString().equals("")?"not_exist":output.toString();
		}
		
	
		return result;
	}

	// Splits on commas that are not nested inside <...>, skipping the first character.
	public static ArrayList splitTopLevel(String source) {
		ArrayList result = new ArrayList();
		int depth = 0;
		StringBuffer output=new StringBuffer();
		
		// Index 0 is skipped as an opening character. A piece is only emitted at a top-level
		// comma, so text after the last comma is dropped. Example: "[1,<2,3>,4," gives "1",
		// "<2,3>", "4".
		for (int i = 1; i < source.length(); i++) {
			if (source.charAt(i) == '<')
				depth++;
			if (source.charAt(i) == '>')
				depth--;
			if (source.charAt(i) == ',') {
				if (depth != 0)
					output.append(source.charAt(i));
				else{
					result.add(new String(output.toString()));
					output=new StringBuffer();
				}
			}else
				output.append(source.charAt(i));
			
		}
		
		return result;
	}

	// Passes every top-level <label=value> pair to the handler until it returns 1.
	public static void forEachPair(String source, ValueHandler matcher) {

		int depth = 0;
		int state = 0;
		
		StringBuilder buffer = new StringBuilder();
		String label="";
		
		// depth counts open brackets. Only '<' and '=' at depth 1 start a label or a value.
		// Brackets and '=' signs that are nested deeper fall through and are copied into the
		// value, so a nested value keeps its own pair syntax.
		for (int i = 0; i < source.length(); i++) {
			if (source.charAt(i) == '<') {
				depth++;

				if(depth==1){
					buffer.setLength(0);
					state=1;
					continue;
				}
				
			
			}else if (source.charAt(i) == '=') {
				if (depth == 1) {
					label=buffer.toString();
					buffer.setLength(0);

					state = 2;
					continue;
				}
			
			}else if (source.charAt(i) == '>') {
				depth--;
			
				if (depth == 0) {
					String value=buffer.toString();
					buffer.setLength(0);
					
					// The scan stops at the first handler that returns 1, so a later duplicate
					// label is never seen by that handler.
					if(matcher.handle(label, value) == 1) break;
					continue;
				}
			}
			
			if(state==1)
				buffer.append(source.charAt(i));
			else if( state==2)
				buffer.append(source.charAt(i));

		}
	}




	public static float[] toFloats(ArrayList rawNumbers) {
		float[] result = new float[rawNumbers.size()];
		for (int i = 0; i < rawNumbers.size(); i++) {
			// A piece that is not a number throws NumberFormatException, and this method does not
			// catch it.
			result[i] = Float.parseFloat((String) rawNumbers.get(i));
		}
		return result;
	}

	public static float[] parseFloats(String string) {
		return toFloats(splitTopLevel(string));
	}

}
