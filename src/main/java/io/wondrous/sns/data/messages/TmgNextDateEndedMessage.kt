/*
 * Next-date ended message with no fields, so its type alone carries the meaning.
 */
package io.wondrous.sns.data.messages

class TmgNextDateEndedMessage : TmgNextDateMessage()
