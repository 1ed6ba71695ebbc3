package unnamed

/** The settings an initializer is handed with its context (ContextInitializer). */
interface ContextConfig
