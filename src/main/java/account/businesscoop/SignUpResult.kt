package account.businesscoop

import android.content.Context
import app.auth.SignUpViewModel
import app.auth.showToast

/** After a sign-up: on success says so and goes to sign-in; a refused one is already shown by the form's toast. */
fun handleSignUpResult(success: Boolean, context: Context, viewModel: SignUpViewModel) {
    // A failed sign-up returns without a message.
    if (!success) return
    context.showToast("註冊成功")
    viewModel.goToSignIn()
}
