/*
 * An ImportResult that reports a failed template load, with its FailedReason.
 */
package app.project.usecase

import ai.cyvevia.video.template.usecase.FailedReason

class TemplateLoadFailure(val reason: FailedReason) : ImportResult()
