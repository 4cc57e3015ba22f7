package utils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Properties;

/**
	<ul>
		<li>replace patterns of the form
		    <font color=blue><i>\[key\]</i></font> by the according value
		    in a <font color=blue> <i>property</i></font> object.</li>
		<li>read files into an array (of <font color=blue>String</font) objects.</li>
		<li>write files from an array (of <font color=blue>String</font) objects.</li>
		<li>search a <font color=blue>String</font> array.</li>
	</ul>
**/

public class Util {

	/**
	 * Only static helpers live here, and the private constructor prevents instances.
	 */
	private Util() {
	}

	/**
		replaces patterns of the form
		<font color=blue><i>\[key\]</i></font> by the value in the
		<font color=blue><i>property</i></font> object p for the property key.

		@param s The string to be replaced.
		@param p The property set from which the replacement keys and
                     the according values are taken.
		@throws ReplaceError Indicates an unmatched occurance of
		         of the character '[' or an unknown replacement key.
		@return The string with all replacements.
	**/

	public static String replace(String s, Properties p) throws ReplaceError {
		String res = s;
		int p1 = 0;
		int p2;
		int p3;
		String r;
		// Each pass finds the next '[' at or after p1. A lone ']' outside brackets is left as is.
		while ((p2 = res.indexOf('[', p1)) >= 0) {
			p3 = res.indexOf(']', p2+1);
			if (p3 < 0)
				throw new ReplaceError("Unmatched '[': " + s);
			// The key is the text between '[' and the first following ']'. So "[]" looks up the
			// empty key and "[a[b]" looks up "a[b".
			r = p.getProperty(res.substring(p2+1, p3));
			if (r == null)
				throw new ReplaceError("No replacement ??? for \""
				           + res.substring(p2, p3+1)
				           + "\": " + s);
			res = res.substring(0, p2) + r + res.substring(p3+1);
			// Scanning resumes after the inserted value, so values are never expanded again. For
			// "a[x]b" with x="[y]": p2=1, the result is "a[y]b", p1=4, and "[y]" stays.
			p1 = p2 + r.length();
		}
		return res;
	}

	/**
		replaces patterns of the form
		<font color=blue><i>\[key\]</i></font>
		in an array of strings by the value in the
		<font color=blue><i>property</i></font> object
		 properties for the property key.

		@param s The strings to be replaced.
		@param properties The property set from which the replacement keys and
                 the according values are taken.
		@throws ReplaceError Indicates an unmatched occurance of
		         of the character '[' or an unknown replacement key.
		@return The strings with all replacements.
	**/

	public static String[] replace(String[] s, Properties properties)
	                                                        throws ReplaceError {
		// The output keeps the same length and order. The first failing string aborts the whole
		// call.
		String[] res = new String[s.length];
		for (int i = 0; i < res.length; i++)
			res[i] = replace(s[i], properties);
		return res;
	}

	/**
		reads a file into an array of strings

		@param filename The name of the file to be read.
		@throws IOException Indicates that the reading of the file failed.
		@return The content of the file as an array of strings.
	**/

	public static String[] readFile(String filename) throws IOException {
		ArrayList list = new ArrayList();
		// FileReader decodes with the platform default charset.
		BufferedReader br = new BufferedReader(new FileReader(filename));
		String s;
		// readLine strips line terminators, and an empty file gives an empty array.
		while ((s = br.readLine()) != null)
			list.add(s);
		br.close();
		return (String[]) list.toArray(new String[list.size()]);
	}

	/**
		writes and array of strings to a file

		@param filename The name of the file to be written.
		@throws IOException Indicates that the writing of the file failed.
	**/

	public static void writeFile(String filename, String[] s)
	                                                      throws IOException {
		// FileWriter truncates an existing file. PrintWriter reports later write errors through
		// checkError rather than an IOException.
		PrintWriter pw =
			new PrintWriter(new BufferedWriter(new FileWriter(filename)));
		for (int i = 0; i < s.length; i++)
			pw.println(s[i]);
		pw.close();
	}

	/**
		searches an array of strings for the first occurance of
		a string that starts with a given pattern.

		@param s The array to be searched.
		@param a Index where the search should start.
		@param b Index one beyond the last position that is searched.
		@param m The start pattern we are searching for.
		@return The index of the first occurance of a string
				that starts with m or -1 if none is found.
	**/

	public static int searchStartsWith
	                        (String[] s, String m, int a, int b) {
		// Requires 0 <= a and b <= s.length, and a >= b returns -1. An empty m matches s[a] when a
		// < b.
		for (int i = a; i < b; i++)
			if (s[i].startsWith(m))
				return i;
		return -1;
	}

	/**
		searches an array of strings for the first occurance of
		a string that starts with a given pattern.

		@param s The array to be searched.
		@param a Index where the search should start.
		@param m The start pattern we are searching for.
		@return The index of the first occurance of a string
				that starts with m starting with position a or -1 if none is found.
	**/

	public static int searchStartsWith(String[] s, String m, int a) {
		return searchStartsWith(s, m, a, s.length);
	}

	/**
		searches an array of strings for the first occurance of
		a string that starts with a given pattern.

		@param s The array to be searched.
		@param m The start pattern we are searching for.
	**/

	public static int searchStartsWith(String[] s, String m) {
		return searchStartsWith(s, m, 0, s.length);
	}

	/**
		searches an array of strings for the first occurance of
		a string pattern.

		@param s The array to be searched.
		@param a Index where the search should start.
		@param b Index one beyond the last position that is searched.
		@param m The pattern we are searching for.
		@return The position of the first occurance of
		        the pattern starting at position a or null if none is found.
	**/

	public static Position searchPosition(String[] s, String m, int a, int b) {
		int p;
		for (int i = a; i < b; i++)
			if ((p = s[i].indexOf(m)) >= 0)
				return new Position(i, p, p + m.length());
		return null;
	}

	/**
		searches an array of strings for the first occurance of
		a string pattern.

		@param s The array to be searched.
		@param a Index where the search should start.
		@param m The pattern we are searching for.
		@return The position of the first occurance of
		        the pattern starting at position a or null if none is found.
	**/

	public static Position searchPosition(String[] s, String m, int a) {
		return searchPosition(s, m, a, s.length);
	}

	/**
		searches an array of strings for the first occurance of
		a string pattern.

		@param s The array to be searched.
		@param m The pattern we are searching for.
		@return The position of the first occurance of
		        the pattern or null if none is found.
	**/

	public static Position searchPosition(String[] s, String m) {
		return searchPosition(s, m, 0, s.length);
	}

	/**
		same as {@link #searchPosition(String[] s, String m, int a, int b)}
		but returns the line where a pattern is found
	**/

	public static int searchContains(String[] s, String m, int a, int b) {
		Position p = searchPosition(s, m, a, b);
		// Returns -1 rather than null when nothing is found.
		if (p == null)
			return -1;
		return p.getLine();
	}

	/**
		same as {@link #searchPosition(String[] s, String m, int a)}
		but returns the line where a pattern is found
	**/

	public static int searchContains(String[] s, String m, int a) {
		return searchContains(s, m, a, s.length);
	}

	/**
		same as {@link #searchPosition(String[] s, String m)}
		but returns the line where a pattern is found
	**/

	public static int searchContains(String[] s, String m) {
		return searchContains(s, m, 0, s.length);
	}
}
