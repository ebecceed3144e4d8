/*
 * Finds whole-line text segments after or before an offset, using layoutResult for line numbers
 * and per-paragraph line ends. g walks forward, t walks backward, and both return the pair from
 * m(start, end) with an exclusive end. layoutResult must be set before either is called. Each
 * returns null for empty text or an out-of-range position.
 */
package app.core;

import java.util.ArrayList;

public final class ParagraphLayoutHelper extends v2 {

	public static ParagraphLayoutHelper instance;
	public static final zn4 RTL_DIRECTION = zn4.Rtl;
	public static final zn4 LTR_DIRECTION = zn4.Ltr;
	public hn5 layoutResult;

	@Override
	public int[] g(int i) {
		if (p().length() <= 0) return null;
		if (i >= p().length()) return null;
		int line;
		zn4 forward;

		forward = RTL_DIRECTION;

		if (i < 0) {
			line = layoutResult.b(0);
		} else {
			line = layoutResult.b(i);
			// If i is not exactly its line's boundary, that line already began before i, so the
			// segment moves to the next line.
			if (findLineBoundary(line, forward) != i) {
				line++;
			}
		}
		int limit = layoutResult.b.f;
		// Past the last line there is nothing further to return.
		if (line >= limit) return null;

		int start = findLineBoundary(line, forward);
		int end = findLineBoundary(line, LTR_DIRECTION) + 1;
		return m(start, end);
	}

	@Override
	public int[] t(int i) {
		if (p().length() <= 0) return null;
		if (i <= 0) return null;
		int length = p().length();
		int line;
		zn4 backward;
		backward = LTR_DIRECTION;

		// An offset past the end uses the line holding the text's end, so the last line is
		// returned.
		if (i > length) {
			line = layoutResult.b(p().length());
		} else {
			// step back a line unless i sits right after this line's last character
			line = layoutResult.b(i);
			if (findLineBoundary(line, backward) + 1 != i) {
				line--;
			}
		}

		if (line < 0) return null;

		int start = findLineBoundary(line, RTL_DIRECTION);
		int end = findLineBoundary(line, backward) + 1;
		return m(start, end);
	}

	// Start of the line when its paragraph runs against the direction, else the line's last character.
	public final int findLineBoundary(int lineNumber, zn4 direction) {
		int lineStart = layoutResult.d(lineNumber);
		if (direction != layoutResult.f(lineStart)) {
			return layoutResult.d(lineNumber);
		}
		gg3 paragraphs = layoutResult.b;
		// The call's result is discarded. z67.m then picks this line's paragraph entry from h, and
		// localLine counts lines from that paragraph's first line, info.d.
		paragraphs.b(lineNumber);
		ArrayList infos = paragraphs.h;
		ix3 info = (ix3) infos.get(z67.m(lineNumber, infos));
		cb paragraph = info.a;
		int localLine = lineNumber - info.d;
		// Adding info.b turns the paragraph-local value into a text offset, and subtracting one
		// lands on a character rather than just past it.
		return paragraph.d.e(localLine) + info.b - 1;
	}

	public ParagraphLayoutHelper(int i, boolean z) {
		super(i, z);
	}
}
