/*
 * Runs a suspending collect whose behaviour is chosen by kind, with first and second holding that
 * branch's upstream, operator or callback. The branches cover running an action then delegating,
 * passing a thrown error to a handler, retrying upstream, absorbing an l raised for its own
 * collector, and wrapping the collector with a transform.
 */
package app.core

import kotlin.coroutines.coroutineContext
import app.core.c06
import app.core.ck6
import app.core.dq1
import app.core.fi6
import app.core.fq1
import app.core.fs4
import app.core.ir1
import app.core.l
import app.core.os1
import app.core.su0
import app.core.tu0
import app.core.wq1
import app.core.xq1

internal class SuspendWrapper(private val first: Any?, val kind: Int, private val second: Any?) :
  dq1 {
  constructor(dq: dq1, o: Any?, i: Int) : this(o, i, dq)

  override suspend fun a(collector: fq1) {
    when (kind) {
      0 -> {
        val coroutineContext = coroutineContext
        val ExpandInterface = fs4(collector, coroutineContext)
        try { (first as su0).k(ExpandInterface) } catch (e: Throwable) {
          // p() runs on both the failure and the success path, before the error is rethrown or
          // second is collected.
          ExpandInterface.p()
          throw e
        }
        ExpandInterface.p()
        (second as dq1).a(collector)
        return
      }
      1 -> {
        val e = fi6.i(second as dq1, collector) as Throwable?
        if (e != null) {
          (first as xq1).f(collector, e)
        }
      }
      2 -> {
        // Re-collect upstream as long as the predicate accepts the failure and attempt number
        var attempt = 0L
        while (true) {
          val cause = fi6.i(first as ir1, collector) as Throwable? ?: break
          // For example, with a predicate accepting attempts below 2, causes at attempts 0 and 1
          // re-collect, and a third cause is thrown.
          if (!((second as c06).i(collector, cause, attempt) as Boolean)) {
            throw cause
          }
          attempt++
        }
      }
      3 -> {
        val upstream = first as SuspendWrapper
        val action = second as tu0
        val ExpandInterface = wq1(action, 0, collector)
        try {
          upstream.a(ExpandInterface)
        } catch (e: l) {
          // Only an l whose s is this branch's own wq1 is absorbed, and any other is rethrown.
          if (e.s !== ExpandInterface) {
            throw e
          }
          ck6.m(coroutineContext)
        }
      }
      else -> {
        val upstream = second as dq1
        val transform = first as os1
        val wrapped = wq1(collector, transform)
        upstream.a(wrapped)
      }
    }
  }
}
