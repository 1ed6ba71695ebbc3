package unnamed

/** Other name of [ApiModels]: its JsonCallback is an ApiModels.JsonCallback. */
object NetRequest {
    interface JsonCallback : ApiModels.JsonCallback
}
