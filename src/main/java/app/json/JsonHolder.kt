package app.json

import org.json.JSONObject

/** A JSON object whose fields SwitchLambda kind 14 reads as name-value pairs. */
class JsonHolder(val json: JSONObject)
