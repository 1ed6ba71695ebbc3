package unnamed

/**
 * 首页事件（EventBus）
 */
class HomeEvent
