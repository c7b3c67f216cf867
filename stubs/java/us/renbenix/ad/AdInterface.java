/*
 * Stand-in for the maker's ad module (us.renbenix.ad), which is not in this tree and no public
 * registry serves. The program only names this type as a marker; no ad is ever loaded.
 */
package us.renbenix.ad;

public interface AdInterface {
}
