package app.login.state

/**
 * State of the verify-code button: idle ([IdleCodeState]) or counting down to a resend
 * ([CountdownCodeState]). The binding screen's flow carries its code-fetch effects on the same
 * type.
 */
interface OperationRequest
