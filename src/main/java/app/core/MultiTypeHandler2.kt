/*
 * Packs several unrelated callbacks into one class whose kind field picks the branch in mapValue,
 * createCollection and handle; the other members behave the same for every kind. mapValue holds
 * two piecewise curves that undo each other, plus four delegations to TransferFunctions.
 * createCollection hands out an empty container per kind. handle either delegates to AbtRegistrar
 * or builds a VersionPublisher around a shared Registry that is created lazily.
 */
package app.core

import android.view.View
import android.widget.FrameLayout
import com.google.firebase.abt.component.AbtRegistrar
import com.dratatia.miratia.ui.bears.BearsProfileActivity
import io.reactivex.functions.Consumer
import java.nio.charset.Charset
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.TreeSet
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentSkipListMap

class MultiTypeHandler2 constructor(@JvmField val kind: Int) : ResultHandler2, OnApplyInsetsListener,
    Consumer<Any?>, ValueMapper2, LocationCallback, ByteConverter, Transformer, FloatEasing {
    /**
     * Uses kind 9 whatever the argument, which puts the instance in the else branch of each kind
     * switch.
     */
    constructor(ue: ValueHolder2) : this(9)

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val i: Int = BearsProfileActivity.DEFAULT_PAGE_OFFSET
        // combined inset type mask
        val systemInsets = insets.getInsets(519)
        // The cast is unchecked, so the view must sit in a FrameLayout. Only the left, bottom and
        // right margins change, and the top margin is kept.
        val layoutParams = view.getLayoutParams() as FrameLayout.LayoutParams
        layoutParams.leftMargin = systemInsets.left
        layoutParams.bottomMargin = systemInsets.bottom
        layoutParams.rightMargin = systemInsets.right

        view.setLayoutParams(layoutParams)
        // Returning CONSUMED stops the insets from reaching the view's children.
        return WindowInsetsCompat.CONSUMED
    }

    override fun ease(f: Float): Float {
        return f
    }

    override fun cancel() {
    }

    override fun accept(v: Any?) {
    }

    override fun apply(js: Payload): ByteArray {
        val json = Serializers.DEFAULT.serialize(js)
        // Serializes with the default serializer and encodes the text as UTF-8.
        return json.toByteArray(Charset.forName("UTF-8"))
    }

    override fun mapValue(d: Double): Double {
        when (kind) {
            3 -> {
                // gamma encoding
                val a = d
                val abs = if (a < 0.0) -a else a
                // Below the threshold the curve is linear and above it a power curve, while
                // copySign keeps the input's sign. Example: 0.5 gives about 0.735, and -0.5 gives
                // about -0.735.
                val g = if (abs >= 0.0031308049535603718) {
                    (Math.pow(abs, 0.4166666666666667) - 0.05213270142180095) / 0.9478672985781991
                } else {
                    abs / 0.07739938080495357
                }
                return Math.copySign(g, a)
            }

            4 -> {
                // gamma decoding
                val a = d
                val abs = if (a < 0.0) -a else a
                // This is the inverse of kind 3, with both the threshold and the linear factor
                // matching: 0.5 gives about 0.214, and 0.7354 comes back to about 0.5.
                val g = if (abs >= 0.04045) {
                    Math.pow(0.9478672985781991 * abs + 0.05213270142180095, 2.4)
                } else {
                    abs * 0.07739938080495357
                }
                return Math.copySign(g, a)
            }

            5 -> {
                TransferFunctions.DEFAULT_VALUES
                return TransferFunctions.interpolate(TransferFunctions.curveParams, d)
            }

            6 -> {
                TransferFunctions.DEFAULT_VALUES
                return TransferFunctions.sample(TransferFunctions.curveParams, d)
            }

            7 -> {
                TransferFunctions.DEFAULT_VALUES
                return TransferFunctions.forward(TransferFunctions.altCurveParams, d)
            }

            else -> {
                TransferFunctions.DEFAULT_VALUES
                return TransferFunctions.inverse(TransferFunctions.altCurveParams, d)
            }
        }
    }

    override fun createCollection(): Any? {
        // Each call returns a new empty container, and kinds outside 10 to 17 get a TreeMap.
        return when (kind) {
            10 ->
                return ArrayList<Any>()

            11 ->
                return ConcurrentHashMap<Any, Any>()

            12 ->
                return ConcurrentSkipListMap<Any, Any>()

            13 ->
                return LinkedHashSet<Any>()

            14 ->
                return TreeSet<Any>()

            15 ->
                return ArrayDeque<Any>()

            16 ->
                return ThreadSafeList(true)

            17 ->
                return LinkedHashMap<Any, Any>()

            else ->
                return TreeMap<Any, Any>()
        }
    }

    override fun handle(client: ClientSettings): Any? {
        when (kind) {
            0 ->
                return AbtRegistrar.a(client)

            else -> {
                // The set the client returns for the VersionEntry key is handed to the publisher
                // as is.
                val entryPointSet = client.getSet(ServiceKey.of(VersionEntry::class.java))
                var registrar = Registry.instance
                // Double-checked creation: the field is read again under the class lock, so
                // concurrent first calls create only one Registry between them.
                if (registrar == null) {
                    synchronized(Registry::class.java) {
                        registrar = Registry.instance
                        if (registrar == null) {
                            registrar = Registry(0)
                            Registry.instance = registrar
                        }
                    }
                }
                return VersionPublisher(entryPointSet, registrar)
            }
        }
    }
}
