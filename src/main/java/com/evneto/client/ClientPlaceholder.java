/*
 * Empty final class with no members, state or behavior of its own.
 */
package com.evneto.client;

public final class ClientPlaceholder {
}
