/*
 * A marker event with no data that signals the connection was lost.
 */
package com.meetme.broadcast.event

class ConnectionLostEvent : StreamingEvent
