package com.evneto.client.ui.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

/**
 * Shows a list of accordions stacked vertically, one per model.
 *
 * @param modifier optional modifier for styling
 * @param group the accordion models to display
 */
@Composable
fun AccordionGroup(
    modifier: Modifier = Modifier,
    group: List<AccordionModel>
) {
    Column(modifier = modifier) {
        // Accordions have no key, so each expanded state follows list position. If the group is
        // reordered or an item is removed, the open state stays at the old index rather than
        // moving with its model.
        for (model in group) {
            Accordion(model = model)
        }
    }
}

/**
 * Expandable accordion component that shows a header with expand/collapse functionality.
 *
 * @param modifier optional modifier for styling
 * @param model the accordion model containing header and rows data
 */
@Composable
fun Accordion(
    modifier: Modifier = Modifier,
    model: AccordionModel
) {
    // Expanded state belongs to this composition slot and starts collapsed. Plain remember does
    // not survive activity recreation, so the accordion reopens collapsed.
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        // Header with expand/collapse functionality
        AccordionHeader(
            header = model.header,
            expanded = expanded,
            onToggleExpanded = { expanded = !expanded }
        )

        // Expandable content
        AnimatedVisibility(visible = expanded) {
            Surface(
                modifier = Modifier.padding(top = 8.dp),
                shape = RoundedCornerShape(8.dp),
                color = Color.White
            ) {
                // A LazyColumn needs a bounded height. Placing this accordion inside a vertically
                // scrollable parent makes Compose throw at measure time. An empty rows list still
                // shows the empty white surface.
                LazyColumn {
                    items(model.rows) { row ->
                        AccordionRow(row)
                    }
                }
            }
        }
    }
}

/**
 * Renders a collapsible accordion header containing the header text and expand/collapse icon.
 *
 * @param header the text to display in the header
 * @param expanded whether the accordion is currently expanded
 * @param onToggleExpanded callback to toggle expanded state
 */
@Composable
private fun AccordionHeader(
    header: String = "Header",
    expanded: Boolean = false,
    onToggleExpanded: () -> Unit = {}
) {
    Surface {
        Row(
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .clickable { onToggleExpanded() }
                .padding(16.dp)
        ) {
            // weight(1f) gives the text all the leftover width, which pins the icon to the end.
            Text(
                text = header,
                modifier = Modifier.weight(1f)
            )
            Surface(shape = CircleShape) {
                Icon(
                    imageVector = Icons.Filled.KeyboardArrowDown,
                    contentDescription = "arrow-down",
                    modifier = Modifier.rotate(if (expanded) 180f else 0f),
                    tint = Color.Black
                )
            }
        }
    }
}

/**
 * Renders a single row in the accordion containing security name and price.
 *
 * @param row the security and price to display
 */
@Composable
private fun AccordionRow(row: AccordionModel.Row = AccordionModel.Row("AAPL", "\$328.89")) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        modifier = Modifier.padding(8.dp)
    ) {
        Text(
            text = row.security,
            modifier = Modifier.weight(1f)
        )
        Surface(shape = RoundedCornerShape(8.dp), color = MaterialTheme.colorScheme.primary) {
            Text(
                text = row.price,
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp),
                color = MaterialTheme.colorScheme.onPrimary
            )
        }
    }
}
