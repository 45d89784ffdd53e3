/*
 * Builds the full-screen feature scaffold, passing its inner padding and the per-item content slot
 * to the content area.
 */
package account.businesscoop

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import org.koin.androidx.compose.koinViewModel

/**
 * Main scaffold for the Business Coop feature.
 */
@Composable
fun BusinessCoopScaffold(
    content: @Composable (String) -> Unit
) {
    // One instance from Koin is shared by the top bar and the content, so both observe the same
    // state.
    val vm: BusinessCoopContactsViewModel = koinViewModel()

    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = { BusinessCoopTopBar(vm) },
        backgroundColor = Color.Transparent,
    ) { padding ->
        BusinessCoopContent(
            viewModel = vm,
            paddingValues = padding,
            content = content
        )
    }
}
