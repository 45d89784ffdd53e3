package catalog

import app.ui.component.BaseViewModel
import repository.VideoRepository

/** A video catalog: the repository its pages come from (DispatchLambda kind 25). */
class CatalogViewModel(val catalogRepository: VideoRepository) : BaseViewModel()
