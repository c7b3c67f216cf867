/*
 * A PayClient whose payment payload is a PayRequest.
 */
package ai.cyvevia.video.payapi

import vip.purchase2.PayRequest

interface ThirdPartyPay : PayClient<PayRequest>
