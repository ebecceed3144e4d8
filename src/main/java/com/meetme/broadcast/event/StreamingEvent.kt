/*
 * Marker type for the events that VideoEvents emits through its Flowable.
 */
package com.meetme.broadcast.event

interface StreamingEvent
