/*
 * Resolves a Java Type for a parameter of owner. Kind 0 delegates to v56.d. Any other kind picks
 * the type by parameter index from the callable's handle. Inherited fake-override declarations
 * instead use their container's Java type, and qq0 is thrown if there is none.
 */
package app.core

import java.lang.reflect.Type
import app.core.ae2
import app.core.c40
import app.core.d66
import app.core.e66
import app.core.ex1
import app.core.fs2
import app.core.jd0
import app.core.oo2
import app.core.pl
import app.core.qc1
import app.core.qq0
import app.core.sa0
import app.core.v56
import app.core.zt2

internal class ParameterTypeResolver(private val owner: oo2, val kind: Int) : fs2(0), ex1 {
  override fun a(): Any? {
    when (kind) {
      0 -> return v56.d(owner.b())
      else -> {
        val declaration = owner.b()
        val index = owner.b
        val callable = owner.a
        val type: Type
        if (declaration is zt2 && v56.g(callable.n()) == declaration && callable.n().i() == c40.FAKE_OVERRIDE) {
          val container = callable.n().parent()
          type =
            v56.k((container as sa0))
              ?: throw qq0("Cannot determine receiver Java type of inherited declaration: $declaration")
        } else {
          val handle = callable.j()
          if (handle is e66) {
            val ExpandInterface: e66 = handle
            val ranges = ExpandInterface.e
            // Indices past the known ranges map to single slots after the last range
            val argumentRange =
              if (index in ranges.indices) ranges[index]
              else if (ranges.isEmpty()) ae2(index, index, 1)
              else {
                // For example, if the range from pl.K0 has t = 4 and there are 2 ranges, index 3
                // gives start 4 + 1 + (3 - 2) = 6, a one-slot range 6..6.
                val start = (pl.K0(ranges) as ae2).t + 1 + (index - ranges.size)
                ae2(start, start, 1)
              }
            val parameterTypes = ExpandInterface.b.a()
            // An empty range yields qc1.s. Otherwise parameter types s through t inclusive are
            // taken, so t + 1 is passed because subList excludes its end.
            val types =
              (if (argumentRange.isEmpty()) qc1.s
                else jd0.C1(parameterTypes.subList(argumentRange.s, argumentRange.t + 1))) as Collection<Type>
            type = oo2.a(this.owner, *types.toTypedArray())
          } else if (handle is d66) {
            val components = handle.d
            // Here one index maps to a whole collection of classes, and all of them are passed to
            // oo2.a together.
            val types = components[index] as Collection<Class<*>>
            type = oo2.a(this.owner, *types.toTypedArray())
          } else {
            val types = handle.a()
            type = types[index] as Type
          }
        }
        return type
      }
    }
  }
}
