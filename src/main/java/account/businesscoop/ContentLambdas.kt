package account.businesscoop

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import app.compose.compose
import app.ui.component.SearchTopAppBar

// The lowered bodies of this package's fixed composable lambdas, held by ComposableLambdaHolderA/B/C.

/** The ID-card dialog's close icon. */
object ContentLambdaA : (Composer, Int) -> Unit {
    /**
     * A null contentDescription marks the icon as decorative to accessibility services. The
     * changed flags go unused here and in the other lambdas.
     */
    override fun invoke(composer: Composer, changed: Int) =
        composer.compose { Icon(Icons.Default.Close, contentDescription = null, tint = Color.White) }
}

/** The sign-up screen's top bar. */
object ContentLambdaB : (Composer, Int) -> Unit {
    /**
     * The object holds no state, so its single instance serves every call.
     */
    override fun invoke(composer: Composer, changed: Int) = composer.compose { SearchTopAppBar() }
}

/** The profile list's advertisement row. */
object ContentLambdaC : (LazyItemScope, Composer, Int) -> Unit {
    /**
     * The lazy item scope goes on to MyProfileAdvertisementItem.
     */
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) =
        composer.compose { MyProfileAdvertisementItem(scope) }
}
