package app.core

data class GrowlsPayload(@field:JsonKey("Growls") var Growls : List<GrowlMessage>) {
    /**
     * The text form lists only the messages, under the name Growls rather than the class name.
     */
    override fun toString(): String = "Growls(Growls=$Growls)"
}
