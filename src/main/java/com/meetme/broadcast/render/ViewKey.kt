/*
 * Sealed root type for view keys, with no members of its own.
 */
package com.meetme.broadcast.render

sealed class ViewKey
