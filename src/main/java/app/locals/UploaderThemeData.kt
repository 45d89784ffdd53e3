package app.locals

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.ui.component.Background

// region Uploader Screen Themes
data class UploaderThemeData(
  val background: Background,
  val emphasisTextStyle: TextStyle = TextStyle(Color(0xFFECECEC), fontSize = 16.sp, fontWeight = FontWeight.Bold),
  val bodyTextStyle: TextStyle = TextStyle(Color(0xFFECECEC), fontSize = 12.sp, fontWeight = FontWeight.Normal),
  val uploaderNameStyle: TextStyle = TextStyle(Color.White, fontSize = 20.sp, fontWeight = FontWeight.Bold),
  
  val avatarPlaceholder: Int? = null,
  val coverPlaceholder: Int? = null,
)
// endregion
