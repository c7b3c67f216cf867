/*
 * Exposes the given QrCodeTools; variant is only a constructor argument.
 */
package qrcode.tools

import ai.cyvevia.tools.QrCodeTools

class QrCodeToolsHolder constructor(val qrCodeTools: QrCodeTools, variant: Int)
