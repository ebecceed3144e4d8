/*
 * Fixes List<ServerAlert> as TypeToken's type argument in a named subclass.
 */
package app.core

import app.core.TypeToken
import com.dratatia.miratia.serveralerts.ServerAlert

class AlertListTypeHolder : TypeToken<List<ServerAlert>>() {
}
