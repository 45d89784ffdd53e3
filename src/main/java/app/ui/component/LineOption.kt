package app.ui.component

/**
 * 選項資料類（編號與名稱）
 */
data class LineOption(val id: String, val name: String)
