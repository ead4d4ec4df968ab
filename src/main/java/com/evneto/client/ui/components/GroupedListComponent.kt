/*
 * Renders a tabbed, searchable list of selectable options taken from a form item and reports the
 * chosen option's value to the caller. Tab labels come from splitting the comma-separated tag
 * order. The selected tab filters options by tag, and filterBankByText then narrows them by a
 * case-insensitive search. Each option is an outlined button whose border, from getBorder,
 * highlights the one whose value matches the remembered selection. The tab index, chosen option
 * and search text are remembered per composition, and a preview renders a two-tag sample form.
 */
package com.evneto.client.ui.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import coil.compose.AsyncImage
import com.evneto.client.EvnetoColors
import com.evneto.client.EvnetoOptions
import com.evneto.client.ui.theme.EvnetoTheme
import com.evneto.client.ui.theme.LocalCustomColorsPalette
import com.evneto.client.ui.theme.LocalDimensions
import com.evneto.client.ui.theme.fonts
import com.evneto.client.ui.theme.dimens
import com.evneto.khenshin.protocol.FormItem
import com.evneto.khenshin.protocol.GroupedOption
import com.evneto.khenshin.protocol.GroupedOptions

/**
 * Tabs and the visible list are recomputed from formItem and the remembered state on every
 * recomposition. onValidityChange is only ever called with true, and only once per option click.
 */
@Composable
public fun GroupedListComponent(
  formItem: FormItem,
  onValidityChange: (valid: Boolean) -> Unit = {},
  onValueChange: (text: String) -> Unit = {},
  onClick: () -> Unit = {},
) {
  // Index into tags; starting at 0 makes the first entry of tagsOrder the active tab.
  var selectedIdx by remember {
    mutableIntStateOf(0)
  }
  // Last clicked option; it is not reset when the tab or search text changes, so its highlight
  // returns whenever an option with the same value is shown again.
  var selectedOption: GroupedOption? by remember {
    mutableStateOf<GroupedOption?>(null)
  }
  val optionTabs: String = formItem.groupedOptions.tagsOrder
  // Example: "Personas,Empresa" yields two tabs in that order; nothing is trimmed, so a space
  // after a comma becomes part of the tag and would no longer equal an option's tag.
  val tags: List<String> = optionTabs.split(",")
  val list: Array<GroupedOption> = formItem.groupedOptions.options
  // Only the options whose tag matches the selected tab are shown
  val currentBanks: List<GroupedOption> = list.filter { it.tag == tags[selectedIdx] }
  // Kept across tab switches, so the same query also filters the newly selected tab's options.
  var searchText by remember {
    mutableStateOf("")
  }
  // Example: on the Empresa tab, typing "pago" keeps "Mercado Pago", and typing "PAGO" keeps it
  // too.
  val currentList: List<GroupedOption> = filterBankByText(
    currentList = currentBanks,
    textFieldValue = searchText
  )
  Column(
    modifier = Modifier.fillMaxWidth()
  ) {
    // A tab click only updates selectedIdx; the recomposition that follows recomputes currentBanks
    // and moves the indicator.
    TabRow(
      selectedTabIndex = selectedIdx
    ) {
      tags.forEachIndexed { index, tab ->
        Tab(
          selected = index == selectedIdx,
          onClick = {
            selectedIdx = index
          },
          text = {
            Text(
                text = tab,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.fonts.tabText
                )
          }
        )
      }
    }
    Box(
      modifier = Modifier.fillMaxWidth().background(MaterialTheme.colorScheme.background)
    ) {
      Column(
        modifier = Modifier.padding(vertical = LocalDimensions.current.dpMedium),
        verticalArrangement = Arrangement.spacedBy(LocalDimensions.current.dpMedium)
      ) {
        // Every keystroke replaces searchText, which re-filters the list. A null placeHolder is
        // shown as an empty placeholder.
        OutlinedTextField(
          modifier = Modifier.fillMaxWidth().height(
              LocalDimensions.current.dpExtraLarge
              ),
          value = searchText,
          colors = OutlinedTextFieldDefaults.colors(
            focusedBorderColor = MaterialTheme.colorScheme.primary,
            unfocusedBorderColor = MaterialTheme.colorScheme.outline
          ),
          shape = MaterialTheme.shapes.extraLarge,
          onValueChange = { newValue ->
            searchText = newValue
          },
          placeholder = {
            val placeHolder: String = formItem.placeHolder ?: ""
            Text(
                text = placeHolder,
                modifier = Modifier.height(
                    MaterialTheme.dimens.dpModeratelyLarge
                    ),
                color = LocalCustomColorsPalette.current.placeholder,
                style = MaterialTheme.typography.fonts.regular16
                )
          },
          leadingIcon = {
            Icon(
              imageVector = Icons.Filled.Search,
              contentDescription = null
            )
          },
          singleLine = true
          )
        // A click stores the option before the callbacks run, so the border updates on the next
        // recomposition. The callbacks run in order: validity, then the option's value, then
        // onClick.
        currentList.forEach { option ->
          OutlinedButton(
            onClick = {
              selectedOption = option
              onValidityChange(true)
              onValueChange(option.value)
              onClick()
            },
            modifier = Modifier.fillMaxWidth(),
            colors = getListOptionColor(),
            shape = MaterialTheme.shapes.extraLarge,
            border = getBorder(selectedOption?.value, option.value),
            contentPadding = PaddingValues(
              horizontal = 
                      MaterialTheme.dimens.dpLarge,
              vertical = 
                      MaterialTheme.dimens.dpMedium
            )
          ) {
            Row(
              modifier = Modifier.fillMaxWidth(),
              horizontalArrangement = Arrangement.spacedBy(
                  MaterialTheme.dimens.dpExtraMedium,
                  Alignment.Start
                  ),
              verticalAlignment = Alignment.CenterVertically
            ) {
              // Coil loads option.image asynchronously, and the option name doubles as the image's
              // content description.
              AsyncImage(
                model = option.image,
                contentDescription = option.name,
                modifier = Modifier.size(
                    LocalDimensions.current.dpVeryLarge
                    )
              )
              // The text sets onSurface itself, so it does not take the button's content color,
              // which is the same as its surface background.
              Text(
                text = option.name,
                color = MaterialTheme.colorScheme.onSurface,
                style = MaterialTheme.typography.fonts.regular16
                )
            }
          }
        }
      }
    }
  }
}

/**
 * Sample data with one option per tag, so each tab shows exactly one entry.
 */
@Composable
public fun GroupedListFieldComposablePreview() {
  val demoBank: GroupedOption = GroupedOption().apply {
    this.tag = "Personas"
    this.image = "https://cdn.example/logos/demobank-icon.png"
    this.name = "Demo"
    this.value = "1"
  }
  val demoMp: GroupedOption = GroupedOption().apply {
    this.tag = "Empresa"
    this.image = "https://cdn.example/logos/demobank-icon.png"
    this.name = "Mercado Pago"
    this.value = "2"
  }
  val options: Array<GroupedOption> = arrayOf(demoBank, demoMp)
  val bankOptions: GroupedOptions = GroupedOptions().apply {
    this.options = options
    // Each option's tag appears here; an option whose tag is missing from tagsOrder would never be
    // shown under any tab.
    this.tagsOrder = "Personas,Empresa"
  }
  val mockSelectionForm: FormItem = FormItem().apply {
    this.id = "Email"
    this.label = "Email"
    this.placeHolder = "Buscar banco o institución financiera"
    this.groupedOptions = bankOptions
  }
  // The component reads MaterialTheme and the local dimension and palette values, so it is wrapped
  // in EvnetoTheme using the system theme.
  EvnetoTheme(EvnetoOptions.Theme.SYSTEM, EvnetoColors.Builder().build()) {
    Surface(
      color = MaterialTheme.colorScheme.background
    ) {
      GroupedListComponent(formItem = mockSelectionForm)
    }
  }
}

/**
 * Keeps the input order and returns a new list. The exact-match branch is covered by the contains
 * test, and each option is added at most once. Example: "demo" keeps "Demo", but "mercadopago"
 * drops "Mercado Pago".
 */
public fun filterBankByText(currentList: List<GroupedOption>, textFieldValue: String):
    List<GroupedOption> {
  val matches: MutableList<GroupedOption> = mutableListOf()
  currentList.forEach(
      fun(bank: GroupedOption) {
        if (bank.name.equals(textFieldValue, ignoreCase = true)) {
          matches.add(bank)
        } else {
          if (bank.name.contains(textFieldValue, ignoreCase = true)) {
            matches.add(bank)
          }
        }
      }
      )
  return matches
}

/**
 * Compares values rather than option objects. Before any click selectedValue is null, so an option
 * is outlined unless its own value is also null.
 */
@Composable
public fun getBorder(selectedValue: String?, optionValue: String?): BorderStroke {
  val color: Color = if (selectedValue == optionValue) {
    MaterialTheme.colorScheme.primary
  } else {
    MaterialTheme.colorScheme.outline
  }
  return BorderStroke(
      MaterialTheme.dimens.dpInputFieldBorder,
      color
      )
}

/**
 * Content and container colors are both surface, which is why the option text and image colors are
 * set explicitly inside each button.
 */
@Composable
public fun getListOptionColor(): ButtonColors {
  return ButtonColors(
      containerColor = MaterialTheme.colorScheme.surface,
      contentColor = MaterialTheme.colorScheme.surface,
      disabledContainerColor = MaterialTheme.colorScheme.outline,
      disabledContentColor = MaterialTheme.colorScheme.outline
      )
}
