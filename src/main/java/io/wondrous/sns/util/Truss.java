/*
 * A SpannableStringBuilder gathers the text, while a stack of Span records remembers where each
 * open span began. pushSpan records the current length, popSpan applies the span from that start
 * to the current end, and build closes whatever is still open, innermost first.
 */
package io.wondrous.sns.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Builds a styled text: the span pushed with {@link #pushSpan(Object)} covers everything appended
 * until the matching {@link #popSpan()}.
 */
public class Truss {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private final Deque<Span> stack = new ArrayDeque<>();

    public Truss append(String string) {
        builder.append(string);
        return this;
    }

    public Truss append(CharSequence charSequence) {
        builder.append(charSequence);
        return this;
    }

    public Truss pushSpan(Object span) {
        stack.push(new Span(builder.length(), span));
        return this;
    }

    /**
     * Ends the span pushed last, over the text appended since it was pushed.
     */
    public Truss popSpan() {
        // ArrayDeque.pop throws NoSuchElementException when no span is open, so pops must never
        // outnumber pushes.
        Span span = stack.pop();
        // INCLUSIVE_EXCLUSIVE lets the span grow with text inserted at its start but not at its
        // end. Example: push at length 3, append "bold", and the pop sets the span on 3 to 7.
        builder.setSpan(span.span, span.start, builder.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return this;
    }

    /**
     * The styled text; spans still open are ended at its end.
     */
    public CharSequence build() {
        while (!stack.isEmpty()) {
            popSpan();
        }
        // Returns the builder itself, so anything appended to this Truss after build also shows in
        // the returned text.
        return builder;
    }

    private static final class Span {
        final int start;
        final Object span;

        Span(int start, Object span) {
            this.start = start;
            this.span = span;
        }
    }
}
