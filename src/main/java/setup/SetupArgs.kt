package setup

/** The arguments A(args) reads; only payload is read. */
class SetupArgs(val payload: Any?)
