package account.businesscoop

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import common.EmptyView
import components.LoadingIndicator

/**
 * UI content wrapper for [BusinessCoopScaffold].
 * Displays the business coop list or appropriate empty/loading states.
 */
@Composable
fun BusinessCoopContent(
    viewModel: BusinessCoopContactsViewModel,
    paddingValues: PaddingValues,
    content: @Composable (String) -> Unit
) {
    val context = LocalContext.current

    // Restarts whenever a different viewModel instance is passed in.
    LaunchedEffect(viewModel) {
        viewModel.loadingFlow.collect { }
    }

    // Starts as false, so no loading indicator is shown before the flow's first value.
    val loading by viewModel.loadingFlow.collectAsStateWithLifecycle(initialValue = false)

    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.TopStart
    ) {
        // Starts as an empty list until uiState first emits, so the empty view can show briefly
        // before any items arrive.
        val states by viewModel.uiState.collectAsStateWithLifecycle(initialValue = emptyList<String>())

        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(paddingValues),
            contentPadding = PaddingValues(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)
        ) {
            items(states) { item ->
                content(item)
            }
        }

        // The empty view appears only when there are no items and loading is false, so it never
        // shows together with the loading indicator.
        if (states.isEmpty() && !loading) {
            EmptyView(modifier = Modifier.align(Alignment.Center))
        }

        // Drawn after the list in the same Box, so it sits on top of any items while loading is
        // true.
        if (loading) {
            LoadingIndicator(modifier = Modifier.align(Alignment.Center))
        }
    }
}
