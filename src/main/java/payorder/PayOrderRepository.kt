package payorder

/**
 * The purchase page's order repository: the graph makes it as CurvePointHelper(4) (SwitchingProvider
 * id 153), whose queryOrder asks the server for a paid order's status.
 */
typealias PayOrderRepository = curvepoint.CurvePointHelper
