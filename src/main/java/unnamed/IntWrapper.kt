package unnamed

data class IntWrapper(var value: Int = 0) {

    override fun toString() = DecoderUtil.decode("") + value + ")"
}
