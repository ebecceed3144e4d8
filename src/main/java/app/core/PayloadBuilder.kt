/*
 * Turns one side of a captured HTTP transaction into a list of display items: a header item, then
 * an image item, a placeholder text, or a start marker followed by body text pieces. The body is
 * cut at line breaks, and any line over 500 characters is cut again into 500-character chunks.
 * When the body carries spans, those spans are kept in the chunks. The side and the spannedEnabled
 * flag chosen at construction also govern the separate retry step.
 */
package app.core

import android.graphics.Bitmap
import android.text.Html
import android.text.SpannableStringBuilder
import com.chuckerteam.chucker.internal.data.entity.HttpTransaction
import kotlinx.coroutines.withContext
import app.core.h51

/**
 * Nothing is cached, so each build call recomputes every item from the transaction.
 */
class PayloadBuilder(
        private val side: TransactionSide,
        private val transaction: HttpTransaction,
        private val spannedEnabled: Boolean,
        private val context: ProviderHost
) {
    /**
     * Items are added in display order: headers if any, then exactly one of image, omitted text,
     * empty text, or the body start marker plus its pieces.
     */
    suspend fun build(): ArrayList<Any> {
        val result = ArrayList<Any>()

        val headers =
                when (side) {
                    // The true argument is the markup flag; the returned text is parsed as HTML
                    // further down.
                    TransactionSide.REQUEST -> transaction.getRequestHeadersString(true)
                    TransactionSide.RESPONSE -> transaction.getResponseHeadersString(true)
                }

        // Get request/response body
        val isEncoded: Boolean
        val transactionBody: CharSequence
        when (side) {
            TransactionSide.REQUEST -> {
                isEncoded = transaction.isRequestBodyEncoded
                // Request bodies are highlighted only when spannedEnabled is set; otherwise the
                // raw text is used, or an empty string when it is null.
                transactionBody =
                        if (spannedEnabled)
                                transaction.getSpannedRequestBody(context.getHighlightColor())
                        else transaction.requestBody.orEmpty()
            }
            TransactionSide.RESPONSE -> {
                isEncoded = transaction.isResponseBodyEncoded
                // Response bodies are always taken spanned, whatever spannedEnabled says.
                transactionBody = transaction.getSpannedResponseBody(context.getHighlightColor())
            }
        }

        // Blank header text adds no header item at all.
        if (headers.isNotBlank()) {

            val headersSpannable = Html.fromHtml(headers, Html.FROM_HTML_MODE_LEGACY)
            result.add(HeaderItem(headersSpannable))
        }

        val bitmap: Bitmap? = transaction.responseImageBitmap
        // Only the response side shows an image; the request side never does, even when the
        // transaction holds a bitmap.
        if (side == TransactionSide.RESPONSE && bitmap != null) {

            // The luminance of the image is computed off the calling thread
            val dim: Double? = withContext(h51.a) { calculateLuminance(bitmap) }
            result.add(ImageItem(bitmap, dim))
        } else if (isEncoded) {

            // An encoded body is not shown; a single placeholder text stands in for it.
            val omitted =
                    SpannableStringBuilder.valueOf(
                            context.requireContext().getString(R.string.chucker_body_omitted)
                    )
            result.add(EditableText().apply { text = omitted })
        } else if (transactionBody.isNullOrBlank()) {

            // This is checked after the encoded case, so an encoded empty body still shows the
            // omitted text.
            val empty =
                    SpannableStringBuilder.valueOf(
                            context.requireContext().getString(R.string.chucker_body_empty)
                    )
            result.add(EditableText().apply { text = empty })
        } else {

            val copyMessage = context.getString(R.string.chucker_copy_response)

            // Any line longer than this is split into pieces of at most this many characters.
            val maxLengthSingleTextField = 500
            result.add(BodyStartItem())

            // Despite the name, these are the line texts. Only their lengths are used, to slice
            // the original body so that its spans survive.
            val lineLengths: List<String> = transactionBody.lines()

            val responseParts =
                    mutableListOf<CharSequence>().also { parts ->
                        var currentBodyIndex = 0
                        (0..lineLengths.lastIndex).forEach { index ->
                            val nextSectionLength = lineLengths[index].length
                            // Example: the body "ab\ncd" gives the lines ab and cd. The first
                            // section is 0..2, then the index moves to 3 past the newline, so the
                            // second section is 3..5.
                            val nextIndex = currentBodyIndex + nextSectionLength
                            val section = transactionBody.subSequence(currentBodyIndex, nextIndex)

                            if (section.length > maxLengthSingleTextField) {

                                val shortParts: List<CharSequence> =
                                        if (section !is SpannableStringBuilder) {

                                            val end = section.length

                                            // Example: a 1200-character line gives partCount 2 and
                                            // fractionPart 1, so capacity 3, for the chunks
                                            // 0..500, 500..1000 and 1000..1200.
                                            val partCount = end / maxLengthSingleTextField
                                            val fractionPart =
                                                    if (end % maxLengthSingleTextField == 0) 0 else 1
                                            val capacity = partCount + fractionPart
                                            val list = ArrayList<CharSequence>(capacity)

                                            var start = 0
                                            while (start in 0 until end) {

                                                var proposedEnd = start + maxLengthSingleTextField
                                                val map: IntRange = 0..end
                                                // Clamps the last chunk to the section end; because
                                                // the range includes end, an exact fit keeps
                                                // proposedEnd unchanged.
                                                if (proposedEnd !in map) {

                                                    proposedEnd = end
                                                }

                                                val string = section.subSequence(start, proposedEnd)
                                                // Plain pieces are stored as Strings and are wrapped
                                                // in SpannableStringBuilder later.
                                                list.add(string.toString())
                                                start = proposedEnd
                                            }

                                            list
                                        } else {

                                            // Spanned path: each chunk is copied into its own
                                            // builder, and every span that overlaps the chunk is
                                            // reattached with offsets relative to that chunk.
                                            mutableListOf<SpannableStringBuilder>().also { s ->
                                                var start = 0
                                                while (start < section.length) {

                                                    val proposedEnd: Int = (start + maxLengthSingleTextField)
                                                    val invoke: Int = section.length
                                                    val end =
                                                            if (proposedEnd < invoke) proposedEnd else invoke

                                                    val fromSection = section.subSequence(start, end)
                                                    s.add(SpannableStringBuilder(fromSection))

                                                    for (span in section.getSpans(start, end, Any::class.java)) {

                                                        val spanStart = section.getSpanStart(span)
                                                        val spanEnd = section.getSpanEnd(span)
                                                        val spanFlags = section.getSpanFlags(span)

                                                        // A span that began in an earlier chunk starts at 0
                                                        // here; for example, the span 450..620 in the chunk
                                                        // 500..1000 becomes 0..120.
                                                        val newStart =
                                                                if (spanStart < start) {
                                                                    0
                                                                } else {
                                                                    spanStart - start
                                                                }

                                                        // A span running past this chunk is cut at the
                                                        // chunk's end; the same span 450..620 in the chunk
                                                        // 0..500 becomes 450..500.
                                                        val newEnd =
                                                                if (spanEnd > end) {
                                                                    s.last().length
                                                                } else {
                                                                    spanEnd - start
                                                                }

                                                        s.last().setSpan(span, newStart, newEnd, spanFlags)
                                                    }
                                                    start = end
                                                }
                                            }
                                        }

                                parts.addAll(shortParts)
                            } else {
                                parts.add(section)
                            }

                            // The +1 steps over the newline that lines() removed between this line
                            // and the next.
                            currentBodyIndex = currentBodyIndex + lineLengths[index].length + 1
                        }
                    }.ifEmpty { listOf(transactionBody.subSequence(0, transactionBody.length)) }

            // Each part becomes its own EditableText item after the BodyStartItem, kept in body
            // order.
            responseParts
                    .map { part ->
                        if (part is SpannableStringBuilder) {
                            part
                        } else {
                            SpannableStringBuilder.valueOf(part)
                        }
                    }
                    .forEach { spannable ->
                        val gs = EditableText().apply { text = spannable }
                        result.add(gs)
                    }
        }

        return result
    }

    /**
     * Reads the current counter value into task.count before sending, so the state update below
     * carries the count seen before the send.
     */
    suspend fun retry(task: RetryTask, controller: RetryController, invoker: Invoker, input: Any?) {
        val counter = controller.counter()
        task.count = counter.current().toInt()

        invoker.send(input)

        if (spannedEnabled) {
            // Posted only when spannedEnabled is set; a null input gives hash 0 through Kotlin's
            // Any?.hashCode.
            controller.state.setState(StateUpdate(input.hashCode(), task.count, input))
        }
    }
}
