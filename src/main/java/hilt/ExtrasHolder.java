package hilt;

/** The extras holder of a Hilt activity, as imported here (see managers.ExtrasHolder). */
public class ExtrasHolder extends component.ExtrasHolder {
}
