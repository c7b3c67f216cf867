/*
 * A checked exception that carries only an error message, with no cause attached.
 */
package ai.cyvevia.video.gifencoder.burstlinker;

public class GifEncodeException extends Exception {
  public GifEncodeException(String error) {
    super(error);
  }
}
