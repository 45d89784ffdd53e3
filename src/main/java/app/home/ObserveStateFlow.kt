/*
 * Copies each comicPager emission, including null, into comicPagerState.
 */
package app.home

import androidx.paging.Pager

internal suspend fun MainViewModel.ObserveStateFlow() {
    comicPager.collect { value: Pager<Int, *>? -> comicPagerState.value = value }
}
