/*
 * A checked exception that carries only a message string.
 */
package sd;

public class ParamNotFoundException extends Exception {
    private static final long serialVersionUID = 1L;
    public ParamNotFoundException(String message) {super(message);
    }
}
