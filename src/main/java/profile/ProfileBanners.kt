package profile

import androidx.compose.runtime.State
import banner.Banner

/** The profile content's banners, spread over the banner positions by DispatchLambda kind 3. */
class ProfileBanners(val banners: State<List<Banner>>)
