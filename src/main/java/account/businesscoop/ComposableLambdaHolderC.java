/*
 * Exposes a single static ComposableLambda for ContentLambdaC, built at class initialization under
 * a fixed key with tracking off.
 */
package account.businesscoop;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolderC {
    public static final ComposableLambda content =
            ComposableLambdaKt.composableLambdaInstance(1746305174, false, ContentLambdaC.INSTANCE);
}
