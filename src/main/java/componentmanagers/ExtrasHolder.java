package componentmanagers;

/** The extras holder of a Hilt activity, as the playground activities import it (see component.ExtrasHolder). */
public class ExtrasHolder extends component.ExtrasHolder {
}
