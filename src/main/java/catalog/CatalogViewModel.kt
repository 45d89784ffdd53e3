package catalog

import androidx.compose.runtime.mutableIntStateOf
import app.ui.component.BaseViewModel
import repository.VideoRepository

/** A video catalog: the repository its pages come from (DispatchLambda kind 25) and the total they report. */
class CatalogViewModel(val catalogRepository: VideoRepository) : BaseViewModel() {
    val total = mutableIntStateOf(0)
}
