package unnamed

/**
 * Set-up steps of the VIP dialogs and their pay-type controller. [execute] runs the steps in order: views, data, events, content,
 * VIP date, click listeners, products, pay type, then the background video; each part overrides the steps it has.
 */
interface InitializableDialog {
    fun execute() {
        initView()
        initData()
        initEvent()
        presentContent()
        bindVipDate()
        setupClickListeners()
        loadProductData()
        refreshPayType()
        playBackground()
        startPlayerDelayed()
    }

    fun initView() {}
    fun initData() {}
    fun initEvent() {}
    fun presentContent() {}
    fun bindVipDate() {}
    fun setupClickListeners() {}
    fun loadProductData() {}
    fun refreshPayType() {}
    fun playBackground() {}
    fun startPlayerDelayed() {}
    fun onAttach() {}
    fun onDetach() {}
}
