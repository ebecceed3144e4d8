/*
 * Gathers several unrelated helpers in one class, and its kind field selects behaviour: getValue
 * reads a different boolean flag per kind, toString names kinds 15 and 26, and the companion holds
 * shared instances for kinds 0 to 4. Typeface building runs from createFont and createDefault into
 * createTypeface, which resolves weight and style through FontStyles. Tab indicator placement goes
 * from setIndicatorBounds to getTabRect for each title view. Cipher suites are cached in the
 * shared CipherSuite.INSTANCES map. Path checks go through parsePath and isNotClassFile, and
 * untrack and lockFile handle removal from a tracked set and file locking.
 */
package app.core

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.graphics.RectF
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.view.View
import com.google.android.material.tabs.TabLayout
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.nio.channels.FileLock
import java.util.Arrays

class FontHelper(@JvmField val kind: Int) : ByteRangeCopier, FontFactory, DefaultFontProvider, ContextKeyType,
    StatusObserver, Action2, ValueSupplier, TypeProvider, ElementHolder {

    /**
     * The no-argument form uses kind 7, which getValue treats like kind 4 and above. The three
     * expressions in the body are evaluated and their results discarded.
     */
    constructor() : this(7) {
        IndexTable(16)
        EmptyArrays.LONGS
        RecordSet()
    }

    /**
     * Synchronized on this instance, so two threads calling it on the same FontHelper cannot both
     * miss and store different objects for one name.
     */
    @Synchronized
    fun getCipherSuite(javaName: String): CipherSuite {
        val d = CipherSuite.INSTANCES
        // Looks up the exact name first, and only a miss goes through the prefix swap below.
        var result = d.get(javaName)
        if (result == null) {
            // Cipher suites may be registered under either the TLS_ or the SSL_ prefix.
            val secondName = if (javaName.startsWith("TLS_")) {
                "SSL_" + javaName.substring(4)
            } else if (javaName.startsWith("SSL_")) {
                "TLS_" + javaName.substring(4)
            } else {
                javaName
            }

            // Example: a miss on "TLS_X" retries "SSL_X". If that name is present, its object is
            // reused; otherwise a new CipherSuite carries the name as asked. A name with neither
            // prefix is simply looked up twice.
            result = d.get(secondName) ?: CipherSuite(javaName)

            // Caches under the requested name, so the next call for it hits on the first lookup
            // even when the object came from the alternate name.
            d[javaName] = result
        }
        return result
    }

    @Throws(PackageManager.NameNotFoundException::class)
    fun getSignatures(packageManager: PackageManager, packageName: String): Array<Signature>? {
        // Throws NameNotFoundException when no package with that name is installed, and the
        // returned array can be null.
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures
    }

    fun setIndicatorBounds(
        layout: TabLayout, startTitle: View?, endTitle: View?,
        positionOffset: Float, indicator: Drawable,
    ) {
        // A null title view yields an empty rect, so that edge interpolates from or toward zero.
        val startTitleRect = getTabRect(layout, startTitle)
        val endTitleRect = getTabRect(layout, endTitle)
        // Only left and right move, while top and bottom come from the indicator's current bounds,
        // so its height stays as set elsewhere. Each edge is Interpolation.lerp of the matching
        // edges of the two tab rects with positionOffset, after truncation to Int.
        indicator.setBounds(
            Interpolation.lerp(
                startTitleRect.left.toInt(),
                positionOffset,
                endTitleRect.left.toInt()
            ), indicator.bounds.top, Interpolation.lerp(
                startTitleRect.right.toInt(),
                positionOffset,
                endTitleRect.right.toInt()
            ), indicator.bounds.bottom
        )
    }

    /**
     * The third argument is a length, not an end index: i=2 and i2=3 copy indices 2, 3 and 4.
     * Arrays.copyOfRange pads with zeros past the array's end and throws when i is negative or
     * beyond the size.
     */
    override fun copyRange(bs: ByteArray?, i: Int, i2: Int): ByteArray? {
        return Arrays.copyOfRange(bs, i, i2 + i)
    }

    /**
     * Always declines, and onStatusChanged below ignores the call.
     */
    override fun shouldHandle(menu: MenuBuilder?): Boolean {
        return false
    }

    override fun onStatusChanged(menu: MenuBuilder?, closing: Boolean) {
    }

    override fun getValue(): Boolean {
        // Kinds 0 to 3 each read their own flag value, and every other kind, including 7 from the
        // no-argument constructor, reads secondEnabled. In each branch the two leading expressions
        // run first with their results discarded. The cast to Boolean throws if the value is not
        // one.
        when (kind) {
            0 -> {
                FeatureFlags.ALL
                PrimaryFlags.holder.get()
                return PrimaryFlagValues.enabled.value() as Boolean
            }

            1 -> {
                FeatureFlags.ALL
                SecondaryFlags.holder.get()
                return SecondaryFlagValues.enabled.value() as Boolean
            }

            2 -> {
                FeatureFlags.ALL
                TertiaryFlags.holder.get()
                return TertiaryFlagValues.enabled.value() as Boolean
            }

            3 -> {
                FeatureFlags.ALL
                SharedFlags.holder.get()
                return SharedFlagValues.firstEnabled.value() as Boolean
            }

            else -> {
                FeatureFlags.ALL
                SharedFlags.holder.get()
                return SharedFlagValues.secondEnabled.value() as Boolean
            }
        }
    }

    override fun createFont(family: FontFamily, weight: FontWeight, style: Int): Typeface {
        // Buckets the weight by hundreds with integer division: 300 gives 3 and sans-serif-light,
        // 500 gives sans-serif-medium, 650 gives 6 and plain sans-serif, 1000 gives
        // sans-serif-black, and 1100 falls to else. Division truncates toward zero, so -50 lands
        // in the thin bucket while -150 gives -1 and plain sans-serif.
        val compatFamily = when (weight.weight / 100) {
            in 0..1 -> "sans-serif-thin"
            in 2..3 -> "sans-serif-light"
            4 -> "sans-serif"
            5 -> "sans-serif-medium"
            in 6..7 -> "sans-serif"
            in 8..10 -> "sans-serif-black"
            else -> "sans-serif"
        }
        val compatTypeface = compatFamily.takeUnless {
            it.isEmpty()
        }?.let {
            createTypeface(it, weight, style)
        }?.takeUnless {
            // The family's typeface is dropped when it equals what the default typeface or the
            // unnamed createTypeface path gives for the same weight and style. A family that
            // resolves to the default is therefore not used.
            it == Typeface.create(
                Typeface.DEFAULT,
                FontStyles.resolve(weight, style)
            ) || it == createTypeface(null, weight, style)
        }

        // Falls back to plain sans-serif with the same weight and style whenever the bucketed
        // family was rejected.
        return compatTypeface ?: createTypeface("sans-serif", weight, style)
    }


    override fun run() {
    }

    override fun getType(): KotlinType {
        // Throws IllegalStateException on every call.
        error("This method should not be called")
    }

    override fun createDefault(weight: FontWeight, style: Int): Typeface {
        // With no name, createTypeface returns Typeface.DEFAULT for style 0 at normal weight and
        // Typeface.defaultFromStyle otherwise.
        return createTypeface(null, weight, style)
    }

    override fun toString(): String {
        // Only kinds 15 and 26 get fixed names, and all others use the default class-name-and-hash
        // form.
        return when (kind) {
            15 -> "EmptyAction"
            26 -> "NO_SOURCE"
            else -> return super.toString()
        }
    }

    companion object {
        /**
         * Shared instances for kinds 0 to 4, one per getValue branch, with kind 4 taking the else
         * branch.
         */
        @JvmField
        val ZERO = FontHelper(0)

        @JvmField
        val ONE = FontHelper(1)

        @JvmField
        val TWO = FontHelper(2)

        @JvmField
        val THREE = FontHelper(3)

        @JvmField
        val FOUR = FontHelper(4)

        /**
         * Locks the whole file exclusively, retrying with a doubling delay while the
         * lock attempt reports a deadlock.
         */
        @JvmStatic
        suspend fun lockFile(lockFileStream: FileOutputStream): FileLock {
            // The delay doubles from 10 ms up to 40960 ms. That gives 13 tries in the loop and
            // about 82 seconds of waiting before one last attempt, whose exception is not caught.
            var waitMillis = 10L
            while (waitMillis <= 60000L) {
                try {
                    // The region from 0 to Long.MAX_VALUE covers the file at any future length,
                    // and false asks for an exclusive lock. FileChannel.lock blocks until the lock
                    // is granted.
                    return lockFileStream.channel.lock(0L, Long.MAX_VALUE, /* shared= */ false)
                } catch (e: IOException) {
                    val message = e.message
                    // Any other IOException, or one with no message, is rethrown at once without
                    // retrying.
                    if (message == null || !message.contains("Resource deadlock would occur")) {
                        throw e
                    }
                    // delay suspends instead of blocking the thread, and throws if the coroutine
                    // is cancelled during the wait.
                    delay(waitMillis)
                    waitMillis *= 2
                }
            }
            return lockFileStream.channel.lock(0L, Long.MAX_VALUE, /* shared= */ false)
        }

        @JvmStatic
        fun createCipherSuite(
            fontHelper: FontHelper,
            javaName: String,
        ): CipherSuite {
            // Unlike getCipherSuite, this always creates a new object and replaces any cached
            // entry under javaName, with no prefix lookup.
            val result = CipherSuite(javaName)
            CipherSuite.INSTANCES[javaName] = result
            return result
        }

        @JvmStatic
        fun isNotClassFile(path: RequestContext): Boolean {
            ClassPathRoots.ROOT
            val byteString = path.bytes
            // The file name is the part after the last forward slash, else after the last
            // backslash, else the whole path.
            val slashIndex = byteString.lastIndexOf(ByteStrings.SLASH)

            val text =
                if (slashIndex != -1) {
                    byteString.substring(slashIndex + 1)
                } else {
                    val backslashIndex = path.bytes.lastIndexOf(ByteStrings.BACKSLASH)
                    if (backslashIndex != -1) {
                        byteString.substring(backslashIndex + 1)
                    } else {
                        val fileName =
                            if (path.volumeLetter != null && byteString.size == 2) {
                                ByteString.EMPTY
                            } else {
                                byteString
                            }
                        fileName
                    }
                }

            // The match ignores case: "a/B.CLASS" gives false, while "a/B.classes" and "a/B" give
            // true.
            return !text.utf8().endsWith(".class", ignoreCase = true)
        }

        /** Removes [item] from the tracked ordered set, retrying until the state update succeeds. */
        @JvmStatic
        fun untrack(item: TrackedItem?) {
            TrackedItems.state
            var current: Any?
            var updated: LinkedOrderedSet
            // Each pass rebuilds an immutable set from a fresh snapshot and publishes it with
            // compareAndSet. A failed swap means another writer changed the state, so the loop
            // starts again from the new value.
            do {
                val flow = TrackedItems.state
                current = flow.value
                updated = current as LinkedOrderedSet
                var links = updated.links
                // An item that is not in the map leaves updated equal to current, which returns
                // below without writing.
                val entry = links.get(item) as ChainLinks?
                if (entry != null) {
                    var previous: Any? = entry.previous
                    val following: Any? = entry.next
                    val root = links.root
                    // Removes the item's own entry, keyed by its hash or 0 for null. If the root
                    // comes back unchanged the map is kept, if it comes back null the map becomes
                    // empty, and otherwise the size drops by one.
                    val newRoot = root.remove(item?.hashCode() ?: 0, 0, item)
                    if (root !== newRoot) {
                        links = if (newRoot == null) {
                            LinkMap.EMPTY
                        } else {
                            LinkMap(newRoot, links.size - 1)
                        }
                    }
                    val end = ChainMarkers.END
                    // Splices the neighbours together: the previous entry's next becomes the
                    // following item, and the following entry's previous becomes the previous
                    // item. END marks a missing neighbour, so that side is skipped, and the !!
                    // relies on every neighbour having its own entry.
                    if (previous !== end) {
                        val previousLinks = links.get(previous)!! as ChainLinks
                        links = links.put(previous, ChainLinks(previousLinks.previous, following))
                    }
                    if (following !== end) {
                        val followingLinks = links.get(following)!! as ChainLinks
                        links = links.put(following, ChainLinks(previous, followingLinks.next))
                    }
                    // With no previous item, the removed one was first and following takes its
                    // place. With no following item, it was last and previous becomes the new
                    // last; otherwise the old last stays. Example: removing b from a, b, c gives
                    // first a and last c, with a and c linked.
                    val first = if (previous !== end) updated.first else following
                    if (following !== end) {
                        previous = updated.last
                    }
                    updated = LinkedOrderedSet(first, previous, links)
                }
                if (current === updated) {
                    return
                }
                // A null snapshot is swapped for FlowSentinels.NULL before the compare.
                if (current == null) {
                    current = FlowSentinels.NULL
                }
            } while (!flow.compareAndSet(current, updated))
        }

        @JvmStatic
        fun getTabRect(layout: TabLayout, tab: View?): RectF {
            if (tab == null) {
                return RectF()
            }
            // With a full-width indicator, or any view that is not a TabView, the view's own
            // bounds are used.
            if (!layout.tabIndicatorFullWidth && tab is TabView) {
                val tabView = tab
                var contentWidth = tabView.contentWidth
                val contentHeight = tabView.contentHeight
                // Content narrower than this minimum is widened to it, and the height is used as
                // measured.
                val minWidth = Dimensions.dpToPx(tabView.context, 24).toInt()
                if (contentWidth < minWidth) {
                    contentWidth = minWidth
                }
                val tabViewCenterX = (tabView.getLeft() + tabView.getRight()) / 2
                val tabViewCenterY = (tabView.getTop() + tabView.getBottom()) / 2
                // Integer math centres the content box. Left 100 and right 300 give centre 200,
                // and a content width of 40 raised to a minimum of 48 gives left 176 and right
                // 224.
                val left = tabViewCenterX - contentWidth / 2
                val top = tabViewCenterY - contentHeight / 2
                val right = tabViewCenterX + contentWidth / 2
                val bottom = tabViewCenterY + contentHeight / 2
                return RectF(left.toFloat(), top.toFloat(), right.toFloat(), bottom.toFloat())
            } else {
                return RectF(tab.getLeft().toFloat(), tab.getTop().toFloat(), tab.getRight()
                    .toFloat(), tab.getBottom().toFloat())
            }
        }

        @JvmStatic
        fun createTypeface(name: String?, weight: FontWeight, style: Int): Typeface {
            // An unnamed normal weight with style 0 skips FontStyles and returns Typeface.DEFAULT
            // directly.
            if (style == 0 && weight == FontWeight.Normal && name.isNullOrEmpty()) {
                return Typeface.DEFAULT
            }
            val typefaceStyle = FontStyles.resolve(weight, style)
            // A null or empty name picks the platform default family for the resolved style;
            // otherwise the named family is created with that style.
            return if (name.isNullOrEmpty()) Typeface.defaultFromStyle(typefaceStyle) else Typeface.create(
                name,
                typefaceStyle
            )
        }

        @JvmStatic
        fun parsePath(value: String): RequestContext {
            ByteStrings.SLASH
            // Copies the string as UTF-8 bytes into a buffer, which ByteStrings.toPath turns into
            // a path. The result of the leading expression is discarded.
            val buffer = TextBuffer()
            buffer.writeUtf8(value)
            return ByteStrings.toPath(buffer, false)
        }

        @JvmStatic
        fun pathOfFile(file: File): RequestContext {
            RequestContext.SEPARATOR
            // Uses the File's path string as given, so relative paths stay relative.
            return parsePath(file.toString())
        }
    }
}
