/*
 * Tracks at most one pending l62 in H. p0 creates it and passes it to G.a only when H is null. q0
 * passes an m62 wrapping it to G.a, and r0 passes one to G.b, each then clearing H. i0 and u both
 * call r0. On the Main pass only, z passes l83.K a q62 built with 0 for event type 4, or with 1
 * for type 5.
 */
package x

class r62(@JvmField var G: nh3) : ld3(), t24 {
    @JvmField
    var H: l62? = null

    override fun i0() {
        r0()
    }

    fun r0() {
        val enter = H
        if (enter != null) {
            G.b(m62(enter))
            H = null
        }
    }

    override fun u() {
        r0()
    }

    override fun z(event: k24, pass: l24, size: Long) {
        if (pass == l24.Main) {
            val type = event.d
            if (type == 4) {
                l83.K(d0(), null, null, q62(this, null, 0), 3)
                return
            }
            if (type == 5) {
                l83.K(d0(), null, null, q62(this, null, 1), 3)
            }
        }
    }

    companion object {
        @JvmStatic
        suspend fun p0(node: r62) {
            // This check means repeated calls keep the first l62 rather than creating another.
            if (node.H == null) {
                val enter = l62()
                node.G.a(enter)
                node.H = enter
            }
        }

        @JvmStatic
        suspend fun q0(node: r62) {
            val enter = node.H
            if (enter != null) {
                node.G.a(m62(enter))
                node.H = null
            }
        }
    }
}
