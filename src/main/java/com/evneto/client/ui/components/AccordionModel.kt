/*
 * Holds an accordion's header and its rows of security and price strings.
 */
package com.evneto.client.ui.components

data class AccordionModel(val header: String, val rows: List<Row>) {
    data class Row(val security: String, val price: String)
}
