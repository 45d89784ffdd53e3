/*
 * Fills a LazyColumn with four full-width rows: two empty columns, then two rows whose clicks go
 * to the given view model through two shared lambdas, so both of the last rows can fire the
 * primary action.
 */
package account.businesscoop

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier

/**
 * LazyColumn content builder for the business coop list.
 */
fun LazyListScope.BusinessCoopListBuilder(
    viewModel: BusinessCoopListViewModel
) {
    item {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
        }
    }

    item {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
        }
    }

    // Each lambda is built once per builder call and reused by every row that needs that handler.
    val onPrimaryAction: () -> Unit = { viewModel.onPrimaryAction() }
    val onSecondaryAction: () -> Unit = { viewModel.onSecondaryAction() }

    item {
        Column(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The secondary box is placed first, so it sits above the primary box in the column.
            Box(modifier = Modifier.fillMaxWidth().clickable(onClick = onSecondaryAction))
            Box(modifier = Modifier.fillMaxWidth().clickable(onClick = onPrimaryAction))
        }
    }

    item {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = onPrimaryAction)
        ) {
        }
    }
}
