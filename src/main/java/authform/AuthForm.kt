/*
 * Provides the sign-up form's pieces, built on Material TextField and styled by
 * AuthScreenThemeDataProvider together with LocalTextFieldStyles. AuthPasswordField wraps
 * AuthTextField, adding the password keyboard, masking and a show/hide toggle icon. SignInPrompt
 * is the footer line that ends in a tappable action. In both fields a single error string drives
 * the red field state and the caption under it, so passing an empty string clears both.
 */
package authform

import androidx.annotation.DrawableRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import auththeme.AuthScreenThemeDataProvider
import theme.LocalPasswordStyle
import ui.theme.LocalTextFieldStyles

/** A sign-up text field: [iconResId] in front, [hint] while empty, a non-empty [error] under it in red. */
@Composable
fun AuthTextField(
    modifier: Modifier,
    @DrawableRes iconResId: Int,
    value: String,
    hint: String,
    onValueChange: (String) -> Unit,
    error: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    trailingIcon: @Composable (() -> Unit)? = null,
    textStyle: TextStyle = LocalTextFieldStyles.current.textStyle,
) {
    // Some of the theme's values, such as placeholderColor, can be null; each use falls back to a
    // text field style or a fixed colour.
    val theme = AuthScreenThemeDataProvider.current
    val fields = LocalTextFieldStyles.current
    // The Column stacks the error caption under the field inside the caller's modifier, while the
    // field fills the column's width.
    Column(modifier) {
        // The text colour is textStyle.color, passed as the first argument of textFieldColors, so
        // an overriding textStyle such as the password one also sets the colour. The placeholder
        // takes the theme's placeholderColor when it is set, and the hint style's colour
        // otherwise.
        TextField(
            value = value,
            onValueChange = onValueChange,
            modifier = Modifier.fillMaxWidth(),
            textStyle = textStyle,
            placeholder = { Text(hint, color = theme.placeholderColor ?: fields.hintStyle.color, style = fields.hintStyle) },
            leadingIcon = { Icon(painterResource(iconResId), null, Modifier.size(20.dp), tint = theme.lendingIconTint) },
            trailingIcon = trailingIcon,
            isError = error.isNotEmpty(),
            singleLine = true,
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            shape = theme.textInputShape,
            colors = TextFieldDefaults.textFieldColors(textStyle.color, backgroundColor = fields.background, cursorColor = fields.cursorColor),
        )
        // This is the same test as isError, so the red field state and the caption always show up
        // together.
        if (error.isNotEmpty()) {
            // Uses the Material error colour and caption type, not the auth theme.
            Text(error, Modifier.padding(top = 4.dp), color = MaterialTheme.colors.error, style = MaterialTheme.typography.caption)
        }
    }
}

/** A password field whose text [showIconResId] / [hideIconResId] show and hide. */
@Composable
fun AuthPasswordField(
    modifier: Modifier,
    @DrawableRes iconResId: Int,
    @DrawableRes showIconResId: Int,
    @DrawableRes hideIconResId: Int,
    error: String,
    value: String,
    onValueChange: (String) -> Unit,
    hint: String,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
) {
    // Starts false, so the password begins masked. It is held with remember and not
    // rememberSaveable, so a configuration change masks it again.
    var visible by remember { mutableStateOf(false) }
    // copy forces the Password keyboard type and keeps the caller's other keyboard options. The
    // text style is switched to LocalPasswordStyle in place of the default field style.
    AuthTextField(
        modifier = modifier,
        iconResId = iconResId,
        value = value,
        hint = hint,
        onValueChange = onValueChange,
        error = error,
        keyboardOptions = keyboardOptions.copy(keyboardType = KeyboardType.Password),
        keyboardActions = keyboardActions,
        visualTransformation = if (visible) VisualTransformation.None else PasswordVisualTransformation(),
        textStyle = LocalPasswordStyle.current,
        trailingIcon = {
            IconButton(onClick = { visible = !visible }) {
                // While the text is visible the hide image and description show, and while it is
                // masked the show image does; a tap flips visible, which also switches the
                // transformation.
                Icon(
                    painterResource(if (visible) hideIconResId else showIconResId),
                    if (visible) "隱藏密碼" else "顯示密碼",
                    Modifier.size(20.dp),
                    tint = AuthScreenThemeDataProvider.current.trailingIconTint,
                )
            }
        },
    )
}

/** "[message] [action]": the action is tappable. */
@Composable
fun SignInPrompt(modifier: Modifier, message: String, action: String, onClick: () -> Unit) {
    // If the theme gives no footer colours, the message falls back to grey and the action to the
    // Material primary colour.
    val theme = AuthScreenThemeDataProvider.current
    Row(modifier) {
        Text(message, color = theme.footerTextColor ?: Color.Gray)
        // Only the action text is clickable. Its 4dp start padding comes before clickable, so the
        // gap after the message is not part of the tap area.
        Text(
            action,
            Modifier.padding(start = 4.dp).clickable(onClick = onClick),
            color = theme.footerEmphasisTextColor ?: MaterialTheme.colors.primary,
        )
    }
}
