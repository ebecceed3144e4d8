/*
 * Callback offered text ranges with span information through accept, exposing its outcome via
 * getResult.
 */
package app.core;

public interface TextBreakListener {
    Object getResult();

    boolean accept(CharSequence charSequence, int start, int end, SpanRange spanRange);
}
