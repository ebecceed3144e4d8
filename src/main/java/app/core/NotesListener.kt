package app.core

/**
 * Marks the screen that hosts a NotesAdapter; the adapter's row handlers act on it.
 */
interface NotesListener
