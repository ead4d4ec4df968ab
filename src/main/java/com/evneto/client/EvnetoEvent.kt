/*
 * Holds a serializable event with name, timestamp and type strings, each empty by default, and
 * prints them in braces.
 */
package com.evneto.client

import java.io.Serializable

class EvnetoEvent(
    val name: String = "",
    val timestamp: String = "",
    val type: String = ""
) : Serializable {
  override fun toString(): String {
      return String.format("{name: %s, timestamp: %s, type: %s}", name, timestamp, type)
  }
}
