/*
 * Holds one static ComposableLambda wrapping ContentLambdaA, created once at class load under a
 * fixed key, untracked.
 */
package account.businesscoop;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableLambdaHolderA {
    public static final ComposableLambda content = ComposableLambdaKt.composableLambdaInstance(653427779, false, ContentLambdaA.INSTANCE);
}
