package unnamed

/** Starts the SDK's services (session, login state) on the splash screen. */
object SessionInitializer {
    fun initSession() {
        SdkFacade.initServices()
    }
}
